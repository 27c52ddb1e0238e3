/*
 * Shows a non-cancelable dialog with an optional message, a colored mobile number, an icon, a
 * neutral button and an optional pair of menu options, and reports which button was pressed.
 * Callers fill a Builder, whose build() calls newInstance; newInstance packs every value into the
 * fragment's arguments bundle under the EXTRA_ keys. On creation, onCreate copies those values
 * into the fields, either from the arguments or from the saved state, and onSaveInstanceState
 * writes them back under the same keys. onViewCreated then runs the setup methods, which read the
 * fields to fill, show or hide the views. Each click listener calls the listener with the dialog's
 * key and data, then dismisses the dialog.
 */
package com.cylatra.easyapp.android.ui.pi.confirm.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.createBundle
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest

/**
 * The dialog is bound to DialogViewModel and its activateNow launcher, with
 * ActivateNowDialogListener receiving the button callbacks.
 */
class ActivateNowDialog : InteractorDialog<ActivateNowMapper, ActivateNowDialogListener, DialogViewModel>() {

  /**
   * These fields hold the dialog's content between onCreate and onViewCreated; each one is
   * restored under the EXTRA_ key of the same name.
   */
  private var message: String? = null
  private var mobileNumber: String? = null
  /**
   * The value -1 is only the fallback used when no color was given; setupMobileNumber passes it to
   * setTextColor unchanged.
   */
  private var mobileNumberTextColor: Int = -1
  private var neutralButtonMessage: String? = null
  private var firstOptionMenuMessage: String? = null
  private var secondOptionMenuMessage: String? = null
  /**
   * This field is written from EXTRA_IS_SHOW_OPTION_BUTTON, the key that newInstance fills from
   * the Builder's isShowOptionMenu.
   */
  private var isShowOptionButton: Boolean = false
  private var icon: ImageRequest? = null
  private var firstOptionMenuIcon: ImageRequest? = null
  private var secondOptionMenuIcon: ImageRequest? = null

