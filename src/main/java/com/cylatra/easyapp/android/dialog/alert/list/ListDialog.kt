/*
 * Shows a dialog that cannot be cancelled, listing strings, and reports the tapped string through
 * ListDialogListener. The list travels in the arguments bundle built by newInstance or
 * Builder.build. It is restored from saved state after recreation and handed to ListDialogAdapter
 * once the view exists. A tap forwards the item, with the dialog's key and data, to the listener
 * and then dismisses the dialog.
 */
package com.cylatra.easyapp.android.dialog.alert.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.recyclerview.widget.LinearLayoutManager

import com.akexorcist.library.dialoginteractor.InteractorDialog
import com.akexorcist.library.dialoginteractor.DialogLauncher
import com.akexorcist.library.dialoginteractor.createBundle
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.list.adapter.ListDialogAdapter

import java.util.ArrayList

import kotlinx.android.synthetic.main.easyapp_dialog_list.view.easyapp_dialog_list_recycler_view

import timber.log.Timber

class ListDialog : InteractorDialog<ListMapper, ListDialogListener, DialogViewModel>() {

    private var itemList: ArrayList<String> = ArrayList()
    private val adapter = ListDialogAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first creation reads the arguments, and recreation reads the state saved in
        // onSaveInstanceState. If the key is absent, an empty list is used and no rows appear.
        itemList = if (savedInstanceState == null) {
            arguments?.getStringArrayList(EXTRA_ITEM_LIST)
        } else {
            savedInstanceState.getStringArrayList(EXTRA_ITEM_LIST)
        } ?: arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Windows reject feature requests after their content is set, so the title is removed
        // here, before inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside touch are both blocked, so in this class the dialog closes only
        // after an item is picked.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.easyapp_dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(EXTRA_ITEM_LIST, itemList)
    }

    override fun bindLauncher(viewModel: DialogViewModel): DialogLauncher<ListMapper, ListDialogListener> {
        return viewModel.list
    }

    override fun bindViewModel(): Class<DialogViewModel> {
        return DialogViewModel::class.java
    }

    private fun setupRecyclerView() {
        adapter.itemList = itemList
        Timber.i("on setup list dialog $itemList")

        requireView().easyapp_dialog_list_recycler_view.layoutManager = LinearLayoutManager(context)
        requireView().easyapp_dialog_list_recycler_view.adapter = adapter
        // Each pick passes along the key and data the dialog was launched with, then dismisses it.
        adapter.setOnItemSelected { selectedItem ->
            listener.onItemSelected(selectedItem, key, data)
            dismiss()
        }
    }

    companion object {
        const val EXTRA_ITEM_LIST =
            "com.cylatra.easyapp.android.dialog.alert.list.item_list"

        fun newInstance(
            itemList: ArrayList<String>?,
            key: String?,
            data: Bundle?
        ): ListDialog {
            return ListDialog().apply {
                // A null list is stored as null, and onCreate then falls back to an empty list.
                arguments = createBundle(key, data).apply {
                    putStringArrayList(EXTRA_ITEM_LIST, itemList)
                }
            }
        }
    }

    /**
     * Unset fields stay null and go to newInstance unchanged.
     */
    class Builder {
        private var itemList: ArrayList<String>? = null
        private var key: String? = null
        private var data: Bundle? = null

        fun setItemList(itemList: ArrayList<String>?): Builder {
            this.itemList = itemList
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

        fun build(): ListDialog {
            return newInstance(itemList, key, data)
        }
    }
}
