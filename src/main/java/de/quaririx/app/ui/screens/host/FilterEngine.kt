/*
 * Builds the catalogue of selectable colour filters. Each entry pairs display data with an
 * optional 4×5 colour matrix, built from hue-rotation, saturation, channel-scale and brightness
 * helpers. The mat helper runs Android's ColorMatrix setters and copies the 20 floats into a
 * Compose ColorMatrix. combineMatrices and combineThree multiply these so that the right-most
 * factor acts on a colour first. toColorFilter turns an entry's matrix into a Compose ColorFilter,
 * and groupedFilters buckets the list by category in enum order, dropping categories with no
 * entries.
 */
package de.quaririx.app.ui.screens.host

import android.graphics.ColorMatrix as AndroidColorMatrix
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import kotlin.math.cos
import kotlin.math.sin

// ── Filter engine ─────────────────────────────────────────────────────────────

private fun mat(block: AndroidColorMatrix.() -> Unit): ColorMatrix =
    AndroidColorMatrix().apply(block).array.let { ColorMatrix(it) }

// Multiplies a by b in place (the result shares a's array)
private fun combineMatrices(a: ColorMatrix, b: ColorMatrix): ColorMatrix {
    // Because the new matrix wraps a's own array, the product below overwrites a too. Every call
    // site here passes a freshly built matrix, so no shared filter data gets altered.
    val ca = ColorMatrix(a.values)
    // Compose's timesAssign stores this × b, so b acts on a colour first and a acts on its output.
    // For Soft Beauty, the 0.90 saturation is applied, then the 1.12 brightness scale. b's offset
    // column is also carried through a, and a's own offset is added.
    ca *= b
    return ca
}

/**
 * Evaluates (a × b) × c, so c is applied first, then b, then a. For Tokyo Night this means
 * brightness 0.85, then saturation 1.6, then the 250° hue rotation.
 */
private fun combineThree(a: ColorMatrix, b: ColorMatrix, c: ColorMatrix) =
    combineMatrices(combineMatrices(a, b), c)

// Hue rotation matrix
private fun hueRotateMatrix(degrees: Float): ColorMatrix = mat {
    // cos and sin take radians. Negative inputs such as -20 rotate the other way and give the same
    // matrix as 340.
    val rad = Math.toRadians(degrees.toDouble()).toFloat()
    val cos = cos(rad); val sin = sin(rad)
    // These weights sum to exactly 1.0, and the sin and cos terms in each row cancel, so the first
    // three entries of every row sum to 1. A grey pixel (r = g = b) therefore stays the same grey
    // at any angle. At 0°, cos = 1 and sin = 0 make the matrix the identity.
    val lumR = 0.213f; val lumG = 0.715f; val lumB = 0.072f
    set(floatArrayOf(
        lumR + cos*(1-lumR) - sin*lumR,     lumG - cos*lumG - sin*lumG,         lumB - cos*lumB + sin*(1-lumB), 0f, 0f,
        lumR - cos*lumR + sin*0.143f,        lumG + cos*(1-lumG) + sin*0.140f,   lumB - cos*lumB - sin*0.283f, 0f, 0f,
        lumR - cos*lumR - sin*(1-lumR),      lumG - cos*lumG + sin*lumG,         lumB + cos*(1-lumB) + sin*lumB, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
    ))
}

// Saturation matrix
private fun satMatrix(sat: Float): ColorMatrix = mat {
    // Android's setSaturation maps 0 to greyscale, as Film Noir uses, and 1 to no change. Values
    // above 1, such as 3.5, push channels away from their grey, and the renderer clamps them to
    // 0..255.
    setSaturation(sat)
}

// Hue rotation followed by saturation
private fun hueSat(degrees: Float, sat: Float): ColorMatrix {
    val hue = hueRotateMatrix(degrees)
    val saturation = satMatrix(sat)
    val combined = ColorMatrix(hue.values)
    // The product is hue × saturation, so for a colour vector the saturation step acts before the
    // hue rotation.
    combined *= saturation
    return combined
}

// Scale/multiply color channels
private fun scaleMatrix(r: Float, g: Float, b: Float): ColorMatrix = mat {
    // The alpha factor of 1 keeps transparency unchanged. For Golden Hour (1.10, 0.98, 0.82), a
    // red of 200 becomes 220 and a blue of 200 becomes 164.
    setScale(r, g, b, 1f)
}

