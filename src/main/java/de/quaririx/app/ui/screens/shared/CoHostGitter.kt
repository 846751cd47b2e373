package de.quaririx.app.ui.screens.shared

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Normierter Namensschlüssel eines Co-Hosts: ohne Leerraum am Rand und ohne führendes „@“,
 * kleingeschrieben; null wird leer.
 */
fun coHostNamenSchluessel(name: String?): String =
    name.orEmpty().trim().removePrefix("@").trim().lowercase()

/**
 * Außenrand und Spalt des Co-Host-Gitters. Rechteckige Kacheln liegen dicht, quadratische mit
 * etwas Luft; hochkant bekommt einen schmaleren Rand.
 */
internal fun coHostGitterRandSpalt(rechteck: Boolean, hochkant: Boolean): Pair<Dp, Dp> = when {
    rechteck -> 0.dp to 2.dp
    hochkant -> 4.dp to 4.dp
    else -> 8.dp to 6.dp
}

/**
 * Kachelmaße für [spalten] × [zeilen] Kacheln in [breite] × [hoehe] Pixeln: die größte Kante, bei
 * der alle Kacheln samt Spalt hineinpassen, dazu der linke Versatz, der das Gitter mittig setzt.
 * Rechteckige Kacheln sind hochkant 4:3 hoch, sonst quadratisch.
 */
internal fun coHostGitterMass(
    breite: Int,
    hoehe: Int,
    spalten: Int,
    zeilen: Int,
    rand: Int,
    spalt: Int,
    hochkant: Boolean,
    rechteck: Boolean,
): CoHostGitterMass {
    val s = spalten.coerceAtLeast(1)
    val z = zeilen.coerceAtLeast(1)
    val seitenFaktor = if (rechteck && hochkant) 4f / 3f else 1f
    val ausBreite = (breite - 2 * rand - (s - 1) * spalt) / s
    val ausHoehe = ((hoehe - (z - 1) * spalt) / z / seitenFaktor).toInt()
    val kante = minOf(ausBreite, ausHoehe).coerceAtLeast(0)
    val kachelHoehe = (kante * seitenFaktor).toInt()
    val belegt = s * kante + (s - 1) * spalt
    val links = ((breite - belegt) / 2).coerceAtLeast(0)
    return CoHostGitterMass(kante = kante, links = links, spalt = spalt, hoehe = kachelHoehe)
}
