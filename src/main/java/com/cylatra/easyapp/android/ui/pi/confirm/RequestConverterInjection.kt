/*
 * Supplies a RequestConverter through a no-argument function by fetching it from Koin's root
 * scope, reached through the held ComponentCallbacks, whenever the object is invoked.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.RequestConverter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class RequestConverterInjection(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: (() -> DefinitionParameters)?
) : Function0<RequestConverter> {
  /**
   * The parameter function, if not null, supplies the DefinitionParameters Koin passes to the
   * definition.
   */
  override operator fun invoke(): RequestConverter =
      callbacks.getKoin().rootScope.get(RequestConverter::class, qualifier, function)
}
