/*
 * Shows a SIM number and a mobile number in the write-SIM layout, one per text view. Both values
 * come in through restoreArgument or restoreInstanceState and go out through saveInstanceState
 * under the same two keys, so they survive recreation whenever the base class calls these hooks.
 */
package com.cylatra.easyapp.android.ui.newregister.sim

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterResultInfoActivity

class NewRegisterWriteSimActivity : EasyAppActivity() {

  private var simNumber: String? = null

  private var mobileNumber: String? = null

  /**
   * A key missing from the bundle sets its field to null, which setup then shows as empty text.
   */
  override fun restoreArgument(bundle: Bundle) {
    simNumber = bundle.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.barcode_number")
    mobileNumber = bundle.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number")
  }

  override fun restoreInstanceState(savedInstanceState: Bundle) {
    simNumber = savedInstanceState.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.barcode_number")
    mobileNumber = savedInstanceState.getString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number")
  }

  override fun restore() {

  }

  override fun setupLayoutView(): Int {
    return R.layout.easyapp_activity_new_register_write_sim
  }

  /**
   * Only reads the fields, so it shows whatever values the restore hooks set before it runs.
   */
  override fun setup() {
    val textViewSimNumber = findViewById<TextView>(R.id.easyapp_activity_new_register_write_sim_text_view_sim_number)
    textViewSimNumber.text = simNumber

    val textViewMobileNumber = findViewById<TextView>(R.id.easyapp_activity_new_register_write_sim_text_view_mobile_number)
    textViewMobileNumber.text = mobileNumber
  }

  override fun prepare() {

  }

  override fun bindView() {

  }

  override fun initialize() {

  }

  override fun saveInstanceState(outState: Bundle) {
    outState.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.barcode_number", simNumber)
    outState.putString("com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number", mobileNumber)
  }

  /**
   * Opens the result screen without passing either number on.
   */
  private fun goToResultInfoScreen() {
    val intent = Intent(this, NewRegisterResultInfoActivity::class.java)
    startActivity(intent)
  }
}
