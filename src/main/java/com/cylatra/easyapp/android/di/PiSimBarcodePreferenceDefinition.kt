/*
 * Produces a PiSimBarcodePreference for Koin by wrapping the BasePreference that the current scope
 * resolves.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PiSimBarcodePreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference

import org.koin.core.scope.Scope

internal object PiSimBarcodePreferenceDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> PiSimBarcodePreference {
   /**
    * A missing BasePreference definition makes this call fail, and no PiSimBarcodePreference is
    * created.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): PiSimBarcodePreference = PiSimBarcodePreference(
      scope.get<BasePreference>()
   )
}
