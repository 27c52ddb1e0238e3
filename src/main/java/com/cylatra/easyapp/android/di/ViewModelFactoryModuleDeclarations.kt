/*
 * Registers both view model factories in a Koin module, each as a single whose construction is
 * delegated to its Definition object.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory
import com.cylatra.easyapp.android.ui.core.factory.CompareFaceViewModelFactory
import org.koin.core.module.Module

/**
 * Declares the view model factories as singles in a koin module.
 */
object ViewModelFactoryModuleDeclarations : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // Inside each lambda, this is the resolving Scope and it is the DefinitionParameters,
            // which matches the invoke signature of the Definition objects.
            single<CompareFaceViewModelFactory> { CompareFaceViewModelFactoryDefinition(this, it) }
            single<CardOcrViewModelFactory> { CardOcrViewModelFactoryDefinition(this, it) }
        }
    }
}
