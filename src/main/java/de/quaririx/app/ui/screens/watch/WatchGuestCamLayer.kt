package de.quaririx.app.ui.screens.watch

/**
 * Layer-Preset der Gast-Cams für den Zuschauer. Unbekannte oder fehlende Werte ergeben OFF.
 */
enum class WatchGuestCamLayer {
    OFF, ORBIT, TILES, STAGE;

    companion object {
        /**
         * Input is trimmed and lowercased first, so " Stage " matches STAGE; null and blank give
         * OFF.
         */
        fun fromWire(wire: String?): WatchGuestCamLayer = when (wire?.trim()?.lowercase()) {
            "off", "aus", "0", "false", "hidden", "none", "disabled", "" -> OFF
            "stage", "bühne", "buehne" -> STAGE
            "tiles", "split", "kachel", "kacheln", "tile" -> TILES
            "orbit", "orbital", "circle", "circles" -> ORBIT
            else -> OFF
        }
    }
}
