package de.quaririx.app.club

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.components.creatorEffectTrayRecompose
import de.quaririx.app.ui.components.wbDesignSystemRecompose
import de.quaririx.app.ui.components.tiefraum.lichtvorhangRecompose
import de.quaririx.app.ui.components.weihnacht.weihnachtRecomposeFirst
import de.quaririx.app.ui.components.weihnacht.weihnachtRecomposeSecond
import de.quaririx.app.ui.components.weihnacht.weihnachtRecomposeThird
import de.quaririx.app.ui.navigation.bottomNavBarRecompose
import de.quaririx.app.ui.screens.auth.loginScreenRecomposeFirst
import de.quaririx.app.ui.screens.auth.loginScreenRecomposeSecond
import de.quaririx.app.ui.screens.auth.loginScreenRecomposeThird
import de.quaririx.app.ui.screens.chats.dmMedienBlasenRecompose
import de.quaririx.app.ui.screens.community.communityScreenRecomposeFirst
import de.quaririx.app.ui.screens.community.communityScreenRecomposeSecond
import de.quaririx.app.ui.screens.community.globeExplorerScreenRecompose
import de.quaririx.app.ui.screens.community.liteCommunityScreenRecompose
import de.quaririx.app.ui.screens.feed.feedScreenRecompose
import de.quaririx.app.ui.screens.host.battleSucheRecompose
import de.quaririx.app.ui.screens.host.duellCoHostEinladungRecompose
import de.quaririx.app.ui.screens.host.hintergrundBlattRecompose
import de.quaririx.app.ui.screens.host.hostStreamScreenRecomposeFirst
import de.quaririx.app.ui.screens.host.hostStreamScreenRecomposeSecond
import de.quaririx.app.ui.screens.host.hostStreamScreenRecomposeThird
import de.quaririx.app.ui.screens.onboarding.startAnleitungRecompose
import de.quaririx.app.ui.screens.profile.notificationSettingsScreenRecomposeFirst
import de.quaririx.app.ui.screens.profile.notificationSettingsScreenRecomposeSecond
import de.quaririx.app.ui.screens.profile.profileScreenRecomposeFirst
import de.quaririx.app.ui.screens.profile.profileScreenRecomposeSecond
import de.quaririx.app.ui.screens.profile.publicProfileSectionsRecompose

/**
 * Leitet die Compose-Lambdas (Composer, changed) anhand von classId an
 * die jeweilige Funktion weiter; value ist der mitgenommene Int-Wert.
 */
class ClubHalleComposeDispatch(
    @JvmField val value: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The caller must pass (Composer, Int) in this order. A null or non-Int in p2, or a
     * non-Composer in p1, fails the cast before any dispatch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Ids 0 to 28 each map to one fixed function. Any other classId, including negative ones,
        // falls through to publicProfileSectionsRecompose. A new target needs its own branch
        // before else. value and changed are forwarded unchanged, and the target's result is
        // returned as is.
        return when (classId) { 0 -> clubHalleRecomposeFirst(value, composer, changed); 1 -> clubHalleRecomposeSecond(value, composer, changed); 2 -> creatorEffectTrayRecompose(value, composer, changed); 3 -> wbDesignSystemRecompose(value, composer, changed); 4 -> lichtvorhangRecompose(value, composer, changed); 5 -> weihnachtRecomposeFirst(value, composer, changed); 6 -> weihnachtRecomposeSecond(value, composer, changed); 7 -> weihnachtRecomposeThird(value, composer, changed); 8 -> bottomNavBarRecompose(value, composer, changed); 9 -> loginScreenRecomposeFirst(value, composer, changed); 10 -> loginScreenRecomposeSecond(value, composer, changed); 11 -> loginScreenRecomposeThird(value, composer, changed); 12 -> dmMedienBlasenRecompose(value, composer, changed); 13 -> communityScreenRecomposeFirst(value, composer, changed); 14 -> communityScreenRecomposeSecond(value, composer, changed); 15 -> globeExplorerScreenRecompose(value, composer, changed); 16 -> liteCommunityScreenRecompose(value, composer, changed); 17 -> feedScreenRecompose(value, composer, changed); 18 -> battleSucheRecompose(value, composer, changed); 19 -> duellCoHostEinladungRecompose(value, composer, changed); 20 -> hintergrundBlattRecompose(value, composer, changed); 21 -> hostStreamScreenRecomposeFirst(value, composer, changed); 22 -> hostStreamScreenRecomposeSecond(value, composer, changed); 23 -> hostStreamScreenRecomposeThird(value, composer, changed); 24 -> startAnleitungRecompose(value, composer, changed); 25 -> notificationSettingsScreenRecomposeFirst(value, composer, changed); 26 -> notificationSettingsScreenRecomposeSecond(value, composer, changed); 27 -> profileScreenRecomposeFirst(value, composer, changed); 28 -> profileScreenRecomposeSecond(value, composer, changed); else -> publicProfileSectionsRecompose(value, composer, changed) }
    }
}
