package com.solvevio.network

import java.io.IOException
import org.json.JSONObject

/**
 * An error answer of the API: the envelope's ret (anything but 1), its message and its data object.
 * An IOException, so it passes out of OkHttp's interceptors to the caller of the service method.
 */
class ClientErrorException(
    private val code: Int,
    private val msg: String?,
    private val data: JSONObject? = null
) : IOException(msg) {

    fun errCode(): Int = code

    fun errMessage(): String = msg ?: ""

    fun errData(): JSONObject? = data
}
