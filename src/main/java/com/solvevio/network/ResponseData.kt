package com.solvevio.network

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

/**
 * The whole answer envelope with its payload, for the service methods that declare the wrapper
 * instead of the bare data type.
 */
class ResponseData<T>(@SerializedName("data") var data: T? = null) : BaseResponse()
