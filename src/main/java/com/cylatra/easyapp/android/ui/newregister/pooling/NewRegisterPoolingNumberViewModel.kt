/*
 * Holds a five-minute countdown as LiveData and exposes only a read-only view of it. The activity
 * drives the countdown by calling init, start and clear, in that order.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.helper.countdown.CountDownLiveData
import java.util.concurrent.TimeUnit

class NewRegisterPoolingNumberViewModel : ViewModel() {
    /**
     * The duration is fixed at 300000 ms.
     */
    private val _countDownResult = CountDownLiveData(TimeUnit.MINUTES.toMillis(5))

    val countDownResult: LiveData<Long>
        get() = this._countDownResult

    fun initCountDown(lifecycle: Lifecycle) {
        this._countDownResult.init(lifecycle)
    }

    fun startCountDown() {
        this._countDownResult.start()
    }

    fun stopCountDown() {
        this._countDownResult.clear()
    }
}
