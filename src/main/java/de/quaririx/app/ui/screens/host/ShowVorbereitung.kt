package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.Fsk18ShowWerte
import de.quaririx.app.data.model.TicketShowWerte

/** Vorbereitete Show: Show-Werte und optional die Ticket-Werte. */
class ShowVorbereitung(
    val werte: Fsk18ShowWerte?,
    val ticket: TicketShowWerte? = null,
)
