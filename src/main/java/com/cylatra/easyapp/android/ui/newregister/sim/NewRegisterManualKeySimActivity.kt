/*
 * Lets a user type a SIM serial by hand, verifies it through VerifySimViewModel, and forwards the
 * mobile number and serial it returns to the package selection screen. prepare registers the
 * LiveData observers and the click and text listeners. The verify click sends the typed serial
 * along with the location code that the AuthViewModel user-info observer stored. A verification
 * result switches the key-in layout to the result layout and sets hasMobileNumber, which decides
 * what the next button does. The error flag, verification results, location code and birthday go
 * into the instance-state bundle and come back out under the same keys.
 */
package com.cylatra.easyapp.android.ui.newregister.sim

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.newregister.selectpackage.NewRegisterSelectPackageActivity
import com.cylatra.easyapp.android.util.KeyboardUtil
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.sim.VerifySimResult
import kotlinx.android.synthetic.main.easyapp_activity_new_register_manual_key_sim.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewRegisterManualKeySimActivity : EasyAppActivity() {

    companion object {
        /**
         * Key under which locationCode is written and read back in the instance-state bundle.
         */
        const val EXTRA_LOCATION_CODE = "com.cylatra.easyapp.android.ui.newregister.sim.location_code"
    }

    private val keyboardUtil by inject<KeyboardUtil>()

    private val authViewModel by viewModel<AuthViewModel>()
    private val verifySimViewModel by viewModel<VerifySimViewModel>()

    /**
     * Read by setup to show or hide the failure label; it comes from the launch arguments or from
     * saved state.
     */
    private var shouldShowError: Boolean = false

    private var simNumber: String? = null
    private var mobileNumber: String? = null

    /**
     * Becomes true only after a successful verification whose mobile number is neither null nor
     * empty. When it is false, Next shows the not-found dialog instead of navigating.
     */
    private var hasMobileNumber: Boolean = false

    /**
     * Filled by getUserInfoSuccessObserver or by saved state, and passed unchanged to verifySim,
     * so it is null if neither has set it yet.
     */
    private var locationCode: String? = null
    private var birthday: String? = null

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_new_register_manual_key_sim
    }

    override fun bindView() {
    }

    override fun prepare() {
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        verifySimViewModel.verifySimSuccess.observe(this, verifySimSuccessObserver)
        verifySimViewModel.verifySimFailure.observe(this, verifySimFailureObserver)
        verifySimViewModel.verifySimLoading.observe(this, verifySimLoadingObserver)

        easyapp_activity_new_register_manual_key_sim_title_bar.setOnBackClick {
            onBackPressed()
        }

        easyapp_activity_new_register_manual_key_sim_button_next.setOnClickListener {
            // hasMobileNumber, mobileNumber and simNumber all survive recreation through saved
            // state.
            if (hasMobileNumber) {
                goToSelectPackageScreen()
            } else if (!hasMobileNumber) {
                showMessageDialog(getString(R.string.easyapp_get_sim_profile_data_not_found_error))
            }
        }

        easyapp_activity_new_register_manual_key_sim_button_verify.setOnClickListener {
            // The serial is read straight from the field, and the watcher below keeps this button
            // disabled unless that text is exactly 13 characters long.
            verifySimViewModel.verifySim(easyapp_activity_new_register_manual_key_sim_edit_text_sim_serial.text.toString(), locationCode)
        }

        easyapp_activity_new_register_manual_key_sim_button_reset.setOnClickListener {
            onBackPressed()
        }

        easyapp_activity_new_register_manual_key_sim_edit_text_sim_serial.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Verification is only possible once a full 13-digit SIM serial has been entered
                if (editable.toString().length != 13) {
                    easyapp_activity_new_register_manual_key_sim_button_verify.isEnabled = false
                } else {
                    // The keyboard is hidden as soon as the thirteenth character is entered,
                    // before the button is enabled.
                    keyboardUtil.hideKeyboard(this@NewRegisterManualKeySimActivity, easyapp_activity_new_register_manual_key_sim_edit_text_sim_serial)
                    easyapp_activity_new_register_manual_key_sim_button_verify.isEnabled = true
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }
        })
    }

    override fun restore() {
    }

    override fun restoreArgument(bundle: Bundle) {
        // Launch arguments supply only the error flag and the birthday. The location code arrives
        // later from the user-info request.
        shouldShowError = bundle.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_sim.extra_view_state")
        birthday = bundle.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        // This mirrors saveInstanceState key for key. A key changed in only one of the two methods
        // makes that value come back as false or null after recreation.
        shouldShowError = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_sim.extra_view_state")

        hasMobileNumber = savedInstanceState.getBoolean("com.cylatra.easyapp.android.constant.new_register.extra_sim.has_mobile_number")
        mobileNumber = savedInstanceState.getString("com.cylatra.easyapp.android.constant.new_register.extra_sim.mobile_number")
        simNumber = savedInstanceState.getString("com.cylatra.easyapp.android.constant.new_register.extra_sim.sim_number")

        locationCode = savedInstanceState.getString(EXTRA_LOCATION_CODE)
        birthday = savedInstanceState.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
    }

    override fun initialize() {
        // User info is also requested in setup, and each success overwrites locationCode.
        authViewModel.getUserInfo(false)
    }

    override fun setup() {
        if (shouldShowError) {
            easyapp_activity_new_register_manual_key_sim_text_view_key_sim_failed_label.visibility = View.VISIBLE
        } else if (!shouldShowError) {
            easyapp_activity_new_register_manual_key_sim_text_view_key_sim_failed_label.visibility = View.GONE
        }

        authViewModel.getUserInfo(false)
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_sim.extra_view_state", shouldShowError)

        outState.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_sim.has_mobile_number", hasMobileNumber)
        outState.putString("com.cylatra.easyapp.android.constant.new_register.extra_sim.mobile_number", mobileNumber)
        outState.putString("com.cylatra.easyapp.android.constant.new_register.extra_sim.sim_number", simNumber)

        outState.putString(EXTRA_LOCATION_CODE, locationCode)
        outState.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
    }

    /**
     * Only the location code is taken from the user info.
     */
    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        locationCode = it.locationCode
    }

    /**
     * Takes the success path only when the result is non-null and isSuccess is true. For example,
     * a successful result with an empty mobile number gives hasMobileNumber false, shows the
     * not-registered text and "-" in the result layout, and updateNextButton(false) shows the
     * failed label. A null or unsuccessful result shows its message instead.
     */
    private val verifySimSuccessObserver = Observer<VerifySimResult> {
        dismissDialog()

        if (it != null && it.isSuccess) {
            mobileNumber = it.mobileNumber
            simNumber = easyapp_activity_new_register_manual_key_sim_edit_text_sim_serial.text.toString()
            hasMobileNumber = it.mobileNumber.isNotNullOrEmpty()

            showResultLayout(hasMobileNumber, it.mobileNumber)
            updateNextButton(hasMobileNumber)
        } else {
            showError(it?.message)
            // Setting the text to empty makes the watcher see length 0, so verify stays disabled
            // until 13 characters are typed again.
            clearSimSerialInput()
        }
    }

    /**
     * The label first gets the failure message, then updateNextButton(false) replaces it with the
     * generic failed string resource.
     */
    private val verifySimFailureObserver = Observer<String> {
        dismissDialog()

        showError(it)
        clearSimSerialInput()

        updateNextButton(false)
    }

    /**
     * The loading dialog opened here is closed by dismissDialog at the start of both the success
     * and the failure observer.
     */
    private val verifySimLoadingObserver = Observer<Unit> {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
    }

    private fun showKeyInLayout() {
        easyapp_activity_new_register_manual_key_sim_layout_keyin_sim_number.visibility = View.VISIBLE
        easyapp_activity_new_register_manual_key_sim_layout_keyin_result.visibility = View.GONE
    }

    /**
     * The serial shown comes from the simNumber field, not from the edit text, so simNumber must
     * be assigned before this is called.
     */
    private fun showResultLayout(hasNumber: Boolean, number: String?) {
        easyapp_activity_new_register_manual_key_sim_text_view_sim_number.text = simNumber

        easyapp_activity_new_register_manual_key_sim_layout_keyin_sim_number.visibility = View.GONE
        easyapp_activity_new_register_manual_key_sim_layout_keyin_result.visibility = View.VISIBLE

        if (hasNumber) {
            easyapp_activity_new_register_manual_key_sim_text_view_mobile_number.text = number
            easyapp_activity_new_register_manual_key_sim_text_view_sim_type.text = getString(R.string.easyapp_new_register_manual_key_sim_select_monthly_type)
        } else {
            easyapp_activity_new_register_manual_key_sim_text_view_mobile_number.text = getString(R.string.easyapp_new_register_manual_key_sim_not_registered)
            // A plain dash fills the SIM type when no mobile number came back.
            easyapp_activity_new_register_manual_key_sim_text_view_sim_type.text = "-"
        }
    }

    private fun showError(message: String?) {
        easyapp_activity_new_register_manual_key_sim_text_view_key_sim_failed_label.visibility = View.VISIBLE
        easyapp_activity_new_register_manual_key_sim_text_view_key_sim_failed_label.text = message
    }

    /**
     * Only the true branch touches the button, and nothing else in this class sets it back to
     * disabled. A false argument only shows the failed label.
     */
    private fun updateNextButton(hasMobileNumber: Boolean) {
        if (hasMobileNumber) {
            easyapp_activity_new_register_manual_key_sim_button_next.isEnabled = true
            easyapp_activity_new_register_manual_key_sim_button_next.text = getString(R.string.easyapp_new_register_manual_key_sim_select_package_button)
        } else {
            showError(getString(R.string.easyapp_new_register_manual_key_sim_failed))
        }
    }

    private fun clearSimSerialInput() {
        // This empty text also passes through the TextWatcher, which disables the verify button.
        easyapp_activity_new_register_manual_key_sim_edit_text_sim_serial.setText("")
    }

    /**
     * Copies every launch extra first, so the three keys put afterwards override any same-named
     * incoming extras. The typed serial travels under the barcode-number key.
     */
    private fun goToSelectPackageScreen() {
        val bundle = Bundle()

        val extras = intent.extras
        if (extras != null) {
            bundle.putAll(extras)
        }

        bundle.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number", mobileNumber)
        bundle.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.barcode_number", simNumber)
        bundle.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)

        startActivity(Intent(this, NewRegisterSelectPackageActivity::class.java).apply {
            putExtras(bundle)
        })
    }
}
