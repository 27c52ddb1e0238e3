/*
 * Renders the renamed list tags as text markers during Html.fromHtml. handleTag runs for both
 * opening and closing tags. The first flag flips on each list-item callback, so the opening tag
 * writes a marker and the closing tag only resets the flag. Example: two ordered items A and B
 * give "\n\t1.A\n\t2.B".
 */
package com.cylatra.easyapp.android.util.html

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class HtmlTagHandler : Html.TagHandler {

    /**
     * The last list type seen; while it is null, items take the numbered branch.
     */
    private var parent: String? = null

    private var first = true

    /**
     * The next number for an ordered item, advanced after each marker.
     */
    private var index = 1

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        when (tag) {
            HtmlCompat.TAG_UNORDERED_LIST -> {
                parent = HtmlCompat.TAG_UNORDERED_LIST
            }
            HtmlCompat.TAG_ORDER_LIST -> {
                parent = HtmlCompat.TAG_ORDER_LIST
            }
        }

        when (tag) {
            HtmlCompat.TAG_LIST -> {
                if (parent == HtmlCompat.TAG_UNORDERED_LIST) {
                    if (first) {
                        output.append("\n\t• ")
                        first = false
                    } else {
                        first = true
                    }
                } else {
                    if (first) {
                        output.append("\n\t").append(index.toString()).append(".")
                        first = false
                        index++
                    } else {
                        first = true
                    }
                }
            }
        }
    }
}
