package com.garnenix.us.maga.ui.maga.feedback

import androidx.annotation.Keep
import unnamed.FeedbackPost
import unnamed.JsonField

@Keep
data class ReportNotLikeReason(
    @JsonField("title")
    var title: String? = "",
    @JsonField("desc")
    var desc: String? = "",
    @JsonField("disgust_type")
    var reportExtra: String? = "",
    @JsonField("icon")
    var iconUrl: String? = "",
    @JsonField("toast")
    var toast: String? = "",
    @JsonField("reasons")
    var reasons: List<FeedbackPost>?
) {

    /**
     * Only title, the disgust_type value and a non-empty reasons list are required; desc, icon and
     * toast may be empty.
     */
    fun isValid() = !title.isNullOrEmpty() && !reportExtra.isNullOrEmpty() && !reasons.isNullOrEmpty()

}
