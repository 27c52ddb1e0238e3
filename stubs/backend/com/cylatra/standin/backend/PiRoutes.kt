/*
 * Stand-in for the app's REST backend (host side, test class path): prepaid identification —
 * card reading (OCR, classification), face comparison, the identity checks against the person
 * registry (card type, 3-step flag, blacklist, number limit, death status, laser code), SIM look-ups
 * by serial and by number, identification with first activation, and the PI-offline service.
 * How images are read: see Images.kt.
 *
 * SIM statuses (sims.json): getSimProfile answers data.resultCode 20000 for an Active SIM (sold,
 * not yet identified), SSBAPI40305 for one already identified or registered, SSBPRF-080016399 for a
 * cancelled one, SSBPRF-080016699 for one not sold (Available/Reserved); an unknown serial is a 404
 * whose errors.resultCode is SSBPRF-080210201.
 * Flags: check-blacklist flag N = on the blacklist, Y = not; check-limit-mobile flag Y = may open another
 * prepaid number, N = limit (settings.prepaidNumbersPerId) reached; getApp3Steps Value Y = the
 * person must use the 3-step app, N = free to go on. check-death-status / checkcard-cid-by-laser
 * stCode: 0 fine, 1 deceased, 2 birth date differs, 3 laser code differs, 4 not in the registry
 * (isError true), 5 name differs.
 */
package com.cylatra.standin.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

