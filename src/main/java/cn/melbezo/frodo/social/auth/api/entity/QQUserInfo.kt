package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep

import unnamed.JsonField

/**
 * A key missing from the JSON leaves its field null.
 */
@Keep
class QQUserInfo {
  @JsonField("figureurl_qq_1")
  var figureurl_qq_1: String? = null

  @JsonField("gender")
  var gender: String? = null

  @JsonField("nickname")
  var nickname: String? = null
}
