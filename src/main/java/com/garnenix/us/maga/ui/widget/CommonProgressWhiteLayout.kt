/*
 * Works like the green loading row, but loads a white WebP asset and shrinks the icon to 16dp
 * square. The icon is resized in the constructor, before the image load starts. Creating the view
 * starts a coroutine that reads the asset bytes on the IO dispatcher, then moves to the main
 * thread to hand them to Glide when the host Activity is still alive. Detaching the view cancels
 * the coroutine, and setText changes the label only for non-null input.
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
import com.garnenix.us.maga.floatDpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.CenterCrop

@SuppressLint("SetTextI18n")
class CommonProgressWhiteLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutCommonProgressBinding

    init {
        orientation = HORIZONTAL
        binding = LayoutCommonProgressBinding.inflate(LayoutInflater.from(context), this)
        // floatDpToPx turns 16dp into pixels for both sides, and the params are assigned back so
        // the view requests a new layout with the smaller size.
        binding.iconLoading.layoutParams.let {
            it.width = floatDpToPx(16F)
            it.height = floatDpToPx(16F)
            binding.iconLoading.layoutParams = it
        }
    }

    /**
     * This is declared after init, so binding is already inflated and the icon already resized
     * when the coroutine first touches them.
     */
    var launch = GlobalScope.launch(Dispatchers.IO) {
        val stream = context.assets
            .open("loading_global_white_20.webp")
        val bytes = stream.use { it.readBytes() }
        withContext(Dispatchers.Main) {
            try {
                // Glide.with rejects a destroyed Activity, which is why the load is skipped for a
                // finishing or destroyed host; a context that is not an Activity shows no icon.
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
        if (string != null) {
            binding.txtLoading.setText(string);
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The cancel is seen at the withContext switch, so a detach during the asset read prevents
        // the main-thread Glide call.
        launch.cancel()
    }


}
