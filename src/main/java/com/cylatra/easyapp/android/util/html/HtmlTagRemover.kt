/*
 * Separates list items with plain newlines instead of markers when passed to Html.fromHtml. Only
 * opening item tags act: the first adds nothing and each later one adds "\n", so items A and B
 * give "A\nB".
 */
package com.cylatra.easyapp.android.util.html

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader
import timber.log.Timber

class HtmlTagRemover : Html.TagHandler {

    private var parent: String? = null

    /**
     * Cleared by the first opening item and never set again.
     */
    private var first = true

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        Timber.e("DEBUG_TAG: $opening, $tag, $output")
        when (tag) {
            HtmlCompat.TAG_UNORDERED_LIST -> {
                parent = HtmlCompat.TAG_UNORDERED_LIST
            }
            HtmlCompat.TAG_ORDER_LIST -> {
                parent = HtmlCompat.TAG_ORDER_LIST
            }
        }

        when {
            tag == HtmlCompat.TAG_LIST && opening -> {
                if (first) {
                    first = false
                } else {
                    output.append("\n")
                }
            }
        }
    }
}
