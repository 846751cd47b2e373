package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Kenngrößen des Such-Blocks.
 */
object BattleSucheMasse {
  val KarteRand: Dp = 16.dp
  val KarteEcken: Dp = 20.dp
  val KarteInnen: Dp = 16.dp
  /**
   * An alpha of 0.94 lets content behind the card show through faintly.
   */
  val KarteHintergrund: Color = Color(0xFF0E1220).copy(alpha = 0.94f)
  val KarteLinie: Color = Color.White.copy(alpha = 0.1f)
  /** Titeltext und leiser Hilfetext der Karte. */
  val Text: Color = Color.White
  val Hilfe: Color = Color.White.copy(alpha = 0.6f)

  val SchliessenGroesse: Dp = 32.dp

  /** Durchmesser des Such-Rings. */
  val Ring: Dp = 56.dp

  val RingFarbe: Color = Color(0xFF21D4FD).copy(alpha = 0.4f)
  val RingPunkt: Dp = 8.dp

  val KnopfHoehe: Dp = 44.dp
  val KnopfAbstand: Dp = 10.dp

  val AbbrechenFarbe: Color = Color(0xFFFF3B5C)

  /** Dauer eines Ring-Umlaufs in Millisekunden. */
  const val RING_UMLAUF_MS: Int = 2400

  /** Vorlaufzeit bis zum Lebenszeichen in Millisekunden. */
  const val LEBENSZEICHEN_MS: Long = 5_000

  /** Zeit bis zum Zuklappen in Millisekunden. */
  const val ZUKLAPPEN_MS: Long = 5_000

  val PilleHoehe: Dp = 32.dp
  /**
   * PilleEcken is half of PilleHoehe (16 of 32 dp), which gives the pill fully rounded ends.
   */
  val PilleEcken: Dp = 16.dp
  val PilleHintergrund: Color = Color.Black.copy(alpha = 0.7f)
  val PilleOben: Dp = 64.dp
  val PilleLinks: Dp = 12.dp
}
