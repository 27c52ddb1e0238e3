/*
 * Koin definition function that resolves AppDatabase from the scope and returns the DAO from its
 * debug() call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.room.AppDatabase
import com.cylatra.easyapp.android.db.room.dao.DebugDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DebugDaoFactory : Function2<Scope, DefinitionParameters, DebugDao> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): DebugDao {
    // Needs an AppDatabase definition visible to the scope.
    return scope.get<AppDatabase>().debug()
  }
}