internal fun installPiRoutes(b: Backend, main: Router, ocr: Router, piOffline: Router) {
    val store = b.store

    // ---- card reading ----

    /** The card payload of an image plus its registry record; throws when unreadable. */
    fun readCard(base64: String?): Pair<JsonObject, JsonObject?> {
        val bytes = Images.bytes(base64) ?: throw ApiError(400, "40001", "no readable image")
        val payload = Images.cardPayload(bytes) ?: throw ApiError(400, "40002", "ไม่พบข้อมูลบนบัตร (no card found in the image)")
        return payload to store.person(payload.str("idNumber", "idCardNo", "passportNumber"))
    }

    fun ocrResult(payload: JsonObject, person: JsonObject?): JsonObject {
        val p = person ?: JsonObject()
        fun field(payloadKey: String, value: String?) = payload.str(payloadKey) ?: value
        val address = p.objOrNull("address")
        val result = obj(
            "side" to "front",
            "id_number" to field("idNumber", p.str("idCardNo")?.let(::spacedId)),
            "name_th" to field("nameTh", listOfNotNull(p.str("titleTh"), p.str("firstNameTh"), p.str("lastNameTh")).joinToString(" ").ifEmpty { null }),
            "first_name_en" to field("firstNameEn", p.str("firstNameEn")),
            "last_name_en" to field("lastNameEn", p.str("lastNameEn")),
            "date_of_birth_th" to field("birthDateTh", thaiDate(p.str("birthDate"))),
            "date_of_birth_en" to field("birthDateEn", englishDate(p.str("birthDate"))),
            "religion_th" to field("religionTh", p.str("religionTh")),
            "address_th" to field("addressTh", address?.let(::thaiAddress)),
            "date_of_issue_th" to field("issueDateTh", thaiDate(p.str("issueDate"))),
            "date_of_issue_en" to field("issueDateEn", englishDate(p.str("issueDate"))),
            "date_of_expiry_th" to field("expireDateTh", thaiDate(p.str("expireDate"))),
            "date_of_expiry_en" to field("expireDateEn", englishDate(p.str("expireDate"))),
            "serial_number" to field("serialNumber", p.str("serialNumber")),
            "portrait" to payload.str("portrait"),
            "extend_address_th" to address
        )
        val passport = (payload.str("cardType") ?: p.str("cardType")) == "passport"
        if (passport) {
            result.addProperty("country_code", field("countryCode", p.str("countryCode")))
            result.addProperty("surname", field("surname", p.str("lastNameEn")?.uppercase()))
            result.addProperty("given_name", field("givenName", p.str("firstNameEn")?.uppercase()))
            result.addProperty("passport_number", field("passportNumber", p.str("idCardNo")))
            result.addProperty("date_of_birth", field("dateOfBirth", p.str("birthDate")))
            result.addProperty("sex", field("sex", p.str("gender")))
            result.addProperty("date_of_expiry", field("dateOfExpiry", p.str("expireDate")))
            val mrz = mrz(result, p)
            result.addProperty("machine_code", mrz.first)
            result.addProperty("machine_code2", mrz.second)
        }
        // confidence: 99.00 for what the card itself carried, 90.00 for what came from the registry
        val confidence = JsonObject()
        result.entrySet().forEach { (k, v) ->
            if (v.isJsonPrimitive && k != "side") confidence.addProperty(k, if (payloadHas(payload, k)) "99.00" else "90.00")
        }
        result.add("confidence", confidence)
        return result
    }

    main.post("reliability/ocr-by-card-type-for-pi", true) { call ->
        val body = call.json
        val (payload, person) = readCard(body.str("idCardImage", "image", "base64Image", "cardImage", "idcardImage"))
        val wanted = body.str("cardType")
        val found = payload.str("cardType") ?: person?.str("cardType")
        val result = ocrResult(payload, person)
        if (wanted != null && found != null && !wanted.equals(found, true)) {
            // read as an ID card, a passport shows no ID number (the app then reads it as a passport)
            if (wanted == "idcard" && found == "passport") result.remove("id_number")
            else throw ApiError(400, "40003", "บัตรไม่ตรงกับประเภทที่เลือก (expected $wanted, found $found)")
        }
        envelope(obj(
            "ocrResult" to result,
            "simSerialNo" to body.str("simSerialNo"),
            "ocrTransactionId" to body.str("ocrTransactionId")
        ))
    }

    ocr.post("kyc/ocr", false) { call ->
        val (payload, person) = readCard(call.json.str("idCardImage", "image"))
        obj("resultCode" to "20000", "resultMessage" to "Success", "data" to obj("result" to ocrResult(payload, person)))
    }

    main.post("reliability/ocrclassify", true) { call ->
        val body = call.json
        val image = body.str("base64Image", "image")
        val code = when {
            image.isNullOrBlank() -> 9000
            else -> {
                val bytes = Images.bytes(image)
                when {
                    bytes == null -> 9001
                    bytes.isEmpty() -> 9002
                    bytes.size < 64 -> 9003
                    else -> when (Images.cardPayload(bytes)?.let { it.str("cardType") ?: "idcard" }) {
                        null -> 9100
                        "idcard" -> 1100
                        "driving_license" -> 1200
                        "alien" -> 1300
                        "passport" -> 2100
                        "myanmar_id" -> 2200
                        "malaysia_id" -> 2300
                        else -> 9200
                    }
                }
            }
        }
        envelope(obj("result" to code, "requestId" to body.str("requestId")))
    }

    // ---- face comparison ----

    fun compare(call: Call): JsonObject {
        val started = System.nanoTime()
        val body = call.json
        val card = Images.bytes(body.str("cardBase64Imgs")) ?: throw badRequest("cardBase64Imgs is missing or not base64")
        val face = Images.bytes(body.str("selfieBase64Imgs")) ?: throw badRequest("selfieBase64Imgs is missing or not base64")
        val score = Math.round(Images.similarity(card, face) * 100) / 100.0
        val match = score >= b.settings.faceMatchThreshold
        val cardOcr = Images.cardPayload(card)?.let { payload ->
            val p = store.person(payload.str("idNumber")) ?: JsonObject()
            obj(
                "docType" to (payload.str("cardType") ?: p.str("cardType")),
                "docTypeConfidential" to 0.99,
                "cardIdStr" to (payload.str("idNumber") ?: p.str("idCardNo")),
                "birthDate" to englishDate(p.str("birthDate")),
                "fullNameTH" to listOfNotNull(p.str("firstNameTh"), p.str("lastNameTh")).joinToString(" "),
                "lNameTH" to p.str("lastNameTh"),
                "name" to p.str("firstNameEn"),
                "lName" to p.str("lastNameEn"),
                "birthDateTH" to thaiDate(p.str("birthDate")),
                "religionTH" to p.str("religionTh"),
                "address1" to p.objOrNull("address")?.let(::thaiAddress),
                "address2" to "",
                "issueDateTH" to thaiDate(p.str("issueDate")),
                "issueDate" to englishDate(p.str("issueDate")),
                "expireDateTH" to thaiDate(p.str("expireDate")),
                "expireDate" to englishDate(p.str("expireDate"))
            )
        }
        val ms = ((System.nanoTime() - started) / 1_000_000).toString()
        return envelope(obj(
            "success" to true,
            "score" to score,
            "serverSaveImgTime" to "0",
            "serverProcessingTime" to ms,
            "serverResponseTime" to ms,
            "errorMessage" to null,
            "isMatched" to match,
            "buildNumber" to "standin-1",
            "statusMessage" to if (match) "ใบหน้าตรงกัน (faces match)" else "ใบหน้าไม่ตรงกัน (faces do not match)",
            "match" to match,
            "cardImgsOCR" to cardOcr
        ))
    }

    main.post("reliability/facecompare", true, ::compare)
    piOffline.post("face-compare", true, ::compare)

    // ---- identity checks ----

    main.post("reliability/validate-card-type", true) { call ->
        val body = call.json
        val code = body.str("cardType", "cardCode", "code", "cardTypeCode") ?: throw badRequest("card type code is required")
        envelope(store.cardTypes.firstOrNull { it.str("cardType") == code } ?: throw notFound("card type $code unknown"))
    }

    main.post("reliability/getApp3Steps/", true) { call ->
        val id = call.json.str("idCard") ?: throw badRequest("idCard is required")
        val flag = if (store.person(id)?.bool("requireApp3Steps") == true) "Y" else "N"
        val parameter = obj("Item" to "RequireApp3Steps", "Value" to flag)
        envelope(obj("data" to obj("ExecuteServiceResponse" to obj("return" to obj("ParameterList" to obj("Parameter" to arr(listOf(parameter))))))))
    }

    main.post("reliability/check-blacklist", true) { call ->
        val id = call.json.str("idCardNo") ?: throw badRequest("idCardNo is required")
        val reason = store.person(id)?.str("blacklist")
        envelope(if (reason != null) obj("flag" to "N", "message" to "บัตรนี้ติดแบล็กลิสต์: $reason")
        else obj("flag" to "Y", "message" to ""))
    }

    main.post("reliability/check-limit-mobile", true) { call ->
        val id = call.json.str("idCard", "idCardNo") ?: throw badRequest("idCard is required")
        val held = store.prepaidNumbersOf(id)
        val limit = b.settings.prepaidNumbersPerId
        envelope(if (held >= limit) obj("flag" to "N", "message" to "ผู้ถือบัตรมีเบอร์เติมเงินครบ $limit เบอร์แล้ว", "count" to held)
        else obj("flag" to "Y", "message" to "เปิดเบอร์เติมเงินได้อีก ${limit - held} เบอร์", "count" to held))
    }

    fun status(isError: Boolean, code: String, desc: String) =
        envelope(obj("resultCode" to "20000", "developerMessage" to "Success",
            "result" to obj("isError" to isError, "dataInfo" to obj("stCode" to code, "stDesc" to desc))))

    main.post("reliability/check-death-status", true) { call ->
        val body = call.json
        val person = store.person(body.str("idCardNo") ?: throw badRequest("idCardNo is required"))
        when {
            person == null -> status(true, "4", "ไม่พบข้อมูลในทะเบียนราษฎร (not in the registry)")
            person.bool("dead") == true -> status(false, "1", "ผู้ถือบัตรเสียชีวิตแล้ว (deceased)")
            !sameBirthDate(body.str("birthDate"), person.str("birthDate")) -> status(false, "2", "วันเกิดไม่ตรงกับทะเบียน (birth date differs)")
            else -> status(false, "0", "สถานะปกติ (alive)")
        }
    }

    main.post("reliability/checkcard-cid-by-laser", true) { call ->
        val body = call.json
        val person = store.person(body.str("idCardNo") ?: throw badRequest("idCardNo is required"))
        fun norm(s: String?) = s?.filter { it.isLetterOrDigit() }?.uppercase()
        fun sameName(given: String?, vararg names: String?) = given.isNullOrBlank() || names.any { it != null && it.equals(given.trim(), true) }
        when {
            person == null -> status(true, "4", "ไม่พบข้อมูลในทะเบียนราษฎร (not in the registry)")
            norm(body.str("laserID", "laserId")) != norm(person.str("laserId")) -> status(false, "3", "เลขหลังบัตรไม่ถูกต้อง (laser code differs)")
            !sameName(body.str("firstName"), person.str("firstNameTh"), person.str("firstNameEn")) ||
                !sameName(body.str("lastName"), person.str("lastNameTh"), person.str("lastNameEn")) -> status(false, "5", "ชื่อไม่ตรงกับทะเบียน (name differs)")
            !body.str("birthday").isNullOrBlank() && !sameBirthDate(body.str("birthday"), person.str("birthDate")) -> status(false, "2", "วันเกิดไม่ตรงกับทะเบียน (birth date differs)")
            person.bool("dead") == true -> status(false, "1", "ผู้ถือบัตรเสียชีวิตแล้ว (deceased)")
            else -> status(false, "0", "บัตรใช้งานได้ (card valid)")
        }
    }

    // ---- SIM look-ups ----

    main.get("reliability/getSimProfile/{simSerialNo}", true) { call ->
        val serial = call.pathParams.getValue("simSerialNo")
        val sim = store.simBySerial(serial)
            ?: throw ApiError(404, "40400", "SIM $serial not found", obj("resultCode" to "SSBPRF-080210201", "developerMessage" to "SIM $serial not found"))
        val code = when (sim.str("status")) {
            "Active" -> "20000"
            "Prepaid Iden", "Registered" -> "SSBAPI40305"
            "Cancelled" -> "SSBPRF-080016399"
            else -> "SSBPRF-080016699"
        }
        envelope(obj(
            "resultCode" to code,
            "developerMessage" to (if (code == "20000") "Success" else "SIM status ${sim.str("status")}"),
            "simProfile" to obj(
                "status" to sim.str("status"),
                "serailNo" to sim.str("serialNo"),
                "imsi" to sim.str("imsi"),
                "chargeType" to sim.str("chargeType"),
                "mobileNo" to sim.str("mobileNo"),
                "pin1" to sim.str("pin1"),
                "puk1" to sim.str("puk1"),
                "regionCode" to sim.str("regionCode"),
                "phxFlag" to (sim.bool("phxFlag") ?: false)
            )
        ))
    }

    main.get("reliability/getSimType/{mobileNo}", true) { call ->
        val mobile = call.pathParams.getValue("mobileNo")
        val sim = store.simByMobile(mobile) ?: throw ApiError(404, "40400", "number $mobile not found",
            obj("resultCode" to "40400", "developerMessage" to "number $mobile not found", "detail" to obj("mobileLocation" to null)))
        envelope(obj("subNetworkType" to sim.str("chargeType"), "mobileLocation" to sim.str("mobileLocation")))
    }

    main.get("reliability/validate-verify-instant-sim", true) { call ->
        val serial = call.q("serialNo")
        val locationCode = call.qOpt("locationCode")
        if (!locationCode.isNullOrBlank() && store.location(locationCode) == null) throw badRequest("location $locationCode unknown")
        val sim = store.simBySerial(serial) ?: throw notFound("SIM $serial not found")
        envelope(obj(
            "mobileStatus" to if (sim.str("status") == "Reserved") "Reserved" else "Registered",
            "mobileNo" to sim.str("mobileNo"),
            "prepChargeType" to sim.str("chargeType"),
            "serialNo" to sim.str("serialNo")
        ))
    }

    // ---- identification ----

    /** Why this person may not get a prepaid number, or null. */
    fun personProblem(id: String?): Pair<String, String>? {
        if (id.isNullOrBlank()) return "40000" to "card number is missing"
        val p = store.person(id)
        return when {
            p?.str("blacklist") != null -> "40301" to "บัตรนี้ติดแบล็กลิสต์: ${p.str("blacklist")}"
            p?.bool("dead") == true -> "40303" to "ผู้ถือบัตรเสียชีวิตแล้ว"
            store.prepaidNumbersOf(id) >= b.settings.prepaidNumbersPerId -> "40302" to "ผู้ถือบัตรมีเบอร์เติมเงินครบแล้ว"
            else -> null
        }
    }

    fun simProblem(sim: JsonObject?): Pair<String, String>? = when (sim?.str("status")) {
        null -> "SSBPRF-080210201" to "SIM not found"
        "Active" -> null
        "Prepaid Iden", "Registered" -> "SSBAPI40305" to "SIM already identified"
        "Cancelled" -> "SSBPRF-080016399" to "SIM cancelled"
        else -> "SSBPRF-080016699" to "SIM not sold"
    }

    fun identify(sim: JsonObject, cardNo: String, call: Call, locationCode: String?, body: JsonObject, offline: Boolean): String {
        val orderNo = store.nextOrderNo("PI")
        sim.addProperty("status", "Prepaid Iden")
        sim.addProperty("ownerIdCard", cardNo)
        val user = b.caller(call)
        store.identifications += obj(
            "orderNo" to orderNo, "serialNo" to sim.str("serialNo"), "mobileNo" to sim.str("mobileNo"), "cardNo" to cardNo,
            "user" to user?.str("username"), "locationCode" to locationCode, "offline" to offline,
            "at" to Instant.now().toString(), "request" to body.without("idcardImage", "barcodeImage", "faceImage")
        )
        store.sales += obj("product" to "Prepaid", "date" to LocalDate.now().toString(), "locationCode" to locationCode,
            "ascCode" to user?.objects("ascCodes")?.firstOrNull()?.str("ascCode"), "user" to user?.str("username"))
        return orderNo
    }

    main.post("reliability/v1/prepaidIdentifierAndFirstActivation", true) { call ->
        val body = call.json
        if (body.str("faceImage").isNullOrBlank()) throw badRequest("faceImage is required")
        val cardNo = body.str("cardNo")
        val sim = store.simByMobile(body.str("mobileNo"))
        val problem = simProblem(sim) ?: personProblem(cardNo)
        if (problem != null) {
            return@post envelope(obj("resultCode" to problem.first, "developerMessage" to problem.second), problem.first, problem.second)
        }
        val orderNo = identify(sim!!, cardNo!!, call, body.str("locationCode"), body, offline = false)
        val activate = body.bool("firstActFlag") == true || body.objOrNull("firstActivation") != null
        if (activate) sim.addProperty("activatedAt", Instant.now().toString())
        envelope(obj("resultCode" to "20000", "developerMessage" to "Success", "orderNo" to orderNo,
            "mobileNo" to sim.str("mobileNo"), "activated" to activate))
    }

    // ---- PI offline ----

    piOffline.post("check-service-status", false) { _ ->
        envelope(obj("resp" to obj("isOnline" to !b.settings.offline, "level" to b.settings.serviceLevel)))
    }

    piOffline.post("inquiry-sim", true) { call ->
        val body = call.json
        val serial = body.str("simSerialNo", "serialNo", "idCard") ?: throw badRequest("SIM serial is required")
        val sim = store.simBySerial(serial)
        val state = when (sim?.str("status")) {
            null -> "N/A"
            "Prepaid Iden" -> "Prepaid Iden"
            else -> sim.str("status")
        }
        envelope(obj(
            "responseHeader" to obj("reTransmit" to "N"),
            "resourceItemList" to arr(listOf(obj(
                "resourceItemId" to serial,
                "resourceItemStatus" to if (sim != null) "Success" else "Fail",
                "simSerialNoResponseList" to arr(listOf(obj(
                    "simState" to state,
                    "activeMobileNo" to sim?.str("mobileNo"),
                    "currentProfileSystem" to sim?.str("currentProfileSystem")
                )))
            )))
        ))
    }

    piOffline.post("inquiry-number", true) { call ->
        val body = call.json
        val mobile = body.str("mobileNo", "phoneNumber") ?: throw badRequest("mobileNo is required")
        val sim = store.simByMobile(mobile)
        envelope(obj(
            "responseHeader" to obj("reTransmit" to "N"),
            "resourceItemList" to arr(listOfNotNull(sim?.let {
                obj(
                    "resourceItemId" to it.str("mobileNo"),
                    "resourceItemStatus" to "Success",
                    "mobileNoResponseList" to arr(listOf(obj("numberState" to it.str("status"))))
                )
            }))
        ))
    }

    piOffline.post("prepaid-identifier", true) { call ->
        val body = call.json
        if (body.str("faceImage").isNullOrBlank()) throw badRequest("faceImage is required")
        val customer = body.objOrNull("customerItem") ?: JsonObject()
        val cardNo = customer.str("cardNo", "idCardNo", "docId", "customerId")
        val sim = store.simBySerial(body.str("serialNo"))
        val mobile = Store.localNumber(body.str("mobileNo"))
        val problem = simProblem(sim)
            ?: (if (mobile != null && mobile != sim!!.str("mobileNo")) "40000" to "mobileNo does not belong to SIM ${body.str("serialNo")}" else null)
            ?: personProblem(cardNo)
        if (problem != null) {
            return@post envelope(obj("isSuccess" to false, "message" to problem.second), problem.first, problem.second)
        }
        val orderNo = identify(sim!!, cardNo!!, call, body.str("locationCode") ?: customer.str("locationCode"), body, offline = true)
        envelope(obj("isSuccess" to true, "orderNo" to orderNo))
    }
}

