/*
 * Hosts one category row, building a fresh NewsContentAdapter and LinearLayoutManager for the
 * nested RecyclerView on every bind. A nested item click marks that item read, rebinds the nested
 * list, then forwards the item to the callback stored by setOnClickListener.
 */
package com.cylatra.easyapp.android.ui.news.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.easyapp_news_view_category.view.*

class NewsCategoryViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    private var onItemClick: ((item: CommunicationNews) -> Unit)? = null

    fun setContentList(communicationNewsList: ArrayList<CommunicationNews>) {
        with(NewsContentAdapter()) {
            setListener(object : NewsContentAdapter.Listener {
                override fun onItemClick(item: CommunicationNews) {
                    // Must match the "completed" check in NewsContentAdapter.onBindViewHolder, and
                    // is set before the refresh so rebound rows show the read label.
                    item.read = "completed"
                    notifyDataSetChanged()
                    // The callback is read at click time, so setOnClickListener may run after
                    // setContentList.
                    this@NewsCategoryViewHolder.onItemClick?.invoke(item)
                }
            })
            setCommunicationNewsList(communicationNewsList)
            containerView.easyapp_news_view_category_recycler_view.layoutManager =
                LinearLayoutManager(itemView.context)
            containerView.easyapp_news_view_category_recycler_view.adapter = this
        }
    }

    fun setOnClickListener(onItemClick: ((item: CommunicationNews) -> Unit)?) {
        this.onItemClick = onItemClick
    }
}
