/*
 * Keeps at most one dialog from this manager on screen at a time. Every show method first
 * dismisses whatever the shared dialog field holds, then builds a new fragment through that type's
 * Builder, stores it in the field and shows it on the caller's FragmentManager. The dialog field
 * is the only state, and all show methods and dismissDialog share it. It is never reset to null,
 * so dismissDialog runs on every show after the first, and it only acts when the previous dialog
 * is actually showing. Callers can also call dismissDialog directly to close the current one.
 */
package com.cylatra.easyapp.android.dialog

import android.graphics.Color
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialog
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmDialog
import com.cylatra.easyapp.android.dialog.alert.edittext.InputTextDialog
import com.cylatra.easyapp.android.dialog.alert.list.ListDialog
import com.cylatra.easyapp.android.dialog.alert.loading.LoadingDialog
import com.cylatra.easyapp.android.dialog.alert.timelimit.TimeLimitDialog
import com.cylatra.easyapp.android.dialog.alert.title.TitleDialog
import com.cylatra.easyapp.android.dialog.cardstatus.CardStatusDialog
import com.cylatra.easyapp.android.dialog.fingerprint.FingerprintDialog
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.ActivateNowDialog
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.UnverifiedIdentityDialog
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest

/**
 * Being a Kotlin object, its single dialog field is shared process-wide, so showing a dialog from
 * one screen dismisses one that another screen opened through this manager.
 */
object DialogManager {

    /**
     * Keeps a reference to the last built fragment even after it is dismissed, until the next show
     * call replaces it.
     */
    private var dialog: DialogFragment? = null

