/*
 * Gives Koin a definition that builds a SaleTransactionUtility, which needs nothing from the
 * scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.sale.SaleTransactionUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SaleTransactionUtilityDefinition : (Scope, DefinitionParameters) -> SaleTransactionUtility {
    /**
     * Each invocation constructs a new instance, and how it is registered decides whether it is
     * shared.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): SaleTransactionUtility =
        SaleTransactionUtility()
}
