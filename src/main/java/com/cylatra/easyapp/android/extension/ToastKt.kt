/*
 * Shows a short toast centered on screen with dark rounded styling and white small text. The
 * string-resource and Fragment overloads resolve their input and delegate to the Activity version
 * with the message string.
 */
package com.cylatra.easyapp.android.extension

import android.app.Activity
import android.os.Build
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cylatra.easyapp.android.R

fun Activity.centerToast(message: String) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    val centerHorizontal = Gravity.CENTER_HORIZONTAL
    val centerVertical = Gravity.CENTER_VERTICAL
    toast.setGravity(centerHorizontal or centerVertical, 0, 0)
    // The toast view is restyled directly when the default toast view is present.
    toast.view?.setBackgroundResource(R.drawable.easyapp_shape_toast_background_black_80_round_corner)
    val toastMessage = toast.view?.findViewById<TextView>(android.R.id.message)
    toastMessage?.setTextColor(ContextCompat.getColor(this, R.color.easyapp_text_white))
    // The single-argument setTextAppearance exists from API 23. Older versions need the deprecated
    // form that takes a Context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        toastMessage?.setTextAppearance(R.style.EasyApp_TextView_White_Small)
    } else {
        @Suppress("DEPRECATION")
        if (toastMessage != null) {
            toastMessage.setTextAppearance(this, R.style.EasyApp_TextView_White_Small)
        }
    }
    toast.show()
}

fun Activity.centerToast(resId: Int) {
    this.centerToast(this.getString(resId))
}

fun Fragment.centerToast(message: String) {
    // Does nothing when the fragment is not attached, because activity is null.
    this.activity?.centerToast(message)
}

fun Fragment.centerToast(resId: Int) {
    this.activity?.centerToast(resId)
}