// ---- formatting ----

private val THAI_MONTHS = listOf("ม.ค.", "ก.พ.", "มี.ค.", "เม.ย.", "พ.ค.", "มิ.ย.", "ก.ค.", "ส.ค.", "ก.ย.", "ต.ค.", "พ.ย.", "ธ.ค.")

/** "1990-01-05" -> "5 ม.ค. 2533" */
internal fun thaiDate(iso: String?): String? = iso?.let {
    val d = LocalDate.parse(it)
    "${d.dayOfMonth} ${THAI_MONTHS[d.monthValue - 1]} ${d.year + 543}"
}

/** "1990-01-05" -> "5 Jan. 1990" (the form EA/util/DateUtility.getBirthDay reads) */
internal fun englishDate(iso: String?): String? = iso?.let {
    LocalDate.parse(it).format(DateTimeFormatter.ofPattern("d MMM. yyyy", Locale.ENGLISH))
}

/** "1101700203450" -> "1 1017 00203 45 0" as printed on the card */
internal fun spacedId(id: String): String =
    if (id.length == 13 && id.all { it.isDigit() }) "${id[0]} ${id.substring(1, 5)} ${id.substring(5, 10)} ${id.substring(10, 12)} ${id[12]}" else id

internal fun thaiAddress(a: JsonObject): String {
    val bangkok = a.str("province")?.startsWith("กรุงเทพ") == true
    return listOfNotNull(
        a.str("homeNo")?.takeIf { it.isNotBlank() },
        a.str("moo")?.takeIf { it.isNotBlank() }?.let { "หมู่ที่ $it" },
        a.str("soi")?.takeIf { it.isNotBlank() }?.let { "ซ.$it" },
        a.str("street")?.takeIf { it.isNotBlank() }?.let { "ถ.$it" },
        a.str("tumbol")?.let { if (bangkok) "แขวง$it" else "ต.$it" },
        a.str("amphur")?.let { if (bangkok) "เขต$it" else "อ.$it" },
        a.str("province")?.let { if (bangkok) it else "จ.$it" }
    ).joinToString(" ")
}

