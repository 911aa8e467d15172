package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.api.entity.Member
import java.security.MessageDigest

/**
 * Loads pictures into ImageViews through Glide. A source may be a URL or path, a Uri or File, an
 * Image or other Media (its thumbnail, else its resource), an ImageSource, or a Member (its
 * avatar). A radius above 0 rounds the corners; avatars are cut to a circle.
 */
object ImageLoader {

    @JvmStatic
    val instance: ImageLoader
        get() = this

    private const val IMAGE_PATH = "/img/view/id/%d/sz/src"
    private const val AVATAR_PATH = "/account/view/id/%d/sz/src"

    private fun host(): String = "https://" + ApiEndpoints.fileHost

    @JvmStatic
    fun getImageUrl(id: Long): String = host() + String.format(IMAGE_PATH, id)

    @JvmStatic
    fun buildImageUrl(id: Long): String = getImageUrl(id)

    @JvmStatic
    fun getAvatarUrl(id: Long): String = host() + String.format(AVATAR_PATH, id)

    @JvmStatic
    fun buildAvatarUrl(id: Long): String = getAvatarUrl(id)

    @JvmStatic
    fun avatarUrl(id: Long): String = getAvatarUrl(id)

    private fun memberUrl(member: Member): String =
        member.avatarUrls?.aspectLow?.firstUrl ?: member.avatarUrls?.origin?.firstUrl
        ?: getAvatarUrl(member.avatar)

    /**
     * What Glide is given for a source; null loads nothing (the view shows the placeholder).
     */
    private fun model(source: Any?): Any? = when (source) {
        null -> null
        is Member -> memberUrl(source)
        is Image -> source.getThumbUrl() ?: source.resource()?.firstUrl
        is Media -> source.resource()?.firstUrl
        is ImageSource -> source.firstUrl
        is CharSequence -> if (source.isEmpty()) null else source.toString()
        else -> source
    }

    private fun into(view: ImageView?, source: Any?, options: RequestOptions) {
        if (view == null) {
            return
        }
        // A picture that is loading, missing or failed shows the plain placeholder, not a blank view.
        Glide.with(view).load(model(source)).apply(options)
            .placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(view)
    }

    private fun rounded(radius: Number): RequestOptions =
        if (radius.toInt() > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(radius.toInt()))
        else RequestOptions().centerCrop()

    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView?, source: Any?, radius: Number = 0) =
        if (source is Member) loadAvatar(view, source) else into(view, source, rounded(radius))

    @JvmStatic
    @JvmOverloads
    fun loadImage(view: ImageView?, source: Any?, radius: Number = 0) = load(view, source, radius)

    /**
     * Loaded at the size of the cell it fills.
     */
    @JvmStatic
    fun loadImage(view: ImageView?, width: Int, height: Int, source: Any?, radius: Number) {
        into(view, source, rounded(radius).override(width.coerceAtLeast(1), height.coerceAtLeast(1)))
    }

    @JvmStatic
    fun loadWithSize(view: ImageView?, width: Int, height: Int, source: Any?, radius: Number) =
        loadImage(view, width, height, source, radius)

    @JvmStatic
    fun loadRounded(view: ImageView?, width: Int, height: Int, source: Any?, radius: Number) =
        loadImage(view, width, height, source, radius)

    @JvmStatic
    fun loadUrl(view: ImageView?, url: String?) = load(view, url)

    @JvmStatic
    fun loadPlain(view: ImageView?, url: String?) = into(view, url, RequestOptions())

    @JvmStatic
    fun display(view: ImageView?, url: String?, radius: Number) = load(view, url, radius)

    @JvmStatic
    fun displayRoundedImage(view: ImageView?, url: String?, radius: Number) = load(view, url, radius)

    @JvmStatic
    fun loadRoundedImage(view: ImageView?, url: String?, radius: Number) = load(view, url, radius)

    @JvmStatic
    fun loadRoundCorner(view: ImageView?, url: String?, radius: Number) = load(view, url, radius)

    /**
     * A local file is decoded as it is; skipCache also keeps it out of the memory cache, for
     * files that change under the same path.
     */
    @JvmStatic
    fun loadRoundImage(view: ImageView?, path: String?, radius: Number, skipCache: Boolean) =
        into(view, path, rounded(radius).skipMemoryCache(skipCache))

    @JvmStatic
    fun loadAvatar(view: ImageView?, member: Member?) {
        if (member == null) {
            return
        }
        into(view, member, RequestOptions.circleCropTransform())
    }

    @JvmStatic
    fun loadMember(view: ImageView?, member: Member?) = loadAvatar(view, member)

    @JvmStatic
    fun loadThumbnail(view: ImageView?, media: Media?) = load(view, media)

    @JvmStatic
    fun loadThumbnailUrl(view: ImageView?, url: String?, radius: Number, skipCache: Boolean) =
        loadRoundImage(view, url, radius, skipCache)

    /**
     * For the blurred picture behind a video: the frame is shrunk eight times and drawn back at
     * full size, which smears its detail.
     */
    @JvmStatic
    fun backgroundTransformation(): Transformation<Bitmap> = BackgroundBlur

    private object BackgroundBlur : BitmapTransformation() {
        private const val ID = "unnamed.ImageLoader2.BackgroundBlur"
        private const val SCALE = 8

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val small = Bitmap.createScaledBitmap(
                toTransform,
                (toTransform.width / SCALE).coerceAtLeast(1),
                (toTransform.height / SCALE).coerceAtLeast(1),
                true
            )
            return Bitmap.createScaledBitmap(small, outWidth, outHeight, true)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID.toByteArray())
        }

        override fun equals(other: Any?): Boolean = other === this

        override fun hashCode(): Int = ID.hashCode()
    }
}
