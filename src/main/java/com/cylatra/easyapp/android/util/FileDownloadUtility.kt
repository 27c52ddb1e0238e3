/*
 * Queues a download with the system DownloadManager into a public external directory and returns
 * the id the manager assigns for tracking it.
 */
package com.cylatra.easyapp.android.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

class FileDownloadUtility(private var context: Context) {
    fun downloadFile(
        uri: Uri,
        directory: String?,
        fileName: String?,
        visibility: Int = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
    ): Long {
        val request = DownloadManager.Request(uri).apply {
            // The title, shown in the notification and the Downloads UI, is the URI's last path
            // segment.
            setTitle(uri.lastPathSegment)
            allowScanningByMediaScanner()
            setVisibleInDownloadsUi(true)
            setNotificationVisibility(visibility)
            setDestinationInExternalPublicDir(directory, fileName)
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        return downloadManager.enqueue(request)
    }
}
