/*
 * Stand-in for the app's REST backend (host side, test class path): new registration — customer
 * validation, billing accounts and cycles, packages, addresses, seller check, 5G free-SIM quota,
 * customer profile by number, images, the registration itself (generated order number; the
 * Reserved SIM becomes Registered to the customer) and the sale transaction record.
 */
package com.cylatra.standin.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

internal fun installNewRegisterRoutes(b: Backend, main: Router) {
    val store = b.store

    // ---- customer ----

    main.get("reliability/validate-customer-new-register", false) { call ->
        val id = call.q("identity")
        val type = call.qOpt("idCardType")
        val person = store.person(id)
        person?.str("blacklist")?.let { throw ApiError(403, "40301", "บัตรนี้ติดแบล็กลิสต์<br>$it") }
        if (person?.bool("dead") == true) throw ApiError(403, "40303", "ผู้ถือบัตรเสียชีวิตแล้ว")
        val customer = store.customer(id)
        if (customer == null) {
            // a new customer: nothing on file yet
            return@get envelope(obj("idCardType" to type, "idCardNo" to id, "caNumber" to null, "birthdate" to ""))
        }
        val a = person?.objOrNull("address") ?: JsonObject()
        envelope(obj(
            "caNumber" to customer.str("caNumber"),
            "titleName" to person?.str("titleTh"),
            "firstName" to person?.str("firstNameTh"),
            "lastName" to person?.str("lastNameTh"),
            "idCardType" to type,
            "idCardNo" to id,
            "birthdate" to person?.str("birthDate")?.let { LocalDate.parse(it).let { d -> "%02d/%02d/%d".format(d.dayOfMonth, d.monthValue, d.year + 543) } },
            "statusCd" to customer.str("statusCd"),
            "mainPhone" to customer.str("mainPhone"),
            "mainMobile" to customer.str("mainMobile"),
            "billCycle" to customer.str("billCycle"),
            "homeNo" to a.str("homeNo"),
            "buildingName" to a.str("buildingName"),
            "floor" to a.str("floor"),
            "room" to a.str("room"),
            "moo" to a.str("moo"),
            "mooban" to a.str("mooban"),
            "street" to a.str("street"),
            "soi" to a.str("soi"),
            "tumbol" to a.str("tumbol"),
            "amphur" to a.str("amphur"),
            "province" to a.str("province"),
            "zipCode" to a.str("zipCode")
        ))
    }

    main.get("reliability/customerprofile/{mobileNo}", true) { call ->
        val mobile = call.pathParams.getValue("mobileNo")
        val sim = store.simByMobile(mobile) ?: throw notFound("number $mobile is not ours")
        envelope(obj("mobileNo" to sim.str("mobileNo"), "chargeType" to sim.str("chargeType"),
            "customerType" to sim.str("customerType"), "mobileStatus" to sim.str("mobileStatus")))
    }

    // ---- billing ----

    main.get("reliability/newRegister/{idCard}/queryBillingAccount", false) { call ->
        val accounts = store.customer(call.pathParams.getValue("idCard"))?.objects("billingAccounts") ?: emptyList()
        envelope(obj("billingAccountList" to arr(accounts.map { it.without("netExtreme") })))
    }

    main.get("reliability/newRegister/{idCard}/queryBillingAccountCVG", false) { call ->
        val accounts = store.customer(call.pathParams.getValue("idCard"))?.objects("convergentAccounts") ?: emptyList()
        envelope(obj("billingAccountCVGList" to arr(accounts)))
    }

    main.post("reliability/verify/billingNetExtreme", false) { call ->
        val body = call.json
        val asked = body.objects("listBillingAccount").mapNotNull { it.str("billAcctNo") }.toSet()
        val all = store.customers.flatMap { it.objects("billingAccounts") }
        envelope(arr(all.filter { it.bool("netExtreme") == true && it.str("billAcctNo") in asked }.map {
            obj("billingName" to it.str("billingName"), "mobileNo" to it.get("mobileNo"), "bill" to it.str("bill"),
                "billAcctNo" to it.str("billAcctNo"), "billCycleFrom" to it.str("billCycleFrom"), "billCycleTo" to it.str("billCycleTo"),
                "billingAddr" to it.str("billingAddr"), "billMedia" to it.str("billMedia"))
        }))
    }

    fun cycles(coProject: String?) = store.packages.objOrNull("billCycles")?.objects(coProject ?: "N") ?: emptyList()

    main.get("reliability/newRegister/queryBillCycle", false) { call ->
        envelope(obj("billCycles" to arr(cycles(call.qOpt("coProject")).map { it.without("description") })))
    }

    main.get("reliability/get-billing-cycle", false) { call ->
        val bill = call.q("billCycle")
        val cycle = (cycles("N") + cycles("Y")).firstOrNull { it.str("bill") == bill || it.str("billCycle") == bill }
            ?: throw notFound("bill cycle $bill unknown")
        envelope(jsonOf(cycle.str("description")))
    }

    // ---- packages ----

    main.get("customerportal/currentDate", false) { _ ->
        envelope(jsonOf(LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))))
    }

    main.get("reliability/queryCheckMinimumPackage/{mobileNo}", false) { call ->
        val mobile = call.pathParams.getValue("mobileNo")
        val sim = store.simByMobile(mobile) ?: throw notFound("number $mobile not found")
        val prices = store.packages.objOrNull("minimumPackagePrice") ?: JsonObject()
        envelope(arr(listOf(obj("mobileNo" to sim.str("mobileNo"),
            "minimumPriceForPackage" to (prices.str(sim.str("mobileNo")!!) ?: prices.str("default") ?: "0")))))
    }

    main.get("reliability/newRegister/termAndCondition", false) { call ->
        val code = call.q("conditionCode")
        envelope(store.packages.objects("packageTerms").firstOrNull { it.str("conditionCode") == code }
            ?: throw notFound("condition $code unknown"))
    }

    main.get("reliability/newRegister/queryMainPackage", false) { call ->
        val minPrice = call.qOpt("minPromotionPrice")?.toDoubleOrNull() ?: 0.0
        val convergence = call.qOpt("isConvergence").toBoolean()
        val netExtreme = call.qOpt("isNetExtreme").toBoolean()
        fun norm(s: String?) = s?.filter { it.isLetter() }?.lowercase()
        // chargeType carries the app's order-flow name ("New Registration"): no filter on it
        val billingSystem = norm(call.qOpt("billingSystem"))?.takeIf { it.isNotEmpty() }
        val location = call.qOpt("locationCode")
        val packages = store.packages.objects("mainPackages").mapNotNull { pkg ->
            val shelves = pkg.objects("subShelves").filter { shelf ->
                (shelf.bool("convergenceOnly") != true || convergence) && (shelf.bool("netExtremeOnly") != true || netExtreme)
            }.mapNotNull { shelf ->
                val items = shelf.objects("items").filter { item ->
                    (item.get("price")?.asDouble ?: 0.0) >= minPrice &&
                        (billingSystem == null || norm(item.str("billingSystem")) == billingSystem) &&
                        (!item.has("locations") || item.strings("locations").contains(location))
                }
                if (items.isEmpty()) null
                else shelf.without("convergenceOnly", "netExtremeOnly", "items").apply {
                    add("items", arr(items.map { it.without("price", "locations") }))
                }
            }
            if (shelves.isEmpty()) null else pkg.without("subShelves").apply { add("subShelves", arr(shelves)) }
        }
        envelope(obj("packageList" to arr(packages)))
    }

    fun freeSimUsed(id: String) = store.registrations.count { it.str("idCardNo") == id && it.bool("is5GFreePackage") == true }

    main.post("reliability/query-5g-tariff-selling-model-info", false) { call ->
        val body = call.json
        val id = body.str("idCardNo", "idCard", "cardId") ?: throw badRequest("idCardNo is required")
        val free = store.packages.objOrNull("freeSim") ?: JsonObject()
        val quota = free.get("quotaPerIdCard")?.asInt ?: 0
        val remaining = maxOf(0, quota - freeSimUsed(id))
        val customer = store.customer(id)
        val account = customer?.objects("billingAccounts")?.firstOrNull()
        val parameter = obj(
            "MobileNo" to customer?.str("mainMobile"),
            "FreeSIMQuota" to quota.toString(),
            "SIMQuotaRemaining" to remaining,
            "PromotionCode" to free.str("promotionCode"),
            "PromotionName" to free.str("promotionName"),
            "PromotionStart" to free.str("promotionStart"),
            "PromotionEnd" to free.str("promotionEnd"),
            "PromotionPkg" to free.str("promotionCode"),
            "BillMedia" to account?.str("billMedia"),
            "DescriptionEng" to "5G free SIM quota",
            "DescriptionThai" to "สิทธิ์ซิม 5G ฟรี",
            "PromotionPriceType" to "Free",
            "PromotionClass" to "Main",
            "PromotionType" to body.str("promoOperSelling"),
            "ShortNameEng" to free.str("promotionName"),
            "ShortNameThai" to "ซิม 5G ฟรี",
            "CustomerAccountNo" to customer?.str("caNumber"),
            "CustomerIDCard" to id,
            "BillingAccountNo" to account?.str("billAcctNo"),
            "BillingIDCard" to id,
            "AllowNewRegister" to if (remaining > 0) "Y" else "N",
            "BillingName" to account?.str("billingName"),
            "Bill" to account?.str("bill"),
            "BillCycle" to account?.str("billCycleFrom"),
            "BillCycleDesc" to null,
            "BillingAddress" to account?.str("billingAddr"),
            "BillingSystem" to account?.str("billingSystem")
        )
        val list = parameter.entrySet().filter { it.value.isJsonPrimitive }.map { obj("Item" to it.key, "Value" to it.value.asString) }
        envelope(arr(listOf(obj("parameter" to parameter, "ParameterList" to obj("Parameter" to arr(list))))))
    }

    // ---- addresses ----

    fun province(id: String?) = store.provinces.firstOrNull { it.str("id") == id }
    fun subDistricts(p: JsonObject) = p.objects("districts").flatMap { d -> d.objects("subDistricts").map { d to it } }

    main.get("reliability/newRegister/getAllProvinces", false) { _ ->
        envelope(obj("provinces" to arr(store.provinces.map { obj("id" to it.str("id"), "name" to it.str("name")) })))
    }

    main.get("reliability/newRegister/getAllZipcodes", false) { _ ->
        envelope(obj("zipcodes" to arr(store.provinces.flatMap { p -> subDistricts(p).mapNotNull { it.second.str("zipCode") } }.distinct().sorted())))
    }

    main.get("reliability/newRegister/getProvinceIdByZipcode", false) { call ->
        val zip = call.q("zipcode")
        val p = store.provinces.firstOrNull { p -> subDistricts(p).any { it.second.str("zipCode") == zip } }
            ?: throw notFound("zip code $zip unknown")
        envelope(obj("provinceId" to p.str("id")))
    }

    main.get("reliability/newRegister/queryAmphur", false) { call ->
        val p = province(call.q("provinceId")) ?: throw notFound("province ${call.q("provinceId")} unknown")
        val zip = call.qOpt("zipcode").orEmpty()
        envelope(obj("amphurs" to arr(p.objects("districts").filter { d ->
            zip.isEmpty() || d.objects("subDistricts").any { it.str("zipCode") == zip }
        }.map { it.str("name") })))
    }

    main.get("reliability/newRegister/queryTumbol", false) { call ->
        val p = province(call.q("provinceId")) ?: throw notFound("province ${call.q("provinceId")} unknown")
        val zip = call.qOpt("zipcode").orEmpty()
        val district = p.objects("districts").firstOrNull { it.str("name") == call.q("amphurName") }
            ?: throw notFound("district ${call.q("amphurName")} unknown")
        envelope(obj("tumbols" to arr(district.objects("subDistricts").filter { zip.isEmpty() || it.str("zipCode") == zip }.map { it.str("name") })))
    }

    main.get("reliability/newRegister/queryZipcode", false) { call ->
        val p = province(call.q("provinceId")) ?: throw notFound("province ${call.q("provinceId")} unknown")
        val amphur = call.q("amphurName")
        val tumbol = call.q("tumbolName")
        envelope(obj("zipCodeList" to arr(subDistricts(p).filter { (d, s) ->
            d.str("name") == amphur && s.str("name") == tumbol
        }.mapNotNull { it.second.str("zipCode") }.distinct())))
    }

    // ---- seller, images, registration, sale transaction ----

    main.post("reliability/check-seller-ccsm", false) { call ->
        val body = call.json
        val asc = body.str("inASCCode")
        val locationCode = body.str("inLocationCode")
        val owner = store.users.firstOrNull { u -> u.objects("ascCodes").any { it.str("ascCode") == asc } }
        val location = store.location(locationCode)
        val promoter = owner?.str("role")?.let { it.equals("Marketing", true) || it.equals("Sale Promoter", true) } ?: false
        envelope(obj(
            "condition" to (owner != null && location != null),
            "isSalePromoter" to promoter,
            "isAscCode" to (owner != null),
            "channelGroup" to owner?.str("channelType"),
            "message" to when {
                owner == null -> "ไม่พบรหัส ASC $asc"
                location == null -> "ไม่พบรหัสสาขา $locationCode"
                else -> "ผู้ขาย ${owner.str("firstName")} ${owner.str("lastName")} ที่ ${location.str("locationName")}"
            }
        ))
    }

    main.post("reliability/save-imagesV2", false) { call ->
        val body = call.json
        val card = Images.bytes(body.str("cardImage")) ?: throw badRequest("cardImage is missing or not base64")
        val face = Images.bytes(body.str("faceImage"))
        val entry = obj(
            "imageId" to store.newId(), "cardId" to body.str("cardId"), "mobileNumber" to body.str("mobileNumber"),
            "locationCode" to body.str("locationCode"), "createUserID" to body.str("createUserID"),
            "cardImageBytes" to card.size, "faceImageBytes" to face?.size
        )
        store.registrationImages += entry
        envelope(entry)
    }

    main.post("reliability/newRegister/createNewRegistration", false) { call ->
        val body = call.json
        fun fail(message: String) = envelope(obj("returnMessage" to message, "orderNo" to null, "orderDate" to null), "40000", message)
        val id = body.str("idCardNo") ?: return@post fail("idCardNo is required")
        val person = store.person(id)
        person?.str("blacklist")?.let { return@post fail("บัตรนี้ติดแบล็กลิสต์: $it") }
        if (person?.bool("dead") == true) return@post fail("ผู้ถือบัตรเสียชีวิตแล้ว")
        val sim = store.simBySerial(body.str("simSerialNo")) ?: return@post fail("ไม่พบซิม ${body.str("simSerialNo")}")
        if (sim.str("status") != "Reserved") return@post fail("ซิม ${sim.str("serialNo")} ไม่พร้อมลงทะเบียน (${sim.str("status")})")
        val mobile = Store.localNumber(body.str("mobileNo"))
        if (mobile != null && mobile != sim.str("mobileNo")) return@post fail("เบอร์ $mobile ไม่ตรงกับซิม")
        val locationCode = body.str("locationCode")
        if (store.location(locationCode) == null) return@post fail("ไม่พบรหัสสาขา $locationCode")
        if (body.bool("is5GFreePackage") == true) {
            val quota = store.packages.objOrNull("freeSim")?.get("quotaPerIdCard")?.asInt ?: 0
            if (freeSimUsed(id) >= quota) return@post fail("สิทธิ์ซิม 5G ฟรีครบแล้ว")
        }

        val customer = store.customer(id) ?: obj(
            "idCardNo" to id, "caNumber" to store.nextAccountNo("CA"), "statusCd" to "Active",
            "mainPhone" to body.str("mobileNumberContact"), "mainMobile" to sim.str("mobileNo"), "billCycle" to body.str("bill"),
            "billingAccounts" to arr(emptyList()), "convergentAccounts" to arr(emptyList())
        ).also { store.customers += it }
        val billAcctNo = body.str("cusNo")?.takeIf { it.isNotBlank() && body.str("isNewService") != "Y" && body.bool("isNewService") != true }
            ?: store.nextAccountNo("BA").also { acct ->
                customer.getAsJsonArray("billingAccounts").add(obj(
                    "billingName" to listOfNotNull(body.str("firstName"), body.str("lastName")).joinToString(" "),
                    "mobileNo" to arr(listOf(sim.str("mobileNo"))), "billCycleFrom" to body.str("bill"), "billCycleTo" to null,
                    "payDate" to null, "billingAddr" to body.str("billingAddress"), "billAcctNo" to acct, "bill" to body.str("bill"),
                    "billingSystem" to "CCBS", "productPkg" to body.objOrNull("createNewMobileSubscriberPackage")?.str("packageName"),
                    "billMedia" to body.str("billMedia"), "netExtreme" to false
                ))
            }
        sim.addProperty("status", "Registered")
        sim.addProperty("ownerIdCard", id)
        sim.addProperty("mobileStatus", "Active")

        val orderNo = store.nextOrderNo("NR")
        val orderDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"))
        store.registrations += body.without("img1", "img2").apply {
            addProperty("orderNo", orderNo); addProperty("orderDate", orderDate)
            addProperty("caNumber", customer.str("caNumber")); addProperty("billAcctNo", billAcctNo)
        }
        store.sales += obj("product" to "Postpaid", "date" to LocalDate.now().toString(), "locationCode" to locationCode,
            "ascCode" to body.str("ascCode"), "user" to body.str("updateUserId"))
        envelope(obj("returnMessage" to "success", "orderNo" to orderNo, "orderDate" to orderDate))
    }

    main.post("reliability/create-sale-transaction", false) { call ->
        val body = call.json
        val transactionId = body.str("transactionId")?.takeIf { it.isNotBlank() } ?: throw badRequest("transactionId is required")
        val data = body.objOrNull("data") ?: throw badRequest("data is required")
        if (store.saleTransactions.containsKey(transactionId)) throw ApiError(409, "40900", "transaction $transactionId already recorded")
        val mobile = Store.localNumber(data.objOrNull("simCard")?.str("mobileNo"))
        val registration = store.registrations.lastOrNull { Store.localNumber(it.str("mobileNo")) == mobile && mobile != null }
        store.saleTransactions[transactionId] = body.deepCopy().apply { addProperty("orderNo", registration?.str("orderNo")) }
        envelope(obj("isSuccess" to true, "transactionId" to transactionId, "orderNo" to registration?.str("orderNo")))
    }
}
