/*
 * Builds the app's Room database named "MainEntityTable" from the Koin Android context; a schema
 * change without a migration drops and recreates its tables, losing stored rows.
 */
package com.cylatra.easyapp.android.di

import androidx.room.Room
import com.cylatra.easyapp.android.db.room.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppDatabaseDefinition {

    operator fun invoke(scope: Scope, definition: DefinitionParameters): AppDatabase =
        Room.databaseBuilder(scope.androidContext(), AppDatabase::class.java, "MainEntityTable")
            .fallbackToDestructiveMigration()
            .build()

}
