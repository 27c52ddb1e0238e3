/*
 * Gives activities that extend it a shared base: it turns on vector drawables from resources,
 * scopes ViewModels to the activity, swaps fragments, starts biometric scanning and sends each
 * dialog through DialogManager. Each dialog call passes the activity's supportFragmentManager and
 * a key, which is either fixed or supplied by the caller, from the companion object. A back press
 * first tries the back stacks of visible child fragments, then the activity's own stack, and
 * finishes the activity rather than emptying that stack. A lazily injected
 * NetworkAvailableValidator gates work on connectivity and falls back to the no-internet alert.
 */
package com.cylatra.easyapp.android.ui.core

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogManager
import com.cylatra.easyapp.android.helper.fingerprint.BiometricScanner
import com.cylatra.easyapp.android.helper.fingerprint.FingerprintCallback
import com.cylatra.easyapp.android.helper.network.NetworkAvailableValidator
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest
import com.cylatra.library.android.kotlin.mvvm.view.activity.CylatraActivity
import org.koin.android.ext.android.inject

abstract class EasyAppActivity : CylatraActivity() {

    /**
     * Runs on each construction, before onCreate, so vector drawables referenced from resources
     * can be inflated through the compat loader; the flag is process-wide, so later instances just
     * set it again.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    // <editor-fold desc="View Utilities">
    fun <VM : ViewModel> bindViewModel(cls: Class<VM>): VM = ViewModelProviders.of(this).get(cls)

    /**
     * The factory is consulted only when the activity's ViewModelStore holds no instance of cls
     * yet; after that, including across configuration changes, the stored instance is returned and
     * the factory is ignored.
     */
    fun <VM : ViewModel> bindViewModel(cls: Class<VM>, factory: ViewModelProvider.Factory): VM =
            ViewModelProviders.of(this, factory).get(cls)

    /**
     * Replaces every fragment in the container and adds no back-stack entry, so back does not
     * bring the previous fragment back; commit is asynchronous and throws if called after the
     * activity's state has been saved.
     */
    fun <F : Fragment> replaceFragment(@IdRes containerViewId: Int, fragment: F) {
        supportFragmentManager.beginTransaction()
                .replace(containerViewId, fragment)
                .commit()
    }

    fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The builder is bound to this activity, buttonText becomes the negative button's label, and
     * the scan's outcome goes to fingerprintCallback.
     */
    fun startFingerprint(title: String, buttonText: String, fingerprintCallback: FingerprintCallback) = BiometricScanner.BiometricBuilder(this)
            .setTitle(title)
            .setNegativeButtonText(buttonText)
            .build()
            .authenticate(fingerprintCallback)

    /**
     * Uses the same KEY_LOADING key as showLoadingDialog, with the localized loading text as the
     * message.
     */
    fun showLoading() = showLoadingDialog(getString(R.string.easyapp_text_loading))

    /**
     * Only message is required; the other arguments pass through as null unless given, and key
     * defaults to KEY_MESSAGE.
     */
    fun showMessageDialog(message: String?,
                          buttonOkMessage: String? = null,
                          layoutResId: Int? = null,
                          imageRequest: ImageRequest? = null,
                          key: String? = KEY_MESSAGE) = DialogManager.showAlert(message = message,
            buttonOkMessage = buttonOkMessage,
            layoutResId = layoutResId,
            imageRequest = imageRequest,
            key = key,
            fragmentManager = supportFragmentManager)

    /**
     * Same pattern as showMessageDialog plus a cancel label, with key defaulting to KEY_CONFIRM.
     */
    fun showConfirmDialog(message: String?,
                          buttonOkMessage: String? = null,
                          buttonCancelMessage: String? = null,
                          layoutResId: Int? = null,
                          imageRequest: ImageRequest? = null,
                          key: String? = KEY_CONFIRM) = DialogManager.showConfirm(message = message,
            buttonOkMessage = buttonOkMessage,
            buttonCancelMessage = buttonCancelMessage,
            layoutResId = layoutResId,
            imageRequest = imageRequest,
            key = key,
            fragmentManager = supportFragmentManager)


