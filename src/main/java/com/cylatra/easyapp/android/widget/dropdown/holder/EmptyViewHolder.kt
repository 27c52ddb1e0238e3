/*
 * Holder for the empty placeholder row, adding nothing beyond exposing its root view.
 */
package com.cylatra.easyapp.android.widget.dropdown.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class EmptyViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer
