/*
 * Provides a SummaryViewModel as a no-argument function, resolving it through Koin against the
 * stored LifecycleOwner every time it is invoked.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class SummaryViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val function: (() -> DefinitionParameters)?
) : Function0<SummaryViewModel> {
  /**
   * The owner decides which ViewModelStore holds the returned instance.
   */
  override operator fun invoke(): SummaryViewModel =
      owner.getViewModel(SummaryViewModel::class, qualifier, function)
}
