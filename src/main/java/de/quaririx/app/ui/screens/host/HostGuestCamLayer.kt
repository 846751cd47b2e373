/*
 * Maps guest camera layer values between wire strings, localized labels and icons, and steps
 * through the layers by way of their wire values.
 */
package de.quaririx.app.ui.screens.host

import androidx.annotation.StringRes
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Gast-Cam-Ebenen im Host-UI — Wire-Werte wie [HostGastEbene]. */
enum class HostGuestCamLayer(
    val wireValue: String,
    @StringRes private val labelRes: Int,
    val icon: String,
) {
    OFF("off", R.string.hostscr_layer_off, "○"),
    ORBIT("orbit", R.string.hostscr_layer_tiles, "▦"),
    TILES("tiles", R.string.hostscr_layer_tiles, "▦"),
    STAGE("stage", R.string.hostscr_layer_stage, "▣");

    val label: String get() = AppTexte.s(labelRes)

    /**
     * The next value comes from HostGastEbene.naechste on the wire string and is mapped back
     * through fromWire, so any unrecognized result becomes OFF.
     */
    fun next(): HostGuestCamLayer = fromWire(HostGastEbene.naechste(wireValue))

    companion object {
        // Input is trimmed and lowercased first, so " Bühne " gives STAGE; null, blank or unknown
        // input gives OFF.
        fun fromWire(value: String?): HostGuestCamLayer = when (value?.trim()?.lowercase()) {
            "orbit", "orbital", "circle", "circles" -> ORBIT
            "tiles", "kacheln", "kachel", "tile", "split" -> TILES
            "stage", "bühne", "buehne" -> STAGE
            "off", "aus", "hidden", "none", "false", "0", "disabled", "" -> OFF
            else -> OFF
        }
    }
}
