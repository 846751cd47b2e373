package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.kamera.FunktionNichtVerfuegbar
import de.quaririx.app.data.model.MedienEintrag
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Zustandsschritte der Medien-Galerie, die ihre Lade- und Vollbild-Teile
// (LadeAktion, MedienGalerieLadeAnzeige, OeffneEintragAktion,
// MedienGalerieVollbildAnsicht) auf den gehaltenen Zuständen ausführen.

/** Die bisher geladenen Einträge. */
internal fun medienGalerieListe(liste: MutableState<List<MedienEintrag>>): List<MedienEintrag> = liste.value

/** Setzt den im Vollbild gezeigten Eintrag; null schließt das Vollbild. */
internal fun medienGalerieOffenSetzen(offen: MutableState<MedienEintrag?>, eintrag: MedienEintrag?) {
    offen.value = eintrag
}

/**
 * Lädt eine Seite der Medien des gewählten Typs: [neu] lädt die erste Seite, sonst die ältere Seite
 * ab der letzten positiven Nachrichten-ID. Es läuft höchstens eine Anfrage zugleich.
 */
internal fun medienGalerieLaden(
    scope: CoroutineScope,
    laedt: MutableState<Boolean>,
    erw: DmErweiterungViewModel,
    liste: MutableState<List<MedienEintrag>>,
    typ: MutableState<String?>,
    ende: MutableState<Boolean>,
    aus: MutableState<Boolean>,
    neu: Boolean = false,
) {
    // Calls made while a load is in flight are dropped, not queued.
    if (laedt.value) return
    laedt.value = true
    scope.launch {
        val vor = if (neu) null
            else liste.value.lastOrNull()?.nachrichtId?.takeIf { it > 0 }
        erw.medien(typ.value, vor).onSuccess { neuePage ->
            liste.value = if (neu) neuePage
            else (liste.value + neuePage).distinctBy { it.nachrichtId to it.url }
            // A page shorter than 20 counts as the last one.
            ende.value = neuePage.isEmpty() || neuePage.size < 20
        }.onFailure {
            // Any failure stops paging; only FunktionNichtVerfuegbar switches to the "not
            // available" hint.
            aus.value = it is FunktionNichtVerfuegbar
            ende.value = true
        }
        laedt.value = false
    }
}
