// Stand-in for the account and sign-in server (WAID) that the app reaches at its host
// (ShopScriptApplication.getWAIDHost, the system property ixlavan.host): the OAuth2 authorization
// and token endpoints, sign-in by a phone code and by a QR (merge) code, the user's profile and
// userpic, the account's installations and their API authorization codes, cloud installations and
// sign-out. It holds one account in memory; the authorization page signs that account in at once,
// and a phone code is printed (as the SMS it stands for) and kept for phoneCode(). Every
// installation's URL is the shop stand-in that it is given, whose issueAuthCode() makes the
// installation codes. Purchases and licences are not checked here, so cloud extension and forced
// licences are always refused. Given a newShop (a shop stand-in that starts without its shop app),
// the account holds a second installation, "Yarn shop", on it.
// Alone: `mvn -B -o compile exec:java -Dexec.mainClass=stubs.account.AccountServerKt -Daccount.port=8081`.
package stubs.account

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDate
import java.util.UUID
import kotlin.random.Random
import stubs.shop.ShopServer

class AccountServer(port: Int = 0, private val shop: ShopServer, private val tokenLifetimeSeconds: Long = 3600, private val newShop: ShopServer? = null) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val user = JsonParser.parseString(USER).asJsonObject
    private val installations = JsonArray()
    private val connectable = mutableMapOf<String, JsonObject>()
    private val authorizationCodes = mutableMapOf<String, String>()
    private val phoneCodes = mutableMapOf<String, String>()
    private val mergeCodes = mutableMapOf<String, Long>()
    private val sessions = mutableMapOf<String, Session>()
    private val userpics = mutableMapOf<String, ByteArray>()

    // one sign-in of a device: its refresh token (the key) and current access token
    private class Session(var accessToken: String, var expiresAt: Long)

    private class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String? = null, val location: String? = null)

    private class ApiError(val status: Int, val code: String, message: String) : Exception(message)

    val urlBase: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        installations.add(installation("1", "Tea shop", null))
        // of the shops never opened the app opens the first by name, so the Tea shop opens first
        newShop?.let { installations.add(installation("2", "Yarn shop", null, it)) }
        server.createContext("/id/") { exchange ->
            val reply = try {
                synchronized(this) { answer(exchange) }
            } catch (e: Exception) {
                val error = e as? ApiError ?: ApiError(400, "invalid_request", e.toString())
                json(JsonObject().apply {
                    addProperty("error", error.code)
                    addProperty("error_description", error.message)
                }, error.status)
            }
            reply.type?.let { exchange.responseHeaders.add("Content-Type", it) }
            reply.location?.let { exchange.responseHeaders.add("Location", it) }
            exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            exchange.responseBody.use { it.write(reply.body) }
        }
    }

    fun start(): AccountServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** The last sign-in code sent to [phone] (digits and a leading +), as its SMS would show it. */
    @Synchronized
    fun phoneCode(phone: String): String? = phoneCodes[phone]

    /** A code that connects one more installation to the account (what a shop's QR code holds). */
    @Synchronized
    fun connectCode(): String = newCode().also {
        val id = (installations.size() + connectable.size + 1).toString()
        connectable[it] = installation(id, "Shop $id", null)
    }

    /** A code that signs the account in on one more device (what the QR code of a signed-in one holds). */
    @Synchronized
    fun mergeCode(): String = newCode().also { mergeCodes[it] = System.currentTimeMillis() + 300_000 }

    /** Ends every session, as when the account's owner signs out of all devices on the website. */
    @Synchronized
    fun revokeSessions() = sessions.clear()

    private fun answer(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes()
        val args = arguments(exchange, body)
        return when ("${exchange.requestMethod} $path") {
            // the browser comes here: the account is signed in and sent back with a code
            "GET /id/oauth2/auth/code" -> Reply(302, location = authorize(args))
            "POST /id/oauth2/auth/code" -> text(authorize(args.also { account(exchange) }))
            "POST /id/oauth2/auth/token" -> when (args.text("grant_type")) {
                "authorization_code" ->
                    newSession(authorizationCodes.remove(args.text("code"))?.takeIf { it == args.text("redirect_uri") })
                "refresh_token" -> refresh(args.text("refresh_token"))
                else -> throw ApiError(400, "unsupported_grant_type", "No grant type ${args.text("grant_type")}")
            }
            "POST /id/oauth2/auth/headless/token/" ->
                newSession(phoneCodes.entries.firstOrNull { it.value == args.text("code") }?.also { phoneCodes.remove(it.key) })
            "POST /id/oauth2/auth/qr/token/" ->
                newSession(mergeCodes.remove(args.text("state"))?.takeIf { it > System.currentTimeMillis() })
            "POST /id/api/v1/auth/code/" -> sendPhoneCode(args)
            else -> if (exchange.requestMethod == "GET" && path.startsWith("/id/userpic/")) {
                Reply(200, userpics[path.substringAfterLast("/")] ?: throw ApiError(404, "not_found", "No userpic"), "image/jpeg")
            } else {
                account(exchange)
                accountCall("${exchange.requestMethod} $path", args, body)
            }
        }
    }

    private fun accountCall(call: String, args: JsonObject, body: ByteArray): Reply = when (call) {
        "GET /id/api/v1/user/" -> json(user)
        "PATCH /id/api/v1/user/" -> {
            listOf("first_name", "last_name").forEach { name -> args.get(name)?.let { user.add(name, it) } }
            user.addProperty("name", "${user.text("first_name")} ${user.text("last_name")}".trim())
            json(user)
        }
        "POST /id/api/v1/user/userpic/" -> {
            if (body.isEmpty()) throw ApiError(400, "invalid_image", "No image")
            val name = "${userpics.size + 1}.jpg"
            userpics[name] = body
            user.addProperty("userpic", "$urlBase/id/userpic/$name")
            user.addProperty("userpic_uploaded", true)
            json(JsonObject().apply { add("userpic", user.get("userpic")) })
        }
        "DELETE /id/api/v1/user/userpic/" -> {
            user.addProperty("userpic", "")
            user.addProperty("userpic_uploaded", false)
            json(JsonPrimitive("ok"))
        }
        "GET /id/api/v1/installations/" -> json(installations)
        "POST /id/api/v1/installation/connect/" -> {
            val installation = connectable.remove(args.text("code")) ?: throw ApiError(404, "invalid_code", "No installation to connect with this code")
            installations.add(installation)
            json(installation)
        }
        "POST /id/api/v1/auth/client/" -> json(JsonObject().apply {
            args.getAsJsonArray("client_ids")?.map { it.asString }?.filter { id -> find(id) != null }
                ?.forEach { addProperty(it, shopOf(it).issueAuthCode()) }
        })
        "GET /id/api/v1/login/merge-code/" -> json(JsonObject().apply {
            addProperty("code", mergeCode())
            addProperty("expires", 300)
        })
        "POST /id/api/v1/cloud/signup/" -> {
            val domain = args.text("userdomain").ifBlank { throw ApiError(400, "invalid_domain", "No userdomain") }
            val installation = installation((installations.size() + connectable.size + 1).toString(),
                args.text("account_name").ifBlank { domain }, domain)
            installation.addProperty("cloud_plan_id", args.text("plan_id").ifBlank { null })
            installations.add(installation)
            json(JsonObject().apply {
                add("id", installation.get("id"))
                add("url", installation.get("url"))
            })
        }
        "POST /id/api/v1/cloud/rename/" -> {
            val installation = find(args.text("client_id"))?.takeIf { it.has("cloud_name") && !it.get("cloud_name").isJsonNull }
                ?: throw ApiError(404, "not_found", "No cloud installation ${args.text("client_id")}")
            installation.addProperty("cloud_name", args.text("domain"))
            installation.addProperty("domain", "${args.text("domain")}.cloud.example")
            json(JsonPrimitive("ok"))
        }
        // the purchase token would have to be confirmed by the app store, which nothing here can
        "POST /id/api/v1/cloud/extend/" -> throw ApiError(402, "purchase_not_verified", "The purchase could not be verified")
        "POST /id/api/v1/license/force/" -> throw ApiError(403, "license_refused", "No licence can be given")
        "POST /id/api/v1/logout/" -> {
            sessions.values.removeIf { it.accessToken == bearer }
            Reply(204)
        }
        else -> throw ApiError(404, "not_found", "No call $call")
    }

    // the access token of the call being answered
    private var bearer: String? = null

    private fun account(exchange: HttpExchange) {
        bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val session = sessions.values.firstOrNull { it.accessToken == bearer }
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            throw ApiError(401, "invalid_token", "Unknown or expired access token")
        }
    }

    // A code for the redirect URI; the URI with the code (and the state) is where the browser goes.
    private fun authorize(args: JsonObject): String {
        val redirectUri = args.text("redirect_uri").ifBlank { throw ApiError(400, "invalid_request", "No redirect_uri") }
        if (args.text("client_id").isBlank()) throw ApiError(400, "invalid_client", "No client_id")
        val code = newCode()
        authorizationCodes[code] = redirectUri
        val state = args.text("state").takeIf { it.isNotEmpty() }?.let { "&state=" + URLEncoder.encode(it, "UTF-8") }.orEmpty()
        return "$redirectUri${if ('?' in redirectUri) '&' else '?'}code=$code$state"
    }

    // The tokens of a new session, when the code was good (not null).
    private fun newSession(code: Any?): Reply {
        if (code == null) throw ApiError(400, "invalid_grant", "Unknown, used or expired code")
        val refreshToken = newToken()
        sessions[refreshToken] = Session(newToken(), 0)
        return refresh(refreshToken)
    }

    private fun refresh(refreshToken: String): Reply {
        val session = sessions[refreshToken] ?: throw ApiError(400, "invalid_grant", "Unknown or revoked refresh token")
        session.accessToken = newToken()
        session.expiresAt = System.currentTimeMillis() + tokenLifetimeSeconds * 1000
        return json(JsonObject().apply {
            addProperty("access_token", session.accessToken)
            addProperty("refresh_token", refreshToken)
            addProperty("expires_in", tokenLifetimeSeconds)
            addProperty("token_type", "Bearer")
        })
    }

    private fun sendPhoneCode(args: JsonObject): Reply {
        val phone = args.text("phone").ifBlank { throw ApiError(400, "invalid_request", "No phone") }
        if (!Regex("""\+?\d{10,15}""").matches(phone)) throw ApiError(400, "invalid_phone", "Not a phone number: $phone")
        var code: String
        do {
            code = Random.nextInt(1_000_000).toString().padStart(6, '0')
        } while (code in phoneCodes.values)
        phoneCodes[phone] = code
        println("SMS to $phone: sign-in code $code")
        return json(JsonObject().apply { addProperty("sent", true) })
    }

    private fun installation(id: String, name: String, cloudName: String?, at: ShopServer = shop) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("domain", cloudName?.let { "$it.cloud.example" } ?: at.urlBase.substringAfter("://"))
        addProperty("url", at.urlBase + "/")
        add("logo", JsonObject().apply {
            addProperty("text", name.take(2).uppercase())
            addProperty("twoLine", false)
            addProperty("angle", 0f)
        })
        addProperty("cloud_trial", cloudName != null)
        addProperty("cloud_expire_date", cloudName?.let { LocalDate.now().plusDays(14).toString() })
        addProperty("cloud_name", cloudName)
        addProperty("cloud_plan_id", null as String?)
    }

    // the shop stand-in that answers for the installation
    private fun shopOf(id: String): ShopServer =
        newShop?.takeIf { find(id)?.text("url") == it.urlBase + "/" } ?: shop

    private fun find(id: String): JsonObject? = installations.map { it.asJsonObject }.firstOrNull { it.text("id") == id }

    private fun json(body: JsonElement, status: Int = 200) =
        Reply(status, gson.toJson(body).toByteArray(), "application/json; charset=utf-8")

    private fun text(body: String) = Reply(200, body.toByteArray(), "text/plain; charset=utf-8")

    private fun newCode() = UUID.randomUUID().toString().replace("-", "").take(16)

    private fun newToken() = UUID.randomUUID().toString().replace("-", "")

    // The query parameters and the fields of a form or JSON body, in one object.
    private fun arguments(exchange: HttpExchange, body: ByteArray): JsonObject {
        val args = JsonObject()
        fun addForm(text: String?) = text?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            args.addProperty(URLDecoder.decode(it.substringBefore("="), "UTF-8"), URLDecoder.decode(it.substringAfter("=", ""), "UTF-8"))
        }
        addForm(exchange.requestURI.rawQuery)
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        when {
            type.startsWith("application/json") ->
                JsonParser.parseString(body.toString(Charsets.UTF_8)).asJsonObject.entrySet().forEach { (name, value) -> args.add(name, value) }
            type.startsWith("application/x-www-form-urlencoded") -> addForm(body.toString(Charsets.UTF_8))
        }
        return args
    }

    private fun JsonObject.text(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    companion object {
        private const val USER = """{"name": "Anna Smirnova", "first_name": "Anna", "last_name": "Smirnova",
            "email": "anna@mail.example", "userpic": "", "userpic_uploaded": false}"""
    }
}

/**
 * Starts the stand-in on the port given as argument or as -Daccount.port (8081 by default), with a
 * shop stand-in on the next port and a new one (no shop app yet) on the port after; each line typed
 * prints the code that connects one more installation.
 */
fun main(args: Array<String>) {
    val port = (args.firstOrNull() ?: System.getProperty("account.port", "8081")).toInt()
    val shop = ShopServer(port + 1).start()
    val newShop = ShopServer(port + 2, installed = false).start()
    val account = AccountServer(port, shop, newShop = newShop).start()
    println("Account stand-in at ${account.urlBase} (run the app with -Dixlavan.host=${account.urlBase}); shop at ${shop.urlBase}, new shop at ${newShop.urlBase}")
    println("connect code: ${account.connectCode()}")
    generateSequence(::readlnOrNull).forEach { _ -> println("connect code: ${account.connectCode()}") }
}
