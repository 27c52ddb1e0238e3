/*
 * Checks whether a username appears in the stored list of logged-in usernames, after writing that
 * list to the info log.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.library.boilerx.domain.core.UseCase
import timber.log.Timber

class HasUserLoggedInBeforeUseCase(
    private var credentialRepository: CredentialRepository
) : UseCase<String, Boolean>() {

    override fun execute(parameters: String): Boolean {
        val savedUsernameList = credentialRepository.getAllLoggedInUsernameList()
        Timber.i("DEBUG_USERNAME: called")
        Timber.i("DEBUG_USERNAME: $savedUsernameList")
        // Only an entry that contains finds in the stored list yields true, so an empty list
        // always yields false.
        return savedUsernameList.contains(parameters)
    }
}
