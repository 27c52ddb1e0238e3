/*
 * Binds a basic setting row by filling in its label, showing or hiding its icon, and sending taps
 * to the adapter's callback.
 */
package com.cylatra.easyapp.android.ui.setting.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.cylatra.easyapp.android.R

class SettingBasicViewHolder(
  override val containerView: View,
) : SettingBaseViewHolder(containerView) {

  fun bind(
    item: SettingItem.Basic,
    onSettingClick: (SettingItem.Base) -> Unit,
  ) {
    containerView.findViewById<TextView>(R.id.easyapp_setting_normal_item_label_text).text = item.text

    // Both branches are needed because recycled rows keep their previous visibility.
    if (item.showIcon) {
      containerView.findViewById<AppCompatImageView>(R.id.easyapp_setting_normal_item_image_view)
        .isVisible = true
    } else {
      containerView.findViewById<AppCompatImageView>(R.id.easyapp_setting_normal_item_image_view)
        .isGone = true
    }

    // Each bind replaces the listener, so a tap always reports the item most recently bound to
    // this row.
    containerView.setOnClickListener {
      onSettingClick(item)
    }
  }
}
