/*
 * Relays a requested photo filename from the screen to the camera fragment through takePhoto, and
 * the saved photo's CameraResult back through cameraResult.
 */
package com.cylatra.easyapp.android.ui.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult

class TakePhotoViewModel : ViewModel() {
    val cameraResult = MutableLiveData<CameraResult>()
    val takePhoto = MutableLiveData<String>()

    fun setCameraResult(cameraResult: CameraResult) {
        // postValue allows calls from the camera callback thread; if several values are posted
        // before the main thread runs, only the last one is delivered.
        this.cameraResult.postValue(cameraResult)
    }

    fun takePhoto(filename: String) {
        this.takePhoto.postValue(filename)
    }
}
