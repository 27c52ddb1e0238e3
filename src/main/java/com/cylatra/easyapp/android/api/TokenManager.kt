/*
 * Wraps TokenPreference to store and read two sets of credentials: the user name with access and
 * refresh tokens, and a session token with a private id. Getters turn a missing value into an
 * empty string, except getUserName, which passes null through. isAccessTokenExpired decodes the
 * stored access token as a JWT and treats any failure as expired.
 */
package com.cylatra.easyapp.android.api

import com.auth0.android.jwt.JWT
import com.cylatra.easyapp.android.db.hawk.TokenPreference

class TokenManager(private val tokenPreference: TokenPreference){

    fun isTokenAvailable(): Boolean{
        // Only the access token is checked; null and "" both count as absent, and a stored refresh
        // token alone still gives false.
        return !tokenPreference.getAccessToken().isNullOrEmpty()
    }

    fun save(userName:String, accessToken: String, refreshToken: String){
        tokenPreference.saveUserName(userName)
        tokenPreference.saveAccessToken(accessToken)
        tokenPreference.saveRefreshToken(refreshToken)
    }

    /**
     * The session token and private id are stored apart from the user tokens; clearUserToken
     * leaves them alone, and clearBypassToken leaves the user tokens alone.
     */
    fun saveBypassToken(sessionToken: String, privateId: String){
        tokenPreference.saveSessionToken(sessionToken)
        tokenPreference.savePrivateId(privateId)
    }

    /**
     * Replaces only the access token; the refresh token and user name stay as they were.
     */
    fun updateAccessToken(accessToken: String){
        tokenPreference.saveAccessToken(accessToken)
    }

    fun getUserName(): String?{
        return tokenPreference.getUserName()
    }

    fun getAccessToken(): String{
        return tokenPreference.getAccessToken() ?: ""
    }

    fun getRefreshToken(): String{
        return tokenPreference.getRefreshToken() ?: ""
    }
    fun getSessionToken(): String{
        return tokenPreference.getSessionToken() ?: ""
    }

    fun getPrivateId(): String{
        return tokenPreference.getPrivateId() ?: ""
    }

    fun clearUserToken(){
        tokenPreference.clearUserName()
        tokenPreference.clearAccessToken()
        tokenPreference.clearRefreshToken()
    }

    fun clearBypassToken(){
        tokenPreference.clearSessionToken()
        tokenPreference.clearPrivateId()
    }

    fun isAccessTokenExpired(): Boolean{
        return try{
            // The argument is a 5 second leeway. A missing token reaches JWT as an empty string,
            // which fails to decode and goes to the catch below.
            JWT(getAccessToken()).isExpired(5)
        }catch (ignore: Exception){
            // A token that can't be decoded is treated as expired
            true
        }
    }

}
