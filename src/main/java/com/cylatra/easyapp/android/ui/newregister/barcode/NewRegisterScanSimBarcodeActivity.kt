/*
 * Runs the SIM barcode step of a new registration. Barcodes from the base scanner go to the SIM
 * verification view model along with the user's location code, and the result picks the next
 * screen. The location code comes from the user info request started in setup. A scan that
 * finishes before that response arrives is verified with a null location code. A verified result
 * with a mobile number opens package selection, while a missing number or a failure opens manual
 * SIM entry. Both navigation helpers forward the incoming extras plus the birthday and first
 * barcode, then clear the scanned list.
 */
package com.cylatra.easyapp.android.ui.newregister.barcode

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.newregister.selectpackage.NewRegisterSelectPackageActivity
import com.cylatra.easyapp.android.ui.newregister.sim.NewRegisterManualKeySimActivity
import com.cylatra.easyapp.android.ui.newregister.sim.VerifySimViewModel
import com.cylatra.easyapp.android.ui.reuseable.barcode.ReuseableBarcodeScannerActivity
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.sim.VerifySimResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewRegisterScanSimBarcodeActivity : ReuseableBarcodeScannerActivity() {

  private val authViewModel: AuthViewModel by viewModel()
  private val verifySimViewModel: VerifySimViewModel by viewModel()

  /**
   * Filled from launch arguments or saved state and forwarded to both next screens.
   */
  private var birthday: String? = null

  /**
   * Not saved in instance state; it stays null until the user info observer fires.
   */
  private var locationCode: String? = null

  override fun showButtonKeyIn(): Boolean = true

  override fun onButtonKeyInClick() {
    // Passes false, so manual entry opened by the button is not marked as having an empty mobile
    // number.
    goToSimKeyInActivityScreen(false)
  }

  override fun onScanning(barcode: ScanBarcodeResult) = Unit

  override fun onScanComplete(barcodeList: ArrayList<ScanBarcodeResult>) {
    // Only the first barcode is verified; an empty list sends null as the barcode text.
    verifySimViewModel.verifySim(barcodeList.getOrNull(0)?.barcodeText, locationCode)
  }

  override fun onScanFailed(barcode: ScanBarcodeResult?) {
    // A failed scan is routed like a missing mobile number, with the flag set to true.
    goToSimKeyInActivityScreen(true)
  }

  override fun restoreArgument(bundle: Bundle) {
    birthday = bundle.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
  }

  override fun restoreInstanceState(savedInstanceState: Bundle) {
    birthday = savedInstanceState.getString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate")
  }

  override fun saveInstanceState(outState: Bundle) {
    outState.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
  }

  override fun prepare() {
    super.prepare()

    authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)

    // A result already held when observing starts belongs to an earlier instance and is skipped.
    verifySimViewModel.verifySimSuccess.observe(this, skipHeldValue(verifySimViewModel.verifySimSuccess, verifySimSuccessObserver))
    verifySimViewModel.verifySimFailure.observe(this, skipHeldValue(verifySimViewModel.verifySimFailure, verifySimFailureObserver))
    verifySimViewModel.verifySimLoading.observe(this, verifySimLoadingObserver)
  }

  override fun setup() {
    super.setup()

    authViewModel.getUserInfo(false)
  }

  private fun goToSelectPackageScreen(mobileNumber: String?) {
    val bundle = Bundle()
    // Incoming extras are copied first, so the puts below override any keys of the same name.
    intent.extras?.let { bundle.putAll(it) }
    bundle.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number", mobileNumber)
    bundle.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
    bundle.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.barcode_number", barcodeList.getOrNull(0)?.barcodeText)

    val intent = Intent(this@NewRegisterScanSimBarcodeActivity, NewRegisterSelectPackageActivity::class.java)
    intent.putExtras(bundle)
    startActivity(intent)

    // The barcode was read into the bundle above before this clear, so the next screen still
    // receives it while this screen starts empty on return.
    barcodeList.clear()
  }

  private fun goToSimKeyInActivityScreen(isEmptyMobileNumber: Boolean) {
    val bundle = Bundle()
    intent.extras?.let { bundle.putAll(it) }
    bundle.putBoolean("com.cylatra.easyapp.android.constant.new_register.extra_sim.extra_view_state", isEmptyMobileNumber)
    bundle.putString("com.cylatra.easyapp.android.ui.newregister.confirm.birthdate", birthday)
    bundle.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.barcode_number", barcodeList.getOrNull(0)?.barcodeText)

    val intent = Intent(this@NewRegisterScanSimBarcodeActivity, NewRegisterManualKeySimActivity::class.java)
    intent.putExtras(bundle)
    startActivity(intent)

    barcodeList.clear()
  }

  private val getUserInfoSuccessObserver: Observer<UserInfo> = object : Observer<UserInfo> {

    override fun onChanged(userInfo: UserInfo) {
      locationCode = userInfo.locationCode
    }
  }

  private val verifySimSuccessObserver: Observer<VerifySimResult?> = object : Observer<VerifySimResult?> {

    override fun onChanged(verifySimResult: VerifySimResult?) {
      if (verifySimResult != null && verifySimResult.isSuccess) {
        // Both a null and an empty mobile number lead to manual entry rather than package
        // selection.
        if (verifySimResult.mobileNumber == null || verifySimResult.mobileNumber?.isEmpty() == true) {
          goToSimKeyInActivityScreen(true)
        } else {
          goToSelectPackageScreen(verifySimResult.mobileNumber)
        }
      } else {
        // Reached for a null result or one with isSuccess false; a null result shows the dialog
        // with a null message.
        showMessageDialog(verifySimResult?.message)
      }
    }
  }

  private val verifySimFailureObserver: Observer<String?> = object : Observer<String?> {

    override fun onChanged(errorMessage: String?) {
      // The error text is ignored; any failure simply falls back to manual SIM entry.
      goToSimKeyInActivityScreen(true)
    }
  }

  private val verifySimLoadingObserver: Observer<Unit> = object : Observer<Unit> {

    // Loading changes are observed but cause no UI change here.
    override fun onChanged(loading: Unit) {
      // no-op.
    }
  }
}
