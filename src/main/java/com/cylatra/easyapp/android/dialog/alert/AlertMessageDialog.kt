/*
 * Shows a non-cancelable alert with a message, an optional description and sub-description, an
 * optional image and an OK button, using either a caller-supplied layout or the default one.
 * Callers go through Builder or newInstance, which put every display value into the fragment
 * arguments. onCreate reads them back, from the saved state instead when the fragment is
 * recreated, and onSaveInstanceState writes the same keys, so the two must stay in step.
 * onCreateView picks the layout, onViewCreated fills it, and a click on OK reports the key and
 * data to the listener and then dismisses the dialog. Every view lookup is nullable and uses safe
 * calls, so a custom layout may leave out any of the ids.
 */
package com.cylatra.easyapp.android.dialog.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.createBundle
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest

class AlertMessageDialog : InteractorDialog<AlertMessageMapper, AlertMessageDialogListener, DialogViewModel>() {
    /**
     * A null message, description or sub-description hides the matching text view when the view is
     * set up.
     */
    private var message: String? = null
    private var description: String? = null
    private var subDescription: String? = null
    private var buttonOkMessage: String? = null
    /**
     * Zero means no custom layout was given, and onCreateView then inflates the default layout.
     */
    private var layoutResId: Int = 0
    private var imageRequest: ImageRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null savedInstanceState means the fragment is being recreated, so each field below
        // takes the value onSaveInstanceState stored rather than the original arguments.
        message = if (savedInstanceState == null) {
            arguments?.getString(EXTRA_MESSAGE)
        } else {
            savedInstanceState.getString(EXTRA_MESSAGE)
        }

        description = if (savedInstanceState == null) {
            arguments?.getString(EXTRA_DESCRIPTION)
        } else {
            savedInstanceState.getString(EXTRA_DESCRIPTION)
        }

        subDescription = if (savedInstanceState == null) {
            arguments?.getString(EXTRA_SUB_DESCRIPTION)
        } else {
            savedInstanceState.getString(EXTRA_SUB_DESCRIPTION)
        }

        buttonOkMessage = if (savedInstanceState == null) {
            arguments?.getString(EXTRA_BUTTON_OK_MESSAGE)
        } else {
            savedInstanceState.getString(EXTRA_BUTTON_OK_MESSAGE)
        }

        layoutResId = if (savedInstanceState == null) {
            // The elvis covers missing arguments, and getInt returns 0 for an absent key, so both
            // cases lead to the default layout.
            arguments?.getInt(EXTRA_LAYOUT_RES_ID) ?: 0
        } else {
            savedInstanceState.getInt(EXTRA_LAYOUT_RES_ID)
        }

