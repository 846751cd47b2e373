package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.Color
import de.quaririx.app.ui.theme.WbElectricBlue
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.wbPrimary

// Farbnamen der Host-Bildschirme (Live-Ansicht, Einrichtung, Duell-Karten); sie folgen dem Theme.

/** Rot der Live-Ansicht (Ende-Knopf, Punkte, Rahmen im Fokus). */
internal val LiveRed: Color get() = bwDanger

/** Rot der Stream-Einrichtung („Jetzt live"). */
internal val SetupRed: Color get() = bwDanger

internal val WBPrimary: Color get() = wbPrimary

internal val TextPrimary: Color get() = WbTextPrimary

/** Hintergrund der Duell-Co-Host-Karte. */
internal val KarteBg: Color get() = bwCard

/** Akzent der Duell-Co-Host-Einladung. */
internal val Akzent: Color get() = bwAccent

/** Auswahlfarbe im Raid-Dialog (gewählte Zeile, Knopf). */
internal val BlueActive: Color get() = WbElectricBlue

/** Helles Blau hinter den Avataren im Raid-Dialog. */
internal val BlueLight: Color get() = WbNeonBlue
