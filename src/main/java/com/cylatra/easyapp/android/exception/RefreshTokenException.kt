/*
 * Exception signalling that a token was refreshed and the previous work must be repeated.
 */
package com.cylatra.easyapp.android.exception

class RefreshTokenException : Exception("Token Refreshed, Need to do some process again.")
