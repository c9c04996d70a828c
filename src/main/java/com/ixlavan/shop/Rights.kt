/*
 * Carries three permission values that Gson can read from JSON and that Android can pass between
 * components as a Parcelable. The constructor reads a Parcel, so the field initializers and
 * writeToParcel must use the same order: two longs, then a nullable value.
 */
package com.ixlavan.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Rights(parcel: Parcel) : Raw(), Parcelable {

    @SerializedName("orders")
    val orders = parcel.readLong()

    @SerializedName("reports")
    val reports = parcel.readLong()

    /**
     * Written with writeValue so a null products value survives the round trip; as? Long turns
     * anything else into null.
     */
    @SerializedName("products")
    val products = parcel.readValue(Long::class.javaPrimitiveType!!.classLoader) as? Long

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orders)
        parcel.writeLong(reports)
        parcel.writeValue(products)
    }


    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<Rights> {
        override fun createFromParcel(parcel: Parcel): Rights {
            return Rights(parcel)
        }

        override fun newArray(size: Int): Array<Rights?> {
            return arrayOfNulls(size)
        }
    }
}
