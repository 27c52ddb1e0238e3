/*
 * Stand-in for the app's REST backend (host side, test class path): home-screen services — menu by
 * role and location, configMC, terms of use and their acceptance, app version, communication news
 * with read flags, my-goal summary, push subscriber registration, saved positions and the data
 * privacy (mask) log.
 */
package com.cylatra.standin.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

internal fun installHomeRoutes(b: Backend, main: Router) {
    val store = b.store

    // ---- menu ----

    fun allowed(item: JsonObject, role: String?, location: String?): Boolean {
        val roles = item.strings("roles")
        val locations = item.strings("locations")
        return (!item.has("roles") || roles.any { it.equals(role, true) }) &&
            (!item.has("locations") || locations.contains(location))
    }

    fun prune(item: JsonObject, role: String?, location: String?): JsonObject? {
        if (!allowed(item, role, location)) return null
        val copy = item.without("roles", "locations", "menuList")
        if (item.has("menuList")) copy.add("menuList", arr(item.objects("menuList").mapNotNull { prune(it, role, location) }))
        else copy.add("menuList", arr(emptyList()))
        return copy
    }

    main.post("easyapp/get-menu-easyapp-by-role", true) { call ->
        val body = call.json
        val role = body.str("role") ?: b.caller(call)?.str("role")
        val code = body.str("locationCode")
        val location = store.location(code)
        val categories = if (location == null) emptyList()
        else store.menus.objects("categoriesList").mapNotNull { prune(it, role, code) }
        envelope(obj(
            "locationName" to (location?.str("locationName") ?: ""),
            "roleUser" to role,
            "province" to location?.str("province"),
            "amphur" to location?.str("amphur"),
            "tumbol" to location?.str("tumbol"),
            "zipcode" to location?.str("zipcode"),
            "categoriesList" to arr(categories)
        ))
    }

    // MenuService (permission list) and PackageService (promotion ages) share this path; the entry
    // is chosen by nameconfig.
    main.post("easyapp/configMC", false) { call ->
        val body = call.json
        val operation = body.str("operation")
        if (!operation.equals("query", true)) throw badRequest("operation '$operation' is not supported")
        val name = body.str("nameconfig") ?: throw badRequest("nameconfig is required")
        envelope(arr(store.configs.filter { it.str("nameconfig") == name }))
    }

    // ---- terms of use ----

    fun termsUser(call: Call): String =
        (call.json.str("username", "userName", "user", "userId") ?: b.caller(call)?.str("username"))
            ?.let { store.user(it)?.str("username") ?: it } ?: throw badRequest("username is required")

    main.post("easyapp/checkFlagEasyAppTerm", true) { call ->
        val user = termsUser(call)
        val accepted = store.termsAccepted[user.lowercase()]
        envelope(obj(
            "needAccept" to if (accepted == b.settings.termsVersion) "N" else "Y",
            "version" to b.settings.termsVersion,
            "acceptedVersion" to accepted
        ))
    }

    main.post("easyapp/getEasyAppTerm", true) { call ->
        val channel = call.json.str("channel") ?: "easy_app"
        val html = store.terms.objOrNull("terms")?.str(channel) ?: throw notFound("no terms for channel $channel")
        envelope(obj("term" to html, "version" to b.settings.termsVersion))
    }

    main.post("easyapp/acceptEasyAppTerm", true) { call ->
        val user = termsUser(call)
        store.termsAccepted[user.lowercase()] = b.settings.termsVersion
        envelope(obj("username" to user, "version" to b.settings.termsVersion, "acceptDate" to Instant.now().toString()))
    }

    // ---- app version ----

    main.post("easyapp/queryMobileAppVersion", false) { call ->
        val body = call.json
        if (!body.str("queryType").equals("select", true)) throw badRequest("queryType must be select")
        val key = body.str("key") ?: throw badRequest("key is required")
        val versions = store.settingsFile.objOrNull("appVersions")?.deepCopy() ?: JsonObject()
        versions.addProperty("androideasyapp", b.settings.appVersion)
        val version = versions.str(key)
        envelope(obj("resp" to arr(listOfNotNull(version?.let { obj("key" to key, "version" to it) }))))
    }

    // ---- communication news ----

    fun today() = LocalDate.now()

    fun newsFor(body: JsonObject): List<JsonObject> {
        val typeId = body.get("typeId")?.takeIf { it.isJsonPrimitive }?.asInt
        val roles = body.strings("role")
        val locations = body.strings("location")
        fun match(list: List<String>, wanted: List<String>) = list.isEmpty() || list.contains("ALL") || list.any { wanted.contains(it) }
        return store.news.filter { n ->
            (typeId == null || n.get("typeId")?.asInt == typeId) &&
                n.bool("activeStatus") == true &&
                !today().isBefore(LocalDate.parse(n.str("startDateActive"))) &&
                !today().isAfter(LocalDate.parse(n.str("endDateActive"))) &&
                match(n.strings("role"), roles) && match(n.strings("location"), locations)
        }.sortedBy { it.get("priority")?.asInt ?: 0 }
    }

    fun readerOf(call: Call, body: JsonObject): String =
        (body.str("userId") ?: b.caller(call)?.str("username") ?: "").lowercase()

    fun withRead(n: JsonObject, reader: String): JsonObject = n.deepCopy().apply {
        addProperty("read", if (store.newsRead[reader]?.contains(n.str("_id")) == true) "completed" else "unread")
        // "{content}/..." names a file this server holds under data/content/
        listOf("info", "Image").forEach { key ->
            str(key)?.takeIf { it.startsWith("{content}/") }?.let { addProperty(key, b.contentBaseUrl + it.removePrefix("{content}/")) }
        }
    }

    main.post("easyapp/newcommu/commuNewsCount", true) { call ->
        val reader = readerOf(call, call.json)
        val list = newsFor(call.json)
        val read = list.count { store.newsRead[reader]?.contains(it.str("_id")) == true }
        envelope(obj("countRead" to read, "countAll" to list.size))
    }

    main.post("easyapp/newcommu/commuNewsQuery", true) { call ->
        val reader = readerOf(call, call.json)
        envelope(arr(newsFor(call.json).map { withRead(it, reader) }))
    }

    main.post("easyapp/newcommu/commuReadNewsbyID", true) { call ->
        val id = call.json.str("Id", "id") ?: throw badRequest("Id is required")
        val reader = readerOf(call, JsonObject())
        envelope(arr(store.news.filter { it.str("_id") == id && it.bool("activeStatus") == true }.map { withRead(it, reader) }))
    }

    main.post("easyapp/newcommu/commuReadNews", true) { call ->
        val body = call.json
        if (!body.str("operation").equals("add", true)) throw badRequest("operation must be add")
        val newsId = body.str("newsId") ?: throw badRequest("newsId is required")
        if (store.news.none { it.str("_id") == newsId }) throw notFound("news $newsId not found")
        val reader = readerOf(call, body)
        store.newsRead.getOrPut(reader) { mutableSetOf() } += newsId
        envelope(obj("_id" to store.newId(), "newsId" to newsId, "userId" to reader, "updateDate" to Instant.now().toString()))
    }

    // ---- my goal ----

    main.post("easyapp/query-summary-payment-cycle-mygoal", false) { call ->
        val body = call.json
        val identify = body.str("identify") ?: throw badRequest("identify is required")
        val month = body.str("month_date")?.let { YearMonth.parse(it, DateTimeFormatter.ofPattern("yyyyMM")) }
            ?: YearMonth.now()
        val byAsc = body.str("criteria_type").equals("ASC", true)
        val points = store.goals.objOrNull("pointsPerUnit") ?: JsonObject()
        val targets = store.goals.objOrNull("targets")?.objOrNull(identify) ?: JsonObject()
        fun mine(s: JsonObject) = (if (byAsc) s.str("ascCode") else s.str("locationCode")) == identify
        fun count(product: String, m: YearMonth) = store.sales.count {
            mine(it) && it.str("product") == product && YearMonth.from(LocalDate.parse(it.str("date"))) == m
        }
        val products = points.keySet().toList()
        val list = products.map { product ->
            val total = count(product, month)
            val previous = count(product, month.minusMonths(1))
            val last = store.sales.filter { mine(it) && it.str("product") == product }.mapNotNull { it.str("date") }.maxOrNull()
            obj(
                "productName" to product,
                "sub_device" to "",
                "total" to total.toString(),
                "target" to (targets.str(product) ?: "0"),
                "point" to (total * (points.get(product)?.asInt ?: 0)).toString(),
                "pointDate" to last,
                "totalDate" to last,
                "self_total" to total.toString(),
                "growth" to if (previous == 0) "0" else "%.2f".format((total - previous) * 100.0 / previous),
                "growth_mis" to (total - previous).toString()
            )
        }
        envelope(obj("status" to true, "code" to "200", "message" to "success", "objectValue" to obj("productList" to arr(list))))
    }

    // ---- push subscriber, positions, mask log ----

    main.post("easyapp/registerSubscriber", false) { call ->
        val body = call.json
        val deviceToken = body.str("deviceToken") ?: throw badRequest("deviceToken is required")
        if (body.str("userId").isNullOrBlank()) throw badRequest("userId is required")
        store.subscribers.removeIf { it.str("deviceToken") == deviceToken }
        val entry = body.deepCopy().apply { addProperty("subscriberId", store.newId()); addProperty("registeredAt", Instant.now().toString()) }
        store.subscribers += entry
        envelope(obj("subscriberId" to entry.str("subscriberId")))
    }

    main.post("salesportal/save-latlong-transactions", false) { call ->
        val body = call.json
        val lat = body.str("latitude")?.toDoubleOrNull()
        val lng = body.str("longitude")?.toDoubleOrNull()
        if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) throw badRequest("latitude/longitude invalid")
        val entry = body.deepCopy().apply { addProperty("transactionId", store.newId()); addProperty("savedAt", Instant.now().toString()) }
        store.latLongs += entry
        envelope(obj("isSuccess" to true, "transactionId" to entry.str("transactionId")))
    }

    main.post("easyapp/maskLogData", false) { call ->
        val body = call.json
        if (!body.str("operation").equals("add", true)) throw badRequest("operation must be add")
        val log = body.objOrNull("logData") ?: throw badRequest("logData is required")
        val entry = obj(
            "__v" to 0,
            "userName" to log.str("userID", "userId"),
            "referenceType" to log.str("subjectType"),
            "referenceNumber" to log.str("subjectValue"),
            "function" to log.str("jobDescription"),
            "dataPrivacyField" to log.str("dataPrivacyField", "dataName"),
            "sqlStatement" to "",
            "accessDate" to log.str("date"),
            "system" to log.str("channel"),
            "accessDataBase" to "",
            "dataPrivacyMaskingValue" to log.str("dataPrivacyMaskingValue", "data"),
            "caNumber" to log.str("caId"),
            "timestamp" to Instant.now().toString(),
            "_id" to store.newId()
        )
        store.maskLogs += entry
        envelope(entry)
    }
}