    /**
     * Every argument except fragmentManager has a default, so callers set only what they need,
     * e.g. showAlert(message = "Saved", fragmentManager = fm); nulls are handed to the builder
     * unchanged.
     */
    fun showAlert(
        message: String? = null,
        description: String? = null,
        subDescription: String? = null,
        buttonOkMessage: String? = null,
        @LayoutRes layoutResId: Int? = null,
        imageRequest: ImageRequest? = null,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        AlertMessageDialog.Builder()

        // Dismissing first keeps the new dialog from stacking over the old one; if the old one is
        // not showing, nothing happens.
        if (dialog != null) {
            dismissDialog()
        }
        // The field is typed DialogFragment, so it is cast back to the concrete class to reach
        // that class's single-argument show(FragmentManager); the framework's own show also needs
        // a tag.
        dialog = AlertMessageDialog.Builder()
            .setMessage(message)
            .setDescription(description)
            .setSubDescription(subDescription)
            .setButtonOkMessage(buttonOkMessage)
            .setLayoutResId(layoutResId)
            .setImageRequest(imageRequest)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as AlertMessageDialog).show(fragmentManager)
    }

    /**
     * layoutResId defaults to 0 here rather than null as in showAlert, and is passed to the
     * builder as is.
     */
    fun showConfirm(
        message: String? = null,
        buttonOkMessage: String? = null,
        buttonCancelMessage: String? = null,
        layoutResId: Int? = 0,
        imageRequest: ImageRequest? = null,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }
        dialog = ConfirmDialog.Builder()
            .setMessage(message)
            .setButtonOkMessage(buttonOkMessage)
            .setButtonCancelMessage(buttonCancelMessage)
            .setLayoutResId(layoutResId)
            .setImageRequest(imageRequest)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as ConfirmDialog).show(fragmentManager)
    }

    /**
     * A loading dialog counts as the current dialog too, so any later show call replaces it;
     * dismissDialog closes it without showing another.
     */
    fun showLoading(
        message: String? = null,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }
        dialog = LoadingDialog.Builder()
            .setMessage(message)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as LoadingDialog).show(fragmentManager)
    }

    /**
     * imageResId has no default, so callers must pass it explicitly, even as null; timeMilli may
     * be null and is forwarded unchanged.
     */
    fun showTimeLimitDialog(
        message: String? = null,
        key: String? = null,
        timeMilli: Long? = null,
        @DrawableRes imageResId: Int?,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }
        dialog = TimeLimitDialog.Builder()
            .setMessage(message)
            .setTimeMilli(timeMilli)
            .setImageResId(imageResId)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as TimeLimitDialog).show(fragmentManager)
    }

    /**
     * showTryAgain is nullable, so the builder receives null unless the caller sets true or false.
     */
    fun showFingerPrintDialog(
        showTryAgain: Boolean? = null,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }
        dialog = FingerprintDialog.Builder()
            .setShowTryAgain(showTryAgain = showTryAgain)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as FingerprintDialog).show(fragmentManager)
    }

    /**
     * Unlike the other show methods, this takes no key or data, and both codes default to empty
     * strings instead of null.
     */
    fun showCheckcardCidByLaserDialog(
        statusCode: String = "",
        descriptionCode: String = "",
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }

        dialog = CardStatusDialog.Builder()
            .setStatusCode(statusCode)
            .setStatusDescription(descriptionCode)
            .build()
        (dialog as CardStatusDialog).show(fragmentManager)
    }

    /**
     * title and message have no defaults, so callers must name them, though null is accepted for
     * either.
     */
    fun showTitleDialog(
        title: String?,
        message: String?,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }

        dialog = TitleDialog.Builder()
            .setTitle(title)
            .setMessage(message)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as TitleDialog).show(fragmentManager)
    }

    /**
     * Both flags default to false, so the dialog neither blocks empty input nor shows a close
     * button unless asked.
     */
    fun showInputTextDialog(
        message: String?,
        hint: String? = null,
        disableWhenEmpty: Boolean = false,
        showCloseButton: Boolean = false,
        @LayoutRes layoutResId: Int? = null,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }

        dialog = InputTextDialog.Builder()
            .setMessage(message)
            .setHint(hint)
            .setDisableWhenEmpty(disableWhenEmpty)
            .setShowCloseButton(showCloseButton)
            .setLayoutResId(layoutResId)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as InputTextDialog).show(fragmentManager)
    }

    /**
     * mobileNumberTextColor is an ARGB colour int defaulting to white; option menu texts and icons
     * are forwarded even when isShowOptionMenu is false.
     */
    fun showActivateNowDialog(
        message: String? = null,
        mobileNumber: String? = null,
        mobileNumberTextColor: Int = Color.WHITE,
        neutralButtonMessage: String? = null,
        firstOptionMenuMessage: String? = null,
        secondOptionMenuMessage: String? = null,
        isShowOptionMenu: Boolean = false,
        icon: ImageRequest? = null,
        firstOptionMenuIcon: ImageRequest? = null,
        secondOptionMenuIcon: ImageRequest? = null,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }

        dialog = ActivateNowDialog.Builder()
            .setMessage(message)
            .setMobileNumber(mobileNumber)
            .setMobileNumberTextColor(mobileNumberTextColor)
            .setNeutralButtonMessage(neutralButtonMessage)
            .setFirstOptionMenuMessage(firstOptionMenuMessage)
            .setSecondOptionMenuMessage(secondOptionMenuMessage)
            .setShowOptionMenu(isShowOptionMenu)
            .setIcon(icon)
            .setFirstOptionMenuIcon(firstOptionMenuIcon)
            .setSecondOptionMenuIcon(secondOptionMenuIcon)
            .setKey(key)
            .setData(data)
            .build()

        (dialog as ActivateNowDialog).show(fragmentManager)
    }

    fun showUnverifiedIdentityDialog(
        pin: String? = null,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {

        if (dialog != null) {
            dismissDialog()
        }

        dialog = UnverifiedIdentityDialog.Builder()
            .setPin(pin)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as UnverifiedIdentityDialog).show(fragmentManager)
    }

    /**
     * itemList is required and must be an ArrayList, as the builder's setter receives it directly.
     */
    fun showListDialog(
        itemList: ArrayList<String>,
        key: String? = null,
        data: Bundle? = null,
        fragmentManager: FragmentManager
    ) {
        if (dialog != null) {
            dismissDialog()
        }

        dialog = ListDialog.Builder()
            .setItemList(itemList)
            .setKey(key)
            .setData(data)
            .build()
        (dialog as ListDialog).show(fragmentManager)
    }

    /**
     * Closes the tracked dialog if it is on screen; the field keeps the fragment afterwards.
     */
    fun dismissDialog() {
        try {
            // dialog?.dialog is the fragment's underlying Dialog, which is null before the
            // fragment creates it, so a fragment whose show was committed but not yet run is left
            // alone.
            if (dialog != null && dialog?.dialog != null && dialog!!.dialog!!.isShowing)
                dialog?.dismiss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
