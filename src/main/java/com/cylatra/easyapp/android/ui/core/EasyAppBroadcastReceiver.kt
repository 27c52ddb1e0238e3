/*
 * Empty abstract BroadcastReceiver base; subclasses still implement onReceive themselves.
 */
package com.cylatra.easyapp.android.ui.core

import android.content.BroadcastReceiver

abstract class EasyAppBroadcastReceiver: BroadcastReceiver() {

}
