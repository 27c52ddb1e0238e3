/*
 * Shows a dialog with a message, a text field and an OK button that cannot be cancelled by back
 * press or outside touch, and reports the typed text to an InputTextDialogListener. Builder
 * collects options and calls newInstance, which packs them into the fragment's arguments under the
 * EXTRA_ keys. onCreate reads them back, preferring the saved-instance bundle, and
 * onSaveInstanceState writes the same keys so the options survive recreation. onCreateView picks
 * the layout, then onViewCreated fills in the views and wires the OK, close and text-change
 * handlers, which pass the current text with key and data to the listener.
 */
package com.cylatra.easyapp.android.dialog.alert.edittext

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView

import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.createBundle
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel

class InputTextDialog : InteractorDialog<InputTextMapper, InputTextDialogListener, DialogViewModel>() {

    // Custom instance fields
    private var message: String? = null
    private var hint: String? = null
    private var disableWhenEmpty: Boolean = false
    private var showCloseButton: Boolean = false

    // 0 means the default layout
    private var layoutResId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved bundle wins over the arguments, so after recreation the values come
        // from onSaveInstanceState; a missing key yields null.
        message = if (savedInstanceState == null) arguments?.getString(EXTRA_MESSAGE) else savedInstanceState.getString(EXTRA_MESSAGE)
        hint = if (savedInstanceState == null) arguments?.getString(EXTRA_HINT) else savedInstanceState.getString(EXTRA_HINT)
        // Once savedInstanceState is non-null, getBoolean returns a non-null Boolean, so the
        // arguments fallback applies only on first creation; a key absent from the bundle read
        // reads as false.
        disableWhenEmpty =
            savedInstanceState?.getBoolean(EXTRA_DISABLE_WHEN_EMPTY) ?: (arguments?.getBoolean(
                EXTRA_DISABLE_WHEN_EMPTY
            ) ?: false)
        showCloseButton = savedInstanceState?.getBoolean(EXTRA_SHOW_CLOSE_BUTTON) ?: (arguments?.getBoolean(
            EXTRA_SHOW_CLOSE_BUTTON
        ) ?: false)
        // Same precedence as above; a missing key reads as 0, which onCreateView treats as the
        // default layout.
        layoutResId = savedInstanceState?.getInt(EXTRA_LAYOUT_RES_ID) ?: (arguments?.getInt(
            EXTRA_LAYOUT_RES_ID
        ) ?: 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Removes the title and blocks back-press and outside-touch cancelling, so in this code
        // the dialog closes through the dismiss() calls in the OK and close handlers.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // Example: a Builder with no layout set stores 0, so R.layout.easyapp_dialog_input_text is
        // inflated; any non-zero id replaces it, and its views are then found by the same ids.
        return inflater.inflate(if (layoutResId != 0) layoutResId else R.layout.easyapp_dialog_input_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null message is still assigned, which leaves the text view empty.
        requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_input_text_text_view_message)?.text = message
        // With disableWhenEmpty the OK button starts disabled until the text watcher sees a
        // non-empty value.
        if (disableWhenEmpty) {
            requireView().findViewById<Button>(R.id.easyapp_dialog_input_text_button_ok)?.isEnabled = false
        }
        // Without a hint the layout's own hint is kept.
        if (hint != null)
            requireView().findViewById<EditText>(R.id.easyapp_dialog_input_text_edit_text)?.hint = hint
        // OK passes the field's current text, with key and data, to the listener before
        // dismissing.
        requireView().findViewById<Button>(R.id.easyapp_dialog_input_text_button_ok)?.setOnClickListener {
            listener.onClickButtonOkDialog(requireView().findViewById<EditText>(R.id.easyapp_dialog_input_text_edit_text).text.toString(), key, data)
            dismiss()
        }
        // Close only dismisses, so the listener gets no call.
        requireView().findViewById<ImageButton>(R.id.easyapp_dialog_input_text_button_close)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<EditText>(R.id.easyapp_dialog_input_text_edit_text)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on each edit: with disableWhenEmpty the OK button tracks whether the text is
            // non-empty, e.g. deleting the last character disables it and typing one re-enables
            // it. Every edit, with or without that option, is also forwarded to the listener as
            // the full current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (disableWhenEmpty) {
                    requireView().findViewById<Button>(R.id.easyapp_dialog_input_text_button_ok).isEnabled =
                        s == null || s.isNotEmpty()
                }
                listener.onTextChanged(requireView().findViewById<EditText>(R.id.easyapp_dialog_input_text_edit_text).text.toString(), key, data)
            }

        })
    }

    /**
     * Writes every option under the keys onCreate reads, so a recreated dialog keeps them; key and
     * data are not written here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_MESSAGE, message)
        outState.putString(EXTRA_HINT, hint)
        outState.putBoolean(EXTRA_DISABLE_WHEN_EMPTY, disableWhenEmpty)
        outState.putBoolean(EXTRA_SHOW_CLOSE_BUTTON, showCloseButton)
        outState.putInt(EXTRA_LAYOUT_RES_ID, layoutResId)
    }

    /**
     * Connects the base class to the inputText member of DialogViewModel, the class bindViewModel
     * returns.
     */
    override fun bindLauncher(viewModel: DialogViewModel) = viewModel.inputText

    override fun bindViewModel() = DialogViewModel::class.java

    /**
     * Fluent option collector; every setter returns this, and build() hands the values to
     * newInstance.
     */
    class Builder {
        private var message: String? = null
        private var hint: String? = null
        private var disableWhenEmpty: Boolean = false
        private var showCloseButton: Boolean = false

        private var key: String? = null
        /**
         * Nullable here; null, or no call to setLayoutResId, becomes 0, the default-layout value,
         * in newInstance.
         */
        private var layoutResId: Int? = null
        private var data: Bundle? = null

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setHint(hint: String?): Builder {
            this.hint = hint
            return this
        }

        fun setDisableWhenEmpty(disableWhenEmpty: Boolean): Builder {
            this.disableWhenEmpty = disableWhenEmpty
            return this
        }

        fun setShowCloseButton(isShow: Boolean): Builder {
            this.showCloseButton = isShow
            return this
        }

        fun setLayoutResId(layoutResId: Int?): Builder {
            this.layoutResId = layoutResId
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

        fun build() = newInstance(message, hint, disableWhenEmpty, showCloseButton, layoutResId, key, data)
    }

    companion object {
        const val EXTRA_MESSAGE = "com.cylatra.easyapp.android.dialog.alert.input_text.message"
        const val EXTRA_HINT = "com.cylatra.easyapp.android.dialog.alert.input_text.hint"
        const val EXTRA_DISABLE_WHEN_EMPTY = "com.cylatra.easyapp.android.dialog.alert.input_text.disable_when_empty"
        const val EXTRA_SHOW_CLOSE_BUTTON = "com.cylatra.easyapp.android.dialog.alert.input_text.show_close_button"
        const val EXTRA_LAYOUT_RES_ID = "com.cylatra.easyapp.android.dialog.alert.input_text.layout_res_id"

        /**
         * Creates the dialog with its arguments set; createBundle receives the fragment, key and
         * data and returns the bundle the options are added to.
         */
        fun newInstance(
            message: String?,
            hint: String?,
            disableWhenEmpty: Boolean = false,
            showCloseButton: Boolean = false,
            layoutResId: Int?,
            key: String?,
            data: Bundle?
        ): InputTextDialog {
            val frag = InputTextDialog()
            val bundle = createBundle(frag, key, data)
            bundle.putString(EXTRA_MESSAGE, message)
            bundle.putString(EXTRA_HINT, hint)
            bundle.putBoolean(EXTRA_DISABLE_WHEN_EMPTY, disableWhenEmpty)
            bundle.putBoolean(EXTRA_SHOW_CLOSE_BUTTON, showCloseButton)
            bundle.putInt(EXTRA_LAYOUT_RES_ID, layoutResId ?: 0)
            frag.arguments = bundle
            return frag
        }
    }

}
