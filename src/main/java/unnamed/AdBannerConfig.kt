/*
 * Builds a Google Mobile Ads AdSize chosen by a type string, sized from the device's short screen
 * side. Width and height are computed once at construction, so later rotation or display changes
 * are not reflected. createAdSize dispatches on the string to the AdSize factory of the same name,
 * and falls back to a fixed width-by-height size. adView is not touched inside this class.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.garnenix.us.maga.ui.debug.ad.AdType
import com.garnenix.us.maga.util.CommonUIUtils

class AdBannerConfig  (@AdType val type:String){

    var adView: AdView? = null
    private var viewWidth = 0
    private var viewHeight = 0
    init {
        // Width is the short screen side minus 50dp, converted back to dp; height is half of it
        viewWidth = CommonUIUtils.px2dp(
            (CommonUIUtils.getShortSide() - CommonUIUtils.dp2px(50f)).toFloat()
        )
        // Example: if the short side is 1080px and the dp conversions scale by 3, width is 310dp
        // and height is 155. An odd width such as 311 also gives 155, since toInt truncates.
        viewHeight = (viewWidth / 2.0f).toInt()
    }

    fun createAdSize(context1:Context): AdSize {
        return when(type){
            "getPortraitInterscrollerAdSize"->{
                AdSize.getPortraitInterscrollerAdSize(context1, viewWidth)
            }
            "getPortraitAnchoredAdaptiveBannerAdSize"->{
                AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context1, viewWidth)
            }
            "getInlineAdaptiveBannerAdSize"->{
                // Only this branch passes viewHeight, using it as the maximum height.
                AdSize.getInlineAdaptiveBannerAdSize(viewWidth, viewHeight)
            }
            "getCurrentOrientationAnchoredAdaptiveBannerAdSize"->{
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context1, viewWidth)
            }
            "getLandscapeInterscrollerAdSize" -> {
                AdSize.getLandscapeInterscrollerAdSize(context1, viewWidth)
            }
            "getLandscapeAnchoredAdaptiveBannerAdSize" -> {
                AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(context1, viewWidth)
            }
            "getLandscapeInlineAdaptiveBannerAdSize" -> {
                AdSize.getLandscapeInlineAdaptiveBannerAdSize(context1, viewWidth)
            }
            "getPortraitInlineAdaptiveBannerAdSize" -> {
                AdSize.getPortraitInlineAdaptiveBannerAdSize(context1, viewWidth)
            }
            "getCurrentOrientationInlineAdaptiveBannerAdSize" -> {
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context1, viewWidth)
            }
            "getCurrentOrientationInterscrollerAdSize" -> {
                AdSize.getCurrentOrientationInterscrollerAdSize(context1, viewWidth)
            }
            else->{
                // Any string not matched exactly above lands here.
                AdSize(viewWidth, viewHeight)
            }
        }
    }
}
