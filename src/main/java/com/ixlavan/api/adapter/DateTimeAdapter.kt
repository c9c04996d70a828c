/*
 * Date plus 24-hour time to the second; milliseconds are dropped when writing.
 */
package com.ixlavan.api.adapter

class DateTimeAdapter : AbstractDateAdapter("yyyy-MM-dd HH:mm:ss")
