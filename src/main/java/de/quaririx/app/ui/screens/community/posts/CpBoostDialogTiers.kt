/*
 * Renders the boost dialog body from six MutableState holders owned by the caller, which both
 * sides read and write. A `when` picks exactly one view: a pending notice, a loader, an empty
 * message, a confirmation line for the chosen tier, or a list of tappable tier rows. Tapping a row
 * writes the tier into the shared `selected` state, and the caller reads it from there. The caller
 * flips `confirming` to swap the list for the confirmation text. `error` is shown below whichever
 * view is active.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.CpBoostTier
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * Inhalt des Boost-Dialogs: Ladezustand, Tier-Liste zur Auswahl oder
 * Bestaetigung der gewaehlten Stufe, darunter ein etwaiger Fehler.
 */
internal class CpBoostDialogTiers(
    private val tiers: MutableState<List<CpBoostTier>?>,
    private val pending: MutableState<Boolean>,
    private val tierError: MutableState<String?>,
    private val confirming: MutableState<Boolean>,
    private val selected: MutableState<CpBoostTier?>,
    private val error: MutableState<String?>,
) {
    /**
     * Declared as `operator fun invoke` so an instance is called like a composable,
     * `CpBoostDialogTiers(...)()`. Every `.value` read below subscribes this scope to
     * recomposition.
     */
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Copied into a local val so the null check in the `tierList == null` branch
            // smart-casts it to non-null for the later branches; a `MutableState.value` read would
            // not smart-cast.
            val tierList = tiers.value
            // Branch order decides precedence: `pending` wins even when tiers are loaded, and
            // `confirming` is only reached once a non-empty list exists.
            when {
                pending.value -> Text(
                    stringResource(R.string.cposts_sheets_boost_pending),
                    color = wbTextSecondary,
                    fontSize = 14.sp,
                )
                tierList == null -> CpCenterLoader(Modifier.fillMaxWidth().height(80.dp))
                // An empty list shows `tierError` when it is set and otherwise the generic
                // no-tiers string; `tierError` appears nowhere else.
                tierList.isEmpty() -> Text(
                    tierError.value ?: stringResource(R.string.cposts_sheets_no_boost_tiers),
                    color = wbTextSecondary,
                )
                // If `confirming` is true while `selected` is null, both numbers fall back to 0.
                confirming.value -> {
                    // Bestaetigungs-Schritt: Credits und Impressionen der gewaehlten Stufe.
                    val tier = selected.value
                    // Credits go in first and impressions second; that argument order has to match
                    // the placeholders in the confirm string resource.
                    Text(
                        stringResource(
                            R.string.cposts_sheets_boost_confirm_text,
                            tier?.credits ?: 0,
                            tier?.impressions ?: 0,
                        ),
                        color = wbTextSecondary,
                        fontSize = 14.sp,
                    )
                }
                else -> {
                    // The highlight compares each tier to `selected` with `==`, so every tier
                    // equal to the selection is highlighted together.
                    tierList.forEach { tier ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .border(
                                    width = 1.dp,
                                    color = if (selected.value == tier) wbElectricBlue else Color.White.copy(alpha = 0.12f),
                                    shape = RoundedCornerShape(10.dp),
                                )
                                .clickable(
                                    role = Role.RadioButton,
                                    onClick = { selected.value = tier },
                                )
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // This is the same comparison the border uses, so the radio state and
                            // the blue border always agree.
                            val isSel = selected.value == tier
                            // The button is disabled and only displays the state. The row's
                            // `clickable` with `Role.RadioButton` receives the tap and sets the
                            // same selection.
                            RadioButton(
                                selected = isSel,
                                onClick = { selected.value = tier },
                                enabled = false,
                                colors = RadioButtonDefaults.colors(selectedColor = wbElectricBlue),
                            )
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Credits are formatted raw through the n-credits resource.
                                Text(
                                    stringResource(R.string.cposts_sheets_n_credits, tier.credits),
                                    color = wbTextPrimary,
                                    fontWeight = FontWeight.Bold,
                                )
                                // Impressions go through `cpCompact` before they are inserted into
                                // the approximate-impressions string.
                                Text(
                                    stringResource(
                                        R.string.cposts_sheets_approx_impressions,
                                        cpCompact(tier.impressions),
                                    ),
                                    color = wbTextTertiary,
                                    fontSize = 12.sp,
                                )
                            }
                        }
                    }
                }
            }
            // Shown under every branch, pending and confirmation included. It is separate from
            // `tierError`, which only replaces the empty-list message.
            error.value?.let { Text(it, color = CpHeart, fontSize = 13.sp) }
        }
    }
}
