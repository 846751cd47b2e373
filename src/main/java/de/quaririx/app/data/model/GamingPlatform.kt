/*
 * Describes one gaming platform as shown to the user and builds the platform list from server
 * data. mergeLinked starts from the fixed list in allPlatforms and keeps the platforms that the
 * metadata names or that the user has linked. It then overlays name and icon, and for linked
 * entries it also sets the username and the linked flag. Gson reads the snake_case keys is_linked
 * and profile_url.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gaming plattform profile.
 */
data class GamingPlatform(
    val id: String,
    val name: String,
    val icon: String,
    val username: String? = null,
    @SerializedName("is_linked") val isLinked: Boolean = false,
    @SerializedName("profile_url") val profileUrl: String? = null
) {
    /**
     * The order of allPlatforms sets the order of the merged result, because mergeLinked only
     * filters and maps it.
     */
    companion object {
        // Master-Liste aller moeglichen Plattformen (Fallback).
        // Wird durch mergeLinked() mit den Plattform-Metadaten gemerged.
        fun allPlatforms(): List<GamingPlatform> = listOf(
            GamingPlatform(id = "steam", name = "Steam", icon = "🎮"),
            GamingPlatform(id = "riot", name = "Riot Games", icon = "🗡️"),
            GamingPlatform(id = "faceit", name = "FACEIT", icon = "🎯"),
            GamingPlatform(id = "xbox", name = "Xbox", icon = "🎮"),
            GamingPlatform(id = "psn", name = "PlayStation", icon = "🕹️"),
            GamingPlatform(id = "battlenet", name = "Battle.net", icon = "🌊"),
            GamingPlatform(id = "epic", name = "Epic Games", icon = "⚡"),
            GamingPlatform(id = "ubisoft", name = "Ubisoft Connect", icon = "🔱"),
            GamingPlatform(id = "ea", name = "EA App", icon = "⚽"),
            GamingPlatform(id = "nintendo", name = "Nintendo Online", icon = "🍄"),
            GamingPlatform(id = "chess", name = "Chess.com", icon = "♟️"),
            GamingPlatform(id = "speedrun", name = "Speedrun.com", icon = "⏱️")
        )

        fun mergeLinked(
            integrations: List<GamingIntegration>,
            platformMeta: Map<String, GamingPlatformMeta> = emptyMap()
        ): List<GamingPlatform> {
            // When two integrations share a platform id, associateBy keeps the last one;
            // integrations whose id is absent from allPlatforms never appear in the result.
            val linkedById = integrations.associateBy { it.platform }
            val fallback = allPlatforms()

            return fallback
                .filter { platform ->
                    // If metadata is present, only expose platforms that it
                    // provides or that are already linked.
                    platformMeta.isEmpty() || platformMeta.containsKey(platform.id) || linkedById.containsKey(platform.id)
                }
                .map { platform ->
                    val linked = linkedById[platform.id]
                    // Lookup order is server metadata, then the integration's own meta, then an
                    // empty meta, so the name and icon fall back to the built-in values.
                    val planMeta = platformMeta[platform.id] ?: linked?.meta ?: GamingPlatformMeta()
                    // Null or blank counts as missing, e.g. name " " keeps "Steam".
                    val nameFromPlan = planMeta.name?.takeIf { it.isNotBlank() } ?: platform.name
                    val iconFromPlan = planMeta.icon?.takeIf { it.isNotBlank() } ?: platform.icon
                    // Unlinked entries keep a null username and isLinked false, and profileUrl is
                    // never set here.
                    if (linked == null) platform.copy(name = nameFromPlan, icon = iconFromPlan)
                    else platform.copy(
                        name = nameFromPlan,
                        icon = iconFromPlan,
                        username = linked.displayUsername,
                        isLinked = true
                    )
                }
        }
    }
}
