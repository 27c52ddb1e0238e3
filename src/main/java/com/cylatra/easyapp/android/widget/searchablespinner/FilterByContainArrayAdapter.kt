/*
 * An ArrayAdapter of strings whose filter keeps the rows that contain the search term, ignoring
 * case. setItem keeps a master copy in objectArrayList and also fills the displayed rows. The
 * filter always reads that master copy, and publishResults replaces only the displayed rows, so
 * every new search term is matched against the full list.
 */
package com.cylatra.easyapp.android.widget.searchablespinner

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class FilterByContainArrayAdapter(context: Context, layoutResId: Int) : ArrayAdapter<String>(context, layoutResId) {

    private var filter: FilterByContain? =  null
    private val objectArrayList: ArrayList<String> = ArrayList()

    override fun getFilter(): Filter {
        // The filter field is never assigned, so each call builds a new FilterByContain over the
        // master list.
        return filter ?: FilterByContain(objectArrayList)
    }

    fun setItem(itemList: Collection<String>) {
        this.objectArrayList.clear()
        this.objectArrayList.addAll(itemList)
        this.clear()
        this.addAll(itemList)
    }

    inner class FilterByContain constructor(private val objectArrayList: ArrayList<String>) : Filter() {
        override fun performFiltering(filterTerm: CharSequence?): FilterResults {
            val results = FilterResults()
            val filteredList = ArrayList<String>()
            for (item in objectArrayList) {
                // Matching ignores case, so "an" matches both "Banana" and "ANT"; an empty term
                // matches every item.
                if (item?.contains(filterTerm.toString(), true) == true) {
                    filteredList.add(item)
                }
            }
            results.count = filteredList.size
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            val list = results?.values as ArrayList<String>
            notifyDataSetChanged()
            // The displayed rows are cleared and refilled one by one from the result list.
            clear()
            for (i in list) {
                add(i)
            }
            notifyDataSetInvalidated()
        }
    }
}
