/*
 * Supplies Koin with CardReaderManager instances; invoke ignores its scope and parameters and
 * builds a new manager on each call, taking no dependencies from the container.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.reader.CardReaderManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CardReaderManagerFactory : Lambda<CardReaderManager>(2), Function2<Scope, DefinitionParameters, CardReaderManager> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CardReaderManager {
        return CardReaderManager()
    }
}
