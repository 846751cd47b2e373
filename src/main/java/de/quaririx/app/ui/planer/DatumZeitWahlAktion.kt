/*
 * Opens Android date and time pickers one after the other and writes the chosen moment into a
 * Compose state. DatumZeitWahlAktion is a no-argument function object that routes on classId: 0
 * goes to erneutDialogTerminWaehlen and any other value goes to neueKampagneEndeWaehlen.
 */
package de.quaririx.app.ui.planer

import android.content.Context

import androidx.compose.runtime.MutableState

import android.app.DatePickerDialog
import android.app.TimePickerDialog

import java.time.LocalDateTime
import java.time.ZoneId

/** Lambdas des Erneut-Dialogs und des Neue-Kampagne-Dialogs, nach classId unterschieden. */
internal class DatumZeitWahlAktion(
    private val context: Context,
    private val zone: ZoneId,
    private val state: MutableState<*>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> erneutDialogTerminWaehlen(context, zone, state)
            else -> neueKampagneEndeWaehlen(context, zone, state)
        }
    }
}

/** Erneut-Dialog: Datum und Uhrzeit ueber die Android-Picker im Geraete-Zeitraum waehlen. */
@Suppress("UNCHECKED_CAST")
internal fun erneutDialogTerminWaehlen(context: Context, geraeteZone: ZoneId, state: MutableState<*>) {
    // Callers must pass a MutableState<LocalDateTime?>, because the runtime does not check this
    // cast.
    val veroeffentlichung = state as MutableState<LocalDateTime?>
    // When nothing has been chosen yet, both pickers start at the current time in the given zone.
    val vorbelegung = veroeffentlichung.value ?: LocalDateTime.now(geraeteZone)
    // The time picker opens only after a date is confirmed, and the state changes only after the
    // time is confirmed too, in 24-hour mode with seconds at zero. The picker counts months from
    // zero, so March arrives as monat 2 and is stored as 3.
    DatePickerDialog(
        context,
        { _, jahr, monat, tag ->
            TimePickerDialog(
                context,
                { _, stunde, minute ->
                    veroeffentlichung.value = LocalDateTime.of(jahr, monat + 1, tag, stunde, minute)
                },
                vorbelegung.hour,
                vorbelegung.minute,
                true,
            ).show()
        },
        vorbelegung.year,
        vorbelegung.monthValue - 1,
        vorbelegung.dayOfMonth,
    ).show()
}

