/*
 * Renders one discovery card for the community at a given list index: avatar and name, an optional
 * slogan line, a member-count pill and one pill-shaped button. Membership comes from the caller's
 * set of own ids or the community's own member flag. It decides both the button's look and whether
 * a tap opens or joins. While the shared state reports a join running for this community's id, the
 * button is disabled and shows an ellipsis instead of its label.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Community

/**
 * Holds the list and callbacks so the card can be drawn per index. The index must lie within
 * items, or items[index] throws.
 */
internal class EntdeckenItem(
    private val items: List<Community>,
    private val meineIds: Set<Int>,
    private val zustand: TiefraumZustand,
    private val onOeffnen: (Community) -> Unit,
    private val onBeitreten: (Community) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val community = items[index]
        // Either source is enough, so an id already in meineIds shows the open label even while
        // isMemberResponse is still false.
        val z = meineIds.contains(community.id) || community.isMemberResponse
        // Karte
        Column(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(Tr.karte)
                .border(1.dp, Tr.kanteLeise, RoundedCornerShape(22.dp))
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Avatar 50dp mit Farbe und Banner
                Avatar(
                    name = community.name,
                    farbe = community.name.farbeFuer(community.avatarColor),
                    bildPfad = bildUrl(community.bannerUrl),
                    groesse = 50.dp,
                )
                Text(
                    community.name,
                    color = Tr.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier.weight(1f),
                )
            }
            // Description is only a fallback for a null slogan. A blank but non-null slogan such
            // as "" stays in place and hides the line, even when a description exists.
            val slogan = community.slogan ?: community.description
            if (!slogan.isNullOrBlank()) {
                Text(
                    text = slogan,
                    color = Tr.leise,
                    fontSize = 14.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Pille(stringResource(R.string.tr_mitglieder, community.memberCount), color = Tr.leise)
                Spacer(Modifier.weight(1f))
                // Beitreten / Öffnen
                val laeuft = zustand.beitrittLaeuft == community.id
                // A 999dp corner radius gives a full pill at any height. Joined cards get only an
                // outline, while others get the Tr.verlauf background.
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(999.dp))
                        .then(
                            if (z) Modifier.border(1.dp, Tr.kante, RoundedCornerShape(999.dp))
                            else Modifier.background(Tr.verlauf)
                        )
                        .clickable(enabled = !laeuft) {
                            // The same membership flag chooses the callback. While this card's
                            // join is running, the clickable is disabled, so neither callback
                            // fires.
                            if (z) onOeffnen(community) else onBeitreten(community)
                        }
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                ) {
                    // Label and colour switch together with the background, and the ellipsis
                    // replaces either label while the join runs.
                    Text(
                        text = if (laeuft) "…" else stringResource(if (z) R.string.tr_oeffnen else R.string.tr_beitreten),
                        color = if (z) Tr.text else Tr.grund,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }
    }
}