  /**
   * Each field follows the same rule: the arguments are read on first creation, and the saved
   * bundle on recreation, since onSaveInstanceState stored the current values there.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    message = if (savedInstanceState == null) {
      arguments?.getString(EXTRA_MESSAGE)
    } else {
      savedInstanceState.getString(EXTRA_MESSAGE)
    }
    mobileNumber = if (savedInstanceState == null) {
      arguments?.getString(EXTRA_MOBILE_NUMBER)
    } else {
      savedInstanceState.getString(EXTRA_MOBILE_NUMBER)
    }
    mobileNumberTextColor = if (savedInstanceState == null) {
      // If there are no arguments at all, the color falls back to -1, the same default the Builder
      // uses.
      arguments?.getInt(EXTRA_MOBILE_NUMBER_TEXT_COLOR) ?: -1
    } else {
      savedInstanceState.getInt(EXTRA_MOBILE_NUMBER_TEXT_COLOR)
    }
    neutralButtonMessage = if (savedInstanceState == null) {
      arguments?.getString(EXTRA_NEUTRAL_BUTTON_MESSAGE)
    } else {
      savedInstanceState.getString(EXTRA_NEUTRAL_BUTTON_MESSAGE)
    }
    firstOptionMenuMessage = if (savedInstanceState == null) {
      arguments?.getString(EXTRA_FIRST_OPTION_MENU_MESSAGE)
    } else {
      savedInstanceState.getString(EXTRA_FIRST_OPTION_MENU_MESSAGE)
    }
    secondOptionMenuMessage = if (savedInstanceState == null) {
      arguments?.getString(EXTRA_SECOND_OPTION_MENU_MESSAGE)
    } else {
      savedInstanceState.getString(EXTRA_SECOND_OPTION_MENU_MESSAGE)
    }
    isShowOptionButton = if (savedInstanceState == null) {
      // If the arguments are missing, the option menu stays hidden.
      arguments?.getBoolean(EXTRA_IS_SHOW_OPTION_BUTTON) ?: false
    } else {
      savedInstanceState.getBoolean(EXTRA_IS_SHOW_OPTION_BUTTON)
    }
    icon = if (savedInstanceState == null) {
      arguments?.getParcelable(EXTRA_ICON)
    } else {
      savedInstanceState.getParcelable(EXTRA_ICON)
    }
    firstOptionMenuIcon = if (savedInstanceState == null) {
      arguments?.getParcelable(EXTRA_FIRST_OPTION_MENU_ICON)
    } else {
      savedInstanceState.getParcelable(EXTRA_FIRST_OPTION_MENU_ICON)
    }
    secondOptionMenuIcon = if (savedInstanceState == null) {
      arguments?.getParcelable(EXTRA_SECOND_OPTION_MENU_ICON)
    } else {
      savedInstanceState.getParcelable(EXTRA_SECOND_OPTION_MENU_ICON)
    }
  }

  /**
   * The title feature is requested before the layout is inflated, while the dialog has no content
   * yet.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    // Back presses and outside touches do not close the dialog, so it closes only through the
    // dismiss() calls in the button listeners.
    isCancelable = false
    dialog?.setCanceledOnTouchOutside(false)
    return inflater.inflate(R.layout.easyapp_dialog_pi_summary_activate_now, container, false)
  }

  /**
   * The setup methods call requireView(), so they must run here, after the view exists, and not in
   * onCreate.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupMessage()
    setupMobileNumber()
    setupIcon()
    setupNeutralButton()
    setupOptionMenuVisibility()
  }

  /**
   * Every field is written under the same key that newInstance used, so onCreate can read the
   * saved bundle and the arguments in the same way.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString(EXTRA_MESSAGE, message)
    outState.putString(EXTRA_MOBILE_NUMBER, mobileNumber)
    outState.putInt(EXTRA_MOBILE_NUMBER_TEXT_COLOR, mobileNumberTextColor)
    outState.putString(EXTRA_NEUTRAL_BUTTON_MESSAGE, neutralButtonMessage)
    outState.putString(EXTRA_FIRST_OPTION_MENU_MESSAGE, firstOptionMenuMessage)
    outState.putString(EXTRA_SECOND_OPTION_MENU_MESSAGE, secondOptionMenuMessage)
    outState.putBoolean(EXTRA_IS_SHOW_OPTION_BUTTON, isShowOptionButton)
    outState.putParcelable(EXTRA_ICON, icon)
    outState.putParcelable(EXTRA_FIRST_OPTION_MENU_ICON, firstOptionMenuIcon)
    outState.putParcelable(EXTRA_SECOND_OPTION_MENU_ICON, secondOptionMenuIcon)
  }

  /**
   * The DialogViewModel's activateNow launcher is handed back, linking this dialog type to its
   * mapper and listener types.
   */
  override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<ActivateNowMapper, ActivateNowDialogListener> {
    return viewModel.activateNow
  }

  override fun bindViewModel(): Class<DialogViewModel> {
    return DialogViewModel::class.java
  }

