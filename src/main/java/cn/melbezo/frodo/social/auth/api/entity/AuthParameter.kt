package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep

import unnamed.JsonField

@Keep
class AuthParameter {
  @JsonField("aid")
  var aid: String? = null

  @JvmField
  @JsonField("did")
  var did: String? = null

  @JvmField
  @JsonField("mid")
  var mid: Long = 0

  @JvmField
  @JsonField("version")
  var version: String? = null

  override fun toString(): String {
    return "AuthParameter{" +
        "mid=" + mid +
        ", did='" + did + '\'' +
        ", version='" + version + '\'' +
        ", aid='" + aid + '\'' +
        '}'
  }
}
