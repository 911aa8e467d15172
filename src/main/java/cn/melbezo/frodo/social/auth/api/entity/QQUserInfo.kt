/*
 * Gson target for the figureurl_qq_1, gender and nickname keys; any key missing from the JSON
 * leaves its field null.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class QQUserInfo {
  @SerializedName("figureurl_qq_1")
  var figureurl_qq_1: String? = null

  @SerializedName("gender")
  var gender: String? = null

  @SerializedName("nickname")
  var nickname: String? = null
}