    /**
     * Unlike the message and confirm dialogs, the key here is fixed at KEY_LOADING and callers
     * cannot override it.
     */
    fun showLoadingDialog(message: String?) = DialogManager.showLoading(
            message = message,
            key = KEY_LOADING,
            fragmentManager = supportFragmentManager)


    /**
     * timeMilli is in milliseconds, imageResId may be null, and the key is always
     * KEY_TIME_LIMITED.
     */
    fun showTimeLimitDialog(message: String?,
                            timeMilli: Long, @DrawableRes imageResId: Int?) = DialogManager.showTimeLimitDialog(
            message = message,
            timeMilli = timeMilli,
            imageResId = imageResId,
            key = KEY_TIME_LIMITED,
            fragmentManager = supportFragmentManager)

    fun showFingerPrintDialog(showTryAgain: Boolean?) = DialogManager.showFingerPrintDialog(
            showTryAgain = showTryAgain,
            key = KEY_FINGER_PRINT,
            fragmentManager = supportFragmentManager)


    fun showTitleDialog(title: String?,
                          message: String?) = DialogManager.showTitleDialog(
            title = title,
            message = message,
            key = KEY_TITLE,
            fragmentManager = supportFragmentManager)


    /**
     * disableWhenEmpty and showCloseButton default to false; the key is always KEY_INPUT_TEXT.
     */
    fun showInputTextDialog(message: String?,
                          hint: String? = null,
                          disableWhenEmpty: Boolean = false,
                          showCloseButton: Boolean = false,
                          @LayoutRes layoutResId: Int? = null) = DialogManager.showInputTextDialog(
            message = message,
            hint = hint,
            disableWhenEmpty = disableWhenEmpty,
            showCloseButton = showCloseButton,
            layoutResId = layoutResId,
            key = KEY_INPUT_TEXT,
            fragmentManager = supportFragmentManager)

    /**
     * Resolved through Koin on first access, so a missing definition fails only when
     * validateNetwork is first called.
     */
    private val networkAvailableValidator by inject<NetworkAvailableValidator>()

    /**
     * Same DialogManager.showAlert as showMessageDialog, but it also passes description and
     * subDescription; every argument is optional and key defaults to KEY_ALERT_MESSAGE.
     */
    fun showAlertMessageDialog(message: String? = null,
                               description: String? = null,
                               subDescription: String? = null,
                               buttonOkMessage: String? = null,
                               @LayoutRes layoutResId: Int? = null,
                               imageRequest: ImageRequest? = null,
                               key: String? = KEY_ALERT_MESSAGE) = DialogManager.showAlert(message = message,
            description = description,
            subDescription = subDescription,
            buttonOkMessage = buttonOkMessage,
            layoutResId = layoutResId,
            imageRequest = imageRequest,
            key = key,
            fragmentManager = supportFragmentManager)


    fun showListDialog(itemList: ArrayList<String>,
                         key: String? = KEY_LIST) = DialogManager.showListDialog(
            itemList = itemList,
            key = key,
            fragmentManager = supportFragmentManager)

    /**
     * The message comes from the easyapp_no_internet_connection string; validateNetwork calls this
     * with the default key.
     */
    fun showNoInternetConnection(key:String? = KEY_NO_INTERNET_CONNECTION) = DialogManager.showAlert(message = getString(R.string.easyapp_no_internet_connection),
            key = key,
            fragmentManager = supportFragmentManager
            )

    fun showDefaultErrorDialog(key:String? = KEY_DEFAULT_ERROR_MESSAGE) = DialogManager.showAlert(message = getString(R.string.easyapp_default_error),
            key = key,
            fragmentManager = supportFragmentManager)

    /**
     * Takes no key or fragment manager, so DialogManager decides which dialog closes.
     */
    fun dismissDialog() = DialogManager.dismissDialog()

