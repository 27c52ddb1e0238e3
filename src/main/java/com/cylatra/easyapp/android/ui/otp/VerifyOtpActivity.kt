/*
 * Supplies the OTP verification layout to the EasyAppActivity base and leaves every lifecycle hook
 * it overrides empty, so the screen shows only its static layout with no bound views, arguments or
 * saved state.
 */
package com.cylatra.easyapp.android.ui.otp

import android.os.Bundle

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppActivity

class VerifyOtpActivity: EasyAppActivity() {
    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_verify_otp
    }

    override fun bindView() {
    }

    override fun restoreArgument(bundle: Bundle) {
    }

    override fun prepare() {

    }

    override fun setup() {}

    override fun initialize() {}

    override fun restore() {}

    override fun saveInstanceState(outState: Bundle) {}

    override fun restoreInstanceState(savedInstanceState: Bundle) {}
}
