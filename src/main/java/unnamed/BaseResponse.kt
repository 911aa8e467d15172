package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The API's answer envelope without its payload: ret is 1 on success, else the error code with its
 * message. The converter hands a method that declares this type (or ResponseData) the whole
 * envelope instead of the unwrapped data.
 */
open class BaseResponse(
    @SerializedName("ret") var ret: Int = 0,
    @SerializedName(value = "errmsg", alternate = ["msg"]) var msg: String? = null
)
