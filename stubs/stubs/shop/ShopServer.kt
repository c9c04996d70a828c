// Stand-in for the API server of one shop installation (its `api.php`), which the app reaches at the
// installation's urlBase: `api.php/token-headless` turns a one-time authorization code into an
// access token, `api.php/<method>?access_token=…` answers the shop client's methods (shop.*) and
// `api.php/installer.product.install` installs an app. It listens on 127.0.0.1 and keeps its data in
// memory, starting from the seed at the end of this file. The codes it accepts are the ones that
// issueAuthCode() handed out, so an account stand-in in the same process gives them to the app.
// With installed = false the shop starts as a new one: no shop app yet and its onboarding not passed.
// Alone: `mvn -B -o compile exec:java -Dexec.mainClass=stubs.shop.ShopServerKt -Dshop.port=8080`.
package stubs.shop

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO

class ShopServer(port: Int = 0, installed: Boolean = true) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val data = JsonParser.parseString(SEED).asJsonObject
    private val codes = mutableSetOf<String>()
    private val tokens = mutableMapOf<String, List<String>>()
    private val pushClients = mutableSetOf<String>()

    val urlBase: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        if (!installed) {
            data.array("apps").remove(JsonPrimitive("shop"))
            data.obj("settings").addProperty("onboarding_passed", false)
        }
        // More orders than two pages of the app's list hold (20 a page), in every state its tabs select.
        for (id in 3..26) data.array("orders").add(JsonParser.parseString(
            """{"id": "$id", "id_encoded": "#100$id", "contact_id": "${id % 4}", "create_datetime": "2024-05-${"%02d".format(id)} 09:${"%02d".format(id)}:00",
                "state_id": "${listOf("new", "paid", "processing", "completed")[id % 4]}", "total": "${id * 150}.0", "currency": "RUB", "tax": 0.0,
                "items": [], "params": {"sales_channel": "storefront:"}}"""
        ))
        data.array("orders").map { it.asJsonObject }.forEach { order ->
            setState(order, order.get("state_id").asString)
            order.get("contact_id").asString.toInt().let { if (it != 0) setCustomer(order, it) }
        }
        // More products than two pages of the app's list hold (20 a page); every product has a picture.
        PRODUCT_NAMES.forEachIndexed { i, name ->
            data.array("products").add(product(4 + i, name, "1", 1, "RUB", 90.0 + 15 * i, (i % 9).toDouble()))
        }
        data.array("products").forEach { it.asJsonObject.addProperty("image_url", imageUrl(it.asJsonObject.get("id").asInt)) }
        server.createContext("/images/products/") { exchange ->
            val png = picture(exchange.requestURI.path.substringAfterLast("/"))
            exchange.responseHeaders.add("Content-Type", if (png == null) "text/plain" else "image/png")
            exchange.sendResponseHeaders(if (png == null) 404 else 200, png?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (png != null) it.write(png) }
        }
        server.createContext("/api.php/") { exchange ->
            val (status, body) = try {
                answer(exchange.requestURI.path.removePrefix("/api.php/"), arguments(exchange))
            } catch (e: Exception) {
                val error = e as? ApiError ?: ApiError(400, "invalid_request", e.toString())
                error.status to JsonObject().apply {
                    addProperty("error", error.code)
                    addProperty("error_description", error.message)
                }
            }
            val bytes = gson.toJson(body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/pay/") { exchange ->
            val (status, type, bytes) = try {
                pay(exchange.requestURI.path.removePrefix("/pay/"))
            } catch (e: ApiError) {
                Triple(e.status, "text/plain; charset=utf-8", e.message.orEmpty().toByteArray())
            }
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start(): ShopServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Sets the signed-in user's access level to a section of the shop ("orders", "reports", "products"). */
    @Synchronized
    fun setRight(section: String, level: Int) = data.obj("rights").addProperty(section, level)

    /** A one-time authorization code for this installation's API, for `token-headless`. */
    @Synchronized
    fun issueAuthCode(): String = UUID.randomUUID().toString().also { codes += it }

    /** The push client ids that `shop.pushnotification.enable` registered and `disable` did not remove. */
    @Synchronized
    fun pushClients(): Set<String> = pushClients.toSet()

    private class ApiError(val status: Int, val code: String, message: String) : Exception(message)

    @Synchronized
    private fun answer(method: String, args: JsonObject): Pair<Int, JsonElement> {
        if (method == "token-headless") return 200 to token(args)
        val scopes = tokens[args.text("access_token")] ?: throw ApiError(401, "invalid_token", "Unknown access token")
        val app = method.substringBefore(".")
        if (app !in scopes) throw ApiError(403, "access_denied", "The token has no $app scope")
        if (app != "installer" && app !in data.array("apps").map { it.asString }) {
            throw ApiError(400, "app_not_installed", "App $app is not installed")
        }
        return 200 to when (method) {
            "installer.product.install" -> install(args.text("slug"))
            "shop.order.search" -> page(data.array("orders"), args, "orders", args.text("sort").ifEmpty { "id desc" })
            "shop.order.save" -> saveOrder(order(args), args)
            "shop.order.action" -> orderAction(order(args), args.text("action"))
            "shop.order.addInvoice" -> newOrder(
                args, JsonArray(), args.text("sum").toDoubleOrNull() ?: throw ApiError(400, "invalid_sum", "No sum")
            )
            "shop.order.addSale" -> addSale(args)
            "shop.order.initPay" -> initPay(order(args), args.text("payment_id"))
            "shop.payment.list" -> JsonObject().apply { add("methods", data.array("payment_methods")) }
            "shop.product.search" -> page(data.array("products"), args, "products", "")
            "shop.product.delete" -> requireRight("products").let {
                JsonPrimitive(data.array("products").remove(find("products", args.int("id"))))
            }
            "shop.product.createDummy" -> requireRight("products").let { createProduct(args) }
            "shop.product.sets" -> data.array("sets")
            "shop.product.types" -> data.array("types")
            "shop.product.stockUnits" -> data.array("stock_units")
            "shop.product.stocks" -> data.array("stocks")
            "shop.product.services" -> services(args.text("sku_id").split(",").mapNotNull { it.toIntOrNull() })
            "shop.customer.search" -> page(data.array("customers"), args, "customers", "name")
            "shop.coupon.search" -> page(coupons(args.int("expired") == 1), args, "coupons", "")
            "shop.settings.get" -> data.obj("settings").deepCopy().apply { addProperty("server_time", now()) }
            "shop.rights.get" -> data.obj("rights")
            "shop.onboard" -> onboard(args)
            "shop.pushnotification.enable" -> JsonPrimitive("ok").also { pushClients += required(args, "client_id") }
            "shop.pushnotification.disable" -> JsonPrimitive("ok").also { pushClients -= required(args, "client_id") }
            else -> throw ApiError(404, "unknown_method", "No method $method")
        }
    }

    private fun token(args: JsonObject): JsonElement {
        if (!codes.remove(args.text("code"))) throw ApiError(400, "invalid_grant", "Unknown or used authorization code")
        required(args, "client_id")
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = args.text("scope").split(",").map { it.trim() }
        return JsonObject().apply { addProperty("access_token", token) }
    }

    private fun install(slug: String): JsonElement {
        if (slug !in AVAILABLE_APPS) throw ApiError(404, "not_found", "No app $slug")
        val apps = data.array("apps")
        if (JsonPrimitive(slug) !in apps) apps.add(slug)
        return JsonObject().apply { addProperty("slug", slug) }
    }

    // The items of a list that match the hash, sorted by "<field> [asc|desc]", from offset to
    // offset + limit.
    private fun page(all: JsonArray, args: JsonObject, key: String, sort: String): JsonObject {
        val field = sort.substringBefore(" ")
        val byField = Comparator<JsonObject> { a, b ->
            val x = values(a, field).firstOrNull().orEmpty()
            val y = values(b, field).firstOrNull().orEmpty()
            val (nx, ny) = x.toDoubleOrNull() to y.toDoubleOrNull()
            if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y, true)
        }
        val found = all.map { it.asJsonObject }.filter { matches(it, args.text("hash")) }
            .sortedWith(if (sort.endsWith(" desc", true)) byField.reversed() else byField)
        val offset = args.int("offset") ?: 0
        val limit = args.int("limit") ?: found.size
        return JsonObject().apply {
            addProperty("offset", offset)
            addProperty("limit", limit)
            addProperty("count", found.size)
            add(key, JsonArray().apply { found.drop(offset).take(limit).forEach(::add) })
        }
    }

    // "id/1,2", "set/tea", "search/name*=ann" (also ^= starts, $= ends, = equals; several joined
    // by &), "search/query=tea"; any other text searches like query.
    private fun matches(item: JsonObject, hash: String): Boolean {
        val kind = hash.substringBefore("/")
        val rest = hash.substringAfter("/")
        // Only the id, set and search kinds are read here. The shop's own product collections also
        // take kinds such as category/<id> and tag/<name>, but this stub does not filter by them.
        // It hands any such hash to the last branch as a free-text query, so "category/5" matches
        // only items whose name or SKU fields contain the whole text "category/5".
        return when {
            hash.isEmpty() -> true
            kind == "id" -> values(item, "id").any { it in rest.split(",") }
            kind == "set" -> values(item, "sets").contains(rest)
            kind == "search" -> rest.split("&").all { condition ->
                val (field, op, value) = Regex("""([\w.]+)([*^$]?)=(.*)""").matchEntire(condition)?.destructured
                    ?: throw ApiError(400, "invalid_hash", "Cannot read $condition")
                val fields = if (field == "query") listOf("name", "skus.sku", "skus.name") else listOf(field)
                fields.flatMap { values(item, it) }.any {
                    when (op) {
                        "*" -> it.contains(value, true)
                        "^" -> it.startsWith(value, true)
                        "$" -> it.endsWith(value, true)
                        // a query is a search term: found anywhere in the name or SKUs
                        else -> if (field == "query") it.contains(value, true) else it.equals(value, true)
                    }
                }
            }
            else -> matches(item, "search/query=$hash")
        }
    }

    // The texts at a dotted path; lists give each element, a phone its value.
    private fun values(element: JsonElement?, path: String): List<String> = when {
        element == null || element is JsonNull -> emptyList()
        element is JsonArray -> element.flatMap { values(it, path) }
        path.isEmpty() && element is JsonObject -> values(element.get("value"), "")
        path.isEmpty() -> listOf(element.asString)
        element is JsonObject -> values(element.get(path.substringBefore(".")), path.substringAfter(".", ""))
        else -> emptyList()
    }

    private fun find(list: String, id: Int?): JsonObject =
        data.array(list).map { it.asJsonObject }.firstOrNull { it.get("id").asInt == id }
            ?: throw ApiError(404, "not_found", "No ${list.removeSuffix("s")} $id")

    private fun order(args: JsonObject) = find("orders", args.int("id"))

    private fun saveOrder(order: JsonObject, args: JsonObject): JsonElement {
        args.int("customer_id")?.let { setCustomer(order, it) }
        args.get("items")?.takeIf { it.isJsonArray }?.let { items ->
            order.add("items", items)
            order.addProperty("total", total(items.asJsonArray).toString())
        }
        args.get("params")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (key, value) ->
            order.obj("params").add(key, value)
        }
        return order
    }

    private fun orderAction(order: JsonObject, action: String): JsonElement {
        val state = order.get("state_id").asString
        val allowed = mapOf(
            "process" to listOf("new"), "pay" to listOf("new", "processing"),
            "complete" to listOf("paid"), "refund" to listOf("paid", "completed"),
            "delete" to listOf("new", "processing")
        )[action] ?: throw ApiError(400, "invalid_action", "No action $action")
        if (state !in allowed) throw ApiError(400, "action_not_available", "Cannot $action an order that is $state")
        setState(order, STATES.getValue(action))
        if (action == "pay") {
            order.addProperty("paid_date", now().take(10))
            order.addProperty("paid_datetime", now())
        }
        return JsonObject().apply { addProperty("order_id", order.get("id").asInt) }
    }

    private fun newOrder(args: JsonObject, items: JsonArray, total: Double): JsonObject {
        val currency = args.text("currency")
        if (data.obj("settings").array("currencies").none { it.asJsonObject.get("code").asString == currency }) {
            throw ApiError(400, "invalid_currency", "No currency $currency")
        }
        val orders = data.array("orders")
        val id = (orders.maxOfOrNull { it.asJsonObject.get("id").asInt } ?: 0) + 1
        val order = JsonObject().apply {
            // an order's id is text, as in the shop's API (the POS payment reads it so)
            addProperty("id", id.toString())
            addProperty("id_encoded", "#100$id")
            addProperty("contact_id", "0")
            addProperty("create_datetime", now())
            addProperty("total", total.toString())
            addProperty("currency", currency)
            addProperty("tax", 0.0)
            addProperty("comment", args.text("comment"))
            add("items", items)
            add("params", JsonObject().apply { addProperty("sales_channel", "pos:") })
        }
        setState(order, "new")
        args.int("customer_id")?.let { setCustomer(order, it) }
        orders.add(order)
        return order
    }

    private fun addSale(args: JsonObject): JsonObject {
        val items = args.get("items")?.takeIf { it.isJsonArray }?.asJsonArray
            ?: throw ApiError(400, "invalid_items", "No items")
        items.forEach { item ->
            val skuId = item.asJsonObject.get("sku_id").asInt
            if (data.array("products").none { product -> skuId.toString() in values(product, "skus.id") }) {
                throw ApiError(404, "not_found", "No SKU $skuId")
            }
        }
        val coupon = args.int("coupon_id")?.let { id ->
            coupons(false).map { it.asJsonObject }.firstOrNull { it.get("id").asInt == id }
                ?.takeIf { it.get("limit").isJsonNull || it.get("used").asInt < it.get("limit").asInt }
                ?: throw ApiError(400, "invalid_coupon", "Coupon $id is not valid")
        }
        coupon?.addProperty("used", coupon.get("used").asInt + 1)
        val total = total(items) - (args.get("discount")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0)
        return newOrder(args, items, maxOf(total, 0.0)).apply { args.int("coupon_id")?.let { obj("params").addProperty("coupon_id", it) } }
    }

    // What the items cost: price and the prices of their service variants, times the quantity.
    private fun total(items: JsonArray): Double = items.sumOf { element ->
        val item = element.asJsonObject
        val services = item.get("services")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        val servicePrice = services.sumOf { service ->
            val variantId = service.asJsonObject.get("service_variant_id").asString
            data.array("services").flatMap { it.asJsonObject.array("variants") }
                .firstOrNull { it.asJsonObject.get("id").asString == variantId }?.asJsonObject?.get("price")?.asDouble ?: 0.0
        }
        (item.get("price").asDouble + servicePrice) * item.get("quantity").asDouble
    }

    private fun initPay(order: JsonObject, paymentId: String): JsonElement {
        if (data.array("payment_methods").none { it.asJsonObject.get("id").asString == paymentId }) {
            throw ApiError(404, "not_found", "No payment method $paymentId")
        }
        order.obj("params").addProperty("payment_id", paymentId)
        val id = order.get("id").asInt
        return JsonObject().apply {
            addProperty("payment_image_url", "$urlBase/pay/$id.png")
            addProperty("payment_image_data_url", "data:image/png;base64," + Base64.getEncoder().encodeToString(qrCode(id)))
        }
    }

    /** The link that an order's payment QR code holds: following it pays the order, as the buyer's bank would. */
    fun paymentLink(orderId: Int) = "$urlBase/pay/$orderId"

    private fun qrCode(orderId: Int): ByteArray {
        val matrix = QRCodeWriter().encode(paymentLink(orderId), BarcodeFormat.QR_CODE, 200, 200)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            image.setRGB(x, y, if (matrix[x, y]) 0x000000 else 0xFFFFFF)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // GET pay/<id>.png: the QR code; GET pay/<id>: the payment link, which pays the order.
    @Synchronized
    private fun pay(path: String): Triple<Int, String, ByteArray> {
        val order = find("orders", path.removeSuffix(".png").toIntOrNull())
        if (path.endsWith(".png")) return Triple(200, "image/png", qrCode(order.get("id").asInt))
        if (order.get("paid_date")?.isJsonNull != false) orderAction(order, "pay")
        return Triple(200, "text/plain; charset=utf-8", "Order ${order.get("id_encoded").asString} is paid".toByteArray())
    }

    private fun createProduct(args: JsonObject): JsonElement {
        val name = required(args, "name")
        val price = args.text("price").toDoubleOrNull() ?: throw ApiError(400, "invalid_price", "No price")
        val type = args.text("type_id")
        if (data.array("types").none { it.asJsonObject.get("id").asString == type }) throw ApiError(400, "invalid_type", "No type $type")
        val currency = args.text("currency")
        if (data.obj("settings").array("currencies").none { it.asJsonObject.get("code").asString == currency }) {
            throw ApiError(400, "invalid_currency", "No currency $currency")
        }
        val products = data.array("products")
        val id = (products.maxOfOrNull { it.asJsonObject.get("id").asInt } ?: 0) + 1
        return product(id, name, type, args.int("status") ?: 1, currency, price, null).also {
            it.addProperty("image_url", imageUrl(id))
            products.add(it)
        }
    }

    // A product with one SKU; prices as the API writes them, in text.
    private fun product(id: Int, name: String, type: String, status: Int, currency: String, price: Double, count: Double?) =
        gson.toJsonTree(
            mapOf(
                "id" to id, "name" to name, "type_id" to type, "status" to status, "currency" to currency,
                "price" to "$price", "min_price" to price, "max_price" to price, "sku_id" to id * 10 + 1, "count" to count,
                "stock_unit_id" to 1, "base_unit_id" to 1, "order_multiplicity_factor" to 1, "order_count_min" to 1, "order_count_step" to 1,
                "images" to emptyList<Any>(), "sets" to emptyList<Any>(),
                "skus" to listOf(
                    mapOf(
                        "id" to id * 10 + 1, "product_id" to id, "sku" to "", "sort" to 0, "status" to status,
                        "name" to "", "price" to "$price", "price_float" to price, "primary_price_float" to price,
                        "count" to count, "image_id" to 0, "stock" to count?.let { mapOf("1" to it) }
                    )
                )
            )
        ).asJsonObject

    private fun imageUrl(productId: Int) = "$urlBase/images/products/$productId.96x96.png"

    // A product's picture, "<id>.<w>x<h>.png": a square in a colour of its own on white.
    private fun picture(file: String): ByteArray? {
        val (id, width, height) = Regex("""(\d+)\.(\d+)x(\d+)\.png""").matchEntire(file)?.destructured?.toList()
            ?.map { it.toInt() }?.takeIf { it[1] in 1..1024 && it[2] in 1..1024 } ?: return null
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().run {
                color = java.awt.Color.WHITE; fillRect(0, 0, width, height)
                color = java.awt.Color.getHSBColor(id * 0.13f % 1f, 0.7f, 0.8f); fillRect(width / 8, height / 8, width * 3 / 4, height * 3 / 4)
                dispose()
            }
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun requireRight(section: String) {
        if (data.obj("rights").get(section).asInt <= 0) throw ApiError(403, "access_denied", "No rights to $section")
    }

    // The services offered with each SKU's product, by SKU id.
    private fun services(skuIds: List<Int>): JsonElement {
        val bySku = JsonObject()
        skuIds.forEach { skuId ->
            val product = data.array("products").map { it.asJsonObject }
                .firstOrNull { skuId.toString() in values(it, "skus.id") } ?: return@forEach
            bySku.add(skuId.toString(), JsonArray().apply {
                data.array("services").map { it.asJsonObject }
                    .filter { product.get("id").asString in values(it, "product_ids") }
                    .forEach { add(it.deepCopy().apply { addProperty("product_id", product.get("id").asInt) }) }
            })
        }
        return JsonObject().apply {
            addProperty("status", "ok")
            add("services", bySku)
        }
    }

    private fun coupons(expired: Boolean): JsonArray = JsonArray().apply {
        data.array("coupons").filter { coupon ->
            expired || coupon.asJsonObject.get("expire_datetime").let { it.isJsonNull || it.asString > now() }
        }.forEach(::add)
    }

    private fun onboard(args: JsonObject): JsonElement {
        val currency = args.text("currency")
        val settings = data.obj("settings")
        val currencies = settings.array("currencies").map { it.asJsonObject }
        if (currencies.none { it.get("code").asString == currency }) {
            throw ApiError(400, "invalid_currency", "No currency $currency")
        }
        currencies.forEach { it.addProperty("is_primary", it.get("code").asString == currency) }
        settings.addProperty("onboarding_passed", true)
        settings.addProperty("country", args.text("country"))
        settings.addProperty("demo_db", args.int("demo_db") ?: 0)
        return JsonPrimitive("ok")
    }

    private fun setState(order: JsonObject, state: String) {
        order.addProperty("state_id", state)
        order.add("state", data.obj("states").get(state))
    }

    private fun setCustomer(order: JsonObject, customerId: Int) {
        val customer = find("customers", customerId)
        order.addProperty("contact_id", customerId.toString())
        order.add("contact", customer)
    }

    private fun required(args: JsonObject, name: String): String =
        args.text(name).ifBlank { throw ApiError(400, "invalid_request", "No $name") }

    // The query parameters and the fields of a form, multipart or JSON body, in one object.
    private fun arguments(exchange: HttpExchange): JsonObject {
        val args = JsonObject()
        fun addForm(text: String?) = text?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            val name = URLDecoder.decode(it.substringBefore("="), "UTF-8")
            if (!args.has(name)) args.addProperty(name, URLDecoder.decode(it.substringAfter("=", ""), "UTF-8"))
        }
        addForm(exchange.requestURI.rawQuery)
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            type.startsWith("application/json") ->
                JsonParser.parseString(body).asJsonObject.entrySet().forEach { (name, value) -> args.add(name, value) }
            type.startsWith("multipart/form-data") ->
                body.split("--" + type.substringAfter("boundary=").trim('"')).forEach { part ->
                    val name = Regex("""name="?([^";\r\n]*)""").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1)
                    if (name != null) args.addProperty(name, part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
                }
            else -> addForm(body)
        }
        return args
    }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())

    private fun JsonObject.text(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    private fun JsonObject.int(name: String): Int? = text(name).toIntOrNull()

    private fun JsonObject.array(name: String): JsonArray = getAsJsonArray(name)

    private fun JsonObject.obj(name: String): JsonObject = getAsJsonObject(name)

    companion object {
        private val AVAILABLE_APPS = listOf("shop", "site", "blog", "crm")
        private val PRODUCT_NAMES = listOf(
            "Black tea", "White tea", "Oolong", "Puer", "Herbal tea", "Teapot", "Tea cup", "Saucer", "Strainer",
            "Honey", "Jam", "Biscuits", "Chocolate", "Candles", "Tray", "Napkins", "Kettle", "Thermos",
            "Tea box", "Spoon set", "Sugar bowl", "Milk jug", "Tea towel"
        )
        private val STATES = mapOf(
            "process" to "processing", "pay" to "paid", "complete" to "completed",
            "refund" to "refunded", "delete" to "deleted"
        )
    }
}

