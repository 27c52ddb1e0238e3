/*
 * Shows a list of URL strings in a RecyclerView, one inflated history row per entry, and passes
 * taps and long presses on a row to caller-supplied callbacks along with that row's URL. Callers
 * set the callbacks and replace the data through updateUrlList, which redraws every row.
 */
package com.cylatra.easyapp.android.ui.debug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import java.util.ArrayList

class DebugUrlHistoryAdapter : RecyclerView.Adapter<DebugUrlHistoryViewHolder>() {
    private var onUrlClick: ((url: String) -> Unit)? = null
    private var onUrlLongClick: ((url: String) -> Unit)? = null
    /**
     * A null list counts as empty: getItemCount returns 0 and onBindViewHolder binds nothing.
     */
    private var urlList: ArrayList<String>? = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugUrlHistoryViewHolder {
        return DebugUrlHistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.easyapp_view_debug_url_history, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return urlList?.size ?: 0
    }

    override fun onBindViewHolder(holder: DebugUrlHistoryViewHolder, position: Int) {
        urlList?.let {
            val url = it[position]
            holder.setUrl(url)
            // The callback fields are read when the row is tapped, so listeners set after binding
            // still take effect.
            holder.setOnClickListener {
                onUrlClick?.invoke(url)
            }
            holder.setOnLongClickListener {
                onUrlLongClick?.invoke(url)
            }
        }
    }

    fun setOnUrlClickListener(onUrlClick: ((url: String) -> Unit)?) {
        this.onUrlClick = onUrlClick
    }

    fun setOnUrlLongClickListener(onUrlLongClick: ((url: String) -> Unit)?) {
        this.onUrlLongClick = onUrlLongClick
    }

    fun updateUrlList(urlList: ArrayList<String>?) {
        this.urlList = urlList
        this.notifyDataSetChanged()
    }
}
