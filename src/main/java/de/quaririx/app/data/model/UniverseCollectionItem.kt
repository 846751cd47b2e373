/*
 * Describes one collection entry. Gson maps the keys related_username and created_at onto
 * camelCase properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults are rarity "common", value 0.0 and public false. Backticks let public serve as a
 * property name.
 */
data class UniverseCollectionItem(
    val id: String = "",
    val type: String = "",
    val title: String = "",
    val rarity: String = "common",
    val currency: String? = null,
    val value: Double = 0.0,
    @SerializedName("related_username")
    val relatedUsername: String? = null,
    val `public`: Boolean = false,
    @SerializedName("created_at")
    val createdAt: String? = null
)
