package com.ixlavan.shop

import com.google.gson.reflect.TypeToken
import com.ixlavan.api.ApiClientConfiguration
import com.ixlavan.api.ApiModule
import com.ixlavan.api.Installation
import com.ixlavan.api.IxlavanException
import com.ixlavan.api.Response
import com.ixlavan.api.WAIDAuthenticator
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException

/**
 * The shop app's API of one installation: `{urlBase}/api.php/<method>`, with the access token of
 * [ApiModule]. GET calls send their arguments as query parameters, POST calls as a JSON object.
 * Every call returns a [Response]; a failure holds an [IxlavanException].
 */
class ShopScriptApiClient(
    config: ApiClientConfiguration,
    installation: Installation,
    waidAuthenticator: WAIDAuthenticator
) : ApiModule(config, installation, waidAuthenticator) {

    override val appName: String
        get() = "shop"

    /** Orders matching [hash] ("id/12", "search/contact.name*=Ann", "" for all), sorted by [sort]. */
    suspend fun getOrders(hash: String, sort: String = "", offset: Int = 0, limit: Int = 20): Response<ApiResponse<Order>> =
        doGet("shop.order.search", OrdersResponseType()) {
            parameter("hash", hash)
            parameter("sort", sort)
            parameter("offset", offset)
            parameter("limit", limit)
        }

    /** Saves the customer and items of an order, or adds [params] to it. */
    suspend fun saveOrder(
        orderId: Int,
        customerId: Int? = null,
        items: List<OrderItemToSave>? = null,
        params: Map<String, Any?>? = null
    ): Response<Unit> =
        doPost("shop.order.save", SaveOrderTypeToken(), "id" to orderId, "customer_id" to customerId, "items" to items, "params" to params)

    /** Runs an order [action] such as "pay" or "refund". */
    suspend fun orderAction(orderId: Int, action: String): Response<OrderActionResponse> =
        doPost("shop.order.action", OrderActionTypeToken(), "id" to orderId, "action" to action)

    /** A new order of [sum] in [currency] without items. */
    suspend fun addInvoice(sum: String, currency: String, comment: String): Response<Order> =
        doPost("shop.order.addInvoice", AddInvoiceOrderType(), "sum" to sum, "currency" to currency, "comment" to comment)

    /** A new order of the cash register's [items], with a coupon and a discount in [currency]. */
    suspend fun addSale(
        customerId: Int?,
        currency: String,
        items: List<OrderItemToSave>,
        comment: String?,
        couponId: Int?,
        discount: Double
    ): Response<Order> =
        doPost(
            "shop.order.addSale", AddSaleOrderType(),
            "customer_id" to customerId, "currency" to currency, "items" to items,
            "comment" to comment, "coupon_id" to couponId, "discount" to discount
        )

    /** Starts paying an order with a shop payment method; the reply has the payment's QR image. */
    suspend fun initPay(orderId: Int, paymentTypeId: String): Response<InitPayResponse> =
        doPost("shop.order.initPay", InitPayTypeToken(), "id" to orderId, "payment_id" to paymentTypeId)

    suspend fun getPaymentTypes(fields: String): Response<PaymentTypesResponse> =
        doGet("shop.payment.list", PaymentTypesResponseType()) { parameter("fields", fields) }

    /** Products matching [hash] ("id/12", "search/query=tea", "set/sale", "" for all). */
    suspend fun getProducts(hash: String, offset: Int = 0, limit: Int = 20): Response<ApiResponse<Product>> =
        doGet("shop.product.search", ProductsTypeToken()) {
            parameter("hash", hash)
            parameter("offset", offset)
            parameter("limit", limit)
        }

    /** The reply is "true" when the product is gone. */
    suspend fun deleteProduct(id: Int): Response<String> =
        doPost("shop.product.delete", DeleteProductType(), "id" to id)

    /** A product with one SKU; [publish] is "1" or "0". */
    suspend fun createDummyProduct(
        name: String,
        typeId: String,
        currencyCode: String,
        price: String,
        publish: String
    ): Response<Product> =
        doPost(
            "shop.product.createDummy", CreateDummyProductType(),
            "name" to name, "type_id" to typeId, "currency" to currencyCode, "price" to price, "status" to publish
        )

    suspend fun getProductSets(): Response<List<ProductSet>> = doGet("shop.product.sets", ProductSetsTypeToken())

    suspend fun getTypeProduct(): Response<List<ProductType>> = doGet("shop.product.types", ProductTypesTypeToken())

    suspend fun getStockUnits(): Response<List<StockUnit>> = doGet("shop.product.stockUnits", StockUnitsTypeToken())

    suspend fun getWarehouses(): Response<List<Stock>> = doGet("shop.product.stocks", WarehousesTypeToken())

    /** The services that may be added to each of the SKUs, keyed by SKU id. */
    suspend fun getServices(skuIds: List<Int>): Response<ServicesResponse> =
        doGet("shop.product.services", ServicesTypeToken()) { parameter("sku_id", skuIds.joinToString(",")) }

    /** Customers matching [hash] ("search/name*=Ann", "search/phone^=7912", "search/email$=mail.example"). */
    suspend fun getCustomers(hash: String, offset: Int, limit: Int): Response<ApiResponse<Contact>> =
        doGet("shop.customer.search", CustomersResponseType()) {
            parameter("hash", hash)
            parameter("offset", offset)
            parameter("limit", limit)
        }

    /** Coupons matching [hash] (all when null); expired ones only if [expired]. */
    suspend fun getCoupons(hash: String?, offset: Int, limit: Int, expired: Boolean): Response<ApiResponse<Coupon>> =
        doGet("shop.coupon.search", CouponsResponseType()) {
            parameter("hash", hash)
            parameter("offset", offset)
            parameter("limit", limit)
            parameter("expired", if (expired) 1 else 0)
        }

    /** The shop's version, currencies, onboarding state and settings. */
    suspend fun getSettings(): Response<Settings> = doGet("shop.settings.get", SettingsTypeToken())

    suspend fun getRights(): Response<Rights> = doGet("shop.rights.get", RightsTypeToken())

    /** Sets up a new shop: its primary currency, country and demo catalogue (0 for none). */
    suspend fun onBoard(currency: String, country: String, demoDb: Int): Response<String> =
        doPost("shop.onboard", OnBoardTypeToken(), "currency" to currency, "country" to country, "demo_db" to demoDb)

    /** The reply is the body as it came: "\"ok\"" when the push client was registered. */
    suspend fun enablePushes(clientId: String): Response<String> =
        doPost(EnablePushesRequestBlock(this, clientId))

    suspend fun disablePushes(clientId: String): Response<String> =
        doPost(DisablePushesRequestBlock(this, clientId))

    private suspend fun <T> doGet(
        method: String,
        tt: TypeToken<T>,
        block: HttpRequestBuilder.() -> Unit = DoGetEmptyRequestBlock()
    ): Response<T> {
        val response = Ref.ObjectRef<HttpResponse>()
        return try {
            response.element = performRequest {
                url("$urlBase/api.php/$method")
                block()
            }
            Response.success(response.element.parse(tt))
        } catch (e: CancellationException) {
            // a cancelled caller (a screen that is gone) stops here, and is not answered a failure
            throw e
        } catch (e: Throwable) {
            Response.failure(IxlavanException(DoGetErrorHandler(this, response, e)))
        }
    }

    private suspend fun <T> doPost(method: String, tt: TypeToken<T>, vararg fields: Pair<String, Any?>): Response<T> =
        doPost({ it.parse(tt) }) {
            this.method = HttpMethod.Post
            url("$urlBase/api.php/$method")
            contentType(ContentType.Application.Json)
            body = mapOf(*fields)
        }

    private suspend fun doPost(block: HttpRequestBuilder.() -> Unit): Response<String> =
        doPost({ it.readText() }, block)

    private suspend fun <T> doPost(
        read: suspend (HttpResponse) -> T,
        block: HttpRequestBuilder.() -> Unit
    ): Response<T> {
        val response = Ref.ObjectRef<HttpResponse>()
        return try {
            response.element = performRequest(block)
            Response.success(read(response.element))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Response.failure(IxlavanException(DoPostErrorHandler(this, response, e)))
        }
    }

    companion object {
        /** A stock level: 0 in stock, 1 low, 2 critical or none. */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Icon
    }
}
