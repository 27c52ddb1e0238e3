/*
 * Stand-in for the app's REST backend (host side, test class path): the small HTTP layer.
 * A request becomes a Call, a route answers a JsonObject (wrapped in the usual envelope) or throws
 * ApiError, which becomes a non-2xx reply whose body the app parses as ErrorResult.
 */
package com.cylatra.standin.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** A failure the app sees as an error body: {resultCode, resultDescription, developerMessage, errors}. */
internal class ApiError(
    val status: Int,
    val resultCode: String,
    val message0: String,
    val errors: JsonObject? = null
) : RuntimeException(message0)

internal fun badRequest(message: String) = ApiError(400, "40000", message)
internal fun notFound(message: String) = ApiError(404, "40400", message)

/** One incoming request. */
internal class Call(
    val method: String,
    val base: String,
    val path: String,
    val pathParams: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String
) {
    val json: JsonObject by lazy {
        if (body.isBlank()) JsonObject()
        else try {
            gson.fromJson(body, JsonElement::class.java).takeIf { it.isJsonObject }?.asJsonObject
                ?: throw badRequest("the body is not a JSON object")
        } catch (e: com.google.gson.JsonParseException) {
            throw badRequest("the body is not JSON: ${e.message}")
        }
    }

    /** application/x-www-form-urlencoded fields. */
    val form: Map<String, String> by lazy { parseQuery(body) }

    /** Set by the token check on protected routes. */
    var claims: JsonObject? = null

    fun header(name: String): String? = headers[name.lowercase()]

    fun q(name: String): String = query[name] ?: throw badRequest("missing query parameter $name")
    fun qOpt(name: String): String? = query[name]
}

internal class Route(
    val method: String,
    val pattern: List<String>,
    val needsToken: Boolean,
    val handler: (Call) -> JsonElement?
)

/** Routes of one base URL; patterns are relative paths as in the Retrofit services. */
internal class Router {
    val routes = mutableListOf<Route>()

    fun get(path: String, needsToken: Boolean, handler: (Call) -> JsonElement?) = add("GET", path, needsToken, handler)
    fun post(path: String, needsToken: Boolean, handler: (Call) -> JsonElement?) = add("POST", path, needsToken, handler)
    fun delete(path: String, needsToken: Boolean, handler: (Call) -> JsonElement?) = add("DELETE", path, needsToken, handler)

    private fun add(method: String, path: String, needsToken: Boolean, handler: (Call) -> JsonElement?) {
        routes += Route(method, split(path), needsToken, handler)
    }

    /** Returns the route and its path parameters, or null. */
    fun match(method: String, path: String): Pair<Route, Map<String, String>>? {
        val parts = split(path)
        for (route in routes) {
            if (route.method != method || route.pattern.size != parts.size) continue
            val params = HashMap<String, String>()
            var ok = true
            for (i in parts.indices) {
                val p = route.pattern[i]
                if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = parts[i]
                else if (p != parts[i]) { ok = false; break }
            }
            if (ok) return route to params
        }
        return null
    }

    fun hasPath(path: String): Boolean {
        val parts = split(path)
        return routes.any { r -> r.pattern.size == parts.size && r.pattern.indices.all { i -> r.pattern[i].startsWith("{") || r.pattern[i] == parts[i] } }
    }

    companion object {
        // A trailing slash is kept as an empty last segment, so "getApp3Steps/" stays distinct.
        fun split(path: String): List<String> = path.trimStart('/').split("/").map { decode(it) }
    }
}

/**
 * URLDecoder.decode turns a + into a space. Replacing + with %2B first keeps a literal + in path
 * segments, while parseQuery still decodes + as a space in query and form values.
 */
internal fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8.name())

internal fun parseQuery(raw: String?): Map<String, String> {
    if (raw.isNullOrEmpty()) return emptyMap()
    val out = LinkedHashMap<String, String>()
    raw.split("&").filter { it.isNotEmpty() }.forEach { pair ->
        val i = pair.indexOf('=')
        val k = if (i < 0) pair else pair.substring(0, i)
        val v = if (i < 0) "" else pair.substring(i + 1)
        out[URLDecoder.decode(k, "UTF-8")] = URLDecoder.decode(v, "UTF-8")
    }
    return out
}

internal fun readCall(ex: HttpExchange, base: String, path: String, params: Map<String, String>): Call {
    val headers = HashMap<String, String>()
    // HttpExchange request headers can hold several values per name, but only the first value is
    // kept here. It is stored under a lowercased name, which is why Call.header lowercases its
    // argument.
    ex.requestHeaders.forEach { (k, v) -> if (v.isNotEmpty()) headers[k.lowercase()] = v[0] }
    val body = ex.requestBody.readBytes().toString(StandardCharsets.UTF_8)
    return Call(ex.requestMethod.uppercase(), base, path, params, parseQuery(ex.requestURI.rawQuery), headers, body)
}

internal fun send(ex: HttpExchange, status: Int, body: JsonElement) {
    val bytes = gson.toJson(body).toByteArray(StandardCharsets.UTF_8)
    ex.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
    ex.sendResponseHeaders(status, bytes.size.toLong())
    ex.responseBody.use { it.write(bytes) }
}

internal fun envelope(data: JsonElement?, code: String = "20000", description: String = "Success"): JsonObject =
    JsonObject().apply {
        addProperty("resultCode", code)
        addProperty("resultDescription", description)
        addProperty("developerMessage", description)
        add("data", data ?: JsonNull.INSTANCE)
    }

internal fun errorBody(e: ApiError): JsonObject = JsonObject().apply {
    addProperty("resultCode", e.resultCode)
    addProperty("resultDescription", e.message0)
    addProperty("developerMessage", e.message0)
    add("errors", e.errors ?: JsonObject().apply {
        addProperty("resultCode", e.resultCode)
        addProperty("developerMessage", e.message0)
    })
}

// ---- small JSON helpers ----

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { (k, v) -> add(k, jsonOf(v)) } }

internal fun arr(items: Iterable<Any?>): JsonArray = JsonArray().apply { items.forEach { add(jsonOf(it)) } }

internal fun jsonOf(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> arr(v)
    is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), jsonOf(x)) } }
    else -> JsonPrimitive(v.toString())
}

/** The string value of the first of the given keys that is present and not null. */
internal fun JsonObject.str(vararg keys: String): String? {
    for (k in keys) {
        val e = get(k) ?: continue
        if (e.isJsonNull) continue
        if (e.isJsonPrimitive) return e.asString
    }
    return null
}

internal fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.let {
    val p = it.asJsonPrimitive
    if (p.isBoolean) p.asBoolean else p.asString.equals("true", true) || p.asString.equals("Y", true)
}

internal fun JsonObject.objOrNull(vararg keys: String): JsonObject? =
    keys.firstNotNullOfOrNull { k -> get(k)?.takeIf { it.isJsonObject }?.asJsonObject }

internal fun JsonObject.arrOrEmpty(key: String): List<JsonElement> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()

internal fun JsonObject.objects(key: String): List<JsonObject> = arrOrEmpty(key).filter { it.isJsonObject }.map { it.asJsonObject }

internal fun JsonObject.strings(key: String): List<String> = arrOrEmpty(key).filter { it.isJsonPrimitive }.map { it.asString }

/** A deep copy without the listed keys (used to strip the data files' own filter fields). */
internal fun JsonObject.without(vararg keys: String): JsonObject {
    val copy = deepCopy()
    keys.forEach { copy.remove(it) }
    return copy
}
