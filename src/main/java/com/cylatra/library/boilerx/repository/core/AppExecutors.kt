/*
 * Holds the three executors for background and main-thread work, plus one lazily built shared
 * instance for code that is not given one.
 */
package com.cylatra.library.boilerx.repository.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The executors that repositories and use cases run on: disk work, network work and the main
 * thread.
 */
class AppExecutors(
    private val diskIO: Executor = Executors.newSingleThreadExecutor(),
    private val networkIO: Executor = Executors.newFixedThreadPool(3),
    private val mainThread: Executor = MainThreadExecutor()
) {
    /**
     * Single-threaded by default, so tasks on it run one after another.
     */
    fun diskIO() = diskIO

    /**
     * By default three threads, so at most three network tasks run at once.
     */
    fun networkIO() = networkIO

    fun mainThread() = mainThread

    private class MainThreadExecutor : Executor {
        /**
         * The handler is bound to the main looper, whichever thread builds the executor.
         */
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // The command is always queued, even when the caller is already on the main thread, so
            // it runs later rather than inline.
            mainThreadHandler.post(command)
        }
    }

    /**
     * By Kotlin's default, lazy is synchronized, so all threads get the same instance.
     */
    companion object {
        /** For the resources and use cases that are not handed an instance. */
        val shared by lazy { AppExecutors() }
    }
}
