/*
 * Describes an activity entry shown in the inbox. Every parameter has a default, so a field
 * missing from JSON keeps its default value. Title and preview default to localized string
 * resources.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

data class InboxActivitySummary(
    val id: String = "activity-system",
    val type: String = "activity_system",
    val title: String = AppTexte.s(R.string.socialux_activity_title),
    val preview: String = AppTexte.s(R.string.socialux_activity_preview),
    @SerializedName(value = "lastAt", alternate = ["last_at", "created_at"])
    val lastAt: String? = null,
    @SerializedName(value = "unreadCount", alternate = ["unread_count", "unread"])
    val unreadCount: Int = 0,
    val icon: String = "bolt",
    val accent: String = "#ff2d7a"
)
