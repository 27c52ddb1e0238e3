package com.cylatra.library.boilerx.network.core

import android.os.Bundle
import retrofit2.Response

/**
 * One network call: its request, extra data handed to a retry interceptor, and the blocking call.
 */
class RequestContainer<REQUEST, RESPONSE>(
    val input: REQUEST,
    val data: Bundle? = null,
    val mCall: () -> Response<RESPONSE>
)