  /**
   * A null message hides the text view. Any non-null string, even an empty one, is set as the text
   * and shown.
   */
  private fun setupMessage() {
    if (message != null) {
      val textView = requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_message)
      textView?.text = message
      requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_message)?.visibility = View.VISIBLE
    } else {
      requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_message)?.visibility = View.GONE
    }
  }

  /**
   * The text color is applied only when a number is present. When the number is null, the view is
   * hidden and the color is ignored.
   */
  private fun setupMobileNumber() {
    if (mobileNumber != null) {
      val textView = requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_mobile_number)
      textView?.text = mobileNumber
      requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_mobile_number)?.visibility = View.VISIBLE
      requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_mobile_number).setTextColor(mobileNumberTextColor)
    } else {
      requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_mobile_number)?.visibility = View.GONE
    }
  }

  /**
   * If the request or the context is null, or the image view is not found, the view keeps the
   * visibility set in the layout.
   */
  private fun setupIcon() {
    val iconRequest = this.icon
    if (iconRequest != null && context != null) {
      if (requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_icon) != null) {
        // A non-zero resId wins over url. For example, resId 0 with a url loads the url, and resId
        // 0 with a null url hides the icon.
        if (iconRequest.resId != 0) {
          Glide.with(context!!)
              .load(iconRequest.resId)
              .into(requireView().findViewById(R.id.easyapp_dialog_pi_summary_activate_now_image_view_icon))
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_icon).visibility = View.VISIBLE
        } else if (iconRequest.url != null) {
          Glide.with(context!!)
              .load(iconRequest.url)
              .into(requireView().findViewById(R.id.easyapp_dialog_pi_summary_activate_now_image_view_icon))
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_icon).visibility = View.VISIBLE
        } else {
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_icon).visibility = View.GONE
        }
      }
    }
  }

  private fun setupNeutralButton() {
    // A null message keeps the button text from the layout. The click listener is attached either
    // way.
    if (neutralButtonMessage != null) {
      requireView().findViewById<Button>(R.id.easyapp_dialog_pi_summary_activate_now_button_neutral)
          ?.text = neutralButtonMessage
    }
    requireView().findViewById<Button>(R.id.easyapp_dialog_pi_summary_activate_now_button_neutral)?.setOnClickListener {
      // The listener is told first, and only then is the dialog dismissed, passing the key and
      // data that were supplied through createBundle.
      listener.onNeutralButtonClick(key, data)
      dismiss()
    }
  }

  /**
   * When the flag is false, the container is hidden and neither option button gets text, an icon
   * or a click handler.
   */
  private fun setupOptionMenuVisibility() {
    if (isShowOptionButton) {
      requireView().findViewById<ConstraintLayout>(R.id.easyapp_dialog_pi_summary_activate_now_layout_additional_menu_container).visibility = View.VISIBLE
      setupFirstOptionMenuButton()
      setupSecondOptionMenuButton()
    } else {
      requireView().findViewById<ConstraintLayout>(R.id.easyapp_dialog_pi_summary_activate_now_layout_additional_menu_container).visibility = View.GONE
    }
  }

  /**
   * This works the same way as setupIcon, but for the first option's icon, and it also sets that
   * option's text and click handler.
   */
  private fun setupFirstOptionMenuButton() {
    if (firstOptionMenuMessage != null) {
      requireView().findViewById<TextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_first_option_menu)?.text = firstOptionMenuMessage
    }
    val iconRequest = this.firstOptionMenuIcon
    if (iconRequest != null && context != null) {
      if (requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_first_option_menu) != null) {
        if (iconRequest.resId != 0) {
          Glide.with(context!!)
              .load(iconRequest.resId)
              .into(requireView().findViewById(R.id.easyapp_dialog_pi_summary_activate_now_image_view_first_option_menu))
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_first_option_menu).visibility = View.VISIBLE
        } else if (iconRequest.url != null) {
          Glide.with(context!!)
              .load(iconRequest.url)
              .into(requireView().findViewById(R.id.easyapp_dialog_pi_summary_activate_now_image_view_first_option_menu))
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_first_option_menu).visibility = View.VISIBLE
        } else {
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_first_option_menu).visibility = View.GONE
        }
      }
    }
    // The click handler goes on the button view, while the text and icon go on separate views
    // inside it.
    requireView().findViewById<View>(R.id.easyapp_dialog_pi_summary_activate_now_button_first_option_menu)?.setOnClickListener {
      listener.onFirstOptionMenuButtonClick(key, data)
      dismiss()
    }
  }

  /**
   * This mirrors setupFirstOptionMenuButton but uses the second option's views, text, icon and
   * listener callback.
   */
  private fun setupSecondOptionMenuButton() {
    if (secondOptionMenuMessage != null) {
      requireView().findViewById<TextView>(R.id.easyapp_dialog_pi_summary_activate_now_text_view_second_option_menu)?.text = secondOptionMenuMessage
    }
    val iconRequest = this.secondOptionMenuIcon
    if (iconRequest != null && context != null) {
      if (requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_second_option_menu) != null) {
        if (iconRequest.resId != 0) {
          Glide.with(context!!)
              .load(iconRequest.resId)
              .into(requireView().findViewById(R.id.easyapp_dialog_pi_summary_activate_now_image_view_second_option_menu))
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_second_option_menu).visibility = View.VISIBLE
        } else if (iconRequest.url != null) {
          Glide.with(context!!)
              .load(iconRequest.url)
              .into(requireView().findViewById(R.id.easyapp_dialog_pi_summary_activate_now_image_view_second_option_menu))
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_second_option_menu).visibility = View.VISIBLE
        } else {
          requireView().findViewById<ImageView>(R.id.easyapp_dialog_pi_summary_activate_now_image_view_second_option_menu).visibility = View.GONE
        }
      }
    }
    requireView().findViewById<View>(R.id.easyapp_dialog_pi_summary_activate_now_button_second_option_menu)?.setOnClickListener {
      // The second-option callback gets the same key and data as the other buttons, so the
      // listener can tell the buttons apart only by which method is called.
      listener.onSecondOptionMenuButtonClick(key, data)
      dismiss()
    }
  }

  /**
   * Holds the values until build(). Any setter left uncalled keeps its default: null for the
   * texts, icons, key and data, -1 for the color and false for the option menu.
   */
  class Builder {

    private var message: String? = null
    private var mobileNumber: String? = null
    private var mobileNumberTextColor: Int = -1
    private var neutralButtonMessage: String? = null
    private var firstOptionMenuMessage: String? = null
    private var secondOptionMenuMessage: String? = null
    private var isShowOptionMenu: Boolean = false
    private var icon: ImageRequest? = null
    private var firstOptionMenuIcon: ImageRequest? = null
    private var secondOptionMenuIcon: ImageRequest? = null
    private var key: String? = null
    private var data: Bundle? = null

    fun setMessage(message: String?): Builder {
      this.message = message
      return this
    }

    fun setMobileNumber(mobileNumber: String?): Builder {
      this.mobileNumber = mobileNumber
      return this
    }

    fun setMobileNumberTextColor(@ColorInt color: Int): Builder {
      this.mobileNumberTextColor = color
      return this
    }

    fun setNeutralButtonMessage(neutralButtonMessage: String?): Builder {
      this.neutralButtonMessage = neutralButtonMessage
      return this
    }

    fun setFirstOptionMenuMessage(firstOptionMenuMessage: String?): Builder {
      this.firstOptionMenuMessage = firstOptionMenuMessage
      return this
    }

    fun setSecondOptionMenuMessage(secondOptionMenuMessage: String?): Builder {
      this.secondOptionMenuMessage = secondOptionMenuMessage
      return this
    }

    fun setIcon(icon: ImageRequest?): Builder {
      this.icon = icon
      return this
    }

    /**
     * Only when this is true does the dialog show the option container and wire the two option
     * buttons.
     */
    fun setShowOptionMenu(isShow: Boolean): Builder {
      this.isShowOptionMenu = isShow
      return this
    }

    fun setFirstOptionMenuIcon(icon: ImageRequest?): Builder {
      this.firstOptionMenuIcon = icon
      return this
    }

    fun setSecondOptionMenuIcon(icon: ImageRequest?): Builder {
      this.secondOptionMenuIcon = icon
      return this
    }

    /**
     * The key and data are not kept as extras. build() passes them to createBundle, and the click
     * listeners send them back to the listener.
     */
    fun setKey(key: String?): Builder {
      this.key = key
      return this
    }

    fun setData(data: Bundle?): Builder {
      this.data = data
      return this
    }

    /**
     * This delegates to newInstance, so a dialog built here and one made by calling newInstance
     * directly carry the same arguments.
     */
    fun build() =
        newInstance(message, mobileNumber, mobileNumberTextColor, neutralButtonMessage, firstOptionMenuMessage, secondOptionMenuMessage, isShowOptionMenu, icon, firstOptionMenuIcon, secondOptionMenuIcon, key, data)
  }

  companion object {

    /**
     * These keys serve two purposes: they name the arguments in newInstance, and they name the
     * saved state in onSaveInstanceState and onCreate.
     */
    const val EXTRA_MESSAGE = "com.cylatra.easyapp.android.ui.pi.confirm.message"
    const val EXTRA_MOBILE_NUMBER = "com.cylatra.easyapp.android.ui.pi.confirm.mobile_number"
    const val EXTRA_MOBILE_NUMBER_TEXT_COLOR = "com.cylatra.easyapp.android.ui.pi.confirm.mobile_number_text_color"
    const val EXTRA_NEUTRAL_BUTTON_MESSAGE = "com.cylatra.easyapp.android.ui.pi.confirm.neutral_button_message"
    const val EXTRA_FIRST_OPTION_MENU_MESSAGE = "com.cylatra.easyapp.android.ui.pi.confirm.first_option_menu_message"
    const val EXTRA_SECOND_OPTION_MENU_MESSAGE = "com.cylatra.easyapp.android.ui.pi.confirm.second_option_menu_message"
    const val EXTRA_IS_SHOW_OPTION_BUTTON = "com.cylatra.easyapp.android.ui.pi.confirm.is_show_option_button"
    const val EXTRA_ICON = "com.cylatra.easyapp.android.ui.pi.confirm.icon"
    const val EXTRA_FIRST_OPTION_MENU_ICON = "com.cylatra.easyapp.android.ui.pi.confirm.first_option_menu_icon"
    const val EXTRA_SECOND_OPTION_MENU_ICON = "com.cylatra.easyapp.android.ui.pi.confirm.second_option_menu_icon"

    /**
     * Starts from the bundle that createBundle returns for the key and data, then adds every extra
     * to it. As a result, the library's values and this dialog's values travel together in one
     * arguments bundle.
     */
    fun newInstance(message: String?, mobileNumber: String?, @ColorInt mobileNumberTextColor: Int, neutralButtonMessage: String?, firstOptionMenuMessage: String?, secondOptionMenuMessage: String?, isShowOptionMenu: Boolean, icon: ImageRequest?, firstOptionMenuIcon: ImageRequest?, secondOptionMenuIcon: ImageRequest?, key: String?, data: Bundle?): ActivateNowDialog {
      return ActivateNowDialog().apply {
        val bundle = createBundle(key, data)
        bundle.putString(EXTRA_MESSAGE, message)
        bundle.putString(EXTRA_MOBILE_NUMBER, mobileNumber)
        bundle.putInt(EXTRA_MOBILE_NUMBER_TEXT_COLOR, mobileNumberTextColor)
        bundle.putString(EXTRA_NEUTRAL_BUTTON_MESSAGE, neutralButtonMessage)
        bundle.putString(EXTRA_FIRST_OPTION_MENU_MESSAGE, firstOptionMenuMessage)
        bundle.putString(EXTRA_SECOND_OPTION_MENU_MESSAGE, secondOptionMenuMessage)
        bundle.putBoolean(EXTRA_IS_SHOW_OPTION_BUTTON, isShowOptionMenu)
        bundle.putParcelable(EXTRA_ICON, icon)
        bundle.putParcelable(EXTRA_FIRST_OPTION_MENU_ICON, firstOptionMenuIcon)
        bundle.putParcelable(EXTRA_SECOND_OPTION_MENU_ICON, secondOptionMenuIcon)
        // The arguments are set before the instance is returned, so they are already in place when
        // onCreate reads them for the first time.
        this.arguments = bundle
      }
    }
  }
}
