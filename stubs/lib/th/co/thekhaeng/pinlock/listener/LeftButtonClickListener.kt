// Stand-in for the thekhaeng pin-lock-view library (not served): click on the pad's bottom-left button.
package th.co.thekhaeng.pinlock.listener

fun interface LeftButtonClickListener {
    fun onLeftButtonClicked()
}
