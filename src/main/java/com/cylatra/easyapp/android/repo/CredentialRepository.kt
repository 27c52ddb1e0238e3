/*
 * Passes each credential operation straight to CredentialPreference and keeps no state of its own,
 * so every value read back is exactly what that preference store holds. The methods come in save
 * or set, get and clear groups for the username, the password, the selected log-in method and the
 * list of usernames that have logged in.
 */
package com.cylatra.easyapp.android.repo

import com.cylatra.easyapp.android.db.hawk.CredentialPreference

class CredentialRepository(private val credentialPreference: CredentialPreference) {

    fun saveUsername(username: String?) = credentialPreference.saveUsername(username)
    fun getUsername() = credentialPreference.getUsername()
    fun clearUsername() = credentialPreference.clearUsername()

    fun savePassword(password: String?) = credentialPreference.savePassword(password)
    fun getPassword() = credentialPreference.getPassword()
    fun clearPassword() = credentialPreference.clearPassword()

    fun setSelectedLogInMethod() = credentialPreference.setSelectedLogInMethod()
    fun isSelectedLogInMethod() = credentialPreference.isSelectedLogInMethod()
    fun clearSelectedLogInMethod() = credentialPreference.clearSelectedLogInMethod()

    fun addLoggedInUsername(username: String) = credentialPreference.addLoggedInUsername(username)
    fun getAllLoggedInUsernameList() = credentialPreference.getAllLoggedInUsernameList()
    fun clearAllLoggedInUsernameList() = credentialPreference.clearAllLoggedInUsernameList()
}
