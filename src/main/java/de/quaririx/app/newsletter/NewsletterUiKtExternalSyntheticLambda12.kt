package de.quaririx.app.newsletter

import de.quaririx.app.ui.chats.einstellungen.chatEinstellungenFlagCallback
import de.quaririx.app.ui.screens.auth.consentFlagCallback
import de.quaririx.app.ui.screens.host.streamSetupFlagCallback
import de.quaririx.app.ui.screens.watch.live.orbitLiveFlagCallback

// classId selects which of the shared lambdas is run with the captured callback and flag
class NewsletterUiKtExternalSyntheticLambda12(
    val classId: Int,
    val flag: Boolean,
    val callback: Function1<*, *>,
) : Function0<Any?> {

    /**
     * Any classId outside 0 to 3 falls through to orbitLiveFlagCallback, so a new id needs its own
     * branch above else.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> newsletterFlagCallback(callback, flag)
        1 -> chatEinstellungenFlagCallback(callback, flag)
        2 -> consentFlagCallback(callback, flag)
        3 -> streamSetupFlagCallback(callback, flag)
        else -> orbitLiveFlagCallback(callback, flag)
    }
}