/**
 * Starts the stand-in on the port given as argument or as -Dshop.port (8080 by default); each line
 * typed prints a new auth code.
 */
fun main(args: Array<String>) {
    val server = ShopServer((args.firstOrNull() ?: System.getProperty("shop.port", "8080")).toInt()).start()
    println("Shop stand-in at ${server.urlBase} (installation urlBase); auth code: ${server.issueAuthCode()}")
    generateSequence(::readlnOrNull).forEach { _ -> println("auth code: ${server.issueAuthCode()}") }
}

private val SEED = """
{
  "apps": ["shop"],
  "settings": {
    "version": "11.2.0",
    "onboarding_passed": true,
    "error": null,
    "settings": {"order_format": "#100{${'$'}order.id}"},
    "currencies": [
      {"is_primary": true, "code": "RUB", "sign": "руб.", "sort": 0, "title": "Russian ruble", "sign_position": 1, "rate": 1.0, "precision": 2, "rounding": 0.01},
      {"is_primary": false, "code": "USD", "sign": "${'$'}", "sort": 1, "title": "US dollar", "sign_position": 0, "rate": 90.0, "precision": 2, "rounding": 0.01}
    ]
  },
  "rights": {"orders": 2, "reports": 1, "products": 2},
  "states": {
    "new": {"id": "new", "name": "New", "icon": "icon16 ss new", "style": {"color": "#009900", "font-style": "bold"}},
    "processing": {"id": "processing", "name": "Processing", "icon": "icon16 ss processing", "style": {"color": "#008800", "font-style": "italic"}},
    "paid": {"id": "paid", "name": "Paid", "icon": "icon16 ss paid", "style": {"color": "#FF9900", "font-style": "bold"}},
    "completed": {"id": "completed", "name": "Completed", "icon": "icon16 ss completed", "style": {"color": "#800080", "font-style": ""}},
    "refunded": {"id": "refunded", "name": "Refunded", "icon": "icon16 ss refunded", "style": {"color": "#cc0000", "font-style": ""}},
    "deleted": {"id": "deleted", "name": "Deleted", "icon": "icon16 ss trash", "style": {"color": "#aaaaaa", "font-style": ""}}
  },
  "stocks": [
    {"id": 1, "name": "Shop floor", "low_count": 5, "critical_count": 2},
    {"id": 2, "name": "Warehouse", "low_count": 10, "critical_count": 3}
  ],
  "stock_units": [
    {"id": 1, "name": "piece", "storefront_name": "pcs"},
    {"id": 2, "name": "kilogram", "storefront_name": "kg"}
  ],
  "types": [
    {"id": "1", "name": "Goods", "icon": "ss pt box", "sort": 0, "count": 2},
    {"id": "2", "name": "Gift cards", "icon": "ss pt gift", "sort": 1, "count": 1}
  ],
  "sets": [{"id": "tea", "name": "Tea"}, {"id": "gifts", "name": "Gifts"}],
  "products": [
    {"id": 1, "name": "Green tea", "type_id": "1", "status": 1, "currency": "RUB", "price": "250.0", "min_price": 250.0, "max_price": 550.0,
     "sku_id": 11, "sku_type": 0, "count": 43, "stock_unit_id": 1, "base_unit_id": 1, "order_multiplicity_factor": 1, "order_count_min": 1, "order_count_step": 1, "images": [], "sets": ["tea"],
     "skus": [
       {"id": 11, "product_id": 1, "sku": "TEA-G-100", "sort": 0, "status": 1, "name": "100 g", "price": "250.0", "price_float": 250.0, "primary_price_float": 250.0, "count": 40, "image_id": 0, "stock": {"1": 30, "2": 10}},
       {"id": 12, "product_id": 1, "sku": "TEA-G-250", "sort": 1, "status": 1, "name": "250 g", "price": "550.0", "price_float": 550.0, "primary_price_float": 550.0, "count": 3, "image_id": 0, "stock": {"1": 2, "2": 1}}
     ]},
    {"id": 2, "name": "Clay mug", "type_id": "1", "status": 1, "currency": "RUB", "price": "700.0", "min_price": 700.0, "max_price": 700.0,
     "sku_id": 21, "sku_type": 0, "count": 0, "stock_unit_id": 1, "base_unit_id": 1, "order_multiplicity_factor": 1, "order_count_min": 1, "order_count_step": 1, "images": [], "sets": ["gifts"],
     "skus": [
       {"id": 21, "product_id": 2, "sku": "MUG-01", "sort": 0, "status": 1, "name": "", "price": "700.0", "price_float": 700.0, "primary_price_float": 700.0, "count": 0, "image_id": 0, "stock": {"1": 0, "2": 0}}
     ]},
    {"id": 3, "name": "Gift card", "type_id": "2", "status": 1, "currency": "RUB", "price": "1000.0", "min_price": 1000.0, "max_price": 1000.0,
     "sku_id": 31, "sku_type": 0, "count": null, "stock_unit_id": 1, "base_unit_id": 1, "order_multiplicity_factor": 1, "order_count_min": 1, "order_count_step": 1, "images": [], "sets": ["gifts"],
     "skus": [
       {"id": 31, "product_id": 3, "sku": "CARD-1000", "sort": 0, "status": 1, "name": "1000", "price": "1000.0", "price_float": 1000.0, "primary_price_float": 1000.0, "count": null, "image_id": 0, "stock": null}
     ]}
  ],
  "services": [
    {"id": 1, "name": "Gift wrapping", "price": 100.0, "currency": "RUB", "product_ids": [1, 2],
     "variants": [{"id": 1, "name": "Paper", "price": 100.0, "primary_price": 100.0}, {"id": 2, "name": "Box", "price": 300.0, "primary_price": 300.0}]}
  ],
  "customers": [
    {"id": 1, "name": "Anna Smirnova", "photo": "0", "is_user": "0", "is_company": "0", "photo_url_96": "/wa-content/img/userpic96.jpg",
     "email": ["anna@mail.example"], "phone": [{"value": "79120000001", "ext": "", "status": "unconfirmed", "formatted": "+7 912 000-00-01"}]},
    {"id": 2, "name": "Boris Petrov", "photo": "0", "is_user": "0", "is_company": "0", "photo_url_96": "/wa-content/img/userpic96.jpg",
     "email": ["boris@post.example"], "phone": [{"value": "79030000002", "ext": "", "status": "confirmed", "formatted": "+7 903 000-00-02"}]},
    {"id": 3, "name": "Green Leaf LLC", "photo": "0", "is_user": "0", "is_company": "1", "photo_url_96": "/wa-content/img/company96.jpg",
     "email": ["office@greenleaf.example"], "phone": []}
  ],
  "coupons": [
    {"id": 1, "code": "WELCOME10", "type": "%", "limit": null, "used": 0, "value": 10.0, "expire_datetime": null},
    {"id": 2, "code": "SUMMER", "type": "%", "limit": null, "used": 12, "value": 15.0, "expire_datetime": "2020-08-31 23:59:59"},
    {"id": 3, "code": "MINUS100", "type": "RUB", "limit": 5, "used": 1, "value": 100.0, "expire_datetime": null}
  ],
  "payment_methods": [
    {"id": "1", "name": "Cash on delivery", "description": "Paid to the courier", "logo": ""},
    {"id": "2", "name": "QR code", "description": "Paid by scanning a QR code", "logo": ""}
  ],
  "orders": [
    {"id": "1", "id_encoded": "#1001", "contact_id": "1", "create_datetime": "2024-05-02 10:15:00", "state_id": "new", "total": "800.0", "currency": "RUB", "tax": 0.0,
     "items": [{"sku_id": 11, "quantity": 2.0, "price": 250.0, "product_id": 1, "services": [{"service_variant_id": 2, "service_id": 1}]}],
     "params": {"sales_channel": "storefront:"}},
    {"id": "2", "id_encoded": "#1002", "contact_id": "2", "create_datetime": "2024-05-03 16:40:00", "paid_date": "2024-05-03", "paid_datetime": "2024-05-03 16:45:00",
     "state_id": "paid", "total": "700.0", "currency": "RUB", "tax": 0.0,
     "items": [{"sku_id": 21, "quantity": 1.0, "price": 700.0, "product_id": 2, "services": []}],
     "params": {"sales_channel": "pos:"}}
  ]
}
"""
