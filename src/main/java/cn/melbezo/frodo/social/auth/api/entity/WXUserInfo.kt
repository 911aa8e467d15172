package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep

import unnamed.JsonField

/**
 * sex is held as a string; a missing key leaves its field null.
 */
@Keep
class WXUserInfo {
  @JsonField("headimgurl")
  var headimgurl: String? = null

  @JsonField("nickname")
  var nickname: String? = null

  @JsonField("sex")
  var sex: String? = null
}
