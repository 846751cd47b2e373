package de.quaririx.app.ui.screens.profile

import com.google.gson.annotations.SerializedName

/**
 * One saved live recording from `api/recording/list`. Missing keys keep the defaults, so a
 * recording without a title shows the generic label.
 */
data class Recording(
    val id: String = "",
    val title: String? = null,
    val url: String = "",
    @SerializedName("created_at", alternate = ["createdAt"]) val createdAt: String? = null,
)
