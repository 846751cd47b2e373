/*
 * Holds the social agent's project defaults, which Gson's SerializedName maps to and from
 * snake_case JSON keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string or false. Platforms, formats and links are each a single
 * string, not a list.
 */
data class SocialAgentSettings(
    @SerializedName("project_name") val projectName: String = "",
    @SerializedName("target_audience") val targetAudience: String = "",
    @SerializedName("default_platforms") val defaultPlatforms: String = "",
    @SerializedName("default_formats") val defaultFormats: String = "",
    @SerializedName("default_links") val defaultLinks: String = "",
    @SerializedName("default_goal") val defaultGoal: String = "",
    @SerializedName("automation_enabled") val automationEnabled: Boolean = false
)
