package unnamed

import com.solvevio.network.ResponseData

/**
 * The answer envelope with its payload, under the name that ConfigService and the review screens use.
 */
typealias ApiResult<T> = ResponseData<T>
