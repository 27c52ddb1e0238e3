/*
 * Observer for image-save responses whose onChanged body is empty, so results delivered to it,
 * including null, have no effect.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.Observer

import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageResponse

object SaveNewRegistrationImageSuccessObserver : Observer<SaveNewRegistrationImageResponse> {
    override fun onChanged(result: SaveNewRegistrationImageResponse?) {}
}
