/*
 * Stand-in for the app's REST backend (host side, test class path): the server's state, seeded at
 * start from the JSON files in stubs/backend/data/ and kept in memory (nothing is written back).
 */
package com.cylatra.standin.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

internal class Store(private val dataDir: File) {

    private fun load(name: String): JsonObject {
        val file = File(dataDir, name)
        require(file.isFile) { "backend data file missing: ${file.absolutePath}" }
        return gson.fromJson(file.readText(Charsets.UTF_8), JsonElement::class.java).asJsonObject
    }

    val settingsFile = load("settings.json")
    val users: List<JsonObject> = load("users.json").objects("users")
    val locations: List<JsonObject> = load("locations.json").objects("locations")
    val menus: JsonObject = load("menus.json")
    val terms: JsonObject = load("terms.json")
    val news: List<JsonObject> = load("news.json").objects("news")
    val configs: List<JsonObject> = load("configmc.json").objects("configs")
    val cardTypes: List<JsonObject> = load("cardtypes.json").objects("cardTypes")
    val people: List<JsonObject> = load("people.json").objects("people")
    val sims: List<JsonObject> = load("sims.json").objects("sims")
    val customers: MutableList<JsonObject> = load("customers.json").objects("customers").toMutableList()
    val provinces: List<JsonObject> = load("addresses.json").objects("provinces")
    val packages: JsonObject = load("packages.json")
    val goals: JsonObject = load("goals.json")

    // ---- run-time state ----

    /** One-time tokens from auth/ids: token -> (username, expiry epoch seconds). */
    val aspTokens = HashMap<String, Pair<String, Long>>()

    /** PIN log-in sessions (easyapp/first-logIn), each a DeviceToken-shaped object plus "username". */
    val sessions = mutableListOf<JsonObject>()

    /** username (lower case) -> accepted terms version. */
    val termsAccepted = HashMap<String, String>().apply {
        terms.objOrNull("accepted")?.entrySet()?.forEach { (k, v) -> put(k.lowercase(), v.asString) }
    }

    /** userId (lower case) -> read news ids. */
    val newsRead = HashMap<String, MutableSet<String>>().apply {
        load("news.json").objOrNull("read")?.entrySet()?.forEach { (k, v) ->
            put(k.lowercase(), v.asJsonArray.map { it.asString }.toMutableSet())
        }
    }

    val subscribers = mutableListOf<JsonObject>()
    val latLongs = mutableListOf<JsonObject>()
    val maskLogs = mutableListOf<JsonObject>()
    val registrationImages = mutableListOf<JsonObject>()
    val identifications = mutableListOf<JsonObject>()
    val registrations = mutableListOf<JsonObject>()
    val saleTransactions = LinkedHashMap<String, JsonObject>()

    /** Sales counted by my-goal: {product, date (ISO), locationCode, ascCode, user}. */
    val sales: MutableList<JsonObject> = goals.objects("sales").toMutableList()

    private val orderSeq = AtomicInteger(0)

    /** Order numbers: prefix, date, running number, e.g. PI20240501000001. */
    fun nextOrderNo(prefix: String): String =
        prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "%06d".format(orderSeq.incrementAndGet())

    private val accountSeq = AtomicInteger(0)

    /** Customer and billing account numbers: prefix and an 8-digit running number, e.g. CA90000001. */
    fun nextAccountNo(prefix: String): String = prefix + "%08d".format(90000000 + accountSeq.incrementAndGet())

    fun newId(): String = UUID.randomUUID().toString().replace("-", "")

    // ---- look-ups ----

    fun user(username: String?): JsonObject? =
        username?.let { u -> users.firstOrNull { it.str("username").equals(u.trim(), true) } }

    fun location(code: String?): JsonObject? =
        code?.let { c -> locations.firstOrNull { it.str("locationCode") == c.trim() } }

    fun person(id: String?): JsonObject? =
        id?.let { i -> people.firstOrNull { it.str("idCardNo").equals(i.trim(), true) } }

    fun simBySerial(serial: String?): JsonObject? =
        serial?.let { s -> sims.firstOrNull { it.str("serialNo") == s.trim() } }

    /** By mobile number, local (0812345678) or international (66812345678) form. */
    fun simByMobile(mobile: String?): JsonObject? {
        val m = localNumber(mobile) ?: return null
        return sims.firstOrNull { it.str("mobileNo") == m }
    }

    fun customer(id: String?): JsonObject? =
        id?.let { i -> customers.firstOrNull { it.str("idCardNo").equals(i.trim(), true) } }

    /** Prepaid numbers held by a person: outside count plus SIMs identified to them here. */
    fun prepaidNumbersOf(id: String): Int {
        val outside = person(id)?.get("prepaidNumbers")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        val here = sims.count { it.str("ownerIdCard") == id && it.str("chargeType") == "Pre-paid" }
        return outside + here
    }

    companion object {
        fun localNumber(mobile: String?): String? {
            val digits = mobile?.filter { it.isDigit() } ?: return null
            if (digits.isEmpty()) return null
            return if (digits.startsWith("66") && digits.length == 11) "0" + digits.substring(2) else digits
        }
    }
}
