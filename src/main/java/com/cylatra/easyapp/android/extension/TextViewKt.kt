/*
 * Cuts a TextView's text to a maximum number of lines and appends an ellipsis. If no valid layout
 * exists yet, the cut waits for the next layout pass.
 */
package com.cylatra.easyapp.android.extension

import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout

fun TextView.ellipsize(maxLines: Int, ellipsis: String = "…", endOffset: Int = 3) {
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        if (lineCount > maxLines) {
            val lineEndIndex = layout.getLineEnd(maxLines - 1)
            // Keeps text up to the end of line maxLines, drops endOffset more characters, and
            // replaces the text with a plain string, so any spans are lost.
            text = text.subSequence(0, lineEndIndex - endOffset).toString() + ellipsis
        }
    } else {
        doOnNextLayout {
            if (lineCount > maxLines) {
                val lineEndIndex = layout.getLineEnd(maxLines - 1)
                text = text.subSequence(0, lineEndIndex - endOffset).toString() + ellipsis
            }
        }
    }
}
