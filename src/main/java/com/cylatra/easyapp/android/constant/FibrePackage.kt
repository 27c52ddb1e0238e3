/*
 * Package id of an external fibre application, as a string.
 */
package com.cylatra.easyapp.android.constant

object FibrePackage {
    const val FIBRE_PACKAGE = "com.ais.mimo.aisfibre"
}
