/*
 * Renders the body of the live mini profile sheet from the card state and picks one of three
 * views: a loading view, a fallback when no user data came back, or the full card. The full card
 * shows, in order, the avatar with follower, following and level figures, the bio, a badge row,
 * the fan community row and two rows of action buttons. A null viewer is treated as another user,
 * and most actions are hidden only when viewer.isSelf is true. Navigating actions call onClose
 * before the navigation callback. Follow and community join go through the view model, while
 * reporting only sets the shared melden flag and leaves the sheet open.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AlternateEmail
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveKarteResponse
import de.quaririx.app.data.remote.LiveKarteUser
import de.quaririx.app.data.remote.LiveKarteViewer
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.WBFein

// Inhalt des Mini-Profilblatts im Live-Erlebnis.
@Composable
internal fun ColumnScope.LiveMiniProfilBlattContent(
    username: String,
    viewModel: LiveErlebnisViewModel,
    karte: State<LiveBlatt<LiveKarteResponse>>,
    viewer: LiveKarteViewer?,
    user: LiveKarteUser?,
    moderation: LiveModZugang?,
    melden: MutableState<Boolean>,
    onClose: () -> Unit,
    onProfil: (String) -> Unit,
    onCommunity: ((Int) -> Unit)?,
    onErwaehnen: ((String) -> Unit)?,
) {
    // Loading is checked first, so the loading view wins even if a user object is already present.
    when {
        karte.value.loading -> Laden()
        // Loading finished without user data: only a profile button for the passed-in username and
        // the moderation row are offered.
        user == null -> {
            Leer(
                stringResource(R.string.live_blaetter_card_unavailable),
            )
            // Closes the sheet first, then navigates to the profile of the username parameter,
            // because no loaded user exists here.
            LiveAkzentKnopf(
                text = stringResource(R.string.live_blaetter_open_profile),
                onClick = { onClose(); onProfil(username) },
                modifier = Modifier.fillMaxWidth(),
                sekundaer = true,
            )
            // Unlike the full card, this row is not filtered by isSelf or isHost, because neither
            // is known without user data.
            LiveModZeile(moderation, username) { onClose() }
        }
        else -> {
            // Avatar + Kennzahlen
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier) {
                // The fallback letter is the upper-cased first character of the name, so "anna"
                // gives 'A'; an empty name gives 'W'.
                AvatarImage(
                    avatarUrl = user.avatarUrl,
                    size = 64.dp,
                    fallbackChar = user.name.firstOrNull()?.uppercaseChar() ?: 'W',
                    ringColorHex = user.avatarColor,
                )
                AbstandB(14)
                // weight(1f) lets the three figures share the width left after the 64 dp avatar
                // and the 14 spacer.
                Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top, modifier = Modifier.weight(1f)) {
                    // Follower and following counts are formatted with WBFein.zahl, while the
                    // level on the next lines is shown as its plain number.
                    Kennzahl(WBFein.zahl(user.followers), stringResource(R.string.live_blaetter_followers))
                    Kennzahl(WBFein.zahl(user.following), stringResource(R.string.live_blaetter_following))
                    Kennzahl(user.level.toString(), stringResource(R.string.live_blaetter_level))
                }
            }

            // Bio
            user.bio?.takeIf { it.isNotBlank() }?.let {
                // Blank or missing bios are skipped, and long ones are cut to three lines with an
                // ellipsis.
                Text(it, style = BlattText.copy(color = WBFein.text2), maxLines = 3, overflow = TextOverflow.Ellipsis)
            }

            // Abzeichen-Reihe: Symbol, Text, Akzent
            val abzeichen = buildList<Triple<ImageVector?, String, Boolean>> {
                // Badges are added in a fixed order: host, role, gift rank, fan level, super fan,
                // protector, guardian tier. The host label is a literal string, not a resource.
                if (user.isHost) add(Triple(null, "Host", true))
                // The role comes from the moderation level of the shown user; no badge is added
                // when liveRolleText yields null, and a null moderation passes null into it.
                liveRolleText(moderation?.stufe(user.username))?.let { add(Triple(null, it, false)) }
                // Geschenk-Rang nur für die Plätze 1 bis 10.
                user.streamGiftRank?.toInt()?.takeIf { it in 1..10 }?.let { rang ->
                    add(Triple(Icons.Outlined.EmojiEvents, stringResource(R.string.live_blaetter_rank_no, rang), true))
                }
                // A fan level of 0 or below adds no badge.
                if (user.fanLevel > 0) add(Triple(Icons.Outlined.FavoriteBorder, stringResource(R.string.live_blaetter_fan_level, user.fanLevel), false))
                if (user.superFan) add(Triple(Icons.Outlined.StarOutline, stringResource(R.string.live_blaetter_super_fan), false))
                if (user.beschuetzer) add(Triple(Icons.Outlined.Shield, stringResource(R.string.live_blaetter_protector), false))
                // This shield badge is independent of the beschuetzer flag, so both shield badges
                // can appear together.
                user.guardianTier?.let { add(Triple(Icons.Outlined.Shield, stufeName(it), false)) }
            }
            // An empty badge list renders no row at all, so no empty gap appears.
            if (abzeichen.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                    // Only icon and text are passed on to MarkeGross.
                    abzeichen.forEach { (icon, text) -> MarkeGross(icon, text) }
                }
            }

            // Fan-Community
            val kommunity = karte.value.data?.fanCommunity
            // For another user's card, a member opens the community, while a non-member joins it
            // instead and the sheet stays open.
            if (kommunity != null && onCommunity != null && (viewer == null || !viewer.isSelf)) {
                LiveKarteCommunityZeile(
                    c = kommunity,
                    onOeffnen = {
                        if (kommunity.iMember) {
                            // The community focus is set before the sheet closes and the community
                            // is opened.
                            CommunityFokus.setzen(kommunity.id)
                            onClose()
                            onCommunity(kommunity.id)
                        } else {
                            // Joining goes through the view model without closing or navigating.
                            viewModel.communityBeitreten(kommunity.id)
                        }
                    },
                )
            } else if (kommunity != null && onCommunity != null) {
                // Eigene Karte: Community wird als Mitglied gezeigt und direkt geöffnet.
                LiveKarteCommunityZeile(
                    c = kommunity.copy(iMember = true),
                    onOeffnen = {
                        CommunityFokus.setzen(kommunity.id)
                        onClose()
                        onCommunity(kommunity.id)
                    },
                )
            }

            // Folgen (nur andere Nutzer) + Profil
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                // The follow button appears only for other users. Its label and secondary style
                // follow iFollow, and a null viewer shows the primary "follow" label.
                if (viewer == null || !viewer.isSelf) {
                    LiveAkzentKnopf(
                        text = if (viewer?.iFollow == true) {
                            stringResource(R.string.live_blaetter_following)
                        } else {
                            stringResource(R.string.live_blaetter_follow)
                        },
                        onClick = { viewModel.karteFolgen() },
                        modifier = Modifier.weight(1f),
                        sekundaer = viewer?.iFollow == true,
                    )
                }
                // The profile button is always shown; on one's own card it takes the full row
                // width through its weight.
                LiveAkzentKnopf(
                    text = stringResource(R.string.live_blaetter_profile),
                    onClick = { onClose(); onProfil(user.username) },
                    modifier = Modifier.weight(1f),
                    sekundaer = true,
                )
            }
            // Erwähnen + Melden (nur andere Nutzer)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                // Mention needs both the callback and another user, and it closes the sheet before
                // handing over the username.
                if (onErwaehnen != null && (viewer == null || !viewer.isSelf)) {
                    KleinKnopf(
                        icon = Icons.Outlined.AlternateEmail,
                        text = stringResource(R.string.live_blaetter_mention),
                        modifier = Modifier.weight(1f),
                        onClick = { onClose(); onErwaehnen(user.username) },
                    )
                }
                if (viewer == null || !viewer.isSelf) {
                    // Report only sets melden to true; the sheet stays open and whoever holds the
                    // flag reacts to it.
                    KleinKnopf(
                        icon = Icons.Outlined.Flag,
                        text = stringResource(R.string.live_blaetter_report),
                        modifier = Modifier.weight(1f),
                        onClick = { melden.value = true },
                    )
                }
            }

            // Moderation (nur andere Nutzer, nie der Host)
            if ((viewer == null || !viewer.isSelf) && !user.isHost) {
                // On the full card, the moderation row is left out for one's own card and for the
                // host.
                LiveModZeile(moderation, user.username) { onClose() }
            }
        }
    }
}
