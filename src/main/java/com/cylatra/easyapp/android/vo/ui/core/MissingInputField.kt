/*
 * Memberless Event implementation; instances carry no data beyond their type.
 */
package com.cylatra.easyapp.android.vo.ui.core

class MissingInputField : Event {

}
