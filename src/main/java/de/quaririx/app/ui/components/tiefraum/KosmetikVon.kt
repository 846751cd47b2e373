package de.quaririx.app.ui.components.tiefraum

import androidx.compose.runtime.Composable
import de.quaririx.app.data.tiefraum.Kosmetik
import de.quaririx.app.data.tiefraum.KosmetikSpeicher

/**
 * Die Kosmetik der Welle [username]: meine eigene, wenn es mein Name ist, sonst der gemerkte
 * Stand aus [KosmetikSpeicher]; null, wenn nichts bekannt ist. Liest Compose-Zustand, folgt also
 * neuen Einträgen.
 */
@Composable
fun kosmetikVon(username: String?): Kosmetik? =
    KosmetikSpeicher.meineFuer(username) ?: KosmetikSpeicher.fuerName(username)
