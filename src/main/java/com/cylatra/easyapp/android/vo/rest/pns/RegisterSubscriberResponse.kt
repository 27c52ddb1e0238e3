/*
 * Declares a response type that has no fields or members.
 */
package com.cylatra.easyapp.android.vo.rest.pns

class RegisterSubscriberResponse {
}
