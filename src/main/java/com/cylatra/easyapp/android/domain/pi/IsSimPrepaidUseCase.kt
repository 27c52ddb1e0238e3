/*
 * Tells whether a SIM type string equals "Pre-paid", ignoring letter case.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.library.boilerx.domain.core.UseCase

class IsSimPrepaidUseCase : UseCase<String, Boolean>() {
    override fun execute(parameters: String): Boolean {
        return parameters.equals("Pre-paid", true)
    }
}
