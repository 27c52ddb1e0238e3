/*
 * Converts HTML text into a Spanned. It first renames ul, ol and li tags to custom names so the
 * platform parser passes them to a TagHandler. HtmlTagHandler draws bullets and numbers, while
 * HtmlTagRemover only separates items. A new handler is made on every call because handlers keep
 * list state across callbacks.
 */
package com.cylatra.easyapp.android.util.html

import android.os.Build
import android.text.Html
import android.text.Spanned

class HtmlCompat {

    fun fromHtml(htmlText: String?, needRemoveHtml: Boolean = false): Spanned {
        val customizeListTagHtml = customizeListTags(htmlText)
        // API 24 and up take the flags overload; older versions use the legacy overload with no
        // flags.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                customizeListTagHtml,
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_MODE_COMPACT,
                null,
                if (needRemoveHtml) HtmlTagRemover() else HtmlTagHandler()
            )
        } else {
            Html.fromHtml(
                customizeListTagHtml,
                null,
                if (needRemoveHtml) HtmlTagRemover() else HtmlTagHandler()
            )
        }
    }

    // Renames list tags so that the custom tag handlers receive them
    private fun customizeListTags(html: String?): String {
        // Opening tags are matched without their closing bracket so attributes stay; null input
        // becomes an empty string.
        return html
            ?.replace("<ul", "<$TAG_UNORDERED_LIST")
            ?.replace("</ul>", "</$TAG_UNORDERED_LIST>")
            ?.replace("<ol", "<$TAG_ORDER_LIST")
            ?.replace("</ol>", "</$TAG_ORDER_LIST>")
            ?.replace("<li", "<$TAG_LIST")
            ?.replace("</li>", "</$TAG_LIST>")
            ?: ""
    }

    companion object {
        const val TAG_UNORDERED_LIST = "tag_unordered_list"
        const val TAG_ORDER_LIST = "tag_order_list"
        const val TAG_LIST = "tag_list"
    }
}
