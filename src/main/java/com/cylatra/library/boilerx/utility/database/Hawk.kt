/*
 * Initialises the Hawk store when an instance is built.
 */
package com.cylatra.library.boilerx.utility.database

import android.content.Context

/**
 * The app's handle on the Hawk key-value store: building it initialises Hawk for [context].
 */
class Hawk(context: Context) {
    init {
        // Hawk needs build() to finish setting up; the fully qualified name keeps it apart from
        // this class of the same name.
        com.orhanobut.hawk.Hawk.init(context).build()
    }
}
