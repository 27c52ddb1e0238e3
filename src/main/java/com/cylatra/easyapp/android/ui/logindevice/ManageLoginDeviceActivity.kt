/*
 * Shows the user's login device tokens in a list and lets the user delete one after a confirmation
 * dialog. prepare connects the view model's LiveData to the observers below and links row
 * selection to the confirm dialog, and setup then requests the list. A confirmed delete records
 * the selected token as pending and sends the request. On success it removes matching entries,
 * refreshes the count and asks the view model whether the deleted device is this one, finishing
 * with RESULT_OK if so. The selection, pending token, list and flags are saved in instance state,
 * and a back press can report whether anything was deleted.
 */
package com.cylatra.easyapp.android.ui.logindevice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmDialogListener
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.logindevice.adapter.ManageLoginDeviceAdapter
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenData
import com.cylatra.easyapp.android.vo.rest.logindevice.DeviceToken
import com.cylatra.easyapp.android.vo.rest.logindevice.GetDeviceTokenData
import kotlinx.android.synthetic.main.easyapp_activity_manage_login_device.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManageLoginDeviceActivity : EasyAppActivity() {

  companion object {

    const val EXTRA_NEED_SET_RESULT_WHEN_BACK = "com.cylatra.easyapp.android.ui.logindevice.need_set_result_when_back"
    const val EXTRA_DEVICE_TOKEN_LIST = "com.cylatra.easyapp.android.ui.logindevice.device_token_list"
    const val EXTRA_HAS_DELETE_DEVICE = "com.cylatra.easyapp.android.ui.logindevice.has_delete_device"
    const val EXTRA_SELECTED_DEVICE_TOKEN =
      "com.cylatra.easyapp.android.ui.logindevice.selected_device_token"
    const val EXTRA_PENDING_DELETE_DEVICE_TOKEN =
      "com.cylatra.easyapp.android.ui.logindevice.pending_delete_device_token"

    const val MANAGE_DEVICE_RESULT_CODE = 8421

  }

  private val dialogViewModel: DialogViewModel by viewModel()

  /**
   * Read from the launching arguments; when true, a back press returns RESULT_OK carrying
   * hasDeleteDevice.
   */
  private var needSetResultWhenBack: Boolean = false

  /**
   * Set to true after a successful delete and never set back to false in this class.
   */
  private var hasDeleteDevice: Boolean = false

  /**
   * Replaced by each fetched list; removeDeletedItem edits it and the device count is read from
   * its size.
   */
  private var deviceTokenList: ArrayList<DeviceToken> = arrayListOf()

  private var selectedDeviceToken: DeviceToken? = null

  /**
   * Token whose delete request is in flight. It is set in deleteSessionToken and cleared on either
   * success or failure.
   */
  private var pendingDeleteDeviceToken: DeviceToken? = null

  private val manageLoginDeviceViewModel: ManageDeviceTokenViewModel by viewModel()

  private val adapter = ManageLoginDeviceAdapter()

  /**
   * Replaces the list with the response, gives it to the adapter and shows its size, so three
   * tokens display "3".
   */
  private val getDeviceTokenSuccessObserver = Observer<GetDeviceTokenData> {
    dismissDialog()
    deviceTokenList = it.tokenList
    adapter.deviceList = deviceTokenList
    easyapp_activity_manage_login_device_text_view_use_pin_device_number.text =
        it.tokenList.size.toString()
  }

  private val getDeviceTokenFailureObserver = Observer<String> {
    showDefaultErrorDialog()
  }

  private val getDeviceTokenLoadingObserver = Observer<Unit> {
    showLoading()
  }

  private val deleteSessionTokenSuccessObserver = Observer<DeleteSessionTokenData> {
    // With nothing pending, the observer returns before dismissing the dialog or touching the
    // list.
    val deletedDeviceToken = pendingDeleteDeviceToken ?: return@Observer
    pendingDeleteDeviceToken = null
    dismissDialog()
    // This reads the device recorded when the request was sent. The field is saved in instance
    // state so it survives recreation.
    onTokenDeleted(deletedDeviceToken.deviceId)
  }

  /**
   * On a failed delete the loading dialog is dismissed and the pending device is forgotten. No
   * error is shown and the list is left unchanged.
   */
  private val deleteSessionTokenFailureObserver = Observer<String> {
    pendingDeleteDeviceToken = null
    dismissDialog()
  }

  private val deleteSessionTokenLoadingObserver = Observer<Unit> {
    showLoading()
  }

  /**
   * Only a true result acts; false leaves the screen open on the shortened list.
   */
  private val isSelfDeviceIdObserver = Observer<Boolean> { isSelfDeviceId ->
    if (isSelfDeviceId) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  override fun setupLayoutView(): Int {
    return R.layout.easyapp_activity_manage_login_device
  }

  override fun bindView() {

  }

  override fun initialize() {

  }

  override fun prepare() {
    // Observers are bound to this activity as LifecycleOwner, so LiveData delivers only while it
    // is active and drops them when it is destroyed.
    manageLoginDeviceViewModel.apply {
      getDeviceTokenSuccess.observe(this@ManageLoginDeviceActivity,
          getDeviceTokenSuccessObserver)
      getDeviceTokenFailure.observe(this@ManageLoginDeviceActivity,
          getDeviceTokenFailureObserver)
      getDeviceTokenLoading.observe(this@ManageLoginDeviceActivity,
          getDeviceTokenLoadingObserver)

      deleteSessionTokenSuccess.observe(this@ManageLoginDeviceActivity,
          deleteSessionTokenSuccessObserver)
      deleteSessionTokenFailure.observe(this@ManageLoginDeviceActivity,
          deleteSessionTokenFailureObserver)
      deleteSessionTokenLoading.observe(this@ManageLoginDeviceActivity,
          deleteSessionTokenLoadingObserver)

      isSelfDeviceId().observe(this@ManageLoginDeviceActivity, isSelfDeviceIdObserver)
    }
    easyapp_activity_manage_login_device_title_bar.setOnBackClick {
      onBackPressed()
    }
    easyapp_activity_manage_login_device_recycler_view.layoutManager =
        LinearLayoutManager(this)
    easyapp_activity_manage_login_device_recycler_view.adapter = adapter
    // Picking a row only remembers the token and asks for confirmation; nothing is deleted until
    // the confirm button is pressed.
    adapter.setOnItemSelected {
      selectedDeviceToken = it

      showConfirmDeleteDeviceDialog()

    }

    dialogViewModel.alertConfirm.observe(this,
        object : ConfirmDialogListener {
          override fun onConfirmButtonClick(key: String?, data: Bundle?) {
            // The key must match the one passed in showConfirmDeleteDeviceDialog; any other key is
            // ignored.
            when (key) {
              "com.cylatra.easyapp.dialog.delete_login_device" -> {
                deleteSessionToken()
              }
            }
          }

          override fun onCancelButtonClick(key: String?, data: Bundle?) {
            // Cancel does nothing, so selectedDeviceToken stays set until the next selection.
            when (key) {
              "com.cylatra.easyapp.dialog.delete_login_device" -> {

              }
            }
          }
        })
  }

  /**
   * The selection is copied to pending so the success observer acts on the device chosen when the
   * request was sent. A null selection sends nulls for both values.
   */
  private fun deleteSessionToken() {
    pendingDeleteDeviceToken = selectedDeviceToken
    manageLoginDeviceViewModel.deleteSessionToken(selectedDeviceToken?.privateId,
        selectedDeviceToken?.token)
  }

  override fun restore() {

  }

  /**
   * Only the back-result flag comes from the arguments; the other fields start at their defaults.
   */
  override fun restoreArgument(bundle: Bundle) {
    needSetResultWhenBack = bundle.getBoolean(EXTRA_NEED_SET_RESULT_WHEN_BACK)
  }

  override fun restoreInstanceState(savedInstanceState: Bundle) {
    selectedDeviceToken = savedInstanceState.getParcelable(EXTRA_SELECTED_DEVICE_TOKEN)
    pendingDeleteDeviceToken = savedInstanceState.getParcelable(EXTRA_PENDING_DELETE_DEVICE_TOKEN)
    // A missing saved list falls back to an empty one instead of null.
    deviceTokenList = savedInstanceState.getParcelableArrayList(EXTRA_DEVICE_TOKEN_LIST) ?: arrayListOf()
    needSetResultWhenBack = savedInstanceState.getBoolean(EXTRA_NEED_SET_RESULT_WHEN_BACK)
    hasDeleteDevice = savedInstanceState.getBoolean(EXTRA_HAS_DELETE_DEVICE)
  }

  override fun setup() {
    manageLoginDeviceViewModel.getDeviceToken()
  }

  override fun saveInstanceState(outState: Bundle) {
    outState.putParcelable(EXTRA_SELECTED_DEVICE_TOKEN, selectedDeviceToken)
    outState.putParcelable(EXTRA_PENDING_DELETE_DEVICE_TOKEN, pendingDeleteDeviceToken)
    outState.putParcelableArrayList(EXTRA_DEVICE_TOKEN_LIST, deviceTokenList)
    outState.putBoolean(EXTRA_NEED_SET_RESULT_WHEN_BACK, needSetResultWhenBack)
    outState.putBoolean(EXTRA_HAS_DELETE_DEVICE, hasDeleteDevice)
  }

  /**
   * Order: the list is pruned and the count updated before the self-device check, which may finish
   * the activity.
   */
  private fun onTokenDeleted(deviceId: String?) {
    hasDeleteDevice = true
    removeDeletedItem(deviceId)
    updateDeviceNumber()
    manageLoginDeviceViewModel.isSelfDeviceId(deviceId)
  }

  private fun removeDeletedItem(deviceId: String?) {
    // Every entry with that deviceId is removed, so [A, B, A] with A deleted becomes [B] and the
    // count shows "1". A null id removes entries whose deviceId is null.
    deviceTokenList.removeAll {
      it.deviceId == deviceId
    }
    adapter.notifyDataSetChanged()
  }

  private fun updateDeviceNumber() {
    easyapp_activity_manage_login_device_text_view_use_pin_device_number.text = deviceTokenList.size.toString()
  }

  private fun showConfirmDeleteDeviceDialog() {
    showConfirmDialog(message = getString(R.string.easyapp_manage_device_confirm_delete_device),
        key = "com.cylatra.easyapp.dialog.delete_login_device")
  }

  override fun onBackPressed() {
    // Without the flag, no result is set here, so a caller gets whatever result was set earlier.
    if (needSetResultWhenBack) {
      setResult(Activity.RESULT_OK, Intent().apply {
        putExtra(EXTRA_HAS_DELETE_DEVICE, hasDeleteDevice)
      })
    }
    super.onBackPressed()
  }

}
