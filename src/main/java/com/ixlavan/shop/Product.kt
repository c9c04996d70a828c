/*
 * Models one shop product that Gson fills from JSON, each annotated field from the key in its
 * @SerializedName. The setters are private, so only deserialization or reflection writes them,
 * while countStatus is a public field. Through Raw it also carries its source JSON, which
 * convertToSkus scans by regex instead of reading the typed skus list. equals, hashCode and
 * toString replace Raw's text-based versions and cover the same serialized fields in the same
 * order.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class Product : Raw() {

    /**
     * Both annotation classes have SOURCE retention, so they are gone from compiled code and check
     * nothing at run time; they only mark countStatus and skuType.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CountStatusType

    companion object

    @Retention(AnnotationRetention.SOURCE)
    annotation class SkuType


    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("name")
    var name: String = ""
        private set

    @SerializedName("image_url")
    var imageUrl = ""
        private set

    @CountStatusType
    @JvmField
    var countStatus: Int = 0

    @SerializedName("status")
    var status: Int = 0
        private set

    @SerializedName("currency")
    var currency: String = ""
        private set

    @SerializedName("min_price")
    var minPrice = 0.0
        private set

    @SerializedName("max_price")
    var maxPrice = 0.0
        private set

    @SerializedName("sku_id")
    var skuId = 0
        private set

    @SerializedName("sku_type")
    @SkuType
    var skuType = 0
        private set

    @SerializedName("price")
    var price = 0.0
        private set

    /**
     * Stays null when the key is missing or holds JSON null; unlike the other numbers it has no
     * 0.0 default.
     */
    @SerializedName("count")
    var count: Double? = null
        private set

    @SerializedName("images")
    var images: List<Image>? = null
        private set

    @SerializedName("skus")
    var skus: List<Sku>? = null
        private set

    @SerializedName("min_base_price")
    var minBasePrice = 0.0
        private set

    @SerializedName("max_base_price")
    var maxBasePrice = 0.0
        private set

    @SerializedName("stock_unit_id")
    var stockUnitId = 0
        private set

    @SerializedName("base_unit_id")
    var baseUnitId = 0
        private set

    @SerializedName("stock_base_ratio")
    var stockBaseRatio: Double = 0.0
        private set

    /**
     * The Kotlin name differs from the JSON key, so search by the key; the same holds for
     * adjustmentStep.
     */
    @SerializedName("order_multiplicity_factor")
    var quantityStep: Double = 0.0
        private set

    @SerializedName("order_count_min")
    var orderCountMin: Double = 0.0
        private set

    @SerializedName("order_count_step")
    var adjustmentStep: Double = 0.0
        private set

    @SerializedName("base_price")
    var basePrice: Double = 0.0
        private set

    /** The image that a row shows, as served (`image_url`). */
    val image: String
        get() = imageUrl

    /** The edge in pixels that the image's URL names (`….96x96.jpg` → 96); 0 when it names none. */
    val size: Int
        get() = "\\.(\\d+)x\\d+\\.\\w+$".toRegex().find(imageUrl)?.groupValues?.get(1)?.toInt() ?: 0

    // Collects every "price" value found in the raw JSON; a single 0.0 when there is none
    fun convertToSkus(): List<Double> {
        // Matches only quoted numbers with no space after the colon, anywhere in the text
        // including nested sku objects: from {"skus":[{"price":"12.50"},{"price":9}]} it keeps
        // "price":"12.50" and skips the unquoted 9.
        val rawSkus = "\"price\":\"[\\d.]+\"".toRegex()
            .findAll(raw)
            .map { it.value }.toList()
        // With no match the result is a single 0.0, never an empty list, so callers can read its
        // first element.
        return if (rawSkus.isNotEmpty()) rawSkus.map {
            val price = "[\\d.]+".toRegex().find(it)?.value
            price?.toDouble() ?: 0.0
        } else listOf(0.0)
    }

    /**
     * Doubles go through compareTo, so NaN equals NaN and 0.0 differs from -0.0, which agrees with
     * Double.hashCode; lists compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (status != other.status) return false
        if (currency != other.currency) return false
        if (minPrice.compareTo(other.minPrice) != 0) return false
        if (maxPrice.compareTo(other.maxPrice) != 0) return false
        if (skuId != other.skuId) return false
        if (skuType != other.skuType) return false
        if (price.compareTo(other.price) != 0) return false
        if (count != other.count) return false
        if (images != other.images) return false
        if (skus != other.skus) return false
        if (minBasePrice.compareTo(other.minBasePrice) != 0) return false
        if (maxBasePrice.compareTo(other.maxBasePrice) != 0) return false
        if (stockUnitId != other.stockUnitId) return false
        if (baseUnitId != other.baseUnitId) return false
        if (quantityStep.compareTo(other.quantityStep) != 0) return false
        if (stockBaseRatio.compareTo(other.stockBaseRatio) != 0) return false
        if (orderCountMin.compareTo(other.orderCountMin) != 0) return false
        if (adjustmentStep.compareTo(other.adjustmentStep) != 0) return false
        if (basePrice.compareTo(other.basePrice) != 0) return false

        return true
    }

    /**
     * Folds the fields that equals checks, in the same order, with factor 31 and silent Int
     * overflow; a field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var n_result = id
        n_result = 31 * n_result + name.hashCode()
        n_result = 31 * n_result + imageUrl.hashCode()
        n_result = 31 * n_result + status
        n_result = 31 * n_result + currency.hashCode()
        n_result = 31 * n_result + minPrice.hashCode()
        n_result = 31 * n_result + maxPrice.hashCode()
        n_result = 31 * n_result + skuId
        n_result = 31 * n_result + skuType
        n_result = 31 * n_result + price.hashCode()
        n_result = 31 * n_result + (count?.hashCode() ?: 0)
        n_result = 31 * n_result + (images?.hashCode() ?: 0)
        n_result = 31 * n_result + (skus?.hashCode() ?: 0)
        n_result = 31 * n_result + minBasePrice.hashCode()
        n_result = 31 * n_result + maxBasePrice.hashCode()
        n_result = 31 * n_result + stockUnitId
        n_result = 31 * n_result + baseUnitId
        n_result = 31 * n_result + quantityStep.hashCode()
        n_result = 31 * n_result + stockBaseRatio.hashCode()
        n_result = 31 * n_result + orderCountMin.hashCode()
        n_result = 31 * n_result + adjustmentStep.hashCode()
        n_result = 31 * n_result + basePrice.hashCode()
        return n_result
    }

    /**
     * Replaces Raw.toString, which returns the raw JSON, so logs show the parsed fields instead.
     */
    override fun toString(): String {
        return "Product(id=$id, name=$name, imageUrl=$imageUrl, status=$status, currency=$currency, minPrice=$minPrice, maxPrice=$maxPrice, skuId=$skuId, skuType=$skuType, price=$price, count=$count, images=$images, skus=$skus, minBasePrice=$minBasePrice, maxBasePrice=$maxBasePrice, stockUnitId=$stockUnitId, baseUnitId=$baseUnitId, quantityStep=$quantityStep, stockBaseRatio=$stockBaseRatio, orderCountMin=$orderCountMin, adjustmentStep=$adjustmentStep, basePrice=$basePrice)"
    }

}
