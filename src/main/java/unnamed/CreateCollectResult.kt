package unnamed

import com.garnenix.us.maga.ui.member.entity.CollectEntity
import com.solvevio.network.ResponseData

/**
 * The answer of /post/create_collect: the whole envelope, whose data is the new collection.
 */
typealias CreateCollectResult = ResponseData<CollectEntity>
