/*
 * Shows a non-cancelable dialog with a text field prefilled with a pin and two buttons, reporting
 * the result to an UnverifiedIdentityDialogListener through the dialog interactor library. Callers
 * build it through Builder or newInstance, which put the pin, key and data into the fragment
 * arguments. onCreate reads the pin back from the arguments or from saved state, and onViewCreated
 * copies it into the field and wires the buttons. Confirm sends the field's text, Close sends only
 * key and data, and both then dismiss the dialog.
 */
package com.cylatra.easyapp.android.ui.pi.confirm.dialog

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
import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.createBundle
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel

class UnverifiedIdentityDialog :
    InteractorDialog<
        UnverifiedIdentityMapper,
        UnverifiedIdentityDialogListener,
        DialogViewModel>() {

    /**
     * Pin the dialog was opened with; it is assigned only in onCreate and written out again in
     * onSaveInstanceState.
     */
    private var pin: String? = null

    override fun bindViewModel(): Class<DialogViewModel> {
        return DialogViewModel::class.java
    }

    override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<UnverifiedIdentityMapper, UnverifiedIdentityDialogListener> {
        return viewModel.unverifiedIdentity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh dialog reads the pin from its arguments, while a recreated one reads it from the
        // bundle saved in onSaveInstanceState.
        pin = when {
            savedInstanceState == null -> arguments?.getString(EXTRA_PIN)
            else -> savedInstanceState.getString(EXTRA_PIN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches cannot close the dialog, so only the confirm and close
        // buttons dismiss it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        return inflater.inflate(
            R.layout.easyapp_dialog_pi_unverified_identity,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupPin runs before the text watcher is attached, so the prefilled pin does not change
        // the confirm button's enabled state, which starts as the layout defines it.
        setupPin()

        requireView().findViewById<Button>(R.id.easyapp_dialog_pi_unverified_identity_button_confirm)
            .setOnClickListener {
                // Sends the field's current text, including any edits made by the user.
                listener.onConfirmClick(
                    requireView().findViewById<EditText>(R.id.easyapp_dialog_pi_unverified_identity_edit_text_pin)
                        .text.toString(),
                    key,
                    data
                )
                dismiss()
            }

        requireView().findViewById<ImageButton>(R.id.easyapp_dialog_pi_unverified_identity_image_view_close)
            .setOnClickListener {
                listener.onCloseClick(key, data)
                dismiss()
            }

        requireView().findViewById<EditText>(R.id.easyapp_dialog_pi_unverified_identity_edit_text_pin)
            .addTextChangedListener(object: TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Confirm is enabled only at exactly 10 characters: 9 or 11 characters disable
                    // it, and a null sequence also disables it.
                    requireView().findViewById<Button>(R.id.easyapp_dialog_pi_unverified_identity_button_confirm)
                        .isEnabled = s?.length == 10
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {}
            })
    }

    private fun setupPin() {
        requireView().findViewById<EditText>(R.id.easyapp_dialog_pi_unverified_identity_edit_text_pin)
            .apply { setText(pin) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the pin the dialog was opened with, which is what onCreate reads back after
        // recreation.
        outState.putString(EXTRA_PIN, pin)
    }

    /**
     * Collects an optional pin, key and data and passes them to newInstance; values that are never
     * set stay null.
     */
    class Builder {
        private var pin: String? = null
        private var key: String? = null
        private var data: Bundle? = null

        fun setPin(pin: String?) = apply {
            this.pin = pin
        }

        fun setKey(key: String?) = apply {
            this.key = key
        }

        fun setData(data: Bundle?) = apply {
            this.data = data
        }

        fun build() = newInstance(
            pin,
            key,
            data
        )
    }

    companion object {
        const val EXTRA_PIN = "com.cylatra.easyapp.android.ui.pi.confirm.dialog.extra_pin"

        fun newInstance(
            pin: String?,
            key: String?,
            data: Bundle?
        ): UnverifiedIdentityDialog {
            return UnverifiedIdentityDialog().apply {
                // The library's createBundle builds the arguments holding key and data, and the
                // pin is added to that same bundle under EXTRA_PIN.
                arguments = createBundle(this, key, data).apply {
                    putString(EXTRA_PIN, pin)
                }
            }
        }
    }
}
