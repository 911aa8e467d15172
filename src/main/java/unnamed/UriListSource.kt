package unnamed

import android.net.Uri

/**
 * The source of a shared media content that is several files (FacebookSocialPlatform shares each
 * of them); any other source shares the content's single uri.
 */
class UriListSource(val uris: List<Uri>)
