/*
 * Shows a dialog with a title, a message and an OK button, which the user can't dismiss by back
 * press or outside tap, and reports the OK tap to a listener tied to DialogViewModel's title
 * launcher. newInstance stores both strings in the arguments next to the key and data from
 * createBundle. onCreate copies them into fields, from the arguments on first creation or from
 * saved state after recreation, and onViewCreated writes them into the layout.
 */
package com.cylatra.easyapp.android.dialog.alert.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.createBundle
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel

class TitleDialog : InteractorDialog<TitleMapper, TitleDialogListener, DialogViewModel>() {
	private var title: String? = null
	private var message: String? = null

	override fun bindViewModel(): Class<DialogViewModel> = DialogViewModel::class.java
	override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<TitleMapper, TitleDialogListener> = viewModel.title

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A fresh instance reads the arguments set by newInstance, and a recreated one reads what
		// onSaveInstanceState wrote. A missing key yields null, which shows as empty text.
		title = if (savedInstanceState == null) {
			arguments?.getString(EXTRA_TITLE)
		} else {
			savedInstanceState.getString(EXTRA_TITLE)
		}

		message = if (savedInstanceState == null) {
			arguments?.getString(EXTRA_MESSAGE)
		} else {
			savedInstanceState.getString(EXTRA_MESSAGE)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// This must run before the layout is returned, because a window refuses feature requests
		// once its content is set.
		dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
		// Together with the next line, this blocks back-press and outside-tap dismissal, so the OK
		// handler's dismiss call is how this code closes the dialog.
		isCancelable = false
		dialog?.setCanceledOnTouchOutside(false)
		return inflater.inflate(R.layout.easyapp_dialog_title, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().apply {
			findViewById<AppCompatTextView>(R.id.easyapp_dialog_title_text_view_title).text = title
			findViewById<AppCompatTextView>(R.id.easyapp_dialog_title_text_view_message).text = message
			findViewById<Button>(R.id.easyapp_dialog_title_button_ok).setOnClickListener {
				// The listener is notified before dismiss. The key and data held by the base class
				// are passed through unchanged.
				listener.onClickButtonOkDialog(key, data)
				dismiss()
			}
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString(EXTRA_TITLE, title)
		outState.putString(EXTRA_MESSAGE, message)
	}

	/**
	 * The fluent setters return this for chaining. Every field starts null, and build hands them
	 * all to newInstance unchanged.
	 */
	class Builder {
		private var title: String? = null
		private var message: String? = null
		private var key: String? = null
		private var data: Bundle? = null

		fun setTitle(title: String?): Builder {
			this.title = title
			return this
		}

		fun setMessage(message: String?): Builder {
			this.message = message
			return this
		}

		fun setKey(key: String?): Builder {
			this.key = key
			return this
		}

		fun setData(data: Bundle?): Builder {
			this.data = data
			return this
		}

		fun build(): TitleDialog {
			return newInstance(
					title = title,
					message = message,
					key = key,
					data = data
			)
		}
	}

	companion object {
		const val EXTRA_TITLE = "com.cylatra.easyapp.android.dialog.alert.title.title"
		const val EXTRA_MESSAGE = "com.cylatra.easyapp.android.dialog.alert.title.message"

		fun newInstance(
				title: String?,
				message: String?,
				key: String?,
				data: Bundle?
		): TitleDialog {
			return TitleDialog().apply {
				// createBundle supplies the key and data entries, and the title and message
				// entries are added to the same Bundle. Null values are stored as null.
				arguments = createBundle(key = key, data = data).apply {
					putString(EXTRA_TITLE, title)
					putString(EXTRA_MESSAGE, message)
				}
			}
		}
	}
}
