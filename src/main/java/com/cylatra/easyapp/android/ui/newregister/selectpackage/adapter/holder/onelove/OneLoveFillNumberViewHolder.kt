/*
 * Binds a one-love row that shows a title and an editable number, and passes the user's typing
 * back out. On bind, the field is reset from the item, and then at most one text watcher is kept
 * on the field. The watcher calls updateAdapter and then onNumberEdit, but only for edits made
 * while the field has focus. The adapter supplies bindPosition, which decides whether a holder's
 * first bind gets a watcher at all.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.onelove

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.onelove.OneLoveItem

import timber.log.Timber

class OneLoveFillNumberViewHolder(override val containerView: View) : OneLoveBaseViewHolder(containerView) {

    /**
     * The watcher this holder last added, kept so it can be removed on the next bind; it stays
     * null until the first watcher is added.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(
        item: OneLoveItem.FillNumber,
        position: Int,
        bindPosition: Set<Int>,
        onNumberEdit: ((Int, String) -> Unit)?,
        updateAdapter: (String) -> Unit
    ) {
        Timber.i("DEBUG_NEW_REGISTER: on bind $position, ${item.number}")
        containerView.findViewById<TextView>(R.id.easyapp_view_one_love_fill_number_text_view_title).text = item.title
        containerView.findViewById<EditText>(R.id.easyapp_view_one_love_fill_number_edit_text_fill_number).apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
        // At this point the previous watcher is still attached, and it forwards only while the
        // field is focused. Clearing focus first keeps the setText below from being reported as a
        // user edit.
        containerView.findViewById<EditText>(R.id.easyapp_view_one_love_fill_number_edit_text_fill_number).clearFocus()
        containerView.findViewById<EditText>(R.id.easyapp_view_one_love_fill_number_edit_text_fill_number).setText(item.number)
        // The watcher from the previous bind is removed; a new one is added when this holder
        // already had one or the position is not in bindPosition.
        textWatcher?.let {
            containerView.findViewById<EditText>(R.id.easyapp_view_one_love_fill_number_edit_text_fill_number).removeTextChangedListener(it)
        }
        // For example, with bindPosition = {0}, a first bind at position 0 adds no watcher. A
        // first bind at position 2 adds one, and every later bind of this holder adds one too.
        if (textWatcher != null || !bindPosition.contains(position)) {
            // The watcher captures the position of this bind and is replaced on the next bind.
            containerView.findViewById<EditText>(R.id.easyapp_view_one_love_fill_number_edit_text_fill_number).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Programmatic changes made while the field is unfocused are ignored here.
                    if (containerView.findViewById<EditText>(R.id.easyapp_view_one_love_fill_number_edit_text_fill_number).isFocused) {
                        updateAdapter(editable.toString())   // change to new item
                        onNumberEdit?.invoke(position, editable.toString()) // update number to view model
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }.also { textWatcher = it })
        }
    }

}
