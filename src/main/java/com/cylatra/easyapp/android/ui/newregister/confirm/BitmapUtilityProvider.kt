/*
 * Fetches a BitmapUtility from Koin's root scope each time it is invoked, passing the stored
 * qualifier and parameters through.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.BitmapUtility
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BitmapUtilityProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: ParametersDefinition?
) : () -> BitmapUtility {

  override fun invoke(): BitmapUtility {
    // Nothing is cached, so each call does a fresh lookup.
    return callbacks.getKoin().rootScope.get(BitmapUtility::class, qualifier, function)
  }
}
