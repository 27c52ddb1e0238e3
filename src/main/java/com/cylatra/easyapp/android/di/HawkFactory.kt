package com.cylatra.easyapp.android.di

import com.cylatra.library.boilerx.utility.database.Hawk
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Hawk
object HawkFactory : Function2<Scope, DefinitionParameters, Hawk> {
    // Builds the Hawk store from the Android context of the scope
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Hawk {
        // Requires the Koin start to have registered an Android context; otherwise androidContext
        // throws before Hawk is built.
        return Hawk(scope.androidContext())
    }
}