    override fun onBackPressed() {
        // A true result means a visible fragment has already popped its own child stack, so the
        // activity does nothing more.
        if (!handleBackStack(supportFragmentManager)) {
            // With 0 or 1 entries the activity finishes instead of popping, so the last fragment
            // is never removed to leave an empty container; for example, 1 entry finishes the
            // activity and 3 entries pop to 2.
            if (supportFragmentManager.backStackEntryCount <= 1) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Walks the manager's fragments in order and pops the child back stack of the first visible
     * fragment that has more than one entry.
     */
    private fun handleBackStack(fragmentManager: FragmentManager): Boolean {
        fragmentManager.fragments.forEach { fragment ->
            if (fragment.isVisible) {
                val childFragmentManager = fragment.childFragmentManager
                // Requiring more than 1 entry means a child stack is never popped below one entry
                // here.
                if (childFragmentManager.backStackEntryCount > 1) {
                    childFragmentManager.popBackStack()
                    // Stops at the first match, so one press pops at most one stack, and
                    // child-of-child managers are not inspected.
                    return true
                }
            }
        }
        return false
    }
    // </editor-fold>

    fun validateNetwork(body: (() -> Unit)?) = networkAvailableValidator.validate(body) {
        // This lambda is the second argument to validate and shows the alert with
        // KEY_NO_INTERNET_CONNECTION.
        showNoInternetConnection()
    }

    companion object {
        /**
         * Each key is a distinct package-prefixed string handed to DialogManager to identify a
         * dialog.
         */
        const val KEY_MESSAGE = "com.cylatra.easyapp.dialog.key_message"
        const val KEY_CONFIRM = "com.cylatra.easyapp.dialog.key_confirm"
        const val KEY_LOADING = "com.cylatra.easyapp.dialog.key_loading"
        const val KEY_TIME_LIMITED = "com.cylatra.easyapp.dialog.key_time_limited"
        const val KEY_FINGER_PRINT = "com.cylatra.easyapp.dialog.key_finger_print"
        const val KEY_TITLE = "com.cylatra.easyapp.dialog.key_title"
        const val KEY_INPUT_TEXT = "com.cylatra.easyapp.dialog.key_input_text"
        const val KEY_ALERT_MESSAGE = "com.cylatra.easyapp.dialog.alert_message"
        const val KEY_LIST = "com.cylatra.easyapp.dialog.list"
        const val KEY_NO_INTERNET_CONNECTION = "com.cylatra.easyapp.dialog.key_no_internet_connection"
        const val KEY_DEFAULT_ERROR_MESSAGE = "com.cylatra.easyapp.dialog.default_error"

        /**
         * Built from KEY_MESSAGE, giving
         * "com.cylatra.easyapp.dialog.key_message.dialog_key_fingerprint".
         */
        const val KEY_MESSAGE_FINGERPRINT = "$KEY_MESSAGE.dialog_key_fingerprint"

        /**
         * These keys are not the default for any method here; they reach DialogManager only when a
         * caller passes one as a key argument.
         */
        const val KEY_DELETE_LOGIN_DEVICE = "com.cylatra.easyapp.dialog.delete_login_device"
        const val KEY_LOCATION_SERVICE = "com.cylatra.easyapp.dialog.location_service"
        const val KEY_LOCATION_PERMISSION = "com.cylatra.easyapp.dialog.location_permission"
        const val KEY_DOWNLOAD_FIBRE = "com.cylatra.easyapp.dialog.download_fibre"
        /**
         * Also derived from KEY_MESSAGE by appending a suffix.
         */
        const val KEY_MESSAGE_LOCATION_CODE_INCORRECT = "$KEY_MESSAGE.location_code_incorrect"
        const val KEY_BYPASS_LOGIN_ACCESS_DENIED = "com.cylatra.easyapp.dialog.bypass_login_access_denied"

    }
}
