/*
 * Looks up a RoleUtil in Koin's root scope on each invoke. The Koin instance comes from the given
 * component callbacks, and the optional qualifier and parameter function are forwarded; the result
 * is typed as Any.
 */
package com.cylatra.easyapp.android.ui.login

import android.content.ComponentCallbacks
import com.cylatra.easyapp.android.util.RoleUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class InjectRoleUtil(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : kotlin.jvm.functions.Function0<Any> {

    override operator fun invoke(): Any = callbacks.getKoin().rootScope.get(
        RoleUtil::class,
        qualifier,
        function
    )
}
