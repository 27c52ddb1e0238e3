// Stand-in for the thekhaeng pin-lock-view library (not served): click on the pad's bottom-right
// button (shown in place of the delete button).
package th.co.thekhaeng.pinlock.listener

fun interface RightButtonClickListener {
    fun onRightButtonClicked()
}