/** A birth date as the app sends it (yyyyMMdd in the Buddhist or the Gregorian era) against an ISO date. */
internal fun sameBirthDate(given: String?, iso: String?): Boolean {
    val digits = given?.filter { it.isDigit() } ?: return false
    val d = iso?.let { LocalDate.parse(it) } ?: return false
    val ce = d.format(DateTimeFormatter.BASIC_ISO_DATE)
    val be = (d.year + 543).toString() + ce.substring(4)
    return digits == ce || digits == be
}

private fun payloadHas(payload: JsonObject, ocrKey: String): Boolean = when (ocrKey) {
    "id_number" -> payload.has("idNumber")
    "passport_number" -> payload.has("passportNumber") || payload.has("idNumber")
    else -> false
}

/** The two lines of a passport's machine-readable zone, with check digits. */
private fun mrz(r: JsonObject, p: JsonObject): Pair<String, String> {
    fun clean(s: String?) = (s ?: "").uppercase().map { if (it.isLetterOrDigit()) it else '<' }.joinToString("")
    fun check(s: String): Char {
        val w = intArrayOf(7, 3, 1)
        var sum = 0
        s.forEachIndexed { i, c ->
            val v = when {
                c.isDigit() -> c - '0'
                c.isLetter() -> c - 'A' + 10
                else -> 0
            }
            sum += v * w[i % 3]
        }
        return '0' + sum % 10
    }
    val country = clean(r.str("country_code")).padEnd(3, '<').take(3)
    val line1 = ("P<$country${clean(r.str("surname"))}<<${clean(r.str("given_name"))}").padEnd(44, '<').take(44)
    val number = clean(r.str("passport_number")).padEnd(9, '<').take(9)
    fun yymmdd(iso: String?) = iso?.let { LocalDate.parse(it).format(DateTimeFormatter.ofPattern("yyMMdd")) } ?: "<<<<<<"
    val birth = yymmdd(p.str("birthDate"))
    val expiry = yymmdd(p.str("expireDate"))
    val sex = clean(r.str("sex")).take(1).ifEmpty { "<" }
    val personal = "<".repeat(14)
    val body = number + check(number) + country + birth + check(birth) + sex + expiry + check(expiry) + personal + check(personal)
    val composite = number + check(number) + birth + check(birth) + expiry + check(expiry) + personal + check(personal)
    return line1 to (body + check(composite))
}
