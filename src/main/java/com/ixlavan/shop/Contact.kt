/*
 * Holds one contact as Gson reads it from JSON, with equality, hashing and text output over all
 * eight fields, the private ones included.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class Contact(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String,
    @SerializedName("photo")
    private var photo: String,
    @SerializedName("is_user")
    private var isUser: String,
    @SerializedName("is_company")
    private var isCompany: String,
    @SerializedName("photo_url_96")
    var photo96: String,
    @SerializedName("email")
    var email: List<String>? = null,
    @SerializedName("phone")
    var phone: List<Phone>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Contact) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (photo != other.photo) return false
        if (isUser != other.isUser) return false
        if (isCompany != other.isCompany) return false
        if (photo96 != other.photo96) return false
        // Lists compare element by element, and two null lists are equal, while a null list and an
        // empty one are not.
        if (email != other.email) return false
        if (phone != other.phone) return false
        return true
    }

    /**
     * Mixes the same fields in the same order with factor 31, a null list adding 0, so contacts
     * that are equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + isUser.hashCode()
        result = 31 * result + isCompany.hashCode()
        result = 31 * result + photo96.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the private photo and the flags.
     */
    override fun toString(): String =
        "Contact(id=$id, name=$name, photo=$photo, isUser=$isUser, isCompany=$isCompany, photo96=$photo96, email=$email, phone=$phone)"
}
