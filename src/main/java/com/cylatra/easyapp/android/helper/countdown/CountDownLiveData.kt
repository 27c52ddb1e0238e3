/*
 * Exposes a CountDownListener's remaining milliseconds as LiveData, posting each tick and then
 * zero on finish. init, start and clear forward to the listener.
 */
package com.cylatra.easyapp.android.helper.countdown

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

class CountDownLiveData(duration: Long) : LiveData<Long>() {

    private val countDownListener = CountDownListener(
        duration = duration,
        onTickCallback = {
            //Update live data with time
            if (it != 0L) {
                postValue(it)
            }
        },
        onFinishCallback = {
            //Update live data with zero
            postValue(0L)
        }
    )

    fun init(lifecycle: Lifecycle) {
        countDownListener.init(lifecycle)
    }

    fun start() {
        countDownListener.start()
    }

    fun clear() {
        countDownListener.clear()
    }
}
