/*
 * Resolves KeyboardUtil from the Koin root scope, reached through an Android component, as a
 * no-argument function that lazy() can wrap.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.KeyboardUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KeyboardUtilProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<KeyboardUtil> {

  /**
   * Each call repeats the lookup, and a null qualifier or null parameters mean the default
   * definition.
   */
  override fun invoke(): KeyboardUtil {
    return callbacks.getKoin().rootScope.get(KeyboardUtil::class, qualifier, parameters)
  }
}
