package de.quaririx.app.ui.screens.host

import android.content.SharedPreferences
import de.quaririx.app.data.model.Fsk18ShowWerte
import de.quaririx.app.data.model.TicketShowWerte

/**
 * SharedPreferences-Helfer fuer ausstehende Vorgaben einer Show:
 *
 * 1. **FSK-18-Show-Vorgabe** - Preis und UE21-Kennzeichen.
 * 2. **Ticket-Show-Vorgabe** - Preis.
 *
 * Die Werte werden beim Lesen verbraucht (nach einmaliger Uebernahme geloescht);
 * nur ein positiver Preis gilt als gueltige Vorgabe.
 */
object FskShowPrefs {
    private const val PREIS = "pending_fsk18_show_preis"
    private const val UE21 = "pending_fsk18_show_ue21"
    private const val TICKET_PREIS = "pending_ticket_show_preis"

    /** Wert uebernehmen und sofort loeschen; ohne positiven Preis: null. */
    fun nehmen(prefs: SharedPreferences): Fsk18ShowWerte? {
        // -1 marks a missing key; a stored price of zero or below also counts as no setting.
        val preis = prefs.getInt(PREIS, -1)
        val ue21 = prefs.getBoolean(UE21, false)
        // Both keys are removed even when the price is invalid, so a bad value is discarded
        // instead of being read again next time.
        prefs.edit()
            .remove(PREIS)
            .remove(UE21)
            .apply()
        return if (preis > 0) Fsk18ShowWerte(preis = preis, ue21 = ue21) else null
    }

    /** [werte] auf die Editor-Transaktion schreiben ([null] -> loeschen). */
    fun schreiben(edit: SharedPreferences.Editor, werte: Fsk18ShowWerte?) {
        // Only stages changes on the caller's editor; nothing is stored until the caller applies
        // or commits it.
        if (werte == null) { edit.remove(PREIS); edit.remove(UE21) }
        else {
            // A price of zero or below written here is later dropped by nehmen.
            edit.putInt(PREIS, werte.preis)
            edit.putBoolean(UE21, werte.ue21)
        }
    }

    /** Wert uebernehmen und sofort loeschen; ohne positiven Preis: null. */
    fun nehmenTicket(prefs: SharedPreferences): TicketShowWerte? {
        val preis = prefs.getInt(TICKET_PREIS, -1)
        prefs.edit().remove(TICKET_PREIS).apply()
        return if (preis > 0) TicketShowWerte(preis = preis) else null
    }

    /** [werte] auf die Editor-Transaktion schreiben ([null] -> loeschen). */
    fun schreibenTicket(edit: SharedPreferences.Editor, werte: TicketShowWerte?) {
        if (werte == null) edit.remove(TICKET_PREIS) else edit.putInt(TICKET_PREIS, werte.preis)
    }
}
