// Stand-in for the akexorcist dialog-interactor library (not served): a DialogFragment shown on the
// host activity's FragmentManager. Its key and data come from the arguments made by createBundle;
// its listener is the launcher's, found in the host activity's ViewModel (the same instance the
// activity gets from ViewModelProvider/Koin), so calls on it reach the activity's observe().
package com.akexorcist.library.dialoginteractor

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class InteractorDialog<M : EventMapper<L>, L : DialogListener, VM : ViewModel> : DialogFragment() {

    abstract fun bindLauncher(viewModel: VM): DialogLauncher<M, L>

    abstract fun bindViewModel(): Class<VM>

    val key: String?
        get() = arguments?.getString(EXTRA_KEY)

    val data: Bundle?
        get() = arguments?.getBundle(EXTRA_DATA)

    val listener: L
        get() = bindLauncher(ViewModelProvider(requireActivity()).get(bindViewModel())).listener

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, javaClass.name)
    }

    internal companion object {
        const val EXTRA_KEY = "com.akexorcist.library.dialoginteractor.key"
        const val EXTRA_DATA = "com.akexorcist.library.dialoginteractor.data"
    }
}

/** Starts a dialog's argument bundle with the key and data its listener calls will carry. */
fun InteractorDialog<*, *, *>.createBundle(key: String?, data: Bundle?): Bundle =
    Bundle().apply {
        putString(InteractorDialog.EXTRA_KEY, key)
        putBundle(InteractorDialog.EXTRA_DATA, data)
    }

@JvmName("createBundleFor")
fun createBundle(dialog: InteractorDialog<*, *, *>, key: String?, data: Bundle?): Bundle =
    dialog.createBundle(key, data)
