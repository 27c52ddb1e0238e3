/*
 * Presents a Dropdown's items as a list in a bottom sheet dialog. The Builder only captures the
 * context and dropdown. Each show() builds a fresh dialog, feeds the dropdown's key and items to a
 * DropdownAdapter, and forwards every item click, with that dialog, to the listener.
 */
package com.cylatra.easyapp.android.widget.dropdown

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cylatra.easyapp.android.R

class DropdownWebSupport private constructor(
    private val context: Context,
    private val dropdown: Dropdown
) {

    private var listener: ((BottomSheetDialog, Dropdown.Item) -> Unit)? = null

    fun setOnItemClickListener(listener: ((BottomSheetDialog, Dropdown.Item) -> Unit)?) {
        this.listener = listener
    }

    fun show() {
        val dialog = BottomSheetDialog(context)
        val adapter = DropdownAdapter()
        val view =
            LayoutInflater.from(context).inflate(R.layout.easyapp_widget_dropdown_web_support, null)
        val recyclerView: RecyclerView =
            view.findViewById(R.id.easyapp_widget_dropdown_web_support_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.updateDropdown(dropdown.key, dropdown.itemList)
        // The listener field is read at click time, so changing it later affects an open sheet;
        // this class never dismisses the dialog itself.
        adapter.setOnItemClickListener { item -> listener?.invoke(dialog, item) }
        dialog.setCancelable(true)
        // The back button can close the sheet, but taps outside it cannot.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(view)
        dialog.show()
    }

    class Builder(
        private val context: Context,
        private val dropdown: Dropdown
    ) {

        fun build(): DropdownWebSupport {
            return DropdownWebSupport(context, dropdown)
        }
    }
}
