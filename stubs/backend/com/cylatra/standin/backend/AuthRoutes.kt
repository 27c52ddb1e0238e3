/*
 * Stand-in for the app's REST backend (host side, test class path): log-in, tokens, user info and
 * PIN log-in sessions (AuthService, RefreshTokenService, ProfileService.getUserInfo,
 * ManageLoginDeviceService, and the same log-in calls of PiOfflineService).
 *
 * auth/ids checks the password and answers a one-time token (data.token, valid aspTokenSeconds);
 * auth/login-asp?tokenID= exchanges it for an access and a refresh token; auth/refreshToken takes
 * the refresh token in x-authorization (and the channeltype header). PIN sessions: easyapp/first-logIn opens one per user and
 * device (the same device replaces its own; more than settings.deviceLimit devices answers 40113),
 * easyapp/authen-login exchanges a live session for tokens (unknown, deleted, expired or other
 * device: 40101), easyapp/getTokenByUsername lists them, easyapp/delete-session-token removes one.
 */
package com.cylatra.standin.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

internal fun installAuthRoutes(b: Backend, main: Router, piOffline: Router) {
    val store = b.store

    fun logIn(call: Call): JsonObject {
        val body = call.json
        val username = body.str("username", "userName") ?: throw badRequest("username is required")
        val password = body.str("password") ?: throw badRequest("password is required")
        val user = store.user(username)
        if (user == null || user.str("password") != password) {
            throw ApiError(401, "40100", "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง (wrong username or password)")
        }
        if (!user.str("statusCd").equals("Active", true)) throw ApiError(403, "40300", "user ${user.str("username")} is not active")
        val token = store.newId()
        store.aspTokens[token] = user.str("username")!! to b.now() + b.settings.aspTokenSeconds
        return envelope(obj("token" to token))
    }

    fun loginAsp(call: Call): JsonObject {
        val tokenId = call.q("tokenID")
        val entry = store.aspTokens.remove(tokenId) ?: throw ApiError(401, "40100", "tokenID unknown or already used")
        if (entry.second <= b.now()) throw ApiError(401, "40100", "tokenID expired")
        val user = store.user(entry.first) ?: throw ApiError(401, "40100", "user no longer exists")
        return envelope(b.issueTokens(user))
    }

    fun userInfo(call: Call): JsonObject {
        val login = call.form["userLogin"] ?: call.json.str("userLogin") ?: throw badRequest("userLogin is required")
        val user = store.user(login) ?: throw notFound("user $login not found")
        if (!user.str("username").equals(b.caller(call)?.str("username"), true)) {
            throw ApiError(403, "40300", "the access token belongs to another user")
        }
        return envelope(userInfoOf(user))
    }

    main.post("auth/ids", false, ::logIn)
    piOffline.post("auth/ids", false, ::logIn)
    main.get("auth/login-asp", false, ::loginAsp)
    piOffline.get("auth/login-asp", false, ::loginAsp)

    main.post("auth/refreshToken", false) { call ->
        // sent by the app's RefreshTokenRequestInterceptor
        if (call.header("channeltype") == null) throw badRequest("channeltype header is required")
        val claims = b.checkRefreshToken(call)
        val user = store.user(claims.str("username", "sub")) ?: throw ApiError(401, "40102", "user no longer exists")
        envelope(b.issueTokens(user))
    }

    main.post("easyapp/new-get-user-login-info", true, ::userInfo)
    piOffline.post("new-get-user-login-info", true, ::userInfo)

    // ---- PIN log-in sessions ----

    fun live(s: JsonObject) = Instant.parse(s.str("expiryTime")).isAfter(Instant.now())
    fun publicView(s: JsonObject) = s.without("username")

    main.post("easyapp/first-logIn", false) { call ->
        val body = call.json
        // The app sends "<username>@corp.example" as the e-mail
        val who = body.str("email", "userName", "username")?.substringBefore("@") ?: throw badRequest("email is required")
        val user = store.user(who) ?: throw notFound("user $who not found")
        val username = user.str("username")!!
        val deviceId = body.str("deviceId") ?: throw badRequest("deviceId is required")
        store.sessions.removeIf { it.str("username") == username && (!live(it) || it.str("deviceId") == deviceId) }
        if (store.sessions.count { it.str("username") == username } >= b.settings.deviceLimit) {
            throw ApiError(403, "40113", "ใช้งาน PIN ครบ ${b.settings.deviceLimit} เครื่องแล้ว (device limit reached)")
        }
        val session = obj(
            "username" to username,
            "privateId" to store.newId(),
            "publicId" to store.newId().take(12),
            "token" to store.newId() + store.newId(),
            "deviceId" to deviceId,
            "deviceName" to body.str("deviceName"),
            "deviceModel" to body.str("deviceModel", "udid", "model"),
            "expiryTime" to Instant.now().plus(b.settings.pinSessionDays, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()
        )
        store.sessions += session
        envelope(publicView(session))
    }

    main.post("easyapp/authen-login", false) { call ->
        val body = call.json
        val privateId = body.str("privateId")
        val sessionToken = body.str("sessionToken", "token")
        val deviceId = body.str("deviceId")
        val session = store.sessions.firstOrNull { it.str("privateId") == privateId && it.str("token") == sessionToken }
        if (session == null || !live(session) || (deviceId != null && session.str("deviceId") != deviceId)) {
            throw ApiError(401, "40101", "ไม่สามารถเข้าใช้งานด้วย PIN ได้ (access denied)")
        }
        val user = store.user(session.str("username")) ?: throw ApiError(401, "40101", "user no longer exists")
        envelope(b.issueTokens(user))
    }

    main.get("easyapp/getTokenByUsername", false) { call ->
        val user = store.user(call.q("userName")) ?: throw notFound("user ${call.q("userName")} not found")
        val username = user.str("username")
        store.sessions.removeIf { !live(it) }
        envelope(obj(
            "username" to username,
            "tokenList" to arr(store.sessions.filter { it.str("username") == username }.map(::publicView))
        ))
    }

    main.delete("easyapp/delete-session-token", false) { call ->
        val privateId = call.q("privateId")
        val sessionToken = call.q("sessionToken")
        val session = store.sessions.firstOrNull { it.str("privateId") == privateId && it.str("token") == sessionToken }
            ?: throw notFound("no such session")
        store.sessions.remove(session)
        envelope(obj("appName" to call.qOpt("appName"), "privateId" to privateId, "isDeleted" to true))
    }
}

/** The UserInfoResponse of a user record. */
internal fun userInfoOf(user: JsonObject): JsonObject = obj(
    "divisionType" to user.str("divisionType"),
    "lastName" to user.str("lastName"),
    "firstName" to user.str("firstName"),
    "role" to user.str("role"),
    "ascMobileNo" to user.str("ascMobileNo"),
    "ascCodes" to arr(user.objects("ascCodes")),
    "positionType" to user.str("positionType"),
    "divisionName" to user.str("divisionName"),
    "statusCd" to user.str("statusCd"),
    "returnCode" to "000",
    "positionName" to user.str("positionName"),
    "returnMessage" to "Success",
    "registerCode" to user.str("registerCode"),
    "partnerFlag" to user.str("partnerFlag"),
    "locationCode" to user.str("locationCode"),
    "partnerStatus" to user.str("partnerStatus"),
    "ascMemberNum" to user.str("ascMemberNum"),
    "reportRole" to user.str("reportRole"),
    "userInfo" to user.objOrNull("userInfo")
)
