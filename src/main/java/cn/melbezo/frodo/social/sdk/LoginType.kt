/*
 * Login kinds, each tied to an int code; the codes from Phone upward are distinct powers of two.
 */
package cn.melbezo.frodo.social.sdk

enum class LoginType(val type: Int) {
  None(-1),
  Guest(0),
  Phone(2),
  Account(4),
  OneKey(8),
  QQ(16),
  WeChat(32),
  Apple(64),
  Sina(128),
  WeChatMiniProgram(256),
  Facebook(512),
  Google(1024),
  Email(2048),
  EmailUsePassWord(4096);

  companion object {
    /**
     * Searches values() in order; an unknown code such as 3 returns None.
     */
    fun fromType(type: Int): LoginType {
      for (i in values()) {
        if (i.type == type) {
          return i
        }
      }
      return None
    }
  }
}
