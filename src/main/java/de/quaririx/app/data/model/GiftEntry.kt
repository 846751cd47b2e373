/*
 * Describes one gift with defaults for every field, and derives a usable id, a display name and a
 * sendability flag from the raw fields. The name falls back from displayName to name to the
 * effective id, and the id falls back from slug to id.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class GiftEntry(
    val id: String = "",
    val slug: String? = null,
    val name: String = "",
    @SerializedName("displayName")
    val displayName: String? = null,
    val icon: String = "🎁",
    val price: Int = 0,
    val currency: String = "waves",
    @SerializedName("isPremium")
    val isPremium: Boolean = false,
    val collection: String = "original",
    val rarity: String = "common",
    val size: String = "small",
    val assetType: String? = null,
    val assetRef: String? = null,
    val soundPack: String? = null,
    val comboEligible: Boolean = true,
    val streakEligible: Boolean = true,
    val seasonal: Boolean = false,
    val limited: Boolean = false,
    val founderOnly: Boolean = false,
    val eventGift: Boolean = false,
    val tags: List<String> = emptyList(),
    val status: String = "active",
    val sendable: Boolean? = true,
) {
    /** The slug when it is set and not blank, otherwise the id. */
    val effectiveId: String
        get() = slug.takeIf { !it.isNullOrBlank() } ?: id

    /**
     * A blank displayName and a blank name both fall through; for example, displayName " ", name
     * "" and slug "rose" give "rose".
     */
    val effectiveName: String
        get() = displayName.takeIf { !it.isNullOrBlank() } ?: name.ifBlank { effectiveId }

    /**
     * True when status is "planned" in any letter case, or when sendable is explicitly false; a
     * null sendable does not count as planned.
     */
    val isPlanned: Boolean
        get() = status.equals("planned", ignoreCase = true) || sendable == false

    val isSendableGift: Boolean
        get() = !isPlanned
}