// Contrast matrix, applied to base
private fun withContrast(base: ColorMatrix, contrast: Float): ColorMatrix {
    // The offset t keeps mid-grey fixed. For contrast 1.2, t = (1 − 1.2) / 2 × 255 = −25.5, and
    // 127.5 × 1.2 − 25.5 = 127.5. Contrast 0 collapses every channel to 127.5. Offsets use the
    // 0..255 channel scale.
    val t = (1f - contrast) / 2f * 255f
    val contrastMat = ColorMatrix(floatArrayOf(
        contrast, 0f, 0f, 0f, t,
        0f, contrast, 0f, 0f, t,
        0f, 0f, contrast, 0f, t,
        0f, 0f, 0f, 1f, 0f
    ))
    // This stores contrast × base, so base acts on the colour first and the contrast stretch then
    // works on its output. The result lives in contrastMat's array, and base is not written.
    contrastMat *= base
    return contrastMat
}

// Brightness matrix
private fun brightenMatrix(brightness: Float): ColorMatrix = mat {
    // Applies one factor to red, green and blue while alpha stays at 1. A factor of 1.12 turns 100
    // into 112, and factors below 1, such as Void Dark's 0.65, darken the image.
    setScale(brightness, brightness, brightness, 1f)
}

/**
 * Returns null for entries without a matrix, so callers must draw those unfiltered. Otherwise
 * every call wraps the matrix in a new ColorFilter object.
 */
fun AppFilter.toColorFilter(): ColorFilter? {
    // let only runs for a non-null matrix; a null matrix short-circuits to the null result.
    return matrix?.let {
        ColorFilter.colorMatrix(it)
    }
}

// ── ALL FILTERS ───────────────────────────────────────────────────────────────

