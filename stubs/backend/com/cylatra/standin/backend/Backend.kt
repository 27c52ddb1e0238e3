/*
 * Stand-in for the app's REST backend (the real server can't be had), for tests and for running
 * alone on the host. It listens on 127.0.0.1 only and serves the four base URLs the app keeps in its
 * endpoint preferences:
 *   mainBaseUrl        .../main/       (ApiManager: every service but the two below)
 *   cardOcrBaseUrl     .../ocr/        (CardOcrService, kyc/ocr)
 *   dataPrivacyBaseUrl the main base   (as in DefaultEndpoint; ApiManager builds DataPrivacyService
 *                                       on the main endpoint)
 *   piOfflineBaseUrl   .../pioffline/  (PiOfflineService)
 * Only the endpoints with a live caller in the app are served. Answers come from the data files in
 * stubs/backend/data/ and from what earlier requests stored; see the route files.
 *
 * Access tokens: the services that ApiManager builds with RefreshTokenInterceptor (profile, menu,
 * term condition, prepaid identity, SIM info, news, face-recognition OCR, PI offline) must send
 * "x-authorization: Bearer <access token>" (or "Authorization: Bearer ..."); a missing, bad or
 * expired token gets 401, upon which the app calls auth/refreshToken with the refresh token in
 * x-authorization and retries. The other services are answered without a token, as the app builds
 * them without the refresh interceptor.
 */
