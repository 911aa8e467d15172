/*
 * Gson-mapped holder for the aid, did, mid and version values, kept from shrinking by @Keep; mid
 * defaults to 0 and the strings default to null.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class AuthParameter {
  @SerializedName("aid")
  var aid: String? = null

  @JvmField
  @SerializedName("did")
  var did: String? = null

  @JvmField
  @SerializedName("mid")
  var mid: Long = 0

  @JvmField
  @SerializedName("version")
  var version: String? = null

  /**
   * A null string field prints as the text null inside the quotes.
   */
  override fun toString(): String {
    return "AuthParameter{" +
        "mid=" + mid +
        ", did='" + did + '\'' +
        ", version='" + version + '\'' +
        ", aid='" + aid + '\'' +
        '}'
  }
}
