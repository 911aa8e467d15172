/*
 * Holds one dislike-report option that Gson fills from the JSON keys title, desc, disgust_type,
 * icon, toast and reasons, with isValid deciding whether the option can be used.
 */
package com.garnenix.us.maga.ui.maga.feedback

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.FeedbackPost

@Keep
data class ReportNotLikeReason(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("desc")
    var desc: String? = "",
    @SerializedName("disgust_type")
    var reportExtra: String? = "",
    @SerializedName("icon")
    var iconUrl: String? = "",
    @SerializedName("toast")
    var toast: String? = "",
    @SerializedName("reasons")
    var reasons: List<FeedbackPost>?
) {

    /**
     * A null or empty title, disgust_type value or reasons list fails the check, while desc, icon
     * and toast may be blank.
     */
    fun isValid() = !title.isNullOrEmpty() && !reportExtra.isNullOrEmpty() && !reasons.isNullOrEmpty()

}
