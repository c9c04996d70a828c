/*
 * Date-only Calendar text, with year, month and day joined by hyphens; parsed values come back at
 * midnight.
 */
package com.ixlavan.api.adapter

class DateAdapter : AbstractDateAdapter("yyyy-MM-dd")
