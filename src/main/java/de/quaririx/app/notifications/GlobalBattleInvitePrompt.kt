/*
 * Shows a dialog over any screen whenever BattleInviteBus.pending holds an invite, and draws
 * nothing while it is null. Each of the three buttons first clears the bus, which removes the
 * dialog on the next recomposition. Accept and Decline then send the answer through
 * GlobalBattleInviteViewModel.respond. Only Accept passes a callback that can call onGoLive, and
 * it does so when the callback gets true. Later, and dismissing the dialog, only clear the bus and
 * send no answer.
 */
package de.quaririx.app.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R

/**
 * Zeigt die anstehende Einladung aus [BattleInviteBus] über jeder Route. Annehmen antwortet dem
 * Server und ruft [onGoLive], wenn das Backend ein Live verlangt; Ablehnen antwortet ebenfalls,
 * Später legt die Einladung nur weg.
 */
@Composable
fun GlobalBattleInvitePrompt(onGoLive: (BattleInviteBus.Invite) -> Unit) {
    val einladung by BattleInviteBus.pending.collectAsState()
    // Returning here comes before hiltViewModel, so the view model is only fetched while an invite
    // is pending.
    val aktuell = einladung ?: return
    val model: GlobalBattleInviteViewModel = hiltViewModel()
    // Any art other than "duet" gets the battle title and text.
    val duett = aktuell.art == "duet"

    AlertDialog(
        onDismissRequest = { BattleInviteBus.clear() },
        title = {
            Text(
                stringResource(if (duett) R.string.battleinv_wave_duet else R.string.battleinv_wave_battle),
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Text(
                "@" + aktuell.challenger + " " +
                    stringResource(if (duett) R.string.battleinv_duet_text else R.string.battleinv_battle_text),
            )
        },
        confirmButton = {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // aktuell is a local copy taken before clear(), so battleId and art stay usable
                // inside respond and its callback after the bus is emptied.
                Button(
                    onClick = {
                        BattleInviteBus.clear()
                        model.respond(aktuell.battleId, accepted = true, art = aktuell.art) { goLive ->
                            if (goLive) onGoLive(aktuell)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    content = BattleInviteAcceptLabel,
                )
                // Decline passes an empty callback, so the result of respond is ignored and
                // onGoLive never runs.
                TextButton(
                    onClick = {
                        BattleInviteBus.clear()
                        model.respond(aktuell.battleId, accepted = false, art = aktuell.art) { }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    content = BattleInviteDeclineLabel,
                )
                // The invite is only dropped locally, the same as onDismissRequest; the server
                // gets no answer.
                TextButton(
                    onClick = { BattleInviteBus.clear() },
                    modifier = Modifier.fillMaxWidth(),
                    content = BattleInviteLaterLabel,
                )
            }
        },
    )
}
