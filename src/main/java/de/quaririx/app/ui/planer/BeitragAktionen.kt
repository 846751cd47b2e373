/*
 * Builds the action layer for one planner post: a dropdown whose entries depend on the post's
 * status string, plus the dialogs those entries can open. Menu entries either call the view model
 * directly, invoke the open or lift callbacks passed in, or set one of two observable fields.
 * Dialoge then shows whichever of those fields is non-null. The delete entry therefore only shows
 * a confirmation if Dialoge is also placed in the composition.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.PlanerStatus
import de.quaririx.app.data.planer.VeroeffentlichtEintrag
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import java.time.LocalDate

/** Das Aktionsmenü eines Beitrags samt Löschen-Bestätigung und Lebensdauer-Nachholen. */
@Stable
class BeitragAktionen(
    private val vm: PlanerViewModel,
    private val onOeffnen: (Beitrag) -> Unit,
    private val onAufheben: (Beitrag) -> Unit,
) {
    /**
     * Non-null while the delete confirmation is shown. The menu's delete entry sets it, and
     * confirm, cancel or dismiss reset it to null.
     */
    var loeschenFrage by mutableStateOf<Beitrag?>(null)
    /**
     * Published entry whose lifetime dialog is open. The dialog's close callback resets it to
     * null.
     */
    var lebensdauerFuer by mutableStateOf<VeroeffentlichtEintrag?>(null)

    @Composable
    fun Dialoge() {
        // The post is captured when the dialog is shown, so confirming deletes that post even
        // though the field is cleared first.
        loeschenFrage?.let { beitrag ->
            AlertDialog(
                onDismissRequest = { loeschenFrage = null },
                confirmButton = {
                    TextButton({
                        // The dialog is closed before the deletion is requested from the view
                        // model.
                        loeschenFrage = null
                        vm.loeschen(beitrag)
                    }) { Text(stringResource(R.string.generic_titel_loeschen)) }
                },
                dismissButton = {
                    TextButton({ loeschenFrage = null }) { Text(stringResource(R.string.generic_abbrechen)) }
                },
                title = { Text(stringResource(R.string.planer_loeschen)) },
                text = {
                    Text(
                        stringArrayResource(R.array.planer_loeschen_texte)
                            .joinToString("\n\n"),
                    )
                },
                containerColor = bwCard,
            )
        }
        // Drawn only while lebensdauerFuer is set.
        lebensdauerFuer?.let { eintrag ->
            LebensdauerNachtraeglichDialog(
                eintrag,
                vm,
                { lebensdauerFuer = null },
            )
        }
    }

    /** Datum und Uhrzeit eines Beitrags neu waehlen. */
    internal fun zeitAendernWaehlen(b: Beitrag, context: android.content.Context) {
        // The post's own zone is used both to convert an existing termin to local time and to
        // compute the fallback day, so the picker reflects the post's zone rather than the
        // device's.
        val id = PlanerZeit.zone(b.zeitzone)
        val anfang = b.termin?.atZone(id)?.toLocalDateTime()
            ?: LocalDate.now(id).plusDays(1).atTime(18, 0)
        // The picked date and time reach vm.zeitAendern only through the picker's callback.
        waehleDatumUndZeit(context, anfang) { vm.zeitAendern(b, it) }
    }

    @Composable
    fun Menue(b: Beitrag, expanded: Boolean, onSchliessen: () -> Unit) {
        // The context is read during composition because zeitAendernWaehlen runs later from a
        // click, where LocalContext cannot be read.
        val context = LocalContext.current
        DropdownMenu(expanded = expanded, onDismissRequest = onSchliessen) {
            // Ein Menüeintrag, der beim Antippen erst das Menü schließt und dann die Aktion ausführt.
            fun eintrag(text: Int, rot: Boolean = false, aktion: () -> Unit): @Composable () -> Unit = {
                DropdownMenuItem(
                    text = { Text(stringResource(text), color = if (rot) bwDanger else Color.Unspecified) },
                    onClick = {
                        onSchliessen()
                        aktion()
                    },
                )
            }
            // Both the edit entry and the delete entry are hidden for "laeuft".
            if (b.status != "laeuft") {
                eintrag(R.string.planer_bearbeiten) { onOeffnen(b) }()
            }
            // Ohne Termin wird morgen um 18 Uhr in der Zeitzone des Beitrags vorgeschlagen.
            if (b.status in TERMIN_AENDERBAR) {
                eintrag(R.string.planer_datum_zeit_aendern) { zeitAendernWaehlen(b, context) }()
            }
            // Pausing is offered only from geplant or verarbeitung, and resuming only from
            // pausiert, so the two entries never appear together.
            if (b.status == "geplant" || b.status == "verarbeitung") {
                eintrag(R.string.planer_pausieren) { vm.pausieren(b) }()
            }
            if (b.status == "pausiert") {
                eintrag(R.string.planer_fortsetzen) { vm.fortsetzen(b) }()
            }
            // Offene Änderungen lassen sich nur bei einem noch offenen Beitrag übernehmen.
            if (b.aenderungenOffen && b.status in PlanerStatus.OFFEN) {
                eintrag(R.string.planer_freigabe_uebernehmen) { vm.freigabeUebernehmen(b) }()
            }
            // Failed or missed posts get two entries: "neu planen" reopens the editor through the
            // same callback as Bearbeiten, and the other entry publishes immediately through the
            // view model.
            if (b.status == "verpasst" || b.status == "fehler") {
                eintrag(R.string.planer_neu_planen) { onOeffnen(b) }()
                eintrag(R.string.planer_jetzt_veroeffentlichen) { vm.jetztVeroeffentlichen(b) }()
            }
            // Zurück in die Ablage nur mit Termin und aus einem aufhebbaren Zustand.
            if (b.termin != null && b.status in AUFHEBBAR) {
                eintrag(R.string.planer_zurueck_in_ablage) { onAufheben(b) }()
            }
            // Nicht, solange der Beitrag läuft.
            if (b.status != "laeuft") {
                eintrag(R.string.planer_loeschen, rot = true) { loeschenFrage = b }()
            }
        }
    }

    /**
     * Statuses are compared as literal strings against these sets. For example, "entwurf" is in
     * TERMIN_AENDERBAR but not in AUFHEBBAR, so a draft can get a new date and time but is never
     * offered a return to the Ablage.
     */
    companion object {
        /** Die Zustände, in denen Datum und Zeit eines Beitrags geändert werden können. */
        val TERMIN_AENDERBAR = setOf(
            "entwurf",
            "vorgemerkt",
            "verpasst",
            "fehler",
            "geplant",
            "pausiert",
            "verarbeitung",
        )

        /** Die Zustände, aus denen ein Beitrag mit Termin zurück in die Ablage kann. */
        val AUFHEBBAR = setOf(
            "vorgemerkt",
            "geplant",
            "pausiert",
            "verarbeitung",
            "verpasst",
            "fehler",
        )
    }
}
