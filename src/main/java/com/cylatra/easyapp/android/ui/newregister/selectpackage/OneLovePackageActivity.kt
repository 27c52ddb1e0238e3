/*
 * Screen where the user enters one number per package slot, each complete entry is verified
 * remotely, and the confirmed numbers are attached to the selected package before it is forwarded
 * to the result-info screen. The three fields are filled from the launch bundle or saved state,
 * and setupView turns them into adapter rows: a header, one fill-number row per package, and a
 * trailing confirm row. prepare connects the view model's LiveData to three observers and
 * registers the adapter callbacks. A 10-character entry starts verification, and a negative result
 * clears that row and recomputes the confirm button.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterResultInfoActivity
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.OneLoveAdapter
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.onelove.OneLoveItem
import com.cylatra.easyapp.android.vo.rest.selectpackage.SelectedPackage
import com.cylatra.easyapp.android.vo.ui.newregister.validate.onelove.OneLoveVerificationResult
import com.cylatra.easyapp.android.vo.ui.selectpackage.OneLovePackage
import com.cylatra.library.android.kotlin.extension.isNotMobileNumber

import kotlinx.android.synthetic.main.easyapp_activity_one_love_package.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

class OneLovePackageActivity : EasyAppActivity() {

    override fun bindView() {

    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_one_love_package
    }

    /**
     * Entered numbers are compared against this value, and the confirm step rejects any list that
     * contains it; a null value matches nothing.
     */
    private var mobileNumber: String? = null
    /**
     * Each entry becomes one fill-number row, and a missing bundle key gives an empty list,
     * leaving only the header and confirm rows.
     */
    private var oneLovePackageList: ArrayList<OneLovePackage> = arrayListOf()
    /**
     * Supplies the header name. On confirm its number list is replaced and it is forwarded; if it
     * is null, the assignment is skipped and null is sent on.
     */
    private var selectedPackage: SelectedPackage? = null

    /**
     * Holds -1 until the first 10-character entry is sent. Only one position is kept, so a second
     * entry sent before the first result arrives overwrites it.
     */
    private var validatingAdapterPosition: Int = -1

    private val adapter = OneLoveAdapter()

    private val oneLovePackageViewModel: OneLovePackageViewModel by lazy {
        getViewModel<OneLovePackageViewModel>()
    }

    /**
     * An available result only closes the loading dialog; a null or unavailable result also shows
     * its message and clears the row being verified.
     */
    private val oneLoveNumberSuccessObserver = object : Observer<OneLoveVerificationResult> {
        override fun onChanged(result: OneLoveVerificationResult?) {
            dismissDialog()
            if (result == null || !result.isAvailable) {
                showMessageDialog(result?.message)
                clearTextAtPosition(validatingAdapterPosition)
            }
        }
    }

    /**
     * A request failure always clears the row being verified, then shows the error text.
     */
    private val oneLoveNumberFailureObserver = object : Observer<String> {
        override fun onChanged(errorMessage: String?) {
            dismissDialog()
            clearTextAtPosition(validatingAdapterPosition)
            showMessageDialog(errorMessage)
        }
    }

    /**
     * The loading dialog shown here stays up until the success or failure observer dismisses it.
     */
    private val oneLoveNumberLoadingObserver = object : Observer<Unit> {
        override fun onChanged(loading: Unit?) {
            showLoading()
        }
    }

    /**
     * The same three keys are read by restoreInstanceState and written by saveInstanceState, and
     * goToResultInfo reuses the package key, so all four places must use identical strings.
     */
    override fun restoreArgument(bundle: Bundle) {
        mobileNumber =
            bundle.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number")
        oneLovePackageList =
            bundle.getParcelableArrayList("com.cylatra.easyapp.android.constant.new_register.extra_one_love_package")
                ?: arrayListOf()

        selectedPackage =
            bundle.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package")
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        mobileNumber =
            savedInstanceState.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number")
        oneLovePackageList =
            savedInstanceState.getParcelableArrayList("com.cylatra.easyapp.android.constant.new_register.extra_one_love_package")
                ?: arrayListOf()

        selectedPackage =
            savedInstanceState.getParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package")
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putString(
            "com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number",
            mobileNumber
        )
        outState.putParcelableArrayList(
            "com.cylatra.easyapp.android.constant.new_register.extra_one_love_package",
            oneLovePackageList
        )
        outState.putParcelable(
            "com.cylatra.easyapp.android.constant.new_register.extra_selected_package",
            selectedPackage
        )
    }

    /**
     * setupView reads oneLovePackageList and selectedPackage, so the rows reflect whatever was
     * restored before this runs.
     */
    override fun initialize() {
        setupView()
    }

    override fun setup() {
        Timber.i("DEBUG_NEW_REGISTER: mobile number $mobileNumber")
    }

    override fun prepare() {
        oneLovePackageViewModel.run {
            oneLoveNumberSuccess.observe(this@OneLovePackageActivity, oneLoveNumberSuccessObserver)
            oneLoveNumberFailure.observe(this@OneLovePackageActivity, oneLoveNumberFailureObserver)
            oneLoveNumberLoading.observe(this@OneLovePackageActivity, oneLoveNumberLoadingObserver)
        }

        // Turning off change animations makes notifyItemChanged rebind a row without the
        // crossfade; the cast assumes the animator is a SimpleItemAnimator.
        easyapp_activity_one_love_package_recycler_view.itemAnimator.let {
            (it as SimpleItemAnimator).supportsChangeAnimations = false
        }

        adapter.run {
            setOnConfirmClick {
                Timber.i("DEBUG_NEW_REGISTER: ${this.allNumberAndOrderName}")
                // Both lists are built from the adapter's current entries. The local
                // oneLovePackageList shadows the field, which stays unchanged.
                val numberList = ArrayList(this.allNumberAndOrderName.map { it.number })
                val oneLovePackageList = ArrayList(this.allNumberAndOrderName.map { OneLovePackage(it.name, it.number, it.isRequire) })

                // Validation shows its own dialog on failure, so nothing else happens here when it
                // returns false.
                if (isOneLoveNumberValid(numberList)) {
                    selectedPackage?.onLoveNumberList = oneLovePackageList
                    goToResultInfo(selectedPackage)
                }

            }
            setOnCancelClick {
                this@OneLovePackageActivity.onBackPressed()
            }

            setOnNumberEdit { position, text ->
                Timber.i("DEBUG_NEW_REGISTER: on text changed at $position -> $text")

                // verify only once a full 10-digit number has been typed
                if (text != null && text.length == 10) {
                    // The position is stored before the request so the observers know which row to
                    // clear. Text of any other length only refreshes the confirm button, and a
                    // 10-character entry does not refresh it here.
                    validatingAdapterPosition = position
                    oneLovePackageViewModel.verifyOneLoveNumber(text)
                } else {
                    updateButton()
                }

            }
        }

    }

    private fun setupView() {
        // The items are built before the adapter is attached, so the first layout already has
        // every row.
        adapter.oneLoveList = convertOneLoveItem()


        easyapp_activity_one_love_package_recycler_view.run {
            layoutManager = LinearLayoutManager(this@OneLovePackageActivity)
            this.adapter = this@OneLovePackageActivity.adapter
        }
    }

    private fun convertOneLoveItem(): ArrayList<OneLoveItem.Base> {
        val list = arrayListOf<OneLoveItem.Base>()

        // The header sits at index 0 and Confirm is always last, which updateButton and
        // clearTextAtPosition depend on. For example, 3 packages give 5 items, with Confirm at
        // index 4.
        list.add(OneLoveItem.Header(selectedPackage?.shortNameThai))

        oneLovePackageList.forEachIndexed { index, onelovePackage ->
            val count = index + 1
            // The row stores the zero-based index, while its title uses count. Index 0 is
            // formatted with 1, and each number starts empty.
            list.add(
                OneLoveItem.FillNumber(
                    index,
                    String.format(getString(R.string.easyapp_new_register_one_love_fill_number_title), count),
                    onelovePackage.name,
                    "",
                    onelovePackage.isRequire
                )
            )
        }

        // The initial enabled state is taken from the adapter's entries at build time.
        list.add(OneLoveItem.Confirm(validateInput(adapter.allNumberAndOrderName)))

        return list
    }

    private fun updateButton() {
        // The cast relies on Confirm being the last item.
        val confirmItem = adapter.oneLoveList.last() as OneLoveItem.Confirm
        confirmItem.isEnable = validateInput(adapter.allNumberAndOrderName)
        adapter.notifyItemChanged(adapter.itemCount - 1)
    }

    private fun clearTextAtPosition(position: Int) {

        Timber.i("DEBUG_NEW_REGISTER: clear at $position")

        // position is used directly as an index into oneLoveList, so it must point at a
        // fill-number row.
        val numberItem = adapter.oneLoveList[position] as OneLoveItem.FillNumber
        val confirmItem = adapter.oneLoveList.last() as OneLoveItem.Confirm

        // Resetting the row marks it invalid and empties both its number and its error text.
        numberItem.run {
            isValid = false
            number = ""
            errorMessage = ""
        }
        confirmItem.isEnable = validateInput(adapter.allNumberAndOrderName)

        // Both the cleared row and the confirm row are rebound so the UI matches the changed
        // items.
        adapter.notifyItemChanged(position)
        adapter.notifyItemChanged(adapter.oneLoveList.size - 1)
    }

    /**
     * The button's state depends only on whether the adapter has any entries, not on their
     * contents.
     */
    private fun validateInput(oneLoveList: ArrayList<OneLovePackage>) = oneLoveList.isNotEmpty()

    /**
     * The checks run in order: the list must not contain mobileNumber, then each non-empty number
     * must pass the format check unless it equals the contact-center number, and then no non-empty
     * number may appear twice. Each failure shows one dialog and returns at once. For example,
     * with ["A","A",""], where A is well formed, the count of A is 2, which is more than 1, so the
     * duplicate message appears. Empty entries are skipped by both the format and duplicate
     * checks.
     */
    private fun isOneLoveNumberValid(numberList: List<String>): Boolean {

        if (numberList.contains(mobileNumber)) {
            showMessageDialog(getString(R.string.easyapp_new_register_one_love_error_same_as_default_number))
            return false
        }

        numberList.forEach { number ->

            if (number.isNotEmpty() && number.isNotMobileNumber()) {
                // The contact-center number is accepted even when it fails the mobile-number
                // format check.
                if (number != getString(R.string.easyapp_contact_center_number)) {
                    showMessageDialog(getString(R.string.easyapp_new_register_one_love_error_invalid_number))
                    return false
                }
            }
            numberList.run {
                if (count { it.isNotEmpty() && it == number } > 1) {
                    showMessageDialog(getString(R.string.easyapp_new_register_one_love_error_duplicate_number))
                    return false
                }
            }
        }

        return true
    }

    private fun goToResultInfo(selectedPackage: SelectedPackage?) {
        val bundle = Bundle()
        // All of this screen's launch extras are copied first, so the next screen receives the
        // same arguments. Only the selected-package key is then overwritten with the updated
        // package.
        intent.extras?.let { bundle.putAll(it) }
        bundle.putParcelable("com.cylatra.easyapp.android.constant.new_register.extra_selected_package", selectedPackage)
        startActivity(
            Intent(this, NewRegisterResultInfoActivity::class.java)
                .apply { putExtras(bundle) }
        )
    }
    
    


    ///////// override method ////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override below reports its event to the Dynatrace callback before calling
        // super.
        com.dynatrace.android.callback.Callback.onCreate(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        com.dynatrace.android.callback.Callback.onStart(this)
        super.onStart()
    }

    override fun onResume() {
        com.dynatrace.android.callback.Callback.onResume(this)
        super.onResume()
    }

    override fun onPause() {
        com.dynatrace.android.callback.Callback.onPause(this)
        super.onPause()
    }

    override fun onStop() {
        com.dynatrace.android.callback.Callback.onStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this)
        super.onRestart()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        com.dynatrace.android.callback.Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun restore() {

    }

}
