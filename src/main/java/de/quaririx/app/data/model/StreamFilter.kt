/*
 * Holds one stream filter as Gson maps it from JSON, with defaults for any missing field, and
 * derives two display values from it: a category label and a Compose color parsed from the thumb
 * string.
 */
package de.quaririx.app.data.model

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName

data class StreamFilter(
    val id: String = "",
    val name: String = "",
    val category: String = "",
    val icon: String = "✨",
    val thumb: String = "#666666",
    val css: String? = null,
    @SerializedName("canvas_effect") val canvasEffect: String? = null,
    @SerializedName("is_premium") val isPremium: Boolean = false,
    @SerializedName("required_civ") val requiredCiv: String? = null,
    val unlocked: Boolean = true,
    val version: Int = 1
) {
    // Display label for the category; unknown categories are capitalized
    val categoryLabel: String get() = when(category) {
        "beauty"    -> "Beauty"
        "aura"      -> "Aura"
        "color"     -> "Color"
        "cinematic" -> "Cinematic"
        "creative"  -> "Creative"
        else        -> category.replaceFirstChar { it.uppercase() }
    }

    /**
     * Parsed again on every read; a thumb string that parseColor rejects, such as malformed hex,
     * falls back to a fixed purple instead of throwing.
     */
    val thumbColor: Color get() = try {
        Color(android.graphics.Color.parseColor(thumb))
    } catch (e: Exception) {
        Color(0xFF6C63FF)
    }
}
