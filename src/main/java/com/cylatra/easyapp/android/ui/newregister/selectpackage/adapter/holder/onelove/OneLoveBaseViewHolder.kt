/*
 * Abstract base holder for the one-love list: each subclass binds through containerView, the view
 * it was created with.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.onelove

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class OneLoveBaseViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
