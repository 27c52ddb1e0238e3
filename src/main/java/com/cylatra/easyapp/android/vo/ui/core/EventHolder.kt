/*
 * Wraps exactly one Event value of type T in a read-only property.
 */
package com.cylatra.easyapp.android.vo.ui.core

class EventHolder<T : Event>(val event: T) {
}
