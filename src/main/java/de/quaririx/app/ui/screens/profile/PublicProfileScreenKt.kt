/*
 * Shows another user's public profile, loaded by username, as one vertically scrolling Compose
 * screen. PublicProfileViewModel supplies the profile, follow state, block state, media clips and
 * one-shot notices. ProfileCardViewModel supplies the people list sheet and resolves card links.
 * One-shot values (hinweis, civ feedback, link results) are shown as toasts and then handed back
 * through dismiss or consume calls. A card with isPrivate set hides the counts, level, badges,
 * live section, card sections and media grid, and every navigation is passed to the caller through
 * lambdas.
 */
package de.quaririx.app.ui.screens.profile

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ProfileLevel
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.ui.components.VerifiedBadge
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.goldRing
import de.quaririx.app.ui.components.tiefraum.kosmetikVon
import de.quaririx.app.ui.components.tiefraum.sternbild
import de.quaririx.app.ui.screens.chats.resolve
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.WbNeonBlue

/**
 * Each callback gets one identifier: the profile's username for live, message, universe and the
 * share flow, a person's name from the people sheet, a clip_id for top clips, or the civ id. Every
 * default is an empty lambda, so a caller that does not pass a callback makes that tap do nothing.
 * Both view models come from Hilt by default, so tests or previews can pass their own instances.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PublicProfileScreen(
    username: String,
    onBack: () -> Unit,
    onLiveClick: (String) -> Unit = {},
    onMessageClick: (String) -> Unit = {},
    onPersonClick: (String) -> Unit = {},
    onTopClipClick: (String) -> Unit = {},
    onUniverseClick: (String) -> Unit = {},
    onCivClick: (String) -> Unit = {},
    viewModel: PublicProfileViewModel = hiltViewModel(),
    cardViewModel: ProfileCardViewModel = hiltViewModel()
) {
    // Each collectAsState call recomposes the screen when its flow emits. A null profile means
    // nothing can be drawn yet. Whether the spinner or an empty screen appears then depends on
    // loading.
    val profile by viewModel.profile.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    val isFollowing by viewModel.isFollowing.collectAsState()
    val mediaItems by viewModel.mediaItems.collectAsState()
    val isBlocked by viewModel.isBlocked.collectAsState()
    val blockBusy by viewModel.blockBusy.collectAsState()
    val hinweis by viewModel.hinweis.collectAsState()
    val civEinladungSendet by viewModel.civInviteSending.collectAsState()
    val civFeedback by viewModel.civFeedback.collectAsState()
    // These flags are kept by remember across recompositions only. showMenu controls the overflow
    // menu and showBlockConfirm controls the block dialog, which both the menu and the blocked
    // banner open.
    var showMenu by remember { mutableStateOf(false) }
    var showBlockConfirm by remember { mutableStateOf(false) }

    val context = LocalContext.current
    // A non-null clip opens the player dialog, and dismissing it resets the value to null. The
    // dialog is composed before the loading checks, so it stays open even if the screen later
    // falls back to the spinner. The clip passes through fuerVollbild before it reaches the
    // dialog.
    var playingMediaClip by remember { mutableStateOf<Clip?>(null) }
    playingMediaClip?.let {
        ProfileClipPlayerDialog(fuerVollbild(it), { playingMediaClip = null })
    }

    // friends becomes non-null after openPeople and then opens the people sheet further down.
    // linkBusy and linkEvent belong to the link flow that starts in ProfileLinksSection.
    val friends by cardViewModel.people.collectAsState()
    val linkEvent by cardViewModel.linkEvent.collectAsState()
    val linkBusy by cardViewModel.linkBusy.collectAsState()

    // Opens a resolved link in the browser or reports why it could not be opened.
    LaunchedEffect(linkEvent) {
        // The effect restarts whenever a new link result is emitted. A Result is either a success
        // or a failure, so at most one of the two toast paths runs. consumeLinkEvent runs after
        // either path so the view model can clear the event it delivered.
        linkEvent?.let { result ->
            result.onSuccess { url ->
                if (!openHttpsInBrowser(context, url.toString())) {
                    Toast.makeText(context, AppTexte.s(R.string.pubprofile_link_cant_open), Toast.LENGTH_SHORT).show()
                }
            }
            // The exception's own message is preferred. Only a failure with a null message shows
            // the generic unavailable text, as a long toast.
            result.exceptionOrNull()?.let { e ->
                Toast.makeText(
                    context,
                    e.message ?: AppTexte.s(R.string.pubprofile_link_unavailable),
                    Toast.LENGTH_LONG
                ).show()
            }
            cardViewModel.consumeLinkEvent()
        }
    }

    // These are fixed theme colours, not theme checks: isOledTheme holds the page background and
    // isLightTheme holds the surface colour used for dialogs, badges and the following button. The
    // dimmed text is secondary text at 66 percent alpha, dividers are primary text at 10 percent,
    // and overlayText is white for icons drawn over the banner.
    val isOledTheme = BwBackground
    val isLightTheme = BwSurface
    val primaryText = BwText
    val secondaryText = BwText2
    val dimmedText = BwText2.copy(alpha = 0.66f)
    val dividerColor = BwText.copy(alpha = 0.10f)
    val overlayText = Color.White

    // Keyed on username, so the profile loads once per username rather than on every
    // recomposition, and again whenever the screen is reused for another user.
    LaunchedEffect(username) {
        viewModel.load(username)
    }

    // A hinweis that is null or blank is neither shown nor dismissed. Only a non-blank notice
    // produces a long toast and is then cleared through dismissHinweis.
    LaunchedEffect(hinweis) {
        hinweis?.takeIf { it.isNotBlank() }?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            viewModel.dismissHinweis()
        }
    }

    // civFeedback is resolved against the context to get its text. It is then cleared so the same
    // feedback does not show twice while it stays in the flow.
    LaunchedEffect(civFeedback) {
        civFeedback?.let {
            Toast.makeText(context, it.resolve(context), Toast.LENGTH_LONG).show()
            viewModel.dismissCivFeedback()
        }
    }

    // The spinner appears only when nothing is loaded yet. During a reload the old profile stays
    // on screen, because profile is then non-null. The early return skips the rest of the
    // composable for this frame.
    if (isLoading && profile == null) {
        Box(
            modifier = Modifier.fillMaxSize().background(isOledTheme),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = WbNeonBlue)
        }
        return
    }

    // If loading has finished and profile is still null, the composable returns and draws nothing,
    // not even the back button.
    val p = profile ?: return
    // The civ colour wins over avatarColor. parseColor throws on a string it cannot read, and any
    // such exception falls back to WbNeonBlue. For example, a profile without a civ and an
    // avatarColor of "#FF8800" yields that orange.
    val fallbackAccent = try {
        Color(android.graphics.Color.parseColor(p.civ?.color ?: p.avatarColor))
    } catch (e: Exception) {
        WbNeonBlue
    }
    // Both colours go through readableProfileColor together with the page background and a
    // default. The accent uses BwAccent as its default and the name uses primaryText. The raw
    // fallbackAccent is still used directly for the avatar border and the banner gradient.
    val accent = readableProfileColor(fallbackAccent, isOledTheme, BwAccent)
    val nameColor = readableProfileColor(p.nameColor, isOledTheme, primaryText)
    // bannerUrl takes priority, and profileBackgroundUrl is used only when there is no banner.
    // With neither, the header draws a gradient instead.
    val backgroundUrl = p.bannerUrl ?: p.profileBackgroundUrl
    val card = p.card
    val isPrivate = card.isPrivate

    // Choosing someone closes the sheet first. Choosing the profile's own username only closes it,
    // so tapping the same person does not navigate back to the screen already shown.
    friends?.let { people ->
        ProfilePeopleSheet(
            people,
            { cardViewModel.closePeople() },
            { name ->
                cardViewModel.closePeople()
                if (name != p.username) onPersonClick(name)
            }
        )
    }

    // block is the opposite of the current isBlocked, so one dialog serves both actions.
    // Confirming passes that target state to setBlocked. The block title names the user while the
    // unblock title does not, and for the body it is the other way round.
    if (showBlockConfirm) {
        val block = !isBlocked
        AlertDialog(
            onDismissRequest = { showBlockConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showBlockConfirm = false
                    viewModel.setBlocked(p.username, block)
                }) {
                    Text(
                        stringResource(if (block) R.string.pubprofile_block else R.string.pubprofile_unblock),
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { showBlockConfirm = false }) {
                    Text(stringResource(android.R.string.cancel), color = secondaryText)
                }
            },
            title = {
                Text(
                    text = if (block) {
                        stringResource(R.string.pubprofile_block_title, p.username)
                    } else {
                        stringResource(R.string.pubprofile_unblock_title)
                    },
                    color = primaryText,
                    fontWeight = FontWeight.Bold
                )
            },
            text = {
                Text(
                    text = if (block) {
                        stringResource(R.string.pubprofile_block_body)
                    } else {
                        stringResource(R.string.pubprofile_unblock_body, p.username)
                    },
                    color = secondaryText
                )
            },
            containerColor = isLightTheme
        )
    }

    // effekte may be null. The sternbild overlay and the gold ring both check for null before
    // reading their flags, and a null value turns both off.
    val effekte = kosmetikVon(p.username)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(isOledTheme)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The header is 220dp tall and its children stack in order, each drawn over the previous
        // one: the background image or gradient, the optional sternbild layer, the bottom fade,
        // the back button, the menu button and the avatar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Banner images are cropped to fill the header. Without an image, the header fades
            // from fallbackAccent at half alpha into the page background.
            if (backgroundUrl != null) {
                AsyncImage(
                    model = backgroundUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    fallbackAccent.copy(alpha = 0.5f),
                                    isOledTheme
                                )
                            )
                        )
                )
            }
            // This layer is added only when effekte is present and its sternbild flag is set. It
            // darkens the banner with a vertical gradient and then applies the sternbild modifier.
            if (effekte != null && effekte.sternbild) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(Color(0xCC02050D), Color(0x6602050D))
                            )
                        )
                        .sternbild(true)
                )
            }

            // Fade from the banner into the page background.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                isOledTheme
                            )
                        )
                    )
            )

            // The back button sits on a half-transparent black circle, so its white icon stays
            // visible over both light and dark banners.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = 36.dp, end = 0.dp, bottom = 0.dp)
                    .background(Color.Black.copy(alpha = 0.50f), CircleShape)
                    .size(38.dp)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = overlayText)
            }

            // The menu button and the DropdownMenu share this Box so the menu opens anchored to
            // the button at the top end of the header.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(start = 0.dp, top = 36.dp, end = 8.dp, bottom = 0.dp)
            ) {
                IconButton(
                    onClick = { showMenu = true },
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.50f), CircleShape)
                        .size(38.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = stringResource(R.string.pubprofile_more_actions),
                        tint = overlayText
                    )
                }
                // Each menu item closes the menu before it acts. Only the block item avoids acting
                // at once: it opens the confirmation dialog instead.
                DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                    // While civEinladungSendet is true, the invite item is disabled and greyed, so
                    // repeated taps cannot start a second invite.
                    DropdownMenuItem(
                        text = {
                            Text(
                                stringResource(R.string.pubprofile_invite_civ),
                                color = if (civEinladungSendet) secondaryText else primaryText
                            )
                        },
                        enabled = !civEinladungSendet,
                        onClick = {
                            showMenu = false
                            viewModel.sendCivInvite(p.username)
                        }
                    )
                    // The label follows isBlocked and the item is disabled while blockBusy is
                    // true. This matches the unblock button in the blocked banner.
                    DropdownMenuItem(
                        text = {
                            Text(
                                stringResource(if (isBlocked) R.string.pubprofile_unblock else R.string.pubprofile_block),
                                color = primaryText
                            )
                        },
                        enabled = !blockBusy,
                        onClick = {
                            showMenu = false
                            showBlockConfirm = true
                        }
                    )
                }
            }

            // Anchored to the bottom start of the header with no bottom padding, so the avatar
            // sits over the bottom fade.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 16.dp, bottom = 0.dp)
            ) {
                // The 88dp circle holds an 80dp avatar, leaving 4dp on each side where the 3dp
                // fallbackAccent border is drawn. The goldRing modifier is applied with its flag
                // taken from effekte, which is false when effekte is null.
                Box(
                    modifier = Modifier
                        .size(88.dp)
                        .clip(CircleShape)
                        .goldRing(effekte != null && effekte.goldRing, 3.dp)
                        .border(3.dp, fallbackAccent, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The optional avatar background fills the whole clipped circle behind the
                    // avatar. With an empty username, the avatar falls back to the letter 'U'.
                    if (p.avatarBackgroundUrl != null) {
                        AsyncImage(
                            model = p.avatarBackgroundUrl,
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    AvatarImage(
                        avatarUrl = p.avatarUrl,
                        size = 80.dp,
                        fallbackChar = p.username.firstOrNull() ?: 'U'
                    )
                }
                // The presence dot appears only for "online" or "streaming", and any other value
                // shows no dot. Streaming and online each get their own fixed colour, and the
                // border in the page background colour sets the dot apart from the avatar.
                if (p.presence == "online" || p.presence == "streaming") {
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.BottomEnd)
                            .clip(CircleShape)
                            .background(Color(if (p.presence == "streaming") 0xFFFF2D55 else 0xFF22C55E))
                            .border(2.dp, isOledTheme, CircleShape)
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null or blank displayName falls back to the username, so the name row is never
                // empty.
                val displayName = p.displayName?.takeIf { it.isNotBlank() } ?: p.username
                Text(
                    text = displayName,
                    color = nameColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                if (p.isVerified) {
                    // Verified users whose verifiedType is one of three known values get
                    // VerifiedBadge for that type. Any other type, including null, gets the
                    // generic verified icon. Unverified users get no badge, whatever their
                    // verifiedType is.
                    if (card.verifiedType in setOf("official", "streamer", "creator")) {
                        VerifiedBadge(card.verifiedType)
                    } else {
                        Icon(
                            imageVector = Icons.Filled.Verified,
                            contentDescription = stringResource(R.string.settings_value_verified),
                            modifier = Modifier.size(18.dp),
                            tint = WbNeonBlue
                        )
                    }
                }
                // PremiumBadge is always composed with the tier. What it draws for each tier is
                // decided inside that component.
                PremiumBadge(p.premiumTier, fontSize = 13.sp)
                p.cosmeticIcon?.let { Text(it, fontSize = 16.sp) }
                // The LIVE pill needs the card to be live and the profile to be public. Tapping it
                // passes the username to onLiveClick.
                if (card.live.isLive && !isPrivate) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color(0xFFFF2D55))
                            .clickable { onLiveClick(p.username) }
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                    ) {
                        Text("LIVE", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.ExtraBold)
                    }
                }
            }
            Text("@${p.username}", color = secondaryText, fontSize = 13.sp)

            // A private profile adds 12dp here before the civ chip, bio and info row.
            if (isPrivate) {
                Spacer(Modifier.height(12.dp))
            }

            // The chip is always drawn when civ is present, but it is clickable only if its id is
            // not blank. That keeps onCivClick from ever receiving a blank id.
            p.civ?.let { civ ->
                Spacer(Modifier.height(4.dp))
                // civ.color is parsed twice with different defaults. If it cannot be parsed, the
                // chip tint uses WbNeonBlue while the name colour starts from accent.
                val civAccent = try {
                    Color(android.graphics.Color.parseColor(civ.color))
                } catch (e: Exception) {
                    WbNeonBlue
                }
                val hasCiv = civ.id.isNotBlank()
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(civAccent.copy(alpha = 0.15f))
                        .clickable(enabled = hasCiv) { onCivClick(civ.id) }
                        .padding(horizontal = 10.dp, vertical = 3.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(civ.emoji, fontSize = 12.sp)
                    // The name colour starts from the parsed civ colour and then goes through
                    // readableProfileColor against the page background, with accent as the
                    // default.
                    val civNameBase = runCatching {
                        Color(android.graphics.Color.parseColor(civ.color))
                    }.getOrDefault(accent)
                    Text(
                        civ.name,
                        color = readableProfileColor(civNameBase, isOledTheme, accent),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // The bio is shown only when it has visible characters, so an all-blank bio adds
            // neither the spacer nor the text.
            if (p.bio.isNotBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(p.bio, color = secondaryText, fontSize = 13.sp, lineHeight = 19.sp)
            }

            // Only https websites are shown, and only if they are not already among the card links.
            val website = p.websiteUrl?.trim()
                ?.takeIf { it.startsWith("https://", ignoreCase = true) }
                ?.takeIf { url -> card.links.none { it.url.trimEnd('/') == url.trimEnd('/') } }

            // Private profiles never show a member-since label. Otherwise card.memberSince is
            // preferred over createdAt, and memberSinceLabel may return null, in which case the
            // label is left out.
            val memberSince = if (isPrivate) null else memberSinceLabel(card.memberSince ?: p.createdAt)
            // The FlowRow is added only if at least one of location, website or member-since label
            // exists. Its items wrap onto a new line when they do not fit.
            if (!p.location.isNullOrBlank() || website != null || memberSince != null) {
                Spacer(Modifier.height(4.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    p.location?.takeIf { it.isNotBlank() }?.let { Text(it, color = dimmedText, fontSize = 13.sp) }
                    // Tapping the website ignores the boolean from openHttpsInBrowser, so a
                    // failure here shows no toast, unlike card links. The text is already trimmed
                    // and starts with https.
                    website?.let { url ->
                        Text(
                            url,
                            modifier = Modifier.clickable { openHttpsInBrowser(context, url) },
                            color = dimmedText,
                            fontSize = 13.sp
                        )
                    }
                    memberSince?.let { Text(it, color = dimmedText, fontSize = 13.sp) }
                }
            }
        }

        // A private profile shows the notice in place of counts, level, badges and the live
        // section. The action row below is still shown.
        if (isPrivate) {
            ProfilePrivateNotice()
        } else {

            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The follower and following counts are locked and not clickable when
                // canViewFollows is false. Opening one passes the username and a list kind to
                // openPeople, and the result comes back through people as the sheet.
                ProfileCountItem(
                    value = formatStatNum(p.stats.followers),
                    label = stringResource(R.string.pubprofile_followers),
                    locked = !card.canViewFollows,
                    onClick = if (card.canViewFollows) {{ cardViewModel.openPeople(p.username, "followers") }} else null
                )
                ProfileCountItem(
                    value = formatStatNum(p.stats.following),
                    label = stringResource(R.string.pubprofile_following),
                    locked = !card.canViewFollows,
                    onClick = if (card.canViewFollows) {{ cardViewModel.openPeople(p.username, "following") }} else null
                )
                // The friends count appears only when the card has counts. It is locked unless
                // canViewFriends is true and opens the "friends" list.
                card.counts?.let { c ->
                    ProfileCountItem(
                        value = formatStatNum(c.friends),
                        label = stringResource(R.string.pubprofile_friends),
                        locked = !card.canViewFriends,
                        onClick = if (card.canViewFriends) {{ cardViewModel.openPeople(p.username, "friends") }} else null
                    )
                }
                // Likes and clips always show unlocked and have no click action.
                ProfileCountItem(value = formatStatNum(p.stats.totalLikes), label = "Likes")
                ProfileCountItem(value = formatStatNum(p.stats.clipsCount), label = "Clips")
            }

            Spacer(Modifier.height(12.dp))
            // card.level is preferred. Without it, a ProfileLevel is built from the stats' level
            // and xp, so this row always has a level to show.
            ProfileLevelRow(
                level = card.level ?: ProfileLevel(p.stats.level, p.stats.xp),
                achievementCount = card.achievementsCount,
                credits = p.stats.credits
            )

            // Badges sit in a horizontally scrolling row, so any number of them fits without
            // wrapping. Each one shows its icon followed by its name.
            if (p.badges.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (b in p.badges) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(isLightTheme)
                                .border(1.dp, dividerColor, RoundedCornerShape(8.dp))
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(3.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(b.badge_icon, fontSize = 12.sp)
                                Text(
                                    b.badge_name,
                                    color = secondaryText,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }
            }

            // The live section appears for a current stream or a scheduled next stream. Tapping it
            // opens the live view for this username.
            if (card.live.isLive || card.nextStream != null) {
                Spacer(Modifier.height(12.dp))
                ProfileLiveSection(
                    live = card.live,
                    nextStream = card.nextStream,
                    onLiveClick = { onLiveClick(p.username) }
                )
            }

        }

        Spacer(Modifier.height(16.dp))

        // When the user is blocked, this banner replaces follow, message and share. Its unblock
        // button opens the same confirmation dialog, where block then evaluates to false.
        if (isBlocked) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(BwDanger.copy(alpha = 0.1f))
                    .border(1.dp, BwDanger.copy(alpha = 0.35f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Block,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = BwDanger
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.pubprofile_you_blocked, p.username),
                    modifier = Modifier.weight(1f),
                    color = primaryText,
                    fontSize = 13.sp
                )
                TextButton(
                    onClick = { showBlockConfirm = true },
                    enabled = !blockBusy
                ) { Text(stringResource(R.string.pubprofile_unblock)) }
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Tapping toggles the follow state through the view model, and colour, icon and
                // label all follow isFollowing. Following uses the surface colour with primary
                // text, while not following uses BwAccent with white.
                AktionsKnopf(
                    onClick = { viewModel.toggleFollow(p.username) },
                    modifier = Modifier.weight(1f).height(44.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isFollowing) isLightTheme else BwAccent,
                        contentColor = if (isFollowing) primaryText else overlayText
                    )
                ) {
                    Icon(
                        imageVector = if (isFollowing) Icons.Filled.PersonRemove else Icons.Filled.PersonAdd,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        stringResource(
                            if (isFollowing) R.string.pubprofile_following_btn else R.string.pubprofile_follow
                        ),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp
                    )
                }
                // Message only hands the username to the caller. No view model call happens here.
                OutlinedButton(
                    onClick = { onMessageClick(p.username) },
                    modifier = Modifier.weight(1f).height(44.dp),
                    shape = RoundedCornerShape(12.dp),
                    border = BorderStroke(1.dp, dividerColor)
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Message,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = primaryText
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        stringResource(R.string.pubprofile_message),
                        color = primaryText,
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp
                    )
                }
                // Share passes both the profile and its card to showShare. The button is a 44dp
                // square with zero padding so the icon stays centred.
                OutlinedButton(
                    onClick = { showShare(context, p, card) },
                    modifier = Modifier.size(44.dp),
                    shape = RoundedCornerShape(12.dp),
                    border = BorderStroke(1.dp, dividerColor),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Share,
                        contentDescription = stringResource(R.string.pubprofile_share),
                        modifier = Modifier.size(18.dp),
                        tint = primaryText
                    )
                }
            }
        }

        // Card sections are added only for public profiles, in this order: links, trax hint,
        // games, universe and communities, then top clips.
        if (!isPrivate) {
            if (card.links.isNotEmpty()) {
                Spacer(Modifier.height(20.dp))
                // Opening a link goes through cardViewModel.openLink. Its result comes back as
                // linkEvent and is handled by the effect near the top of the screen.
                ProfileLinksSection(
                    links = card.links,
                    busy = linkBusy,
                    onOpen = { cardViewModel.openLink(it) }
                )
            }

            card.trax?.let {
                Spacer(Modifier.height(12.dp))
                ProfileTraxHint(it)
            }

            if (card.games.isNotEmpty()) {
                Spacer(Modifier.height(20.dp))
                ProfileGamesSection(card.games)
            }

            if (card.universe != null || card.communities.isNotEmpty()) {
                Spacer(Modifier.height(20.dp))
                // The section appears for a universe, for communities, or for both. Opening the
                // universe passes the username, not a universe id.
                ProfileUniverseSection(
                    universe = card.universe,
                    communities = card.communities,
                    onOpenUniverse = { onUniverseClick(p.username) }
                )
            }

            if (p.topClips.isNotEmpty()) {
                Spacer(Modifier.height(20.dp))
                ProfileTopClipsSection(p.topClips) { tapped ->
                    // Plays the clip in place when it is already loaded, otherwise hands it on.
                    val loaded = mediaItems.firstOrNull { it.id == tapped.clip_id }
                    if (loaded != null) {
                        playingMediaClip = loaded
                    } else {
                        onTopClipClick(tapped.clip_id)
                    }
                }
            }
        }

        // The media grid needs at least one clip and a public profile. Tiles are laid out in rows
        // of a fixed number of columns.
        if (mediaItems.isNotEmpty() && !isPrivate) {
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.pubprofile_media),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = primaryText
                )
                Text(stringResource(R.string.pubprofile_media_sub), color = dimmedText, fontSize = 12.sp)
            }
            Spacer(Modifier.height(8.dp))
            val columns = 3
            // chunked splits the clips into rows of three. For example, 7 clips give rows of 3, 3
            // and 1, and the last row gets two empty square cells.
            val rows = mediaItems.chunked(columns)
            rows.forEach { rowClips ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Every tile has weight 1 in a row of three. Tapping a tile plays it in the
                    // dialog, and its URL callback opens the link in the browser.
                    rowClips.forEach { clip ->
                        PublicProfileMediaTile(
                            clip,
                            Modifier.weight(1f),
                            { playingMediaClip = clip },
                            { url -> openHttpsInBrowser(context, url) }
                        )
                    }
                    // Empty cells keep the last row aligned to the grid.
                    repeat(columns - rowClips.size) {
                        // Each empty cell is square through aspectRatio, so a short last row keeps
                        // the same height as the full rows.
                        Box(Modifier.weight(1f).aspectRatio(1f))
                    }
                }
                Spacer(Modifier.height(2.dp))
            }
        }

        // The 60dp spacer leaves empty space at the end of the scrolling content.
        Spacer(Modifier.height(60.dp))
    }
}
