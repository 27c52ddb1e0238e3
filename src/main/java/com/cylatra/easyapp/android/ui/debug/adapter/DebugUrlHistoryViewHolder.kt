/*
 * Holds one URL history row: it puts a URL into the row's text view and wires taps and long
 * presses on the whole row to optional callbacks.
 */
package com.cylatra.easyapp.android.ui.debug.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import kotlinx.android.extensions.LayoutContainer

class DebugUrlHistoryViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun setUrl(url: String) {
        containerView.findViewById<TextView>(R.id.easyapp_view_debug_url_history_text_view_url).apply {
            text = url
        }
    }

    fun setOnClickListener(listener: (() -> Unit)?) {
        itemView.setOnClickListener {
            listener?.invoke()
        }
    }

    fun setOnLongClickListener(listener: (() -> Unit)?) {
        itemView.setOnLongClickListener {
            listener?.invoke()
            // Returning true marks the long press as consumed, so no ordinary click follows it.
            true
        }
    }
}