package com.cylatra.standin.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Backend private constructor(private val dataDir: File) {

    /** Server settings, seeded from settings.json; may be changed while the server runs. */
    class Settings internal constructor(src: JsonObject) {
        /** check-service-status answers isOnline = !offline. */
        @Volatile var offline: Boolean = src.bool("offline") ?: false
        @Volatile var serviceLevel: String = src.str("serviceLevel") ?: "normal"
        /** The Android app's version in easyapp/queryMobileAppVersion (key "androideasyapp"). */
        @Volatile var appVersion: String = src.objOrNull("appVersions")?.str("androideasyapp") ?: "1.61"
        @Volatile var accessTokenSeconds: Long = src.get("accessTokenSeconds")?.asLong ?: 900
        @Volatile var refreshTokenSeconds: Long = src.get("refreshTokenSeconds")?.asLong ?: 28800
        @Volatile var aspTokenSeconds: Long = src.get("aspTokenSeconds")?.asLong ?: 120
        /** PIN log-in sessions per user before easyapp/first-logIn answers 40113. */
        @Volatile var deviceLimit: Int = src.get("deviceLimit")?.asInt ?: 2
        @Volatile var pinSessionDays: Long = src.get("pinSessionDays")?.asLong ?: 90
        /** Face match when the similarity score (0..100) is at least this. */
        @Volatile var faceMatchThreshold: Double = src.get("faceMatchThreshold")?.asDouble ?: 80.0
        @Volatile var prepaidNumbersPerId: Int = src.get("prepaidNumbersPerId")?.asInt ?: 5
        @Volatile var termsVersion: String = src.str("termsVersion") ?: "1"
        /** Paths (after the service's base) whose calls answer 503, as a service that is down would. */
        @Volatile var down: Set<String> = emptySet()
    }

    internal val store = Store(dataDir)
    val settings = Settings(store.settingsFile)

    private val main = Router()
    private val ocr = Router()
    private val piOffline = Router()
    private lateinit var server: HttpServer
    private lateinit var executor: ExecutorService

    val port: Int get() = server.address.port
    private val root: String get() = "http://127.0.0.1:$port/"
    val mainBaseUrl: String get() = root + "main/"
    val cardOcrBaseUrl: String get() = root + "ocr/"
    val dataPrivacyBaseUrl: String get() = mainBaseUrl
    val piOfflineBaseUrl: String get() = root + "pioffline/"
    /** News content files (data/content/), which the news' "{content}/..." URLs point at. */
    val contentBaseUrl: String get() = root + "content/"

    init {
        installAuthRoutes(this, main, piOffline)
        installHomeRoutes(this, main)
        installPiRoutes(this, main, ocr, piOffline)
        installNewRegisterRoutes(this, main)
    }

    private fun listen(port: Int) {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        executor = Executors.newFixedThreadPool(4)
        server.executor = executor
        server.createContext("/main/") { dispatch(it, "main", main) }
        server.createContext("/ocr/") { dispatch(it, "ocr", ocr) }
        server.createContext("/pioffline/") { dispatch(it, "pioffline", piOffline) }
        server.createContext("/content/") { serveContent(it) }
        server.start()
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun dispatch(ex: HttpExchange, base: String, router: Router) {
        try {
            val path = ex.requestURI.rawPath.removePrefix("/$base/")
            val method = ex.requestMethod.uppercase()
            val found = router.match(method, path)
            if (found == null) {
                val status = if (router.hasPath(path)) 405 else 404
                send(ex, status, errorBody(ApiError(status, "${status}00", "no endpoint $method /$base/$path")))
                return
            }
            val (route, params) = found
            val call = readCall(ex, base, path, params)
            val reply = try {
                if (settings.down.any { path.startsWith(it) }) throw ApiError(503, "50300", "service unavailable")
                if (route.needsToken) call.claims = checkAccessToken(call)
                // one request at a time against the in-memory state
                val data = synchronized(store) { route.handler(call) }
                200 to (data ?: envelope(null))
            } catch (e: ApiError) {
                e.status to errorBody(e)
            }
            send(ex, reply.first, reply.second)
        } catch (e: Exception) {
            try {
                send(ex, 500, errorBody(ApiError(500, "50000", "server error: $e")))
            } catch (ignore: Exception) {
            }
        } finally {
            ex.close()
        }
    }

    /** GET of a file under data/content/, as the content server answers the news' files. */
    private fun serveContent(ex: HttpExchange) {
        try {
            val root = File(dataDir, "content").canonicalFile
            val file = File(root, decode(ex.requestURI.rawPath.removePrefix("/content/"))).canonicalFile
            if (ex.requestMethod.uppercase() != "GET" || !file.isFile || !file.path.startsWith(root.path + File.separator)) {
                ex.sendResponseHeaders(404, -1)
                return
            }
            val bytes = file.readBytes()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { out -> out.write(bytes) }
        } finally {
            ex.close()
        }
    }

    // ---- tokens ----

    internal fun now(): Long = System.currentTimeMillis() / 1000

    private fun bearer(call: Call): String? =
        (call.header("x-authorization") ?: call.header("authorization"))
            ?.trim()?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }

    private fun checkAccessToken(call: Call): JsonObject {
        val token = bearer(call) ?: throw ApiError(401, "40100", "access token missing")
        val claims = Jwt.verify(token) ?: throw ApiError(401, "40100", "access token invalid")
        if (claims.str("tokenType") == "refresh") throw ApiError(401, "40100", "a refresh token is not an access token")
        val exp = claims.get("exp")?.takeIf { it.isJsonPrimitive }?.asLong ?: throw ApiError(401, "40100", "access token without exp")
        if (exp <= now()) throw ApiError(401, "40100", "access token expired")
        if (store.user(claims.str("username", "sub")) == null) throw ApiError(401, "40100", "unknown user in token")
        return claims
    }

    /** Claims of a valid refresh token in x-authorization, for auth/refreshToken. */
    internal fun checkRefreshToken(call: Call): JsonObject {
        val token = bearer(call) ?: throw ApiError(401, "40102", "refresh token missing")
        val claims = Jwt.verify(token) ?: throw ApiError(401, "40102", "refresh token invalid")
        if (claims.str("tokenType") != "refresh") throw ApiError(401, "40102", "not a refresh token")
        val exp = claims.get("exp")?.asLong ?: 0
        if (exp <= now()) throw ApiError(401, "40102", "refresh token expired")
        return claims
    }

    /** {accessToken, refreshToken} for a user; the access token carries AccessTokenBody's claims. */
    internal fun issueTokens(user: JsonObject, locationCode: String? = user.str("locationCode")): JsonObject {
        val now = now()
        val username = user.str("username")
        val access = obj(
            "username" to username,
            "timestamp" to java.time.Instant.ofEpochSecond(now).toString(),
            "locationCode" to locationCode,
            "email" to user.str("email"),
            "firstname" to user.str("firstName"),
            "lastname" to user.str("lastName"),
            "sharedUser" to user.str("sharedUser"),
            "userType" to user.str("userType"),
            "role" to user.str("role"),
            "channelType" to user.str("channelType"),
            "ascCode" to user.objects("ascCodes").firstOrNull()?.str("ascCode"),
            "mobileNo" to user.str("mobileNo"),
            "sub" to username,
            "iat" to now,
            "exp" to now + settings.accessTokenSeconds
        )
        val refresh = obj(
            "sub" to username,
            "username" to username,
            "tokenType" to "refresh",
            "jti" to store.newId(),
            "iat" to now,
            "exp" to now + settings.refreshTokenSeconds
        )
        return obj(
            "accessToken" to Jwt.sign(access),
            "refreshToken" to Jwt.sign(refresh),
            "expiresIn" to settings.accessTokenSeconds
        )
    }

    /** The user named by the access token of a protected call. */
    internal fun caller(call: Call): JsonObject? = store.user(call.claims?.str("username", "sub"))

    companion object {
        /** Starts a server on 127.0.0.1 (port 0 = any free port), seeded from dataDir. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dataDir: File = defaultDataDir()): Backend =
            Backend(dataDir).also { it.listen(port) }

        /** -Dbackend.data=..., else stubs/backend/data under the working directory. */
        fun defaultDataDir(): File = File(System.getProperty("backend.data") ?: "stubs/backend/data")

        /** Runs alone: optional first argument the port (default 8080). Stops on Ctrl-C. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: 8080)
            println("Backend stand-in running")
            println("  main:         ${backend.mainBaseUrl}")
            println("  card OCR:     ${backend.cardOcrBaseUrl}")
            println("  data privacy: ${backend.dataPrivacyBaseUrl}")
            println("  PI offline:   ${backend.piOfflineBaseUrl}")
            Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
            Thread.currentThread().join()
        }
    }
}
