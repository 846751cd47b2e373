/*
 * Maps raw plan strings to a badge kind and decides whether the developer switch is shown.
 */
package de.quaririx.app.ui.screens.profile

fun planArtAus(raw: String?): PlanArt? {
    val p = raw?.trim()?.lowercase().orEmpty()
    if (p.isEmpty() || p == "free" || p == "none" || p == "null" || p == "normal") return null
    // Checks run in order, so "diamond_plus" gives DIAMOND, "premium_plus" gives PLATIN before the
    // premium check, and "monthly" gives PREMIUM.
    if (p == "admin_grant" || p.contains("business")) return PlanArt.BUSINESS
    if (p.contains("diamond")) return PlanArt.DIAMOND
    if (p.startsWith("plus_") || p.endsWith("_plus") || p.contains("platin")
        || p == "plus" || p == "premiumplus" || p == "premium+") return PlanArt.PLATIN
    if (p.contains("premium") || p == "pro" || p.startsWith("monthly") || p.startsWith("yearly")) return PlanArt.PREMIUM
    return null // Unbekannter Wert → kein Badge raten
}

/**
 * Sichtbar, wenn mindestens eine der beiden Bedingungen zutrifft.
 */
fun zeigeEntwicklerSchalter(isOwn: Boolean, developerMenuVisible: Boolean): Boolean =
    isOwn || developerMenuVisible