val ALL_APP_FILTERS: List<AppFilter> = listOf(

    // ── NONE ─────────────────────────────────────────────────────────────────
    AppFilter("none", "Normal", FilterCategory.NONE, "✕",
        Color.White, null),

    // ── BEAUTY GROUP ─────────────────────────────────────────────────────────
    AppFilter("beauty_soft",    "Soft Beauty",   FilterCategory.BEAUTY, "✨", Color(0xFFFFB6C1),
        combineMatrices(brightenMatrix(1.12f), satMatrix(0.90f))),
    AppFilter("beauty_glow",    "Glow Up",        FilterCategory.BEAUTY, "💫", Color(0xFFFFE066),
        combineMatrices(brightenMatrix(1.18f), satMatrix(1.10f))),
    AppFilter("beauty_sharp",   "Crystal Clear",  FilterCategory.BEAUTY, "💎", Color(0xFFE0F0FF),
        scaleMatrix(1.05f, 1.05f, 1.08f)),
    AppFilter("beauty_warm",    "Golden Hour",    FilterCategory.BEAUTY, "🌞", Color(0xFFFFA500),
        scaleMatrix(1.10f, 0.98f, 0.82f)),
    AppFilter("beauty_porcelain","Porcelain",     FilterCategory.BEAUTY, "🪷", Color(0xFFFFF0F5), combineMatrices(brightenMatrix(1.15f), satMatrix(0.75f)), isPremium = true),

    // ── CINEMATIC GROUP ───────────────────────────────────────────────────────
    AppFilter("cinema_gold",    "Cinema Gold",    FilterCategory.CINEMATIC, "🎬", Color(0xFFB8860B),
        combineMatrices(scaleMatrix(1.15f, 1.00f, 0.75f), satMatrix(1.30f))),
    AppFilter("cinema_teal",    "Cinema Teal",    FilterCategory.CINEMATIC, "🎞️", Color(0xFF008080),
        combineMatrices(scaleMatrix(0.80f, 1.05f, 1.20f), satMatrix(1.40f))),
    AppFilter("film_noir",      "Film Noir",      FilterCategory.CINEMATIC, "🎭", Color(0xFF444444),
        combineMatrices(satMatrix(0f), mat { setScale(1f, 1f, 1f, 1f) })),
    AppFilter("sunset_fade",    "Sunset Fade",    FilterCategory.CINEMATIC, "🌅", Color(0xFFFF6B35),
        combineMatrices(scaleMatrix(1.20f, 0.90f, 0.70f), satMatrix(1.50f))),
    AppFilter("arctic_blue",    "Arctic Blue",    FilterCategory.CINEMATIC, "🧊", Color(0xFF4FC3F7),
        combineMatrices(scaleMatrix(0.82f, 0.95f, 1.22f), satMatrix(0.80f))),
    AppFilter("tokyo_night",    "Tokyo Night",    FilterCategory.CINEMATIC, "🗼", Color(0xFF6A0DAD), combineThree(hueRotateMatrix(250f), satMatrix(1.60f), brightenMatrix(0.85f)), isPremium = true),
    AppFilter("desert_dust",    "Desert Dust",    FilterCategory.CINEMATIC, "🏜️", Color(0xFFC9A66B),
        combineMatrices(scaleMatrix(1.15f, 1.00f, 0.75f), satMatrix(0.80f))),
    AppFilter("forest_deep",    "Forest Deep",    FilterCategory.CINEMATIC, "🌲", Color(0xFF2D5A27), combineThree(hueRotateMatrix(85f), satMatrix(1.30f), brightenMatrix(0.90f))),
    AppFilter("kodachrome",     "Kodachrome",     FilterCategory.CINEMATIC, "📷", Color(0xFFE63946), combineMatrices(satMatrix(1.80f), scaleMatrix(1.10f, 0.95f, 0.85f)), isPremium = true),
    AppFilter("lofi",           "Lo-Fi",          FilterCategory.CINEMATIC, "🎵", Color(0xFFC4A882),
        combineMatrices(scaleMatrix(1.08f, 0.98f, 0.82f), satMatrix(0.60f))),

    // ── COLOR GROUP ───────────────────────────────────────────────────────────
    AppFilter("neon_surge",     "Neon Surge",     FilterCategory.COLOR, "⚡", Color(0xFF00FF88), combineThree(hueRotateMatrix(95f), satMatrix(3.00f), brightenMatrix(0.82f))),
    AppFilter("aqua_pop",       "Aqua Pop",       FilterCategory.COLOR, "🌊", Color(0xFF00BCD4), combineThree(hueRotateMatrix(175f), satMatrix(2.20f), brightenMatrix(0.95f))),
    AppFilter("berry_blast",    "Berry Blast",    FilterCategory.COLOR, "🫐", Color(0xFF9C27B0), combineThree(hueRotateMatrix(270f), satMatrix(2.50f), brightenMatrix(0.88f))),
    AppFilter("coral_crush",    "Coral Crush",    FilterCategory.COLOR, "🪸", Color(0xFFFF6B6B),
        combineMatrices(scaleMatrix(1.20f, 0.80f, 0.75f), satMatrix(2.20f))),
    AppFilter("mint_fresh",     "Mint Fresh",     FilterCategory.COLOR, "🍃", Color(0xFF98FB98), combineThree(hueRotateMatrix(130f), satMatrix(1.80f), brightenMatrix(1.08f))),
    AppFilter("lava_flow",      "Lava Flow",      FilterCategory.COLOR, "🌋", Color(0xFFFF4500), combineThree(hueRotateMatrix(-20f), satMatrix(2.80f), brightenMatrix(0.90f))),
    AppFilter("electric",       "Electric",       FilterCategory.COLOR, "💛", Color(0xFFFFEB00), combineThree(hueRotateMatrix(50f), satMatrix(3.50f), brightenMatrix(0.85f)), isPremium = true),
    AppFilter("vaporwave",      "Vaporwave",      FilterCategory.COLOR, "🌸", Color(0xFFFF71CE), combineThree(hueRotateMatrix(290f), satMatrix(2.20f), brightenMatrix(0.90f))),
    AppFilter("cyberpunk",      "Cyberpunk",      FilterCategory.COLOR, "🤖", Color(0xFF00FFFF), combineThree(hueRotateMatrix(170f), satMatrix(3.00f), brightenMatrix(0.80f))),
    AppFilter("anime_style",    "Anime",          FilterCategory.COLOR, "🌸", Color(0xFFFFB7C5), combineThree(scaleMatrix(1.10f, 0.90f, 0.95f), satMatrix(1.80f), brightenMatrix(1.10f))),

    // ── WAVE AURAS ────────────────────────────────────────────────────────────
    AppFilter("neon_aura",      "Neon Aura",      FilterCategory.AURA, "⚡",      Color(0xFFFF00FF), combineThree(hueRotateMatrix(285f), satMatrix(3f), brightenMatrix(0.85f)), hasAura = true, requiredCiv = "neon_rebels"),
    AppFilter("ocean_flow",     "Ocean Flow",     FilterCategory.AURA, "🌊",      Color(0xFF006994), combineThree(hueRotateMatrix(200f), satMatrix(2f), brightenMatrix(0.90f)), hasAura = true, requiredCiv = "ocean_republic"),
    AppFilter("dragon_core",    "Dragon Core",    FilterCategory.AURA, "🔥",      Color(0xFFCC2200), combineThree(hueRotateMatrix(5f), satMatrix(3f), brightenMatrix(0.85f)), hasAura = true, requiredCiv = "ancient_dragons"),
    AppFilter("shadow_glow",    "Shadow Glow",    FilterCategory.AURA, "🌑",      Color(0xFF6600CC), combineThree(hueRotateMatrix(265f), satMatrix(2.5f), brightenMatrix(0.70f)), hasAura = true, requiredCiv = "shadow_clan"),
    AppFilter("crystal_light",  "Crystal Light",  FilterCategory.AURA, "💎",      Color(0xFFE8D5FF), combineThree(hueRotateMatrix(260f), satMatrix(1.5f), brightenMatrix(1.2f)),  hasAura = true, requiredCiv = "crystal_empire"),
    AppFilter("iron_edge",      "Iron Edge",      FilterCategory.AURA, "⚙️",      Color(0xFF8B8B8B), combineMatrices(satMatrix(0.4f), brightenMatrix(0.90f)), hasAura = true, requiredCiv = "iron_brotherhood"),
    AppFilter("star_drift",     "Star Drift",     FilterCategory.AURA, "🌟",      Color(0xFFF4D03F), combineThree(hueRotateMatrix(45f), satMatrix(2f), brightenMatrix(1.10f)), hasAura = true, requiredCiv = "star_nomads"),
    AppFilter("solar_bloom",    "Solar Bloom",    FilterCategory.AURA, "☀️",      Color(0xFFFF8C00), combineThree(hueRotateMatrix(25f), satMatrix(2.5f), brightenMatrix(1.15f)), hasAura = true, requiredCiv = "solar_monks"),
    AppFilter("forest_mist",    "Forest Mist",    FilterCategory.AURA, "🌿",      Color(0xFF228B22), combineThree(hueRotateMatrix(100f), satMatrix(1.8f), brightenMatrix(0.90f)), hasAura = true, requiredCiv = "forest_ancients"),
    AppFilter("racing_fire",    "Racing Fire",    FilterCategory.AURA, "🏎️",     Color(0xFFFF3300), combineThree(hueRotateMatrix(-10f), satMatrix(3f), brightenMatrix(0.88f)), hasAura = true, requiredCiv = "racing_league"),
    AppFilter("galaxy_portal",  "Galaxy Portal",  FilterCategory.AURA, "🛸",      Color(0xFF9B5CFF), combineThree(hueRotateMatrix(185f), satMatrix(2.5f), brightenMatrix(0.85f)), hasAura = true, requiredCiv = "galactic_federation"),
    AppFilter("void_dark",      "Void Dark",      FilterCategory.AURA, "🌀",      Color(0xFF1A1A2E), combineThree(hueRotateMatrix(240f), satMatrix(1.8f), brightenMatrix(0.65f)), hasAura = true, requiredCiv = "void_walkers"),

    // ── CREATIVE ─────────────────────────────────────────────────────────────
    AppFilter("matrix_code",    "Matrix",         FilterCategory.CREATIVE, "🟩", Color(0xFF00FF00), combineThree(hueRotateMatrix(95f), satMatrix(4f), brightenMatrix(0.70f))),
    AppFilter("glitch_art",     "Glitch",         FilterCategory.CREATIVE, "📺", Color(0xFFFF0080), combineThree(hueRotateMatrix(300f), satMatrix(3f), brightenMatrix(0.90f))),
    AppFilter("horror",         "Horror",         FilterCategory.CREATIVE, "💀", Color(0xFF8B0000), combineMatrices(satMatrix(0.3f), scaleMatrix(1.10f, 0.80f, 0.80f)), isPremium = true),

    // ── AR ────────────────────────────────────────────────────────────────────
    AppFilter("premium_lansi",        "LansiEffekt",       FilterCategory.AR, "💜", Color(0xFF8B5CF6), null, isPremium = true),
    AppFilter("premium_galaxy_queen", "Galaxy Queen",      FilterCategory.AR, "🌌", Color(0xFF5B7CFA), null, isPremium = true),
)

// Group filters by category for display
fun groupedFilters(): Map<FilterCategory, List<AppFilter>> =
    FilterCategory.values().associateWith { cat -> ALL_APP_FILTERS.filter { it.category == cat } }
        .filter { it.value.isNotEmpty() }
