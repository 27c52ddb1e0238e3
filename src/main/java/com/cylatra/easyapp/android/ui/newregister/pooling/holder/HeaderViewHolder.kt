/*
 * Only wraps the inflated header view as containerView, and the adapter binds no data to it.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

class HeaderViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

}
