/*
 * Shows an error dialog that fills a return-code line and a message-code line from a status code
 * and description. It also has an OK button and a view-more link that expands or collapses extra
 * content. It reuses the confirm dialog's mapper, listener and DialogViewModel's alertConfirm
 * launcher, so an OK tap is reported through onConfirmButtonClick. The two status strings live in
 * fields set by newInstance and carried across recreation by onSaveInstanceState and onCreate.
 * setupView reads them once the view exists.
 */
package com.cylatra.easyapp.android.dialog.cardstatus

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmDialogListener
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmMapper

class CardStatusDialog : InteractorDialog<ConfirmMapper, ConfirmDialogListener, DialogViewModel>() {

	/**
	 * These are set by newInstance and kept in the saved instance state, so they survive
	 * recreation.
	 */
	private var statusCode: String = ""
	private var statusDescription: String = ""

	override fun bindViewModel(): Class<DialogViewModel> = DialogViewModel::class.java
	override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<ConfirmMapper, ConfirmDialogListener> = viewModel.alertConfirm

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		savedInstanceState?.let {
			// The current field value is the fallback, so a Bundle lacking the key keeps the empty
			// default. Without saved state, the values set by newInstance stay as they are.
			statusCode = it.getString(KEY_STATUS_CODE, statusCode)
			statusDescription = it.getString(KEY_STATUS_DESCRIPTION, statusDescription)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString(KEY_STATUS_CODE, statusCode)
		outState.putString(KEY_STATUS_DESCRIPTION, statusDescription)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// This is requested before the layout is returned, because feature requests fail once
		// window content is set. The next two lines make the dialog ignore back press and outside
		// taps.
		dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
		isCancelable = false
		dialog?.setCanceledOnTouchOutside(false)
		return inflater.inflate(R.layout.easyapp_dialog_pi_checkcard_cid_laser, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupView()
	}

	private fun setupView() {
		requireView().apply {
			findViewById<ImageView>(R.id.easyapp_dialog_error_image_view).setImageResource(R.drawable.easyapp_icon_error)
			findViewById<AppCompatTextView>(R.id.easyapp_dialog_error_text_view_message).text = getString(R.string.easyapp_pi_error_message_checkcard_cid_by_laser)
			// Each string resource is used as a format pattern. For example, a status code of
			// "E01" is substituted into the pattern's placeholder, and an unset code substitutes
			// an empty string.
			findViewById<AppCompatTextView>(R.id.easyapp_dialog_error_text_view_return_code).text = String.format(getString(R.string.checkcard_pi_return_code), statusCode)
			findViewById<AppCompatTextView>(R.id.easyapp_dialog_error_text_view_message_code).text = String.format(getString(R.string.checkcard_pi_message_code), statusDescription)
			findViewById<Button>(R.id.easyapp_dialog_error_button_ok).setOnClickListener {
				// The tap is reported as a confirm event through the reused ConfirmDialogListener,
				// and only then does dismiss close the dialog.
				listener.onConfirmButtonClick(key, data)
				dismiss()
			}

			findViewById<AppCompatTextView>(R.id.easyapp_dialog_view_more).apply {
				setOnClickListener {
					// The toggle state is the link text itself. Text containing the view-more
					// string means collapsed, so a tap switches to the close label and shows
					// contentLayout. Any other text switches back and hides contentLayout with
					// GONE, which removes it from layout. This state is not among the fields saved
					// in onSaveInstanceState.
					if (text.toString().contains(getString(R.string.checkcard_cid_laser_view_more))) {
						val content = SpannableString(getString(R.string.checkcard_cid_laser_view_close))
						// This underlines the whole label, from index 0 to its length, with no
						// span flags.
						content.setSpan(UnderlineSpan(), 0, content.length, 0)
						requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_view_more).text = content
						requireView().findViewById<ConstraintLayout>(R.id.contentLayout).visibility = View.VISIBLE
					} else {
						val content = SpannableString(getString(R.string.checkcard_cid_laser_view_more))
						content.setSpan(UnderlineSpan(), 0, content.length, 0)
						requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_view_more).text = content
						requireView().findViewById<ConstraintLayout>(R.id.contentLayout).visibility = View.GONE
					}
				}
			}
		}
	}



	/**
	 * Both values default to an empty string rather than null, so build always passes non-null
	 * text to the format lines.
	 */
	class Builder {
		private var status_code: String = ""
		private var status_description: String = ""

		fun setStatusCode(status_code: String): Builder {
			this.status_code = status_code
			return this
		}

		fun setStatusDescription(status_description: String): Builder {
			this.status_description = status_description
			return this
		}


		/**
		 * build passes only the two status strings, since newInstance takes nothing else and sets
		 * no arguments.
		 */
		fun build(): CardStatusDialog {
			return newInstance(
					status_code = status_code,
					status_description = status_description
			)
		}
	}

	companion object {
		private const val KEY_STATUS_CODE = "key_status_code"
		private const val KEY_STATUS_DESCRIPTION = "key_status_description"

		/**
		 * Values go straight onto the instance instead of into arguments; the instance keeps them
		 * in its saved state.
		 */
		fun newInstance(status_code: String, status_description: String): CardStatusDialog {
			return CardStatusDialog().apply {
				this.statusCode = status_code
				this.statusDescription = status_description
			}
		}
	}
}
