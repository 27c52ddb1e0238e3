/*
 * Shows a confirmation dialog with a message, an optional image and OK and Cancel buttons, and
 * reports which button was pressed to a listener along with a key and a data bundle. Builder or
 * newInstance packs every setting into the fragment arguments. onCreate reads them back,
 * preferring the saved-state bundle, and onSaveInstanceState writes the same keys, so the settings
 * survive recreation. onCreateView picks a custom or default layout, then onViewCreated fills the
 * text, image and button labels before wiring both buttons to the listener and dismiss.
 */
package com.cylatra.easyapp.android.dialog.alert.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.createBundle
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest

/**
 * The listener, key and data used below come from InteractorDialog, which gets its launcher
 * through bindViewModel and bindLauncher.
 */
class ConfirmDialog : InteractorDialog<ConfirmMapper, ConfirmDialogListener, DialogViewModel>() {

    companion object {
        /**
         * Each key is used in both the arguments and the saved-state bundle, so onCreate can read
         * either one the same way.
         */
        const val EXTRA_MESSAGE = "com.cylatra.easyapp.android.dialog.alert.confirm.error_message"
        const val EXTRA_BUTTON_OK_MESSAGE = "com.cylatra.easyapp.android.dialog.alert.confirm.ok_message"
        const val EXTRA_BUTTON_CANCEL_MESSAGE = "com.cylatra.easyapp.android.dialog.alert.confirm.cancel_message"
        const val EXTRA_LAYOUT_RES_ID = "com.cylatra.easyapp.android.dialog.alert.confirm.layout_res_id"
        const val EXTRA_IMAGE_REQUEST = "com.cylatra.easyapp.android.dialog.alert.confirm.image_request"

        fun newInstance(message: String?, buttonOkMessage: String?, buttonCancelMessage: String?, @LayoutRes layoutResId: Int?, imageRequest: ImageRequest?, key: String?, data: Bundle?): ConfirmDialog =
            ConfirmDialog().apply {
                // The extras go into the bundle returned by createBundle, so key and data travel
                // in the same arguments.
                arguments = createBundle(this, key, data).apply {
                    putString(EXTRA_MESSAGE, message)
                    putString(EXTRA_BUTTON_OK_MESSAGE, buttonOkMessage)
                    putString(EXTRA_BUTTON_CANCEL_MESSAGE, buttonCancelMessage)
                    // A null layout is stored as 0, which onCreateView reads as "use the default
                    // layout".
                    putInt(EXTRA_LAYOUT_RES_ID, layoutResId ?: 0)
                    putParcelable(EXTRA_IMAGE_REQUEST, imageRequest)
                }
            }
    }

    private var message: String? = null
    private var buttonOkMessage: String? = null
    private var buttonCancelMessage: String? = null
    private var imageRequest: ImageRequest? = null

