/*
 * Resolves every definition in Koin's root scope once the app has started, and records each
 * failure as its type plus its innermost cause. The failures are sorted and joined, so one
 * assertion message lists them all, prefixed with the definition count. An empty string means
 * every definition resolved.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Every definition of the modules EasyAppApplication starts (Koin's registry holds exactly those)
 * resolves in the real Application: singles, factories, repositories, use cases and view models.
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun everyDefinitionResolves() {
        val scope = GlobalContext.get().koin.rootScope
        val definitions = scope.beanRegistry.getAllDefinitions()
        // runCatching keeps the loop going after a failure, so one broken definition does not hide
        // the rest.
        val failures = definitions.mapNotNull { definition ->
            runCatching { scope.get<Any>(definition.primaryType, definition.qualifier, null) }
                .exceptionOrNull()?.let { "${definition.primaryType.qualifiedName}: ${rootCause(it)}" }
        }
        assertEquals("of ${definitions.size} definitions", "", failures.sorted().joinToString("\n"))
    }

    private fun rootCause(e: Throwable): String {
        var cause = e
        // Walks down to the deepest cause; the self-reference check stops the loop on a cause that
        // points at itself. A wrapper around an IllegalStateException prints as the wrapper, then
        // " <- ", then that exception; an exception with no cause prints alone.
        while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
        return if (cause === e) e.toString() else "$e <- $cause"
    }
}
