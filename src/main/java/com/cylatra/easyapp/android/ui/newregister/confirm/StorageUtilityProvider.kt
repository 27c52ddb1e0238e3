package com.cylatra.easyapp.android.ui.newregister.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.StorageUtility
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves StorageUtility from the Koin root scope each time it is invoked, using the stored
 * qualifier and parameters.
 */
internal class StorageUtilityProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: ParametersDefinition?
) : () -> StorageUtility {

  override fun invoke(): StorageUtility {
    return callbacks.getKoin().rootScope.get(StorageUtility::class, qualifier, function)
  }
}
