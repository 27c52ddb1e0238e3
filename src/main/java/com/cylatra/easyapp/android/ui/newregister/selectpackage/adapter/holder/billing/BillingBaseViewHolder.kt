/*
 * Common ViewHolder base for the billing rows, exposing the row view as containerView to satisfy
 * LayoutContainer.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class BillingBaseViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer
