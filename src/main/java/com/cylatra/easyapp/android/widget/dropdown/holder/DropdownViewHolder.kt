/*
 * Binds one dropdown row: its text, icon, click and divider. Each setter looks up its child view
 * by ID on every call instead of caching it. Both setIcon overloads hand their value, a URL string
 * or a resource Int, to Glide, which loads it into the row's image view.
 */
package com.cylatra.easyapp.android.widget.dropdown.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import kotlinx.android.extensions.LayoutContainer

class DropdownViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setText(text: String?) {
        val textView = containerView.findViewById<TextView>(R.id.easyapp_view_dropdown_item_text_view_content)
        textView.text = text
    }

    fun setIcon(url: String?) {
        Glide.with(itemView)
            .load(url)
            .into(containerView.findViewById<ImageView>(R.id.easyapp_view_dropdown_item_image_view_content))
    }

    fun setIcon(url: Int?) {
        Glide.with(itemView)
            .load(url)
            .into(containerView.findViewById<ImageView>(R.id.easyapp_view_dropdown_item_image_view_content))
    }

    /**
     * The callback takes Unit only to fit its declared type; each click on the whole row invokes
     * it once.
     */
    fun setOnClickListener(listener: (Unit) -> Unit) {
        itemView.setOnClickListener { listener.invoke(Unit) }
    }

    fun setDividerVisibility(isShow: Boolean) {
        containerView.findViewById<View>(R.id.easyapp_view_dropdown_item_view_divider).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }
}
