// Small working replacement of the mod site's API (data/api/MelmeMexApi.kt), which can't be reached
// here: an HTTP server on this machine's loopback that answers the app's three calls from data/site.json,
// checks each request's sign as MelmeMexRepository makes it, and serves the mods' images and files.
package modsite

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melmemex.app.utils.Md5Util
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class ModSiteServer(private val dataDir: File, port: Int = 0) {
    private val site = JsonParser.parseString(File(dataDir, "site.json").readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://localhost:$port/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.startsWith("/addons/cms/")) {
            val params = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.map {
                val pair = it.split("=", limit = 2)
                URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
            }
            send(exchange, 200, "application/json", Gson().toJson(answer(path, params)).toByteArray())
            return
        }
        val parts = path.removePrefix("/").split("/")
        val file = File(dataDir, parts.joinToString("/"))
        if (parts.size == 2 && parts[0] in listOf("images", "files") && file.isFile) {
            send(exchange, 200, "application/octet-stream", file.readBytes())
        } else {
            send(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    /**
     * The envelope for one API call: code 1 with data, or code 0 with msg.
     */
    private fun answer(path: String, params: List<Pair<String, String>>): JsonObject {
        val sign = StringBuilder(SIGN_KEY)
        params.filter { it.first != "sign" }.forEach { sign.append(it.first).append(it.second) }
        if (params.firstOrNull { it.first == "sign" }?.second != Md5Util.encode(sign.toString())) {
            return failure("sign error")
        }
        val query = params.toMap()
        val mods = site.getAsJsonArray("mods").map { it.asJsonObject }
        return when (path) {
            "/addons/cms/api.common/getCategory" -> success(site.getAsJsonArray("categories"))
            "/addons/cms/api.archives/index" -> {
                val channel = mods.filter { it.get("channel_id").asString == query["channel"] }
                val page = query["page"]?.toIntOrNull() ?: 1
                val pageList = JsonObject().apply {
                    addProperty("total", channel.size)
                    addProperty("per_page", PAGE_SIZE)
                    addProperty("current_page", page)
                    addProperty("last_page", maxOf(1, (channel.size + PAGE_SIZE - 1) / PAGE_SIZE))
                    add("data", JsonArray().apply {
                        channel.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { add(absolute(it)) }
                    })
                }
                success(JsonObject().apply { add("pageList", pageList) })
            }
            "/addons/cms/api.archives/detail" -> mods.firstOrNull { it.get("id").asString == query["id"] }
                ?.let { success(JsonObject().apply { add("archivesInfo", absolute(it)) }) }
                ?: failure("no such mod")
            else -> failure("no such call")
        }
    }

    /**
     * A copy of the mod whose image and download paths are URLs on this server.
     */
    private fun absolute(mod: JsonObject) = mod.deepCopy().apply {
        listOf("image", "download_url").forEach { addProperty(it, baseUrl + get(it).asString) }
    }

    private fun success(data: JsonElement) = JsonObject().apply {
        addProperty("code", 1)
        addProperty("msg", "ok")
        add("data", data)
    }

    private fun failure(msg: String) = JsonObject().apply {
        addProperty("code", 0)
        addProperty("msg", msg)
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        const val SIGN_KEY = "YOUR_SIGN_KEY"
        const val PAGE_SIZE = 10
    }
}