        imageRequest = if (savedInstanceState == null) {
            arguments?.getParcelable(EXTRA_IMAGE_REQUEST)
        } else {
            savedInstanceState.getParcelable(EXTRA_IMAGE_REQUEST)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature must run before content is added to the window, which is why it happens
        // while the view is created and not later in onViewCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Neither the back key nor an outside touch closes the dialog, so the OK click handler is
        // what dismisses it here.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // For example, Builder.setLayoutResId(null) is stored as 0 by newInstance, so this branch
        // picks the default layout.
        return if (layoutResId != 0) {
            inflater.inflate(layoutResId, container, false)
        } else {
            inflater.inflate(R.layout.easyapp_dialog_message, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each setup step reads the fields filled in onCreate, which has already run by the time
        // the view exists.
        setupMessage()
        setupDescription()
        setupImage()
        setupOkButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_MESSAGE, message)
        outState.putString(EXTRA_DESCRIPTION, description)
        outState.putString(EXTRA_SUB_DESCRIPTION, subDescription)
        outState.putString(EXTRA_BUTTON_OK_MESSAGE, buttonOkMessage)
        outState.putInt(EXTRA_LAYOUT_RES_ID, layoutResId)
        // These are the same six keys onCreate reads, so a recreated dialog shows the same
        // content.
        outState.putParcelable(EXTRA_IMAGE_REQUEST, imageRequest)
    }

    /**
     * Connects this dialog to the alertMessage launcher held by the shared DialogViewModel.
     */
    override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<AlertMessageMapper, AlertMessageDialogListener> {
        return viewModel.alertMessage
    }

    override fun bindViewModel(): Class<DialogViewModel> {
        return DialogViewModel::class.java
    }

    private fun setupMessage() {
        // When a value is present, the text is set and the view is made visible; when it is
        // absent, the view is set to GONE instead.
        message?.let {
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_message)?.text = it
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_message)?.visibility = VISIBLE

        } ?: kotlin.run {
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_message)?.visibility = GONE
        }
    }

    private fun setupDescription() {
        // Description and sub-description are handled independently, so either one can appear
        // without the other.
        description?.let {
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_description)?.text = it
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_description)?.visibility = VISIBLE
        } ?: kotlin.run {
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_description)?.visibility = GONE
        }

        subDescription?.let {
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_sub_description)?.text = it
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_sub_description)?.visibility = VISIBLE
        } ?: kotlin.run {
            requireView().findViewById<AppCompatTextView?>(R.id.easyapp_dialog_error_text_view_sub_description)?.visibility = GONE
        }
    }

    /**
     * If there is no ImageRequest or the fragment has no context, nothing runs, and the image view
     * keeps the visibility its layout declares.
     */
    private fun setupImage() {
        imageRequest?.let { request ->
            context?.let { context ->
                requireView().findViewById<ImageView?>(R.id.easyapp_dialog_error_image_view)?.let { imageViewIcon ->
                    // A resource id takes precedence over a URL
                    if (request.resId != 0) {
                        Glide.with(context).load(request.resId).into(imageViewIcon)
                        requireView().findViewById<ImageView?>(R.id.easyapp_dialog_error_image_view)?.visibility = VISIBLE
                    } else if (request.url != null) {
                        Glide.with(context).load(request.url).into(imageViewIcon)
                        requireView().findViewById<ImageView?>(R.id.easyapp_dialog_error_image_view)?.visibility = VISIBLE
                    } else {
                        requireView().findViewById<ImageView?>(R.id.easyapp_dialog_error_image_view)?.visibility = GONE
                    }
                }

                // Only one dimension is applied: with newWidth 120 and newHeight 80, only the
                // width is set to 120, and the height is used only when newWidth is null.
                val newWidth = request.newWidth
                val newHeight = request.newHeight
                newWidth?.let {
                    requireView().findViewById<ImageView?>(R.id.easyapp_dialog_error_image_view)?.layoutParams?.width = it

                } ?: kotlin.run {
                    newHeight?.let {
                        requireView().findViewById<ImageView?>(R.id.easyapp_dialog_error_image_view)?.layoutParams?.height = it
                    }
                }

            }
        }
    }

    /**
     * Without buttonOkMessage, the button keeps the text defined in the layout.
     */
    private fun setupOkButton() {
        buttonOkMessage?.let {
            requireView().findViewById<Button?>(R.id.easyapp_dialog_error_button_ok)?.text = it
        }

        // The listener is notified before dismiss runs, using the key and data this dialog
        // carries.
        requireView().findViewById<Button?>(R.id.easyapp_dialog_error_button_ok)?.setOnClickListener {
            listener.onClickButtonOkDialog(key, data)
            dismiss()
        }
    }

    /**
     * Collects optional values and passes them all to newInstance, so any value that is never set
     * stays null and is treated as absent.
     */
    class Builder {
        private var message: String? = null
        private var description: String? = null
        private var subDescription: String? = null
        private var buttonOkMessage: String? = null
        private var layoutResId: Int? = null
        private var imageRequest: ImageRequest? = null
        /**
         * Key and data are not display values; newInstance hands them to createBundle, and they
         * come back in the OK callback.
         */
        private var key: String? = null
        private var data: Bundle? = null

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        fun setSubDescription(subDescription: String?): Builder {
            this.subDescription = subDescription
            return this
        }

        fun setButtonOkMessage(buttonOkMessage: String?): Builder {
            this.buttonOkMessage = buttonOkMessage
            return this
        }

        fun setLayoutResId(layoutResId: Int?): Builder {
            this.layoutResId = layoutResId
            return this
        }

        fun setImageRequest(imageRequest: ImageRequest?): Builder {
            this.imageRequest = imageRequest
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

        /**
         * Each call creates a new dialog instance with fresh arguments.
         */
        fun build(): AlertMessageDialog {
            return AlertMessageDialog.newInstance(message, description, subDescription, buttonOkMessage, layoutResId, imageRequest, key, data)
        }
    }

    companion object {

        /**
         * These keys are shared by the arguments, the saved state and onCreate, so changing one
         * affects the sites that write it and the sites that read it.
         */
        const val EXTRA_MESSAGE = "com.cylatra.easyapp.android.dialog.alert.message"
        const val EXTRA_DESCRIPTION = "com.cylatra.easyapp.android.dialog.alert.description"
        const val EXTRA_SUB_DESCRIPTION = "com.cylatra.easyapp.android.dialog.alert.sub_description"
        const val EXTRA_BUTTON_OK_MESSAGE = "com.cylatra.easyapp.android.dialog.alert.button_ok_message"
        const val EXTRA_LAYOUT_RES_ID = "com.cylatra.easyapp.android.dialog.alert.layout_res_id"
        const val EXTRA_IMAGE_REQUEST = "com.cylatra.easyapp.android.dialog.alert.image_request"

        /**
         * The six display values are added on top of the bundle that createBundle returns for key
         * and data, so they sit in the same arguments; a null layoutResId is stored as 0, which
         * selects the default layout.
         */
        fun newInstance(
            message: String?,
            description: String?,
            subDescription: String?,
            buttonOkMessage: String?,
            layoutResId: Int?,
            imageRequest: ImageRequest?,
            key: String?,
            data: Bundle?
        ): AlertMessageDialog {
            return AlertMessageDialog().apply {
                arguments = createBundle(this, key, data).apply {
                    putString(EXTRA_MESSAGE, message)
                    putString(EXTRA_DESCRIPTION, description)
                    putString(EXTRA_SUB_DESCRIPTION, subDescription)
                    putString(EXTRA_BUTTON_OK_MESSAGE, buttonOkMessage)
                    putInt(EXTRA_LAYOUT_RES_ID, layoutResId ?: 0)
                    putParcelable(EXTRA_IMAGE_REQUEST, imageRequest)
                }
            }
        }
    }
}
