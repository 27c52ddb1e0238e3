/*
 * Shows a non-cancelable dialog with a message and an optional image, then closes it after a time
 * limit and reports onFinish with its key and data. Builder and newInstance store the message,
 * time and image id in the arguments, and onCreate reads them back. onViewCreated binds the views
 * and starts a timer coroutine, which onDestroyView cancels. The three values are also written to
 * the saved state, so a recreated dialog shows the same content and restarts its timer.
 */
package com.cylatra.easyapp.android.dialog.alert.timelimit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.createBundle
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimeLimitDialog : InteractorDialog<TimeLimitMapper, TimeLimitDialogListener, DialogViewModel>() {

    private var message: String? = null
    private var imageResId: Int? = null

    private var timeMilli: Long? = null

    private var timerJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message = if (savedInstanceState == null) arguments?.getString(EXTRA_MESSAGE) else savedInstanceState.getString(EXTRA_MESSAGE)
        // For each value the saved state wins over the arguments. newInstance always stores a time
        // and an image id, so both are set on a normal start.
        timeMilli =
            savedInstanceState?.getLong(EXTRA_TIME_MILLI) ?: arguments?.getLong(EXTRA_TIME_MILLI)
        imageResId =
            savedInstanceState?.getInt(EXTRA_IMAGE_RES_ID) ?: arguments?.getInt(EXTRA_IMAGE_RES_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.run {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.easyapp_dialog_no_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.easyapp_dialog_no_button_text_view_message).apply {
            text = message
        }
        imageResId?.let {
            // 0 stands for no image, because newInstance and onSaveInstanceState store 0 when no
            // id was given. In that case the layout's own image stays.
            if (it == 0) return@let
            requireView().findViewById<AppCompatImageView>(R.id.easyapp_dialog_no_button_image_view).apply {
                setImageResource(it)
            }
        }

        // Close the dialog automatically once the time limit has passed
        timerJob?.cancel()
        // The previous job is cancelled first so a recreated view never runs two timers. The full
        // limit restarts on each new view: with 5000 ms and a rotation after 2000 ms, onFinish
        // fires about 7000 ms after the dialog first appeared.
        timerJob = GlobalScope.launch {
            delay(timeMilli ?: DEFAULT_LIMIT_TIME)
            // The listener call and dismiss touch the UI, so they run on the main dispatcher.
            // onFinish is sent before the dialog is dismissed.
            launch(Dispatchers.Main) {
                listener.onFinish(key, data)
                dismiss()

            }
        }

    }

    override fun onDestroyView() {
        // Stops a pending timer when the view goes away, so onFinish and dismiss are not called
        // for a view that no longer exists.
        timerJob?.cancel()
        timerJob = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(
            EXTRA_MESSAGE,
            message
        )
        outState.putLong(
            EXTRA_TIME_MILLI,
            timeMilli ?: DEFAULT_LIMIT_TIME
        )
        outState.putInt(
            EXTRA_IMAGE_RES_ID,
            imageResId ?: 0
        )
    }

    override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<TimeLimitMapper, TimeLimitDialogListener> {
        return viewModel.timeLimit
    }

    override fun bindViewModel(): Class<DialogViewModel> {
        return DialogViewModel::class.java
    }

    class Builder {
        private var message: String? = null
        private var timeMilli: Long? = null
        private var imageResId: Int? = null
        private var key: String? = null
        private var data: Bundle? = null

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setTimeMilli(timeMilli: Long?): Builder {
            this.timeMilli = timeMilli
            return this
        }

        fun setImageResId(imageResId: Int?): Builder {
            this.imageResId = imageResId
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

        fun build(): TimeLimitDialog {
            return newInstance(message, timeMilli, imageResId, key, data)
        }
    }

    companion object {
        private const val DEFAULT_LIMIT_TIME: Long = 3000
        const val EXTRA_MESSAGE: String =
            "com.cylatra.easyapp.android.dialog.alert.timeLimit.error_message"

        const val EXTRA_TIME_MILLI: String =
            "com.cylatra.easyapp.android.dialog.alert.timeLimit.time_milli"

        const val EXTRA_IMAGE_RES_ID: String =
            "com.cylatra.easyapp.android.dialog.alert.timeLimit.image_res_id"

        fun newInstance(
            message: String?,
            timeMilli: Long?,
            imageResId: Int?,
            key: String?,
            data: Bundle?
        ): TimeLimitDialog {
            val dialog = TimeLimitDialog()

            dialog.arguments = dialog.createBundle(key, data).apply {
                putString(EXTRA_MESSAGE, message)
                putLong(EXTRA_TIME_MILLI, timeMilli ?: DEFAULT_LIMIT_TIME)
                putInt(EXTRA_IMAGE_RES_ID, imageResId ?: 0)
            }
            return dialog
        }
    }
}
