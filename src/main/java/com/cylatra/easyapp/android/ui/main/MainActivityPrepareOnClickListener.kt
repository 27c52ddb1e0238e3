/*
 * Click listener that does nothing with any view it is given.
 */
package com.cylatra.easyapp.android.ui.main

import android.view.View

internal object MainActivityPrepareOnClickListener : View.OnClickListener {
    override fun onClick(view: View) = Unit
}
