/*
 * News info type codes 1 to 4, a content type and a read-complete status string.
 */
package com.cylatra.easyapp.android.constant

object CommunicationNewsType {
    const val INFO_TYPE_PDF = 1
    const val INFO_TYPE_URL = 2
    const val INFO_TYPE_IMAGE = 3
    const val INFO_TYPE_VIDEO = 4
    /**
     * Shares value 3 with INFO_TYPE_IMAGE; compare only against content-type fields.
     */
    const val CONTENT_TYPE_NEWS = 3
    const val READ_COMPLETE =  "completed"
}
