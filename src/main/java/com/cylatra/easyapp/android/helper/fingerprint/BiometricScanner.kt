/*
 * Authenticates through its FingerprintScanner base, using the context supplied by the nested
 * builder. authenticate() asks BiometricUtils for SDK and hardware support. When both pass, it
 * hands the callback to the inherited displayFingerprint; otherwise it returns without invoking
 * the callback. isFingerprintUsable() defers to the base class's hardware check.
 */
package com.cylatra.easyapp.android.helper.fingerprint

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executors

class BiometricScanner(
    private val biometricBuilder: BiometricScanner.BiometricBuilder
) : FingerprintScanner() {

    init {
        // Copies the builder's context into the inherited field, which displayBiometricPrompt
        // later casts to FragmentActivity.
        super.context = biometricBuilder.context
    }

    fun authenticate(callback: FingerprintCallback) {
        displayBiometricDialog(callback)
    }

    fun isFingerprintUsable(): Boolean {
        return super.isHardwareDetect()
    }

    private fun displayBiometricDialog(callback: FingerprintCallback) {
        // Both checks must pass; on an unsupported SDK or without hardware, nothing is shown.
        if (BiometricUtils.isSdkVersionSupported() && BiometricUtils.isHardwareSupported(biometricBuilder.context)) {
            displayFingerprint(callback)
        }
    }

    private fun displayBiometricPrompt(callback: FingerprintCallback) {

        // A new single-thread executor per call means the callbacks below arrive off the main
        // thread.
        val executor = Executors.newSingleThreadExecutor()
        // The cast throws ClassCastException if the builder was given a context that is not a
        // FragmentActivity.
        val activity = this.context as FragmentActivity
        val biometricPrompt = BiometricPrompt(activity, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                // Each override calls super, then forwards to the matching FingerprintCallback
                // method.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    callback.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    callback.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    callback.onAuthenticationSuccessful()
                }
            })

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Set the title to display.")
            .setSubtitle("Set the subtitle to display.")
            .setDescription("Set the description to display")
            .setNegativeButtonText("Negative Button")
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    class BiometricBuilder(val context: Context) {
        /**
         * Sets the title
         *
         * @param title
         * @return [BiometricBuilder] the builder
         */
        fun setTitle(title: String): BiometricBuilder {
            this.title = title
            return this
        }

        /**
         * Sets the negative button text.
         *
         * @param negativeButtonText
         * @return [BiometricBuilder] the builder
         */
        fun setNegativeButtonText(negativeButtonText: String) = apply {
            this.negativeButtonText = negativeButtonText
        }

        /**
         * These are stored by the setters; build() passes the whole builder to the constructor.
         */
        private var title: String? = null
        private var negativeButtonText: String? = null

        /**
         * Creates a [BiometricScanner] with the arguments supplied to this builder.
         *
         * @return BiometricScanner
         */
        fun build() = BiometricScanner(this)
    }
}
