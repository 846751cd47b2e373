package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.remote.LiveKarteCommunity
import de.quaririx.app.data.remote.LiveKarteUser

/**
 * Wraps communityKlick as a no-argument click handler with fixed arguments.
 */
private class LiveMiniProfilBlattAction(
    private val community: LiveKarteCommunity,
    private val schliessen: () -> Unit,
    private val onCommunity: (Any?) -> Unit,
    private val vm: LiveErlebnisViewModel
) : Function0<Unit> {
    override fun invoke() {
        communityKlick(community, schliessen, onCommunity, vm)
    }
}

/** Bestätigt die Meldung mit dem gewählten Grund. */
private class LiveMiniProfilBlattMeldenAction(
    private val vm: LiveErlebnisViewModel,
    private val user: LiveKarteUser,
    private val melden: MutableState<Boolean>,
    private val grund: MutableState<String>
) : Function0<Unit> {
    /**
     * melden is cleared before the report is sent. The reason sent is grund's value at click time,
     * not at construction.
     */
    override fun invoke() {
        melden.value = false
        vm.melden(user.username, grund.value)
    }
}

/**
 * Klick auf die Fan-Community der Karte: Mitglieder springen hinein (Fokus setzen, Blatt schließen,
 * Community öffnen), alle anderen treten an Ort und Stelle bei.
 */
private fun communityKlick(
    community: LiveKarteCommunity,
    schliessen: () -> Unit,
    onCommunity: (Any?) -> Unit,
    vm: LiveErlebnisViewModel,
) {
    if (community.iMember) {
        CommunityFokus.setzen(community.id)
        schliessen()
        onCommunity(community.id)
    } else {
        vm.communityBeitreten(community.id)
    }
}
