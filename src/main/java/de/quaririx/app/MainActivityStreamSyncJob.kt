/*
 * Runs three network steps in order: it seeds the app design from server settings, fetches the
 * profile and refreshes tokens on a 401, then caches the user's uploaded clips. Each step has its
 * own try/catch, so a failure in one still lets the later steps run. Design values are written
 * only while no design is stored, so the first successful write wins.
 */
package de.quaririx.app

import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.konten.AuthSperre
import kotlinx.coroutines.sync.withLock

class MainActivityStreamSyncJob(private val activity: MainActivity) {

    suspend fun run() {
        // A non-null but blank streamJwt is still chosen over accessToken, so the job stops there
        // even if an access token exists.
        val streamToken = activity.tokenStore.streamJwt ?: activity.tokenStore.accessToken
        if (streamToken.isNullOrBlank()) return

        try {
            val settingsResp = activity.streamApi.getSettings()
            if (settingsResp.isSuccessful) {
                val s = settingsResp.body().orEmpty()
                val theme = activity.stringSetting(s, "theme") ?: "original"
                val bg = activity.stringSetting(s, "app_background") ?: "none"
                if (!activity.userPreferences.hasStoredAppDesign()) {
                    activity.userPreferences.setAppDesign(theme, bg)
                }
            }
        } catch (e: Exception) {
        }

        try {
            val meResp = activity.streamApi.getMyProfile()
            val me = meResp.body()
            if (me != null) {
                if (!activity.userPreferences.hasStoredAppDesign()) {
                    activity.userPreferences.setAppDesign(me.theme, me.appBackground)
                }
            }

            // On 401 refresh the tokens while holding the shared auth lock
            if (!meResp.isSuccessful && meResp.code() == 401) {
                AuthSperre.mutex.withLock {
                    val rt = activity.tokenStore.refreshToken
                    // Without a stored refresh token, the request is still sent, carrying only the
                    // grant type.
                    val refresh = if (!rt.isNullOrBlank()) {
                        activity.streamApi.refreshToken(
                            mapOf("grant_type" to "refresh_token", "refresh_token" to rt)
                        )
                    } else {
                        activity.streamApi.refreshToken(mapOf("grant_type" to "refresh_token"))
                    }

                    if (refresh.isSuccessful) {
                        refresh.body()?.accessToken?.let {
                            activity.tokenStore.accessToken = it
                            // Expiry is stored as absolute epoch seconds; for example, now 1000
                            // with no expiresIn gives 1000 + 3600 = 4600.
                            val nowSec = System.currentTimeMillis() / 1000
                            val expIn = refresh.body()?.expiresIn ?: 3600
                            activity.tokenStore.accessTokenExpiresAt = nowSec + expIn
                        }
                        // A refresh token or stream token replaces the stored one only when
                        // returned, and a blank stream token leaves the existing streamJwt in
                        // place.
                        refresh.body()?.refreshToken?.let {
                            activity.tokenStore.refreshToken = it
                        }
                        refresh.body()?.streamToken?.takeIf { it.isNotBlank() }?.let {
                            activity.tokenStore.streamJwt = it
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        try {
            val myLib = activity.streamApi.getMeLibrary("uploaded", 30)
            if (myLib.isSuccessful) {
                // On success the cache is overwritten, with an empty list when the body or the
                // "uploaded" entry is missing.
                val myVideos = myLib.body()?.clipsFor("uploaded").orEmpty()
                ClipsPreloadCache.setMyClips(myVideos)
            }
        } catch (e: Exception) {
        }
    }
}
