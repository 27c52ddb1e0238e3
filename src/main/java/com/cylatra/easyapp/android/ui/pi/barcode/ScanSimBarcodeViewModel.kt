/*
 * Runs the identity bypass check for the SIM barcode scan and turns its result into one of two
 * navigation events. checkBypassVerifyIdentity packs the four values into IdentityInfo and gives
 * the use case _checkBypassResult to write into. init connects that result to the events. The
 * barcode methods pass straight through to PiSimBarcodePreference.
 */
package com.cylatra.easyapp.android.ui.pi.barcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.db.hawk.PiSimBarcodePreference
import com.cylatra.easyapp.android.domain.pi.CheckBypassVerifyIdentityUseCase
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.pi.IdentityInfo
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class ScanSimBarcodeViewModel(
    private val checkBypassVerifyIdentityUseCase: CheckBypassVerifyIdentityUseCase,
    private val piSimBarcodePreference: PiSimBarcodePreference
) : ViewModel() {

    /**
     * The use case writes to this, and only the init block reads it, so observers see just the two
     * events derived from it.
     */
    private val _checkBypassResult = MediatorLiveData<Result<Boolean>>()

    private val _bypassToSummaryScreen = MediatorLiveData<Unit>()
    val bypassToSummaryScreen : LiveData<Unit> = _bypassToSummaryScreen

    private val _goToNextScreen = MediatorLiveData<Unit>()
    val goToNextScreen : LiveData<Unit> = _goToNextScreen

    fun checkBypassVerifyIdentity(idCardPhoto: CameraResult?, facePhoto: CameraResult?, cardType: String?, cardId: String?) {
        checkBypassVerifyIdentityUseCase.invoke(
            IdentityInfo(idCardPhoto = idCardPhoto, facePhoto = facePhoto, cardType = cardType, cardId = cardId),
            _checkBypassResult
        )
    }

    init {
        // A bypass result of true skips straight to the summary screen
        _checkBypassResult.convert(_bypassToSummaryScreen, {
            // Any value other than true sends the user to the next screen. postValue delivers on
            // the main thread later, and if two posts happen before delivery, only the last one is
            // delivered.
            if (it == true) {
                _bypassToSummaryScreen.postValue(Unit)
            } else {
                _goToNextScreen.postValue(Unit)
            }
        })
    }

    fun saveSimBarcode(simBarcode: ArrayList<ScanBarcodeResult>) {
        piSimBarcodePreference.saveSimBarcode(simBarcode)
    }

    fun clearSimBarcode() {
        piSimBarcodePreference.clearSimBarcode()
    }
}
