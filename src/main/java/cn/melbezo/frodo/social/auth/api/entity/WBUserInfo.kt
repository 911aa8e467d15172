/*
 * Gson target for the gender, profile_image_url and screen_name keys; keys absent from the JSON
 * stay null.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class WBUserInfo {
  @SerializedName("gender")
  var gender: String? = null

  @SerializedName("profile_image_url")
  var profile_image_url: String? = null

  @SerializedName("screen_name")
  var screen_name: String? = null
}
