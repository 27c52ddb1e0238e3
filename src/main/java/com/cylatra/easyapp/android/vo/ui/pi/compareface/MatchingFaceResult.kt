/*
 * Plain mutable holder for a nullable match flag and a status message.
 */
package com.cylatra.easyapp.android.vo.ui.pi.compareface

data class MatchingFaceResult(var isMatch: Boolean?,
                              var statusMessage: String?)
