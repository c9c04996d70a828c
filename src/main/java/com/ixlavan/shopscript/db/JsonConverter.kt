/*
 * Empty class listed as a Room type converter holder in the database definition.
 */
package com.ixlavan.shopscript.db

class JsonConverter
