/*
 * Shows a horizontal loading row made of an animated WebP icon from the app's assets and an
 * optional text label. Creating the view starts a coroutine that reads the asset bytes on the IO
 * dispatcher. It then switches to the main thread and hands the bytes to Glide, but only when the
 * context is an Activity that is neither finishing nor destroyed. Detaching the view cancels that
 * coroutine.
 */
package com.garnenix.us.maga.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.garnenix.us.maga.databinding.LayoutCommonProgressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.CenterCrop

@SuppressLint("SetTextI18n")
class CommonProgressLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutCommonProgressBinding

    /**
     * Property initializers and init blocks run in declaration order, so this block sets binding
     * before the launch property below starts the coroutine that uses it.
     */
    init {
        orientation = HORIZONTAL
        binding = LayoutCommonProgressBinding.inflate(LayoutInflater.from(context), this)
    }

    var launch = GlobalScope.launch(Dispatchers.IO) {
        val stream = context.assets
            .open("loading_global_green.webp")
        val bytes = stream.use { it.readBytes() }
        withContext(Dispatchers.Main) {
            try {
                // Glide.with rejects a destroyed Activity, so this check skips the load while the
                // host is going away; a context that is not an Activity gets no icon at all.
                if (context is Activity && !context.isDestroyed && !context.isFinishing) {
                    Glide.with(context).load(bytes)
                        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                        .into(binding.iconLoading)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        stream.close()
    }

    fun setText(string: String?) {
        // A null string leaves the current label unchanged.
        if (string != null) {
            binding.txtLoading.setText(string);
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling takes effect at the withContext switch, so if the bytes are still being read
        // when the view detaches, the Glide call on the main thread never runs.
        launch.cancel()
    }
}
