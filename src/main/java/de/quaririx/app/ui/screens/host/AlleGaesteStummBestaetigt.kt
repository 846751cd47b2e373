package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Schaltet alle Gäste stumm bzw. frei und meldet das Ergebnis per Toast.
 * Null heißt: kein Raum offen, nichts wurde gesendet.
 */
internal suspend fun alleGaesteStummBestaetigt(vm: HostUntermenueViewModel, stumm: Boolean, appKontext: Context) {
    val traegt = vm.alleGaesteStumm(stumm)
    // Three outcomes: null means nothing was sent for lack of a room, false means sent but
    // unconfirmed, and only true reports the new mute state.
    val meldung = when (traegt) {
        null -> AppTexte.s(R.string.host_untermenue_not_sent_no_room)
        false -> AppTexte.s(R.string.host_untermenue_sent_unconfirmed)
        else -> if (stumm) AppTexte.s(R.string.host_untermenue_all_guests_muted) else AppTexte.s(R.string.host_untermenue_all_guests_free)
    }
    Toast.makeText(appKontext, meldung, Toast.LENGTH_SHORT).show()
}
