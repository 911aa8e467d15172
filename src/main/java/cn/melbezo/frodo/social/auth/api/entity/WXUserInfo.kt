/*
 * Gson target for the headimgurl, nickname and sex keys, each kept as a nullable string.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class WXUserInfo {
  @SerializedName("headimgurl")
  var headimgurl: String? = null

  @SerializedName("nickname")
  var nickname: String? = null

  @SerializedName("sex")
  var sex: String? = null
}
