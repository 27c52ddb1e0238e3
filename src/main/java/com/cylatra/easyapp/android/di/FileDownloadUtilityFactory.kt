/*
 * Builds a FileDownloadUtility for Koin and passes it the Android context held by the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.FileDownloadUtility
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FileDownloadUtilityFactory : Lambda<FileDownloadUtility>(2), Function2<Scope,
    DefinitionParameters,
    FileDownloadUtility> {

    /**
     * Only the scope is read; any parameters a caller supplies at injection are discarded, and a
     * missing Android context makes androidContext() throw here.
     */
    override fun invoke(_scope: Scope, _params: DefinitionParameters): FileDownloadUtility {
        return FileDownloadUtility(_scope.androidContext())
    }
}
