/*
 * Fetches a DropDownItemCreator from Koin's root scope on every invocation, forwarding the stored
 * qualifier and parameter definition.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.DropDownItemCreator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DropDownItemCreatorProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: ParametersDefinition?
) : () -> DropDownItemCreator {

  override fun invoke(): DropDownItemCreator {
    // There is no caching, so repeated calls repeat the lookup.
    return callbacks.getKoin().rootScope.get(DropDownItemCreator::class, qualifier, function)
  }
}
