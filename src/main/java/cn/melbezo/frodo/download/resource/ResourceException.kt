/*
 * Defines an Exception subclass whose only state is its message string.
 */
package cn.melbezo.frodo.download.resource

class ResourceException(errorMessage: String) : Exception(errorMessage)
