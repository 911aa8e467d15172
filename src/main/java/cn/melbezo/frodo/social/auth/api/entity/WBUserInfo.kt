package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep

import unnamed.JsonField

/**
 * A key missing from the JSON leaves its field null.
 */
@Keep
class WBUserInfo {
  @JsonField("gender")
  var gender: String? = null

  @JsonField("profile_image_url")
  var profile_image_url: String? = null

  @JsonField("screen_name")
  var screen_name: String? = null
}
