/*
 * Wraps an Android CountDownTimer that ticks every 100 ms and ties it to a Lifecycle. start() and
 * clear() set isStarted and then reuse the lifecycle handlers. isRunning keeps the timer from
 * being started twice or cancelled while idle.
 */
package com.cylatra.easyapp.android.helper.countdown

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class CountDownListener(
    private val duration: Long,
    private val onTickCallback: (time: Long) -> Unit = {},
    private val onFinishCallback: () -> Unit = {}
) : LifecycleObserver {

    companion object {
        const val DEFAULT_INTERVAL = 100L
    }

    private var isRunning = false
    private var isStarted = false

    // Count down timer
    private var countdownTimer: CountDownTimer? =
        object : CountDownTimer(duration, DEFAULT_INTERVAL) {
            // Calls by interval
            override fun onTick(millisUntilFinished: Long) {
                onTickCallback.invoke(millisUntilFinished)
            }

            // Calls when count down finish
            override fun onFinish() {
                onFinishCallback.invoke()
                // Resetting both flags lets a later start() or ON_START run the timer again.
                isRunning = false
                isStarted = false
            }

        }

    fun init(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun start() {
        isStarted = true
        onStart()
    }

    fun clear() {
        isStarted = false
        onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Lifecycle ON_START starts the timer only after start() has been called, so observing
        // alone never begins the countdown.
        if (isStarted) {
            if (!isRunning) {
                isRunning = true
                countdownTimer?.start()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onStop() {
        // Cancels only once clear() has reset isStarted; while isStarted is true, an ON_DESTROY
        // event leaves the timer running.
        if (!isStarted) {
            if (isRunning) {
                isRunning = false
                countdownTimer?.cancel()
            }
        }
    }

}
