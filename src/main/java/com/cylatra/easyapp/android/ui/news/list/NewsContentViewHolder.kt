/*
 * Writes one news item into a content row's views. The adapter calls every setter on each bind, so
 * each one overwrites whatever a recycled row showed: missing texts become "-", and the image is
 * either loaded or cleared.
 */
package com.cylatra.easyapp.android.ui.news.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.easyapp_news_view_content.view.*

class NewsContentViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setTitle(title: String?) {
        containerView.easyapp_news_view_content_text_view_title.text = title ?: "-"
    }

    fun setHeader(header: String?) {
        containerView.easyapp_news_view_content_text_view_header.text = header ?: "-"

    }

    fun setMessage(message: String?) {
        containerView.easyapp_news_view_content_text_view_message.text = message ?: "-"
    }

    fun setHeaderImage(url: String?) {
        // A null url clears the image view, so a recycled row does not show the
        // previous item's image.
        url?.let {
            // Loading into the same ImageView replaces any earlier Glide request for it, and the
            // placeholder shows until the image arrives.
            Glide.with(containerView)
                .load(it)
                .placeholder(R.drawable.easyapp_image_placeholder)
                .into(containerView.easyapp_news_view_content_image_view_header)
        } ?: Glide.with(containerView).clear(containerView.easyapp_news_view_content_image_view_header)

    }

    fun setRead(isRead: Boolean) {
        // Besides toggling the read label, this marks the whole row selected, so state-dependent
        // backgrounds can reflect it; GONE also frees the label's space.
        itemView.isSelected = isRead
        containerView.easyapp_news_view_content_text_view_read.visibility =
            if (isRead) View.VISIBLE else View.GONE
    }

    fun setOnClickListener(onClick: () -> Unit) {
        // A view keeps only one click listener, so each bind replaces the previous one.
        itemView.setOnClickListener {
            onClick()
        }
    }
}
