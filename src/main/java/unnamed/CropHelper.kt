package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.UCropActivity

/**
 * Opens the crop screen for an image: it writes the cropped image to destFile and answers the
 * activity's onActivityResult with the request code (69 unless one is given).
 */
object CropHelper {
    private const val REQUEST_CROP = 69

    fun startCrop(activity: Activity, sourceFile: Uri, destFile: Uri, title: String) =
        crop(activity, sourceFile, destFile, 0, title, 1f, 1f, REQUEST_CROP)

    fun startCropForResult(activity: Activity, sourceFile: Uri, destFile: Uri, reqCode: Int) =
        crop(activity, sourceFile, destFile, 0, null, 1f, 1f, reqCode)

    /**
     * Crops to the aspect ratio aspectX:aspectY, at most maxWidth pixels wide when maxWidth > 0.
     */
    fun crop(
        activity: Activity, sourceFile: Uri, destFile: Uri, maxWidth: Int, title: String?,
        aspectX: Float, aspectY: Float, reqCode: Int
    ) {
        val intent = Intent(activity, UCropActivity::class.java)
            .putExtra(UCropActivity.EXTRA_INPUT_URI, sourceFile)
            .putExtra(UCropActivity.EXTRA_OUTPUT_URI, destFile)
            .putExtra(UCropActivity.EXTRA_ASPECT_RATIO_X, aspectX)
            .putExtra(UCropActivity.EXTRA_ASPECT_RATIO_Y, aspectY)
            .putExtra(UCropActivity.EXTRA_MAX_SIZE_X, maxWidth)
        title?.let { intent.putExtra(Intent.EXTRA_TITLE, it) }
        activity.startActivityForResult(intent, reqCode)
    }
}
