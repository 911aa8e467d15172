/*
 * Gson target for a token response: the access and refresh tokens, openid, scope and expiry as
 * strings, plus the errcode and errmsg keys mapped to err_code and err_msg.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class WXToken {
  @SerializedName("access_token")
  var access_token: String? = null

  @SerializedName("expires_in")
  var expires_in: String? = null

  @SerializedName("refresh_token")
  var refresh_token: String? = null

  @SerializedName("openid")
  var openid: String? = null

  @SerializedName("scope")
  var scope: String? = null

  /**
   * When the JSON has no errcode key, this keeps its default of 0.
   */
  @SerializedName("errcode")
  var err_code: Int = 0

  @SerializedName("errmsg")
  var err_msg: String? = null

  /**
   * err_code is printed inside quotes, the same way as the string fields.
   */
  override fun toString(): String {
    return "WXToken{" +
        "access_token='" + access_token + '\'' +
        ", expires_in='" + expires_in + '\'' +
        ", refresh_token='" + refresh_token + '\'' +
        ", openid='" + openid + '\'' +
        ", scope='" + scope + '\'' +
        ", err_code='" + err_code + '\'' +
        ", err_msg='" + err_msg + '\'' +
        '}'
  }
}
