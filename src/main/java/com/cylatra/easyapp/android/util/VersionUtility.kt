/*
 * Decides whether a remote version string calls for an update by comparing its numeric parts from
 * left to right.
 */
package com.cylatra.easyapp.android.util

class VersionUtility {
    /**
     * True when the remote version is newer than the current one, comparing dot-separated parts as
     * numbers, e.g. "1.61" against "1.62" or "1.61.1" gives true. A missing part counts as 0 and a
     * part that is not a number as 0. A null remote version never asks for an update.
     */
    fun checkVersion(currentVersion: String, remoteVersion: String?): Boolean {
        if (remoteVersion == null) return false
        val current = currentVersion.trim().split(".").map { it.toIntOrNull() ?: 0 }
        val remote = remoteVersion.trim().split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(current.size, remote.size)) {
            val currentPart = current.getOrElse(i) { 0 }
            val remotePart = remote.getOrElse(i) { 0 }
            // The first part that differs decides the result. For example, current 2.0 against
            // remote 1.9 returns false at the first part, whatever follows.
            if (remotePart != currentPart) return remotePart > currentPart
        }
        // If every part is equal, including parts padded with 0 as in 1.6 against 1.6.0, no update
        // is needed.
        return false
    }
}
