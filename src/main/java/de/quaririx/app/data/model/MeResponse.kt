/*
 * Holds the signed-in user's profile as Gson reads it from JSON, with raw fields plus computed
 * getters that merge the nested avatar object, alternate JSON keys and the older faction fields.
 * Every getter recomputes its value on each read, and nothing is cached.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin gives the class a no-argument constructor
 * and keys missing from the JSON keep these defaults. Each alternate name is accepted only when
 * reading JSON.
 */
data class MeResponse(
    val username: String = "",
    @SerializedName("displayName") val displayName: String? = null,
    val email: String? = null,
    val bio: String? = null,
    val avatar: MeAvatar = MeAvatar(),
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl", "profileImageUrl", "profile_image_url"])
    val avatarUrlRaw: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"])
    val avatarColorRaw: String? = null,
    @SerializedName(value = "bannerUrl", alternate = ["banner_url"])
    val bannerUrl: String? = null,
    @SerializedName(value = "profileBackgroundUrl", alternate = ["profile_background_url", "effectiveProfileBackgroundUrl", "effective_profile_background_url", "civilization_profile_background_url"])
    val profileBackgroundUrlRaw: String? = null,
    @SerializedName(value = "effectiveAvatarBackgroundUrl", alternate = ["effective_avatar_background_url", "civilization_avatar_background_url"])
    val avatarBackgroundUrlRaw: String? = null,
    @SerializedName("websiteUrl") val websiteUrl: String? = null,
    val location: String? = null,
    val language: String = "de",
    val roles: MeRoles = MeRoles(),
    @SerializedName("civilization") val civilizationRaw: JsonElement? = null,
    @SerializedName("faction") val legacyFaction: String? = null,
    @SerializedName("civilization_chosen_at") val legacyCivilizationChosenAt: String? = null,
    val cosmetics: MeCosmetics = MeCosmetics(),
    @SerializedName("universeId") val universeId: Int? = null,
    @SerializedName("dashboardMode") val dashboardMode: String = "classic",
    val privacy: MePrivacy = MePrivacy(),
    val status: String = "offline",
    val social: MeSocial = MeSocial(),
    val wallet: MeWallet = MeWallet(),
    val xp: MeXp = MeXp(),
    val badges: List<MeBadge> = emptyList(),
    val parental: MeParental = MeParental(),
    val theme: String = "original",
    @SerializedName(value = "appBackground", alternate = ["app_background"]) val appBackground: String = "none",
    @SerializedName("statusText") val statusText: String? = null,
    val presence: MePresence = MePresence(),
    @SerializedName("streamerLicenseAccepted") val streamerLicenseAccepted: Boolean = false,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("lastSeen") val lastSeen: String? = null
) {
    // Builds a new object on every access, filling both id and selected with the same merged id
    // and pulling points out of the untyped civilization JSON.
    val civilization: MeCivilization
        get() = MeCivilization(
            id = selectedCivilizationId,
            selected = selectedCivilizationId,
            chosenAt = selectedCivilizationChosenAt,
            points = civilizationPointsValue(civilizationRaw)
        )

    // The value from the civilization JSON is passed before the legacy faction string.
    val selectedCivilizationId: String?
        get() = firstNonBlank(civilizationIdValue(civilizationRaw), legacyFaction)

    val selectedCivilizationChosenAt: String?
        get() = firstNonBlank(civilizationChosenAtValue(civilizationRaw), legacyCivilizationChosenAt)

    // A null or whitespace-only displayName such as "  " yields username, which is "" when absent.
    val effectiveDisplayName: String get() = displayName?.takeIf { it.isNotBlank() } ?: username

    // The nested avatar.url is passed before the flat avatar_url field, which is the reverse of
    // the order used for avatarColor below.
    val avatarUrl: String? get() = absoluteQuaririxMediaUrl(firstNonBlank(avatar.url, avatarUrlRaw))

    // When firstNonBlank returns null, the fixed hex string is used, so this getter is never null.
    val avatarColor: String get() = firstNonBlank(avatarColorRaw, avatar.color) ?: "#0066CC"

    // bannerUrl is passed before the background field, which itself accepts five JSON key
    // spellings.
    val profileBackgroundUrl: String? get() = absoluteQuaririxMediaUrl(firstNonBlank(bannerUrl, profileBackgroundUrlRaw))

    // Unlike avatarUrl, this has no fallback to the nested avatar object.
    val avatarBackgroundUrl: String? get() = absoluteQuaririxMediaUrl(avatarBackgroundUrlRaw)
}
