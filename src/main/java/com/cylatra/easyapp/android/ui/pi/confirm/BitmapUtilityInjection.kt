/*
 * Supplies a BitmapUtility through a no-argument function by fetching it from Koin's root scope,
 * reached through the held ComponentCallbacks, on every call.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.BitmapUtility
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class BitmapUtilityInjection(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: (() -> DefinitionParameters)?
) : Function0<BitmapUtility> {
  /**
   * A null qualifier selects the unqualified definition, and a null function passes no parameters.
   */
  override operator fun invoke(): BitmapUtility =
      callbacks.getKoin().rootScope.get(BitmapUtility::class, qualifier, function)
}
