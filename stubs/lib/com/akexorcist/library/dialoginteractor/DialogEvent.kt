// Stand-in for the akexorcist dialog-interactor library (not served): one dialog result (event
// name, the key and data the dialog was built with) travelling from the dialog to its host.
package com.akexorcist.library.dialoginteractor

import android.os.Bundle

class DialogEvent(val event: String?, val key: String?, val data: Bundle?) {

    class Builder(private val event: String?, private val key: String?, private val data: Bundle?) {
        fun build() = DialogEvent(event, key, data)
    }
}
