package com.solvevio.common

/**
 * An error whose message is meant for the user as it is (DraftManager toasts it).
 */
class ErrorMessageException(message: String?) : Exception(message)
