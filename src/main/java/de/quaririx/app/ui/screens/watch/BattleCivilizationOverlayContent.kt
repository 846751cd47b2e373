/*
 * Renders the compact civilization-battle overlay: a header with a title, an intro line and a
 * state badge, then a two-sided score row, then join, support and round-vote controls while the
 * battle runs. All data arrives as parameters and user actions leave through the callbacks, so the
 * composable keeps no remembered state. Once battleDone is true, scores prefer the final result
 * and every control below the score row is hidden.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.East
import androidx.compose.material.icons.filled.West
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * Compact civilization-battle overlay content.
 */
@Composable
internal fun BattleCivilizationOverlayContent(
    activeState: BattleCivilizationState,
    battleDone: Boolean,
    result: BattleCivilizationResult?,
    localSide: String?,
    onJoinSide: (String) -> Unit,
    onSupport: (String, String?) -> Unit,
    onAction: (String, String?) -> Unit,
    onVote: (String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weight 1f gives the title column the width left after the badge, and both texts cut
            // to one ellipsized line so the header never grows taller.
            Column(modifier = Modifier.weight(1f)) {
                // The title depends only on battleDone, so a finished battle shows the result
                // title even while result is still null.
                Text(
                    text = if (battleDone) {
                        stringResource(R.string.sfeed_battle_result)
                    } else {
                        stringResource(R.string.sfeed_battle_civ)
                    },
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The subtitle is built from both the live state and the optional result.
                Text(
                    text = battleIntroText(activeState, result),
                    color = Color.White.copy(alpha = 0.68f),
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The badge keeps its own width and draws its content from the live state only.
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = QuariRix.copy(alpha = 0.18f),
            ) {
                BattleSurfaceContent(activeState)
            }
        }

        // Fallback chain, for example: left.roomId "  " is blank and is skipped, so
        // challengerRoomId is used, and if that is null the localized left label is shown instead.
        val leftRoom = activeState.left?.roomId?.takeIf { it.isNotBlank() }
            ?: activeState.challengerRoomId
            ?: stringResource(R.string.sfeed_left)
        // Mirrors the left chain, using challengedRoomId as the second choice.
        val rightRoom = activeState.right?.roomId?.takeIf { it.isNotBlank() }
            ?: activeState.challengedRoomId
            ?: stringResource(R.string.sfeed_right)

        // A score comes from the result only when the battle is done and the result has that
        // value. For example, battleDone true with a null result shows activeState.leftResources.
        // Progress bars come only from the result, so they are null while no result exists.
        BattleCivilizationScoreRow(
            leftLabel = leftRoom,
            rightLabel = rightRoom,
            leftScore = (if (battleDone) result?.leftResources else null) ?: activeState.leftResources,
            rightScore = (if (battleDone) result?.rightResources else null) ?: activeState.rightResources,
            leftProgress = result?.leftProgress,
            rightProgress = result?.rightProgress,
        )

        // The controls are shown only while the battle is running.
        if (!battleDone) {
            // A viewer with no side sees the join buttons, and a viewer with a side sees a label
            // with that side instead.
            if (localSide == null) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                    // The join buttons pass index 0 for left and 1 for right together with
                    // onJoinSide.
                    BattleMiniButton(
                        text = stringResource(R.string.sfeed_left),
                        icon = Icons.Default.West,
                        modifier = Modifier.weight(1f),
                        onClick = BattleJoinSideAction(onJoinSide, 0),
                    )
                    BattleMiniButton(
                        text = stringResource(R.string.sfeed_right),
                        icon = Icons.Default.East,
                        modifier = Modifier.weight(1f),
                        onClick = BattleJoinSideAction(onJoinSide, 1),
                    )
                }
            } else {
                // The side string is shown in upper case, inserted into the localized template.
                Text(
                    text = stringResource(R.string.sfeed_your_side, localSide.uppercase()),
                    color = GoldColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // The support buttons are shown whether or not the viewer has joined, so localSide may
            // be null here. Energy goes to onSupport, and moment and push both go to onAction,
            // told apart by indexes 0, 1 and 2.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.fillMaxWidth()) {
                BattleMiniButton(
                    text = stringResource(R.string.sfeed_energy),
                    icon = Icons.Default.Bolt,
                    modifier = Modifier.weight(1f),
                    onClick = BattleSupportAction(0, localSide, onSupport),
                )
                BattleMiniButton(
                    text = stringResource(R.string.sfeed_moment),
                    icon = Icons.Default.AutoAwesome,
                    modifier = Modifier.weight(1f),
                    onClick = BattleSupportAction(1, localSide, onAction),
                )
                BattleMiniButton(
                    text = stringResource(R.string.sfeed_push),
                    icon = Icons.AutoMirrored.Default.TrendingUp,
                    modifier = Modifier.weight(1f),
                    onClick = BattleSupportAction(2, localSide, onAction),
                )
            }

            // A missing round, or a round with no options, hides the whole vote section.
            val round = activeState.round?.takeIf { it.options.isNotEmpty() }
            if (round != null) {
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Text(
                        text = stringResource(R.string.sfeed_round_vote),
                        color = Color.White.copy(alpha = 0.70f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Each vote button takes an equal share of the row's width. A button is marked
                    // selected when its id equals round.selected, so a null selection marks none.
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.fillMaxWidth()) {
                        // At most three vote options are shown
                        round.options.take(3).forEach { option ->
                            BattleVoteButton(
                                option = option,
                                selected = option.id == round.selected,
                                modifier = Modifier.weight(1f),
                                onClick = { onVote(option.id) },
                            )
                        }
                    }
                }
            }
        }
    }
}
