/*
 * Shows news grouped by category, with one row per inner list and a nested list inside each row.
 * On bind, the category's items are sorted and passed to NewsCategoryViewHolder, which builds a
 * NewsContentAdapter for them. Item clicks travel up through that holder to this adapter's
 * Listener.
 */
package com.cylatra.easyapp.android.ui.news.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews

class NewsCategoryAdapter : RecyclerView.Adapter<NewsCategoryViewHolder>() {
    interface Listener {
        fun onItemClick(item: CommunicationNews)
    }

    private var listener: Listener? = null
    /**
     * The setter below only stores the reference and notifies nothing, so callers must trigger a
     * notify method afterwards.
     */
    private var communicationNewsCategoryList: ArrayList<ArrayList<CommunicationNews>>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsCategoryViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.easyapp_news_view_category, parent, false).let {
                NewsCategoryViewHolder(it)
            }

    override fun getItemCount(): Int =
        communicationNewsCategoryList?.size ?: 0

    override fun onBindViewHolder(holder: NewsCategoryViewHolder, position: Int) {
        communicationNewsCategoryList?.get(position)?.apply {
            // Sorts by ascending priority, then by newest updateDate. For example, priorities 2,
            // 1, 1, where the 1s were updated on days 3 and 5, come out as day-5, day-3, then the
            // 2.
            this.sortedWith(compareBy<CommunicationNews> { it.priority }.thenByDescending { it.updateDate })
                .let { sortedList ->
                    holder.setContentList(ArrayList(sortedList))
                    with(holder) {
                        // The listener is read at click time, so one set after binding still gets
                        // clicks; until setListener runs, clicks are dropped.
                        setOnClickListener { item -> listener?.onItemClick(item) }
                    }
                }
        }
    }

    fun setCommunicationNewsCategoryList(communicationNewsCategoryList: ArrayList<ArrayList<CommunicationNews>>?) {
        this.communicationNewsCategoryList = communicationNewsCategoryList
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

}
