/*
 * Common holder type that the adapter is built on. As a LayoutContainer, it exposes the row's root
 * view as containerView.
 */
package com.cylatra.easyapp.android.ui.setting.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class SettingBaseViewHolder(
  override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer
