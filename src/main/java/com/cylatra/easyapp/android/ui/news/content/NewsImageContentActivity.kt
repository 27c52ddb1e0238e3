/*
 * Shows a news item's image and lets the user either save it or share it, both through the system
 * download service. The download button starts a download that shows a notification and a toast,
 * and the activity does not track it. The share button starts a download that notifies only on
 * completion, records its id, directory and file name in currentDownloadInfo, and registers a
 * completion receiver. When the matching completion broadcast arrives, the receiver shares the
 * file through a content URI, clears the record and unregisters itself. The record is saved with
 * the instance state, so a pending share is still completed after the activity is recreated.
 */
package com.cylatra.easyapp.android.ui.news.content

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.util.FileDownloadUtility
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.cylatra.easyapp.android.vo.ui.news.DownloadInfo
import java.io.File
import org.koin.android.ext.android.inject

internal class NewsImageContentActivity : NewsContentActivity() {

    companion object {

        /**
         * Bundle key for the pending share download, written in saveInstanceState and read back in
         * restoreInstanceState.
         */
        private const val EXTRA_CURRENT_DOWNLOAD_INFO = "com.cylatra.easyapp.android.ui.news.image.extra_current_download_info"
    }

    /**
     * Set only for a share download; the completion receiver is registered while it is non-null
     * and unregistered when it is cleared.
     */
    private var currentDownloadInfo: DownloadInfo? = null

    /**
     * getUriForFile needs a FileProvider declared with this authority, or it throws
     * IllegalArgumentException.
     */
    private val FILE_PROVIDER_AUTHORITY by lazy { "$packageName.app.provider" }

    private val fileDownloadUtility: FileDownloadUtility by inject()

    private val downloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Completion broadcasts arrive for any download, so only the pending one is acted on:
            // with pending id 42, a broadcast carrying id 41 is ignored.
            if (action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                val downloadId = intent.extras?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)
                if (currentDownloadInfo != null && downloadId == currentDownloadInfo?.downloadId) {
                    currentDownloadInfo?.let { shareContentFile(it) }
                    // Cleared before unregistering so that onDestroy, which checks this field,
                    // does not unregister a second time; a second unregisterReceiver call would
                    // throw.
                    currentDownloadInfo = null
                    unregisterDownloadCompleteReceiver()
                }
            }
        }
    }

    @LayoutRes
    override fun setupLayoutView(): Int {
        return R.layout.easyapp_news_popup_activity_image_content
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        super.restoreInstanceState(savedInstanceState)
        // Restored so a download started before recreation still counts as pending. The receiver
        // is re-registered here, so after recreation its completion is still caught.
        currentDownloadInfo = savedInstanceState.getParcelable(EXTRA_CURRENT_DOWNLOAD_INFO)
        if (currentDownloadInfo != null) {
            registerDownloadCompleteReceiver()
        }
    }

    override fun onDestroy() {
        // The receiver is only still registered while a share download is pending, since the
        // receiver unregisters itself on completion.
        if (currentDownloadInfo != null) {
            unregisterDownloadCompleteReceiver()
        }
        super.onDestroy()
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Stores null when nothing is pending, so a restore leaves the field null and registers no
        // receiver.
        outState.putParcelable(EXTRA_CURRENT_DOWNLOAD_INFO, currentDownloadInfo)
    }

    override fun updateContent(communicationNews: CommunicationNews?) {
        // info holds the image URL; a null news item or URL leaves the view untouched, and the
        // placeholder shows until Glide finishes loading.
        communicationNews?.info?.let {
            Glide.with(this)
                .load(it)
                .placeholder(R.drawable.easyapp_image_placeholder)
                .into(findViewById<ImageView>(R.id.easyapp_news_popup_activity_content_image_view_content))
        }
    }

    override fun onDownloadButtonClick() {
        downloadFileWithNotification(communicationNews?.info)
    }

    override fun onShareButtonClick() {
        downloadFileWithoutNotification(communicationNews?.info)
    }

    private fun downloadFileWithNotification(url: String?) {
        val uri = Uri.parse(url)
        fileDownloadUtility.downloadFile(
            uri,
            directory = Environment.DIRECTORY_DOWNLOADS,
            fileName = uri.lastPathSegment,
            visibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )

        showDownloading()
    }

    private fun downloadFileWithoutNotification(url: String?) {
        val uri = Uri.parse(url)
        val downloadDirectory = Environment.DIRECTORY_DOWNLOADS
        val downloadFileName = uri.lastPathSegment
        // The returned id is what the completion broadcast's EXTRA_DOWNLOAD_ID is compared
        // against.
        val downloadId = fileDownloadUtility.downloadFile(
            uri,
            directory = downloadDirectory,
            fileName = downloadFileName,
            visibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION
        )

        // Directory and file name are kept so shareContentFile can rebuild the saved file's path
        // after completion.
        currentDownloadInfo = DownloadInfo(
            downloadId = downloadId,
            directory = downloadDirectory,
            fileName = downloadFileName
        )

        registerDownloadCompleteReceiver()
    }


    private fun registerDownloadCompleteReceiver() {
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiver(downloadCompleteReceiver, intentFilter)
    }

    private fun unregisterDownloadCompleteReceiver() {
        unregisterReceiver(downloadCompleteReceiver)
    }


    private fun shareContentFile(downloadInfo: DownloadInfo) {
        // The public downloads directory plus the recorded name must match where the download
        // service wrote the file.
        val imgFile = File(
            Environment.getExternalStoragePublicDirectory(downloadInfo.directory),
            downloadInfo.fileName
        )

        // If no file is found at that path, nothing is shared and no message is shown.
        if (imgFile.exists()) {
            // A content URI is handed to the receiving app, not a raw file path.
            val uriForFile = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, imgFile)

            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uriForFile)
                type = "image/*"
            }.run {
                startActivity(Intent.createChooser(this, getString(R.string.easyapp_news_popup_share_title)))
            }
        }
    }

    /**
     * Shown only for the explicit download button; sharing gives no progress message.
     */
    private fun showDownloading() {
        Toast.makeText(this, R.string.easyapp_news_popup_downloading, Toast.LENGTH_SHORT)
            .show()
    }

}
