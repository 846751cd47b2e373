/*
 * Holds one civilization record parsed from JSON by Gson, mapping snake_case keys onto Kotlin
 * properties through SerializedName, and CivilizationListResponse carries a list of these.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so Gson can
 * create the object and any key missing from the JSON keeps its default here.
 */
data class CivilizationItem(
    val id: String = "",
    val name: String = "",
    val emoji: String = "⚡",
    @SerializedName("color_primary") val colorPrimary: String = "#6C63FF",
    @SerializedName("color_secondary") val colorSecondary: String? = null,
    @SerializedName("color_accent") val colorAccent: String? = null,
    @SerializedName(value = "description", alternate = ["lore"]) val description: String? = null,
    @SerializedName("battle_bonus_label") val battleBonusLabel: String? = null,
    @SerializedName("battle_bonus_type") val battleBonusType: String? = null,
    @SerializedName("battle_bonus_value") val battleBonusValue: Double? = null,
    @SerializedName("special_ability") val specialAbility: String? = null,
    @SerializedName("war_cry") val warCry: String? = null,
    @SerializedName("banner_url") val bannerUrl: String? = null,
    @SerializedName("profile_background_url") val profileBackgroundUrl: String? = null,
    @SerializedName("avatar_background_url") val avatarBackgroundUrl: String? = null,
    @SerializedName("thumb_url") val thumbUrl: String? = null,
    val memberCount: Int = 0
)