    @LayoutRes
    private var layoutResId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins when present; otherwise fall back to the launch arguments
        message = (savedInstanceState ?: arguments)?.getString(EXTRA_MESSAGE)
        buttonOkMessage = (savedInstanceState ?: arguments)?.getString(EXTRA_BUTTON_OK_MESSAGE)
        buttonCancelMessage = (savedInstanceState ?: arguments)?.getString(EXTRA_BUTTON_CANCEL_MESSAGE)
        // getInt already gives 0 for a missing key; the elvis covers both bundles being null, so
        // layoutResId stays 0 and the default layout is used.
        layoutResId = (savedInstanceState ?: arguments)?.getInt(EXTRA_LAYOUT_RES_ID)
                ?: 0
        imageRequest = (savedInstanceState ?: arguments)?.getParcelable(EXTRA_IMAGE_REQUEST)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature is requested while the view is still being created, before the dialog
        // content is set, which Window.requestFeature needs.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // With back press and outside touches disabled, the user closes the dialog through the
        // buttons, each of which calls dismiss.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // For example, a layoutResId of 0 inflates easyapp_dialog_confirm; any other value
        // inflates the caller's layout.
        return if (layoutResId != 0) {
            inflater.inflate(layoutResId, container, false)
        } else {
            inflater.inflate(R.layout.easyapp_dialog_confirm, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A custom layout must contain this ID and the button and image IDs below, or these
        // lookups return null and the calls on them throw.
        val textViewMessage = requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_confirm_text_view_message)
        textViewMessage.text = message

        setupImage()
        setupButtonText()

        // The listener is told first, then the dialog is dismissed; the key and data let one
        // listener tell several dialogs apart.
        requireView().findViewById<Button>(R.id.easyapp_dialog_confirm_button_ok).setOnClickListener {
            listener.onConfirmButtonClick(key, data)
            dismiss()
        }

        requireView().findViewById<Button>(R.id.easyapp_dialog_confirm_button_cancel).setOnClickListener {
            listener.onCancelButtonClick(key, data)
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These are the fields read in onCreate, so the dialog rebuilds from saved state without
        // going back to the arguments.
        outState.putString(EXTRA_MESSAGE, message)
        outState.putString(EXTRA_BUTTON_OK_MESSAGE, buttonOkMessage)
        outState.putString(EXTRA_BUTTON_CANCEL_MESSAGE, buttonCancelMessage)
        outState.putInt(EXTRA_LAYOUT_RES_ID, layoutResId)
        outState.putParcelable(EXTRA_IMAGE_REQUEST, imageRequest)
    }

    override fun bindViewModel(): Class<DialogViewModel> {
        return DialogViewModel::class.java
    }

    override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<ConfirmMapper, ConfirmDialogListener> {
        // The confirm dialog uses the alertConfirm launcher on the shared DialogViewModel.
        return viewModel.alertConfirm
    }

    /**
     * A null text keeps whatever label the layout already gives the button.
     */
    private fun setupButtonText() {
        buttonOkMessage?.let {
            requireView().findViewById<Button>(R.id.easyapp_dialog_confirm_button_ok).text = it
        }

        buttonCancelMessage?.let {
            requireView().findViewById<Button>(R.id.easyapp_dialog_confirm_button_cancel).text = it
        }
    }

    private fun setupImage() {
        // With no request, the image view keeps the visibility its layout gives it; a null context
        // skips all image work.
        imageRequest?.let { request ->
            context?.also { context ->
                if (request.resId != 0) {
                    Glide.with(context).load(request.resId).into(requireView().findViewById<AppCompatImageView>(R.id.easyapp_dialog_confirm_image_view))
                    requireView().findViewById<AppCompatImageView>(R.id.easyapp_dialog_confirm_image_view).visibility = View.VISIBLE
                } else if (request.url != null) {
                    Glide.with(context).load(request.url).into(requireView().findViewById<AppCompatImageView>(R.id.easyapp_dialog_confirm_image_view))
                    requireView().findViewById<AppCompatImageView>(R.id.easyapp_dialog_confirm_image_view).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.easyapp_dialog_confirm_image_view).visibility = View.GONE
                }

                // Only one dimension is changed: if both newWidth and newHeight are set, just the
                // width is applied.
                if (request.newWidth != null) {
                    requireView().findViewById<AppCompatImageView>(R.id.easyapp_dialog_confirm_image_view).let {
                        it.layoutParams.width = request.newWidth
                    }
                } else if (request.newHeight != null) {
                    requireView().findViewById<AppCompatImageView>(R.id.easyapp_dialog_confirm_image_view).let {
                        it.layoutParams.height = request.newHeight
                    }
                }
            }
        }
    }

    /**
     * Collects optional settings, all null by default, for newInstance; a layout left null becomes
     * 0 there and the default layout is used.
     */
    class Builder {
        private var message: String? = null
        private var buttonOkMessage: String? = null
        private var buttonCancelMessage: String? = null

        @LayoutRes
        private var layoutResId: Int? = null
        private var imageRequest: ImageRequest? = null
        private var key: String? = null
        private var data: Bundle? = null

        fun setMessage(message: String?) = apply { this.message = message }
        fun setButtonOkMessage(buttonOkMessage: String?) = apply { this.buttonOkMessage = buttonOkMessage }
        fun setButtonCancelMessage(buttonCancelMessage: String?) = apply { this.buttonCancelMessage = buttonCancelMessage }
        fun setLayoutResId(@LayoutRes layoutResId: Int?) = apply { this.layoutResId = layoutResId }
        fun setImageRequest(imageRequest: ImageRequest?) = apply { this.imageRequest = imageRequest }
        fun setKey(key: String?) = apply { this.key = key }
        fun setData(data: Bundle?) = apply { this.data = data }
        fun build() = newInstance(message, buttonOkMessage, buttonCancelMessage, layoutResId, imageRequest, key, data)
    }
}
