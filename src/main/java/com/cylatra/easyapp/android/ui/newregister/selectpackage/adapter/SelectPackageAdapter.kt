/*
 * RecyclerView adapter for the package-selection screen, showing one list that mixes header,
 * title, name, detail, progress, confirm and terms rows. Each PackageItem.Base carries an integer
 * type: getItemViewType returns it, onCreateViewHolder maps it to a holder and layout, and
 * onBindViewHolder casts the item to the matching subtype and passes in the stored click callback.
 * Callbacks are read at bind time, so one set after a row is bound reaches that row only when it
 * is bound again. updatePackageList swaps the backing list and lets SelectPackageDiffUtil decide
 * which rows to insert, remove, move or rebind.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist.PackageBaseViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist.PackageConfirmViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist.PackageDetailViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist.PackageHeaderViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist.PackageNameViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist.PackageProgressStateViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist.PackageTermConditionViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.packagelist.PackageTitleViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem.Confirm
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem.Detail
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem.Header
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem.Item
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem.MainPackage
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem.ProgressState
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem.TermCondition
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist.PackageItem.Title

class SelectPackageAdapter : RecyclerView.Adapter<PackageBaseViewHolder>() {

    /**
     * Replaced as a whole by updatePackageList, which keeps the caller's list object rather than a
     * copy, so the caller should not change that list after handing it over.
     */
    private var packageList = arrayListOf<PackageItem.Base>()

    /**
     * The header callback gets the adapter position along with a nullable MainPackage; the other
     * callbacks get only their row item or nothing.
     */
    private var onPackageHeaderClick: ((position: Int, MainPackage?) -> Unit)? = null
    private var onPackageTitleClick: ((Title) -> Unit)? = null
    private var onPackageNameClick: ((Item) -> Unit)? = null
    private var onPackageDetailClick: ((Detail) -> Unit)? = null
    private var onPackageButtonClick: (() -> Unit)? = null
    private var onPackageTermConditionClick: (() -> Unit)? = null

    override fun getItemCount(): Int = packageList.size

    /**
     * Every item's type must be one of 0 to 6, or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return packageList[position].type
    }

    /**
     * Each branch inflates without attaching (false), leaving RecyclerView to add the view to the
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageBaseViewHolder {
        return when (viewType) {
            0 -> {
                PackageHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_select_package_header_layout, parent, false)
                )
            }
            1 -> {
                PackageTitleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_select_package_title_item, parent, false)
                )
            }
            2 -> {
                PackageNameViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_select_package_name_item, parent, false)
                )
            }
            3 -> {
                PackageDetailViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_select_package_detail_item, parent, false)
                )
            }
            4 -> {
                PackageProgressStateViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_progress_state_item, parent, false)
                )
            }
            5 -> {
                PackageConfirmViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_select_package_confirm_item, parent, false)
                )
            }
            6 -> {
                PackageTermConditionViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.easyapp_view_select_package_term_condition_item, parent, false)
                )
            }
            else -> {
                // An item with, for example, type 7 ends here, and the message includes that
                // number.
                throw NullPointerException("View type not found, please make sure this view type is exist ($viewType)")
            }
        }
    }

    override fun onBindViewHolder(holder: PackageBaseViewHolder, position: Int) {
        val item = packageList[position]
        // Each cast assumes the item's type matches its subtype: an item of type 1 must be a
        // Title, or the cast throws ClassCastException. Progress-state and terms holders are given
        // no item.
        when (holder) {
            is PackageHeaderViewHolder -> holder.bind((item as Header), onPackageHeaderClick)
            is PackageTitleViewHolder -> holder.bind((item as Title), onPackageTitleClick)
            is PackageNameViewHolder -> holder.bind((item as Item), onPackageNameClick)
            is PackageDetailViewHolder -> holder.bind((item as Detail), onPackageDetailClick)
            is PackageProgressStateViewHolder -> holder.bind()
            is PackageConfirmViewHolder -> holder.bind((item as Confirm), onPackageButtonClick)
            is PackageTermConditionViewHolder -> holder.bind(onPackageTermConditionClick)
        }
    }

    /**
     * Snapshots the current rows before the swap so the diff compares the previous contents with
     * the new ones.
     */
    fun updatePackageList(newPackageList: ArrayList<PackageItem.Base>) {
        val oldPackageList = ArrayList<PackageItem.Base>()
        oldPackageList.addAll(packageList)
        // Assigned before dispatching so the notify calls from dispatchUpdatesTo find getItemCount
        // and onBindViewHolder already reading the new list.
        this.packageList = newPackageList
        // The diff runs on the calling thread, and its cost grows with the size of both lists.
        val diffResult = DiffUtil.calculateDiff(SelectPackageDiffUtil(oldPackageList, newPackageList))
        diffResult.dispatchUpdatesTo(this)
    }

    fun setOnPackageHeaderClick(onClick: (position: Int, MainPackage?) -> Unit){
        onPackageHeaderClick = onClick
    }

    fun setOnPackageTitleClick(onClick: (Title) -> Unit) {
        onPackageTitleClick = onClick
    }

    fun setOnPackageNameClick(onClick: (Item) -> Unit) {
        onPackageNameClick = onClick
    }

    fun setOnPackageDetailClick(onClick: (Detail) -> Unit) {
        onPackageDetailClick = onClick
    }

    fun setOnPackageButtonClick(onClick: () -> Unit) {
        onPackageButtonClick = onClick
    }

    fun setOnPackageTermConditionClick(onClick: () -> Unit) {
        onPackageTermConditionClick = onClick
    }

    /**
     * Decides row identity per item subtype and content equality with equals.
     */
    class SelectPackageDiffUtil(private val oldItemList: ArrayList<PackageItem.Base>, private val newItemList: ArrayList<PackageItem.Base>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItemList.size

        override fun getNewListSize(): Int = newItemList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItemList[oldItemPosition]
            val newItem = newItemList[newItemPosition]

            // Headers match when their ordered id lists match: [1, 2] against [1, 2] is the same
            // row, while [1, 2] against [2, 1] is not, and null entries compare as null ids.
            return when {
                oldItem is PackageItem.Header && newItem is PackageItem.Header -> {
                    oldItem.headerList.map { it?.id } == newItem.headerList.map { it?.id }
                }
                oldItem is Title && newItem is Title -> {
                    oldItem.id == newItem.id
                }
                oldItem is Item && newItem is Item -> {
                    oldItem.id == newItem.id
                }
                oldItem is Detail && newItem is Detail -> {
                    oldItem.itemId == newItem.itemId
                }
                // There is at most one row of this kind, so any two count as the same row, and a
                // change in them shows up as a content change that rebinds the row rather than a
                // removal plus an insertion.
                oldItem is ProgressState && newItem is ProgressState -> {
                    true
                }
                oldItem is Confirm && newItem is Confirm -> {
                    true
                }
                oldItem is TermCondition && newItem is TermCondition -> {
                    true
                }
                else -> oldItem.type == newItem.type
            }
        }

        /**
         * Checked only for pairs that areItemsTheSame accepted; a false result makes DiffUtil
         * report a change, and that row is bound again.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItemList[oldItemPosition] == newItemList[newItemPosition]
        }

    }
}
