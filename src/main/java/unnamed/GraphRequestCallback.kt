/*
 * Receives a Facebook GraphRequest built elsewhere so the caller can act on it.
 */
package unnamed

import com.facebook.GraphRequest

interface GraphRequestCallback {
    fun onGraphRequest(request: GraphRequest)
}
