/*
 * Single constant holding the application's display name string.
 */
package com.cylatra.easyapp.android.constant

object AppName {
    const val NAME = "EasyApp"
}
