/*
 * Models an order that Gson reads from JSON; it extends Raw, whose TypeAdapterFactory is
 * registered in the shared Gson. The dates go through DateAdapter or DateTimeAdapter via field
 * annotations, and contact, state and params arrive as nested objects. Every property has a
 * private setter, so outside code can only read values. equals, hashCode and toString cover every
 * JSON-mapped field and leave out sectionId.
 */
package com.ixlavan.shop

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ixlavan.api.adapter.DateAdapter
import com.ixlavan.api.adapter.DateTimeAdapter
import java.util.Calendar

class Order : Raw() {
    @SerializedName("id")
    var id = 0
        private set

    @SerializedName("id_encoded")
    var encodedId: String? = null
        private set

    /**
     * If the JSON lacks contact_id, this lateinit field stays unset, and reading it throws,
     * including from equals, hashCode and toString; the same holds for createDateTime, stateId,
     * total and currency.
     */
    @SerializedName("contact_id")
    lateinit var contactId: String
        private set

    @SerializedName("create_datetime")
    @JsonAdapter(DateTimeAdapter::class)
    lateinit var createDateTime: Calendar
        private set

    /**
     * paid_date and paid_datetime go through different adapters and are stored separately; either
     * one may be null.
     */
    @SerializedName("paid_date")
    @JsonAdapter(DateAdapter::class)
    var paidDate: Calendar? = null
        private set

    @SerializedName("paid_datetime")
    @JsonAdapter(DateTimeAdapter::class)
    var paidDateTime: Calendar? = null
        private set

    @SerializedName("state_id")
    lateinit var stateId: String
        private set

    /**
     * total keeps the string form the JSON sends and is paired with currency; nothing here parses
     * it as a number.
     */
    @SerializedName("total")
    lateinit var total: String
        private set

    @SerializedName("currency")
    lateinit var currency: String
        private set

    @SerializedName("contact")
    var contact: Contact? = null
        private set

    @SerializedName("state")
    var state: State? = null
        private set

    @SerializedName("order_icon")
    var orderIcon: String? = null
        private set
    /**
     * tax is compared with compareTo in equals, so 0.0 and -0.0 count as different while NaN
     * equals NaN, which is consistent with Double.hashCode.
     */
    @SerializedName("tax")
    var tax: Double = 0.0
        private set
    @SerializedName("params")
    var params: Params? = null
        private set

    /** The section of the list that shows the order; the order search sends none. */
    var sectionId: SectionId? = null
        private set

    /**
     * Wrapping the section number in its own type keeps it from being passed where a plain Int is
     * expected.
     */
    class SectionId(val value: Int)

    /**
     * Compares every JSON-mapped field but not sectionId, so the same order placed in two sections
     * still counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Order) return false

        if (id != other.id) return false
        if (encodedId != other.encodedId) return false
        if (contactId != other.contactId) return false
        /**
         * Calendar equality checks the instant and also calendar settings such as the time zone,
         * so one moment held in two zones compares unequal.
         */
        if (createDateTime != other.createDateTime) return false
        if (paidDate != other.paidDate) return false
        if (paidDateTime != other.paidDateTime) return false
        if (stateId != other.stateId) return false
        if (total != other.total) return false
        if (currency != other.currency) return false
        if (contact != other.contact) return false
        if (state != other.state) return false
        if (orderIcon != other.orderIcon) return false
        if (tax.compareTo(other.tax) != 0) return false
        if (params != other.params) return false

        return true
    }

    /**
     * Uses the same fields as equals, each folded in with the factor 31; a null nullable field
     * adds 0, so equal orders always hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (encodedId?.hashCode() ?: 0)
        result = 31 * result + contactId.hashCode()
        result = 31 * result + createDateTime.hashCode()
        result = 31 * result + (paidDate?.hashCode() ?: 0)
        result = 31 * result + (paidDateTime?.hashCode() ?: 0)
        result = 31 * result + stateId.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (orderIcon?.hashCode() ?: 0)
        result = 31 * result + tax.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Order(id=$id, encodedId=$encodedId, contactId=$contactId, createDateTime=$createDateTime, paidDate=$paidDate, paidDateTime=$paidDateTime, stateId=$stateId, total=$total, currency=$currency, contact=$contact, state=$state, orderIcon=$orderIcon, tax=$tax, params=$params)"
    }
}
