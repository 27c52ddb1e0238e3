/*
 * Shows a dialog that cannot be cancelled and has one OK button. Its message switches to a
 * mismatch text when the try-again flag is set. Callers build it through Builder or newInstance,
 * which store the flag, key and data in the fragment arguments. onCreate reads the flag back,
 * preferring saved state, and onViewCreated applies it to the views. An OK click goes to the
 * listener, which comes through the launcher that bindLauncher takes from DialogViewModel, and
 * then the dialog dismisses itself.
 */
package com.cylatra.easyapp.android.dialog.fingerprint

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

class FingerprintDialog : InteractorDialog<FingerprintMapper, FingerprintDialogListener, DialogViewModel>() {
    /**
     * Null when neither saved state nor arguments hold the flag; setupView then treats it as
     * false.
     */
    private var showTryAgain: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The containsKey check matters because getBoolean returns false for a missing key, and
        // that false would otherwise hide a true value from the arguments.
        showTryAgain =
                savedInstanceState?.takeIf { it.containsKey(EXTRA_TRY_AGAIN) }?.getBoolean(EXTRA_TRY_AGAIN)
                        ?: arguments?.getBoolean(EXTRA_TRY_AGAIN)
    }

    /**
     * Collects optional values and hands them to newInstance; a null flag ends up stored as false.
     */
    class Builder {
        private var showTryAgain: Boolean? = null
        private var key: String? = null
        private var data: Bundle? = null

        fun setShowTryAgain(showTryAgain: Boolean?) = apply {
            this.showTryAgain = showTryAgain
        }

        fun setKey(key: String?) = apply {
            this.key = key
        }

        fun setData(data: Bundle?) = apply {
            this.data = data
        }

        fun build() = newInstance(showTryAgain, key, data)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Neither a back press nor a touch outside closes the dialog, so the OK button is the only
        // way to close it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.easyapp_dialog_fingerprint, container, false)
    }

    override fun bindViewModel() = DialogViewModel::class.java
    override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<FingerprintMapper, FingerprintDialogListener> =
            viewModel.fingerprint

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        // Only an explicit true shows the large message and the mismatch text; false and null both
        // get the plain prompt.
        if (showTryAgain == true) {
            requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_finger_text_view_large_message).visibility =
                    View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_finger_text_view_message).text =
                    getString(
                        R.string.easyapp_pass_code_finger_print_mismatch
                    )
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_finger_text_view_large_message).visibility =
                    View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_finger_text_view_message).text =
                    getString(
                        R.string.easyapp_pass_code_finger_print_message
                    )
        }

        requireView().findViewById<Button>(R.id.easyapp_dialog_finger_button_ok)
                .setOnClickListener {
                    // The listener hears of the click first, and then the dialog closes itself.
                    listener.onClickButtonOkDialog(key, data)
                    dismiss()
                }
    }

    companion object {
        const val EXTRA_TRY_AGAIN = "com.cylatra.easyapp.android.dialog.fingerprint.show_try_again"

        fun newInstance(showTryAgain: Boolean?, key: String?, data: Bundle?) =
                FingerprintDialog().apply {
                    arguments = createBundle(this, key, data).apply {
                        // A null flag is stored as false, so arguments made here always carry the
                        // key.
                        putBoolean(EXTRA_TRY_AGAIN, showTryAgain ?: false)
                    }
                }
    }
}
