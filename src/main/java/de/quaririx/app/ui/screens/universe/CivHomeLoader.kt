/*
 * Fetches one civilization's record over HTTP and parses the JSON reply into CivHomeData. The
 * result goes into the civData state that the caller owns, and isLoading signals that the load has
 * finished. load must run in a coroutine. readText blocks the calling thread until the whole
 * response has arrived.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.components.parseCivColor
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

internal class CivHomeLoader(
    private val civId: String,
    private val civData: MutableState<CivHomeData?>,
    private val isLoading: MutableState<Boolean>
) {
    suspend fun load() {
        try {
            val res = java.net.URL(de.quaririx.app.data.remote.server("https://galaxy.example/api/galaxy/civ/$civId")).readText()
            // A cancellation during the request is noticed only here, after readText returns. In
            // that case the method leaves both states untouched.
            if (!currentCoroutineContext().isActive) return
            val json = org.json.JSONObject(res)
            val civ = json.getJSONObject("civ")
            val civColor = parseCivColor(civ.optString("color_primary", "#6C63FF"))
            val membersArray = json.optJSONArray("members")
            // A missing "members" array gives the range 0 until 0, so the list is empty. The !! is
            // reached only when the array is non-null.
            val members = (0 until (membersArray?.length() ?: 0)).map { i ->
                val m = membersArray!!.getJSONObject(i)
                CivMember(
                    username    = m.optString("username"),
                    displayName = m.optString("displayName"),
                    avatarUrl   = m.optString("avatarUrl").takeIf { it.isNotEmpty() },
                    verified    = m.optBoolean("verified")
                )
            }
            civData.value = CivHomeData(
                id               = civId,
                name             = civ.optString("name"),
                emoji            = civ.optString("emoji", "⚡"),
                color            = civColor,
                description      = civ.optString("description").takeIf { it.isNotEmpty() },
                memberCount      = json.optInt("memberCount", 0),
                members          = members,
            )
        } catch (_: Exception) {}
        // Runs after success or any swallowed exception, so loading ends unless this load was
        // cancelled; on failure civData keeps its earlier value.
        isLoading.value = false
    }
}
