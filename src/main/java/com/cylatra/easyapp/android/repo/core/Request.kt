/*
 * Holds a request payload plus a nullable needFresh flag; both properties are mutable.
 */
package com.cylatra.easyapp.android.repo.core

data class Request<T>(var value: T, var needFresh: Boolean?)
