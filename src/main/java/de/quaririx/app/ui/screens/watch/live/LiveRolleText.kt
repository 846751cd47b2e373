package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Abzeichen-Text zur Stream-Rolle („Mod", „Admin+"); ohne bekannte Rolle null. */
fun liveRolleText(streamRolle: String?): String? =
    when (LiveModParser.rolle(streamRolle)) {
        LiveModStufe.MOD -> AppTexte.s(R.string.livemod_badge_mod)
        LiveModStufe.ADMIN_PLUS -> AppTexte.s(R.string.livemod_badge_admin_plus)
        else -> null
    }
