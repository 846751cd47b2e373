/*
 * Fetches the crowd for one set through the injected API service and parses its JSON into
 * MengeDaten; failures come back as null rather than as exceptions.
 */
package de.quaririx.app.club

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.StreamApiService
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import javax.inject.Inject

/**
 * ClubViewModel — lädt die Club-Menge (DJ-Status, Zuschauerzahl, Gesichter)
 * über den StreamApiService.
 */
@HiltViewModel
class ClubViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {
    /**
     * Lädt die Menge mit 12 s Timeout. 401/403/404 ergeben eine leere Menge,
     * Timeout, andere Fehlercodes und Ausnahmen ergeben null.
     */
    internal suspend fun laden(setId: String): MengeDaten? {
        // Both a timeout and a thrown exception yield null.
        val r = try {
            withTimeoutOrNull(12_000) { api.clubMenge(setId) }
        } catch (e: Exception) {
            Log.w("WBClub", "menge: ${e.message}")
            return null
        } ?: return null
        // These codes mean an empty crowd, not a failure.
        if (r.code() == 401 || r.code() == 403 || r.code() == 404)
            return MengeDaten(false, 0, emptyList())
        if (!r.isSuccessful) return null
        return try {
            val b = JSONObject(r.body()?.string() ?: return null)
            val arr = b.optJSONArray("gesichter")
            val liste = buildList {
                // A missing gesichter array gives an empty list.
                for (i in 0 until (arr?.length() ?: 0)) {
                    val o = arr?.optJSONObject(i) ?: continue
                    // Non-object entries and blank usernames are skipped; a blank or literal
                    // "null" avatar_url or civilization becomes null.
                    val n = o.optString("username").takeIf { it.isNotBlank() } ?: continue
                    add(Gesicht(n,
                        o.optString("avatar_url").takeIf { it.isNotBlank() && it != "null" },
                        o.optString("civilization").takeIf { it.isNotBlank() && it != "null" }))
                }
            }
            // An absent live counts as true, so dj needs dj true and live not false; negative
            // viewers clamp to 0, e.g. -3 becomes 0.
            MengeDaten(
                b.optBoolean("dj") && b.optBoolean("live", true),
                maxOf(0, b.optInt("viewers")),
                liste)
        } catch (e: Exception) {
            Log.w("WBClub", "menge: ${e.message}"); null
        }
    }
}
