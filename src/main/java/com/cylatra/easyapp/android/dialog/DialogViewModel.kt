/*
 * Groups one DialogLauncher for each dialog kind, each typed by that kind's mapper and listener
 * interface and given the mapper's Class at construction. Because the launchers are ViewModel
 * fields, they live as long as the ViewModel and not as long as a single view. Ten launchers are
 * declared; the card status dialog that DialogManager can show has none here.
 */
package com.cylatra.easyapp.android.dialog

import androidx.lifecycle.ViewModel
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.dialog.alert.AlertMessageMapper
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmDialogListener
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmMapper
import com.cylatra.easyapp.android.dialog.alert.edittext.InputTextDialogListener
import com.cylatra.easyapp.android.dialog.alert.edittext.InputTextMapper
import com.cylatra.easyapp.android.dialog.alert.list.ListDialogListener
import com.cylatra.easyapp.android.dialog.alert.list.ListMapper
import com.cylatra.easyapp.android.dialog.alert.loading.LoadingListener
import com.cylatra.easyapp.android.dialog.alert.loading.LoadingMapper
import com.cylatra.easyapp.android.dialog.alert.timelimit.TimeLimitDialogListener
import com.cylatra.easyapp.android.dialog.alert.timelimit.TimeLimitMapper
import com.cylatra.easyapp.android.dialog.alert.title.TitleDialogListener
import com.cylatra.easyapp.android.dialog.alert.title.TitleMapper
import com.cylatra.easyapp.android.dialog.fingerprint.FingerprintDialogListener
import com.cylatra.easyapp.android.dialog.fingerprint.FingerprintMapper
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.ActivateNowDialogListener
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.ActivateNowMapper
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.UnverifiedIdentityDialogListener
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.UnverifiedIdentityMapper

/**
 * Holds no logic of its own; all launchers are created eagerly when the ViewModel is constructed,
 * so every screen sharing this ViewModel instance reaches the same launchers.
 */
class DialogViewModel : ViewModel() {
    /**
     * The first type argument and the Class argument must name the same mapper; the Class is
     * passed explicitly because generic types are erased at runtime.
     */
    val fingerprint = DialogLauncher<FingerprintMapper, FingerprintDialogListener>(FingerprintMapper::class.java)
    val alertMessage = DialogLauncher<AlertMessageMapper, AlertMessageDialogListener>(AlertMessageMapper::class.java)
    val alertConfirm = DialogLauncher<ConfirmMapper, ConfirmDialogListener>(ConfirmMapper::class.java)
    val loading = DialogLauncher<LoadingMapper, LoadingListener>(LoadingMapper::class.java)
    val timeLimit = DialogLauncher<TimeLimitMapper, TimeLimitDialogListener>(TimeLimitMapper::class.java)
    val title = DialogLauncher<TitleMapper, TitleDialogListener>(TitleMapper::class.java)
    val inputText = DialogLauncher<InputTextMapper, InputTextDialogListener>(InputTextMapper::class.java)
    val activateNow = DialogLauncher<ActivateNowMapper, ActivateNowDialogListener>(ActivateNowMapper::class.java)
    val unverifiedIdentity = DialogLauncher<UnverifiedIdentityMapper, UnverifiedIdentityDialogListener>(UnverifiedIdentityMapper::class.java)
    val list = DialogLauncher<ListMapper, ListDialogListener>(ListMapper::class.java)
}
