/*
 * Exception built either from a message or from another exception, copying that exception's
 * message and stack trace.
 */
package cn.melbezo.frodo.social.sdk

class SocialException : Exception {
  constructor(message: String?) : super(message)
  constructor(e: Exception) : super(e.message) {
    this.stackTrace = e.stackTrace
  }
}
