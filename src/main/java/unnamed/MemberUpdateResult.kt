package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

/**
 * The answer of a profile update: the member as stored after the change.
 */
class MemberUpdateResult(@SerializedName("member") var member: Member? = null)
