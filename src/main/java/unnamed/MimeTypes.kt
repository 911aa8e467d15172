/*
 * Sorts MIME type strings into kinds by exact, case-sensitive matching against fixed lists. Null,
 * or any unlisted string such as one with a charset parameter, gives false. JvmStatic lets Java
 * call these as static methods.
 */
package unnamed

object MimeTypes {

	@JvmStatic
	fun isAnyMimeType(mimeType: String?): Boolean {
		return "*/*" == mimeType
	}

	@JvmStatic
	fun isImageType(mimeType: String?): Boolean {
		return "image/bmp" == mimeType || "image/gif" == mimeType || "image/jpeg" == mimeType || "image/png" == mimeType || "image/tiff" == mimeType || "image/jpg" == mimeType || "image/*" == mimeType
	}


	@JvmStatic
	fun isTextType(mimeType: String?): Boolean {
		return "text/css" == mimeType || "text/html" == mimeType || "text/plain" == mimeType || "text/xml" == mimeType || "text/rtf" == mimeType || "text/json" == mimeType
	}


	@JvmStatic
	fun isVideoType(mimeType: String?): Boolean {
		return "video/3gpp" == mimeType || "video/mp4" == mimeType || "video/mpeg" == mimeType || "video/3gp" == mimeType || "video/*" == mimeType
	}


}
