/*
 * A DropdownView that only swaps in the small dropdown layout through getLayoutResource; its four
 * constructors pass their arguments unchanged to the matching DropdownView constructors.
 */
package com.cylatra.easyapp.android.widget.dropdown

import android.content.Context
import android.util.AttributeSet
import com.cylatra.easyapp.android.R

class SmallDropdownView : DropdownView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun getLayoutResource(): Int = R.layout.easyapp_widget_dropdown_small
}
