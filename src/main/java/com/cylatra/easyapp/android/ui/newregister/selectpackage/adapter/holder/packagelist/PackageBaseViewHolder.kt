/*
 * Abstract base holder for the package-selection list, giving subclasses containerView as the view
 * they bind through.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class PackageBaseViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
