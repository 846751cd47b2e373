/*
 * Holds one user's profile as decoded from JSON by Gson, with each constructor parameter bound to
 * a wire key, often snake_case, and many fields accepting several alternate spellings. Every
 * parameter has a default, so Kotlin generates a no-argument constructor, and keys missing from
 * the payload keep those defaults (for example, a gift split rate of 0.8 and an avatar colour of
 * "#0066CC"). The computed properties in the class body are getters, re-evaluated on every read
 * and never stored. They merge overlapping raw fields and pass media paths through
 * absoluteQuaririxMediaUrl. Role and civilization arrive as loose JsonElement values and are read
 * only through helper extensions.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * User Data Model
 */
data class User(
    val id: Int = 0,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    val email: String = "",
    @SerializedName(value = "avatar", alternate = ["avatar_url", "avatarUrl", "profileImageUrl", "profile_image_url"]) val avatar: String? = null,
    val bio: String? = null,
    @SerializedName("stream_key") val streamKey: String? = null,
    @SerializedName("is_admin") val isAdmin: Boolean = false,
    @SerializedName("is_verified") val isVerified: Boolean = false,
    @SerializedName("verified_type") val verifiedType: String? = null,
    @SerializedName("streamer_rank") val streamerRank: String? = null,
    @SerializedName("gift_split_rate") val giftSplitRate: Double = 0.8,
    @SerializedName(value = "birthdate", alternate = ["birth_date"]) val birthdate: String? = null,
    @SerializedName("is_underage") val isUnderage: Boolean = false,
    @SerializedName("parental_consent_status") val parentalConsentStatus: String? = null,
    @SerializedName("parental_consent_at") val parentalConsentAt: String? = null,
    @SerializedName("parental_reject_reason") val parentalRejectReason: String? = null,
    @SerializedName("totp_enabled") val totpEnabled: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("faction") val faction: String? = null,
    @SerializedName("civilization_id") val civilizationId: String? = null,
    @SerializedName("civilization") val civilizationRaw: JsonElement? = null,
    @SerializedName("civilization_chosen_at") val civilizationChosenAt: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"]) val avatarColor: String = "#0066CC",
    @SerializedName(value = "banner_url", alternate = ["bannerUrl"]) val bannerUrl: String? = null,
    @SerializedName(value = "profileBackgroundUrl", alternate = [
        "profile_background_url",
        "effectiveProfileBackgroundUrl",
        "effective_profile_background_url",
        "civilization_profile_background_url"
    ]) val profileBackgroundUrlRaw: String? = null,
    @SerializedName(value = "effectiveAvatarBackgroundUrl", alternate = [
        "effective_avatar_background_url",
        "civilization_avatar_background_url"
    ]) val avatarBackgroundUrlRaw: String? = null,
    @SerializedName("website_url") val websiteUrl: String? = null,
    val location: String? = null,
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"]) val premiumTier: String? = null,
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"]) val premiumRoleRaw: JsonElement? = null
) {
    /** Display name if it is not blank, otherwise the username. */
    val effectiveDisplayName: String get() = displayName?.takeIf { it.isNotBlank() } ?: username

    // The avatar field can be filled from any of five JSON keys, and when more than one is present
    // Gson keeps the value it reads last. This getter then passes that raw value to
    // absoluteQuaririxMediaUrl on every access.
    val avatarUrl: String? get() = absoluteQuaririxMediaUrl(avatar)

    /** Banner URL if set, otherwise the profile background URL, as an absolute media URL. */
    val profileBackgroundUrl: String? get() =
        absoluteQuaririxMediaUrl(firstNonBlank(bannerUrl, profileBackgroundUrlRaw))

    /** Backdrop behind the avatar, as an absolute media URL. */
    val avatarBackgroundUrl: String? get() = absoluteQuaririxMediaUrl(avatarBackgroundUrlRaw)

    /** Premium role as text, read from the raw role element. */
    val premiumRole: String? get() = premiumRoleRaw.premiumRoleText()

    /** Faction first, then the civilization id, then the id inside the civilization element. */
    val selectedCivilizationId: String? get() = firstNonBlank(
        faction,
        civilizationId,
        civilizationRaw.civilizationIdValue()
    )

    // The top-level civilization_chosen_at value is passed before the timestamp read from the
    // civilization element, so firstNonBlank considers it first. This follows the same ordering as
    // selectedCivilizationId.
    val selectedCivilizationChosenAt: String? get() = firstNonBlank(
        civilizationChosenAt,
        civilizationRaw.civilizationChosenAtValue()
    )
}
