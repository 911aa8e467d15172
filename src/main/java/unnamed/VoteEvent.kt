package unnamed

import com.garnenix.us.maga.api.entity.Vote

/**
 * Posted after a vote so that other copies of the post show the new result.
 */
class VoteEvent(val postId: Long, val vote: Vote?)
