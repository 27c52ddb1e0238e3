/*
 * Binds one all-menu button row and decides what a tap on it does. bind fills the AllMenuButton
 * widget from the item, then installs a click listener that either runs the caller's onClick or
 * shows myDialog. For either NDID name, the listener checks the device with RootBeer and then
 * matches userInfo's role and location code against the config entries. myDialog is shared by
 * every bind on this holder: bind resets its layout and root-detection text, and
 * setPermissionDialog swaps in the permission message.
 */
package com.cylatra.easyapp.android.ui.menu.adapter.holder

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCPermissionResponseConfigItemData
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.widget.AllMenuButton
import com.scottyab.rootbeer.RootBeer

import kotlinx.android.extensions.LayoutContainer

class AllMenuButtonViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {
    /**
     * Created once per holder and reused by every bind; its content view is replaced at the start
     * of each bind.
     */
    private val myDialog = Dialog(containerView.context)
    /**
     * isRooted is read inside the click listener, so the device is checked on every tap rather
     * than once at bind time.
     */
    private val rootBeer = RootBeer(containerView.context)

    /**
     * onClick, userInfo and config may all be null; with a null onClick, a permitted tap does
     * nothing.
     */
    fun bind(item: MenuItem.AllMenuButton, onClick: ((MenuItem.Base) -> Unit)?, userInfo: UserInfo?, config: List<ConfigMCPermissionResponseConfigItemData>?) {

        // Inflating the layout again gives fresh views, so text left by setPermissionDialog on an
        // earlier tap is replaced by the root message.
        myDialog.setContentView(R.layout.easyapp_dialog_message)
        myDialog.findViewById<AppCompatTextView>(R.id.easyapp_dialog_error_text_view_description).setText(R.string.easyapp_root_detection_message
        )
        myDialog.findViewById<Button>(R.id.easyapp_dialog_error_button_ok).setOnClickListener {

            myDialog.dismiss()

        }

        containerView.findViewById<AllMenuButton>(R.id.easyapp_menu_all_menu_button_content).setText(item.name)
        containerView.findViewById<AllMenuButton>(R.id.easyapp_menu_all_menu_button_content).setNewMenu(item.isNew)

        if (item.iconUrl != null) {
            containerView.findViewById<AllMenuButton>(R.id.easyapp_menu_all_menu_button_content).setIcon(item.iconUrl)
        }
        // A new item keeps whatever corner text the widget already holds. Otherwise a count of 3
        // shows "3", and a count of 0 or less clears the corner with null.
        if (!item.isNew) {
            if (item.notificationCount > 0) {
                containerView.findViewById<AllMenuButton>(R.id.easyapp_menu_all_menu_button_content).setCornerMenuText(item.notificationCount.toString())
            } else {
                containerView.findViewById<AllMenuButton>(R.id.easyapp_menu_all_menu_button_content).setCornerMenuText(null)
            }
        }


        containerView.setOnClickListener {
            // Either NDID name falls through to the dialog only on a rooted device.
            if ((item.name != "แสดงตัวตน (NDID)" && item.name != "แสดงตัวตน(NDID)") || !rootBeer.isRooted) {// ndid case

                // Only an NDID name with both userInfo and config present takes the role check.
                if ((item.name != "แสดงตัวตน (NDID)" && item.name != "แสดงตัวตน(NDID)") || userInfo == null || config == null) {
                    setPermissionDialog()
                    // An NDID name with missing userInfo or config matches here. It gets
                    // the permission dialog and does not run onClick.
                    if (item.name == "แสดงตัวตน (NDID)" || item.name == "แสดงตัวตน(NDID)") {
                        myDialog.show()
                    } else {
                        onClick?.invoke(item)
                    }
                } else {
                    // the menu opens only when the user's role (and location, if required) is allowed by the config
                    setPermissionDialog()
                    // A single matching entry grants access, and later entries cannot revoke it.
                    // An entry whose allowByLocation is null matches nothing.
                    var isAllowByRole = false
                    for (configItem in config!!) {
                        if (configItem.allowByLocation == true) {
                            // Example: an entry with role A and locationCode [10, 20] allows a
                            // user with role A at location 20, but not a user with role A at
                            // location 30.
                            for (userInfoLocation in configItem.locationCode) {
                                if (configItem.role == userInfo?.role && userInfoLocation == userInfo?.locationCode) {
                                    isAllowByRole = true
                                }
                            }

                        } else if (configItem.allowByLocation == false) {
                            if (userInfo?.role == configItem.role) {
                                isAllowByRole = true
                            }
                        }
                    }

                    if (isAllowByRole) {
                        onClick?.invoke(item)
                    } else {
                        myDialog.show()
                    }
                }
            } else {
                // On this branch, the dialog shows the text it currently holds. That is the root
                // message unless setPermissionDialog has run since the last bind.
                myDialog.show()
            }

        }
    }

    /**
     * Puts the permission message, a visible error icon and the button label into the shared
     * dialog. It does not show the dialog; each caller does that.
     */
    private fun setPermissionDialog() {

        myDialog.findViewById<ImageView>(R.id.easyapp_dialog_error_image_view).visibility = View.VISIBLE
        myDialog.findViewById<ImageView>(R.id.easyapp_dialog_error_image_view).setImageResource(R.drawable.easyapp_icon_error)
        myDialog.findViewById<AppCompatTextView>(R.id.easyapp_dialog_error_text_view_description).setText(R.string.easyapp_ndid_permission)
        myDialog.findViewById<Button>(R.id.easyapp_dialog_error_button_ok).setText(R.string.easyapp_pi_summary_activate_now_success_neutral_button)
        myDialog.findViewById<Button>(R.id.easyapp_dialog_error_button_ok).setOnClickListener {
            myDialog.dismiss()
        }
    }
}
