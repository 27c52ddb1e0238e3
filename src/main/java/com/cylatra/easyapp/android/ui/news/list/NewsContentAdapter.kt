/*
 * Lists the news items of one category, binding each item's texts, image and read state into a
 * NewsContentViewHolder. Clicks go to the Listener that NewsCategoryViewHolder registers.
 */
package com.cylatra.easyapp.android.ui.news.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews

class NewsContentAdapter : RecyclerView.Adapter<NewsContentViewHolder>() {
    interface Listener {
        fun onItemClick(item: CommunicationNews)
    }

    private var listener: Listener? = null
    /**
     * Starts empty, so the count is zero until setCommunicationNewsList runs. That setter does not
     * notify, so NewsCategoryViewHolder calls it before attaching the adapter.
     */
    private var communicationNewsList: ArrayList<CommunicationNews> = arrayListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsContentViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.easyapp_news_view_content, parent, false).let {
                NewsContentViewHolder(it)
            }

    override fun getItemCount(): Int =
        communicationNewsList.size

    override fun onBindViewHolder(holder: NewsContentViewHolder, position: Int) {
        communicationNewsList[position].apply {
            with(holder) {
                setHeader(this@apply.headerMessage)
                setTitle(this@apply.titleMessage)
                setMessage(this@apply.newsText)
                // Only the exact value "completed" counts as read; null or any other value shows
                // the row unread.
                setRead(this@apply.read == "completed")
                setHeaderImage(this@apply.image)
                // Re-set on every bind so a recycled holder reports the item it now shows, not an
                // earlier one.
                setOnClickListener {
                    listener?.onItemClick(this@apply)
                }
            }
        }
    }

    fun setCommunicationNewsList(communicationNewsList: ArrayList<CommunicationNews>) {
        this.communicationNewsList = communicationNewsList
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
