/*
 * Posted by the menu use cases when a successful response has no menu list.
 */
package com.cylatra.easyapp.android.domain.menu

class MenuUnavailableException : NullPointerException("Unavailable menu list")
