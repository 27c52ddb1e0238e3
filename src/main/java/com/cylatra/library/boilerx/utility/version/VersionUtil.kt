package com.cylatra.library.boilerx.utility.version

/**
 * The library's version helper; the app registers it but calls none of its members.
 */
class VersionUtil
