/*
 * Shows a modal loading dialog with an optional message that neither back press nor a touch
 * outside can close. The message goes from Builder or newInstance into the fragment arguments.
 * onCreate reads it back and onViewCreated shows it. onSaveInstanceState also writes it to the
 * saved state, so it survives recreation. Its launcher is DialogViewModel's loading, and nothing
 * in this class calls a listener method.
 */
package com.cylatra.easyapp.android.dialog.alert.loading

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.createBundle
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel

class LoadingDialog : InteractorDialog<LoadingMapper, LoadingListener, DialogViewModel>() {

    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start the message comes from the arguments. After recreation it comes from
        // the saved state that onSaveInstanceState filled.
        message = if (savedInstanceState == null) arguments?.getString(EXTRA_MESSAGE) else savedInstanceState.getString(EXTRA_MESSAGE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            // Window features must be requested before content is added, so this runs before the
            // layout is inflated.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // With a transparent window background and a 0.5 dim amount, only the layout's own shape
        // shows over a half-darkened screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setDimAmount(0.5f)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // The fragment-level flag is set as well as the dialog's own, so back press cannot close
        // the dialog.
        isCancelable = false
        return inflater.inflate(R.layout.easyapp_dialog_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a message the layout's own loading text stays.
        message?.let { view.findViewById<TextView>(R.id.easyapp_dialog_loading_text_view_message).text = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(
            EXTRA_MESSAGE,
            message
        )
    }

    override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<LoadingMapper, LoadingListener> {
        return viewModel.loading
    }

    override fun bindViewModel(): Class<DialogViewModel> {
        return DialogViewModel::class.java
    }

    class Builder {
        private var message: String? = null
        private var key: String? = null
        private var data: Bundle? = null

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

        fun build(): LoadingDialog {
            return newInstance(message, key, data)
        }
    }

    companion object {
        const val EXTRA_MESSAGE: String =
            "com.cylatra.easyapp.android.dialog.loading.message"

        fun newInstance(message: String?, key: String?, data: Bundle?): LoadingDialog {
            val dialog = LoadingDialog()

            // createBundle holds the key and data. The message is added to that same bundle so
            // onCreate finds it under EXTRA_MESSAGE.
            dialog.arguments = dialog.createBundle(key, data).apply {
                putString(EXTRA_MESSAGE, message)
            }
            return dialog
        }
    }
}
