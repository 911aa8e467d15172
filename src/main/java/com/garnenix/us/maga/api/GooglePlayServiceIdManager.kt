/*
 * Caches the device advertising identifier in a process-wide object. The update call first checks
 * that Play services are available, then reads the id on a background coroutine, so advertisingId
 * stays empty until that coroutine finishes.
 */
package com.garnenix.us.maga.api

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AppScope
import unnamed.Logger

object GooglePlayServiceIdManager {
    /**
     * advertising id value
     */
    public var advertisingId = ""

    /**
     * Fetches the advertising id in the background unless it is already known.
     */
    fun updateGooglePlayServiceId(context: Context) {
        // The lookup is skipped only once a non-empty id is cached; an empty value left by missing
        // services, a blank id or an earlier failure lets a later call try again.
        if (advertisingId.isNotEmpty()) return

        val result = GoogleApiAvailabilityLight.getInstance()
            .isGooglePlayServicesAvailable(context)
        // Any result other than SUCCESS returns without launching work and leaves advertisingId
        // unchanged.
        if (result != ConnectionResult.SUCCESS) {
            return
        }

        AppScope.scope.launch(AppDispatchers.background()) {
            try {
                // getAdvertisingIdInfo blocks and refuses to run on the main thread, so it is
                // called inside the launched coroutine rather than on the caller's thread.
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                var id = adInfo.id
                // A null id and an empty id both end up stored as "".
                if (TextUtils.isEmpty(id)) id = ""
                advertisingId = id ?: ""
            } catch (e: Exception) {
                setErrorMessage(e.message.toString())
                Logger.error("GooglePlayServiceIdManager", e.message.toString())
            }
        }
    }

    fun setErrorMessage(msg: String) {

    }
}
