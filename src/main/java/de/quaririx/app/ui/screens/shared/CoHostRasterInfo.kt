package de.quaririx.app.ui.screens.shared

/**
 * Angaben zum Host und zu den Teilnehmern, die der Co-Host-Raster anzeigt,
 * samt optionaler Rueckrufe.
 */
class CoHostRasterInfo(
    val hostName: String? = null,

    /** Der Host ist der eigene Nutzer. */
    val hostIstIch: Boolean = false,

    /** Der Host sendet ohne Kamera. */
    val hostOhneKamera: Boolean = false,

    val hostAvatarName: String? = null,
    val eigenerName: String? = null,
    val diamanten: Map<String, Long> = emptyMap(),
    val sprecher: Set<String> = emptySet(),
    val gefolgt: Set<String> = emptySet(),
    val onFolgen: ((String) -> Unit)? = null,
    val folgeStandLaden: ((String) -> Boolean)? = null,
    val avatarAbruf: ((String, String?) -> String?)? = null,
)
