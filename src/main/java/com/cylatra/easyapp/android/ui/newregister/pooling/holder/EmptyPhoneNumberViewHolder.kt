/*
 * Only wraps an inflated empty-row view as containerView and adds no binding logic of its own.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

class EmptyPhoneNumberViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

}
