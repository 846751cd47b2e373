/*
 * Builds the studio bottom sheet and its pages from StudioViewModel state. WaveBluStudioSheet
 * collects the view model state, remembers the selected StudioScreen starting at HOME, triggers
 * loadAll once and hands all of it to WaveBluStudioSheetColumnContent. The page composables below
 * receive only a StudioUiState snapshot and callbacks, never the view model. They are built from
 * three private helpers: StudioSpalte scrolls, StudioKarte frames a card, and StudioZeile aligns a
 * label with a value. Form input is held in remembered local state and reaches the callbacks only
 * when a button is pressed.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

// QuariRix Studio: the creator sheet of the own profile with home, analytics, monetisation,
// moderation, academy and settings. The frame is WaveBluStudioSheetColumnContent.

/** Opens the studio as a sheet and loads its data once per opening. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WaveBluStudioSheet(
    onDismiss: () -> Unit,
    onNavigateToLive: () -> Unit,
    viewModel: StudioViewModel = hiltViewModel(),
) {
    // Kept as a State object rather than a delegated value and passed on unread, so the state is
    // read inside the content instead of here.
    val uiState = viewModel.state.collectAsState()
    // Plain remember, so the page starts at HOME every time the sheet enters composition and is
    // not restored after the activity is recreated.
    val screenState = remember { mutableStateOf(StudioScreen.HOME) }
    // Keyed on Unit, so loadAll runs once when the sheet enters composition and not again on
    // recomposition; later reloads come from the refresh button.
    LaunchedEffect(Unit) { viewModel.loadAll() }
    // Dismissing clears the view model messages first and then calls onDismiss.
    ModalBottomSheet(
        onDismissRequest = {
            viewModel.clearMessages()
            onDismiss()
        },
        containerColor = bwBackground,
    ) {
        WaveBluStudioSheetColumnContent(onNavigateToLive, viewModel, screenState, uiState)
    }
}

/**
 * Card frame for every studio section. The caller's modifier comes first in the chain, so a
 * clickable passed in covers the whole card including its padding. Clip precedes background, so
 * the fill has rounded corners.
 */
@Composable
private fun StudioKarte(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(bwCard)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = content,
    )
}

/**
 * Label and value on one line: the label's weight takes all the width the value leaves, so the
 * value sits at the end.
 */
@Composable
private fun StudioZeile(label: String, wert: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = bwText2, fontSize = 13.sp, modifier = Modifier.weight(1f))
        Text(wert, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Scrollable page body. Padding comes after verticalScroll, so it lies inside the scrolled content
 * and moves with it.
 */
@Composable
private fun StudioSpalte(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = content,
    )
}

/** Seconds as "3h 25m". */
private fun dauer(sekunden: Long): String = "${sekunden / 3600}h ${(sekunden % 3600) / 60}m"

/** Start page: checklist progress and the entries into the other studio areas. */
@Composable
internal fun StudioHome(
    state: StudioUiState,
    onSelect: (StudioScreen) -> Unit,
    onNavigateToLive: () -> Unit,
) {
    StudioSpalte {
        // A null checklist is shown as loading; only a loaded one gets the bar, the percentage and
        // the items.
        val checklist = state.checklist
        StudioKarte {
            Text(stringResource(R.string.profscr_completion), color = bwText, fontWeight = FontWeight.Bold)
            if (checklist == null) {
                Text(stringResource(R.string.profscr_checklist_loading), color = bwText2, fontSize = 12.sp)
            } else {
                // The bar clamps completion to 0..100 before dividing: 130 gives 1.0, -5 gives 0.0
                // and 45 gives 0.45. The text below prints the unclamped value.
                LinearProgressIndicator(
                    progress = { (checklist.completion.coerceIn(0, 100)) / 100f },
                    modifier = Modifier.fillMaxWidth(),
                    color = bwAccent,
                )
                Text("${checklist.completion} %", color = bwText2, fontSize = 12.sp)
                // Each item shows a green check when done and an empty circle otherwise; its
                // description line appears only when non-blank.
                checklist.items.forEach { item ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            if (item.done) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked,
                            contentDescription = null,
                            tint = if (item.done) bwSuccess else bwText2,
                            modifier = Modifier.size(16.dp),
                        )
                        Spacer(Modifier.size(8.dp))
                        Column {
                            Text(item.title, color = bwText, fontSize = 13.sp)
                            if (item.description.isNotBlank()) Text(item.description, color = bwText2, fontSize = 11.sp)
                        }
                    }
                }
            }
        }
        // Going live leaves the studio through onNavigateToLive instead of switching pages with
        // onSelect.
        AktionsKnopf(
            onClick = onNavigateToLive,
            modifier = Modifier.fillMaxWidth().height(46.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
        ) { Text(stringResource(R.string.profscr_go_live), fontWeight = FontWeight.Bold) }
        // Each pair maps a target page to its card title, and tapping a card passes the target to
        // onSelect. Three titles are literals; the other two come from string resources.
        listOf(
            StudioScreen.ANALYTICS to "Analytics",
            StudioScreen.MONETARISIERUNG to stringResource(R.string.profscr_monetization),
            StudioScreen.MODERATION to "Moderation",
            StudioScreen.ACADEMY to "Creator Academy",
            StudioScreen.EINSTELLUNGEN to stringResource(R.string.profscr_settings),
        ).forEach { (ziel, titel) ->
            StudioKarte(Modifier.clickable { onSelect(ziel) }) {
                Text(titel, color = bwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/** Totals of all streams and the most recent streams. */
@Composable
internal fun StudioAnalytics(state: StudioUiState, onLoadAll: () -> Unit) {
    StudioSpalte {
        val analytics = state.analytics
        // The refresh button comes before the null check, so it stays available when there is no
        // analytics data yet.
        TextButton(onClick = onLoadAll) { Text(stringResource(R.string.profscr_refresh), color = bwAccent) }
        if (analytics == null) {
            Text(stringResource(R.string.profscr_no_streams), color = bwText2, fontSize = 13.sp)
            // Returning from the StudioSpalte lambda skips the summary and the recent list,
            // leaving only the refresh button and the message.
            return@StudioSpalte
        }
        val s = analytics.summary
        StudioKarte {
            StudioZeile("Streams", s.totalStreams.toString())
            // dauer drops leftover seconds: 9900 s is 9900 / 3600 = 2 hours and (9900 % 3600) / 60
            // = 45 minutes, shown as "2h 45m".
            StudioZeile(stringResource(R.string.profscr_stream_time), dauer(s.totalSeconds))
            StudioZeile(stringResource(R.string.profscr_max_viewers), s.maxPeak.toString())
            // String.format without a locale uses the default one, so an average of 3.25 reads
            // "3.3" or "3,3" depending on that locale.
            StudioZeile(stringResource(R.string.profscr_avg_viewers), String.format("%.1f", s.avgPeak))
            StudioZeile(stringResource(R.string.profscr_likes_total), s.totalLikes.toString())
            StudioZeile(stringResource(R.string.profscr_credits_n), s.totalCredits.toString())
            StudioZeile(stringResource(R.string.profscr_followers), analytics.followers.toString())
        }
        Text(stringResource(R.string.profscr_recent_streams), color = bwText, fontWeight = FontWeight.Bold)
        // An empty recent list repeats the no-streams message under the heading, while the totals
        // above stay visible.
        if (analytics.recent.isEmpty()) {
            Text(stringResource(R.string.profscr_no_streams), color = bwText2, fontSize = 13.sp)
        }
        analytics.recent.forEach { r ->
            StudioKarte {
                // The start time keeps its first 16 characters and turns the 'T' into a space, so
                // an ISO-style timestamp shows date, hour and minute without seconds.
                Text(r.startedAt.take(16).replace('T', ' '), color = bwText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                StudioZeile(stringResource(R.string.profscr_stream_time), dauer(r.durationSec))
                StudioZeile(stringResource(R.string.profscr_max_viewers), r.peakViewers.toString())
                StudioZeile("Likes", r.totalLikes.toString())
                StudioZeile(stringResource(R.string.profscr_credits_n), r.giftCredits.toString())
            }
        }
    }
}

/** Credits, payout request and payout history. The view model checks the request. */
@Composable
internal fun StudioMonetarisierung(state: StudioUiState, onRequestPayout: (Long, String, String) -> Unit) {
    // Form state is remembered without keys, so it survives recomposition but resets when this
    // page leaves composition; the method defaults to PayPal.
    var betrag by remember { mutableStateOf("") }
    var methode by remember { mutableStateOf("paypal") }
    var kontakt by remember { mutableStateOf("") }
    StudioSpalte {
        val wallet = state.wallet
        StudioKarte {
            Text(stringResource(R.string.profscr_credits_breakdown), color = bwText, fontWeight = FontWeight.Bold)
            // A missing wallet shows 0 credits, while the available and received-gifts rows are
            // left out when their values are null.
            StudioZeile(stringResource(R.string.profscr_credits_n), (wallet?.balances?.credits ?: 0L).toString())
            wallet?.withdrawableCredits?.let { StudioZeile(stringResource(R.string.profscr_available), it.toString()) }
            wallet?.giftedCredits?.let { StudioZeile(stringResource(R.string.profscr_gifts_received), it.toString()) }
        }
        StudioKarte {
            Text(stringResource(R.string.profscr_request_payout), color = bwText, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.profscr_payout_min), color = bwText2, fontSize = 12.sp)
            // Non-digits are dropped and the text is cut to 9 characters, so "1a2b3" becomes
            // "123". Nine digits stay below the Long maximum, so toLongOrNull cannot overflow.
            OutlinedTextField(
                value = betrag,
                onValueChange = { v -> betrag = v.filter { it.isDigit() }.take(9) },
                label = { Text(stringResource(R.string.profscr_amount_credits)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The method is held as a plain string, and that string, "paypal" or "stripe", is
                // what onRequestPayout receives.
                FilterChip(selected = methode == "paypal", onClick = { methode = "paypal" }, label = { Text("PayPal") })
                FilterChip(selected = methode == "stripe", onClick = { methode = "stripe" }, label = { Text("Stripe") })
            }
            // The label follows the selected method, but the contact text is kept when the method
            // changes.
            OutlinedTextField(
                value = kontakt,
                onValueChange = { kontakt = it },
                label = { Text(if (methode == "paypal") stringResource(R.string.profscr_paypal_email) else stringResource(R.string.profscr_stripe_contact)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // An empty amount is sent as 0. The button is disabled while a payout request is in
            // progress, and the fields are not cleared afterwards.
            AktionsKnopf(
                onClick = { onRequestPayout(betrag.toLongOrNull() ?: 0L, methode, kontakt) },
                enabled = !state.payoutInProgress,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
            ) { Text(stringResource(R.string.profscr_request_payout)) }
        }
        Text(stringResource(R.string.profscr_payout_history), color = bwText, fontWeight = FontWeight.Bold)
        state.payouts.forEach { p ->
            StudioKarte {
                // The first 10 characters of createdAt give the date part; the value shows credits
                // and method separated by a dot.
                StudioZeile(p.createdAt.take(10), "${p.credits} · ${p.method}")
                // Only paid, approved and rejected have their own labels; any other status,
                // including an unknown one, is shown as pending.
                Text(
                    when (p.status) {
                        "paid" -> stringResource(R.string.profscr_paid)
                        "approved" -> stringResource(R.string.profscr_approved)
                        "rejected" -> stringResource(R.string.profscr_rejected)
                        else -> stringResource(R.string.profscr_pending)
                    },
                    color = bwText2,
                    fontSize = 12.sp,
                )
                // The admin note line appears only when the note is non-null and non-blank.
                p.adminNote?.takeIf { it.isNotBlank() }?.let { Text(it, color = bwText2, fontSize = 11.sp) }
            }
        }
    }
}

/** Overview of the moderation areas of a creator. */
@Composable
internal fun StudioModeration() {
    StudioSpalte {
        // Static content: each pair is a title resource and a description resource, with no state
        // or actions.
        listOf(
            R.string.profscr_mod_mods to R.string.profscr_mod_mods_desc,
            R.string.profscr_mod_banned to R.string.profscr_mod_banned_desc,
            R.string.profscr_mod_chat_rules to R.string.profscr_mod_chat_rules_desc,
            R.string.profscr_mod_instream to R.string.profscr_mod_instream_desc,
        ).forEach { (titel, text) ->
            StudioKarte {
                Text(stringResource(titel), color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(stringResource(text), color = bwText2, fontSize = 12.sp)
            }
        }
    }
}

/** Creator tips. */
@Composable
internal fun StudioAcademy() {
    StudioSpalte {
        Text(stringResource(R.string.profscr_creator_tips_sub), color = bwText2, fontSize = 13.sp)
        // Same card layout as moderation: six pairs of title and description resources under a
        // subtitle.
        listOf(
            R.string.profscr_tip_consistency to R.string.profscr_tip_consistency_desc,
            R.string.profscr_tip_audio to R.string.profscr_tip_audio_desc,
            R.string.profscr_tip_chat to R.string.profscr_tip_chat_desc,
            R.string.profscr_tip_gifts to R.string.profscr_tip_gifts_desc,
            R.string.profscr_tip_collab to R.string.profscr_tip_collab_desc,
            R.string.profscr_tip_analytics to R.string.profscr_tip_analytics_desc,
        ).forEach { (titel, text) ->
            StudioKarte {
                Text(stringResource(titel), color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(stringResource(text), color = bwText2, fontSize = 12.sp)
            }
        }
    }
}

/** Display name, bio and password of the account. */
@Composable
internal fun StudioEinstellungen(
    state: StudioUiState,
    onUpdateProfile: (String, String) -> Unit,
    onChangePassword: (String, String) -> Unit,
) {
    // Keyed on state.user, so the fields are refilled from the account whenever the user object
    // changes, discarding unsaved edits; a null user gives empty fields.
    var name by remember(state.user) { mutableStateOf(state.user?.displayName.orEmpty()) }
    var bio by remember(state.user) { mutableStateOf(state.user?.bio.orEmpty()) }
    // The password fields have no key, so a reloaded user does not clear them.
    var aktuell by remember { mutableStateOf("") }
    var neu by remember { mutableStateOf("") }
    StudioSpalte {
        StudioKarte {
            Text(stringResource(R.string.profscr_edit_profile), color = bwText, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text(stringResource(R.string.profscr_display_name)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = bio,
                onValueChange = { bio = it },
                label = { Text(stringResource(R.string.profscr_about)) },
                minLines = 3,
                modifier = Modifier.fillMaxWidth(),
            )
            // Saves name and bio as typed, without trimming; the button is disabled while a
            // profile update is in progress.
            AktionsKnopf(
                onClick = { onUpdateProfile(name, bio) },
                enabled = !state.profileUpdateInProgress,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
            ) { Text(stringResource(R.string.profscr_save_profile)) }
        }
        StudioKarte {
            Text(stringResource(R.string.profscr_change_password), color = bwText, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = aktuell,
                onValueChange = { aktuell = it },
                label = { Text(stringResource(R.string.profscr_current_password)) },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = neu,
                onValueChange = { neu = it },
                label = { Text(stringResource(R.string.profscr_new_password)) },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Both password fields are cleared right after the callback, before any result is
            // known. The button needs both fields non-blank and shares the profileUpdateInProgress
            // flag with the profile save.
            AktionsKnopf(
                onClick = {
                    onChangePassword(aktuell, neu)
                    aktuell = ""
                    neu = ""
                },
                enabled = !state.profileUpdateInProgress && aktuell.isNotBlank() && neu.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
            ) { Text(stringResource(R.string.profscr_change_password)) }
        }
        // Leaves 24dp of empty space below the last card.
        Spacer(Modifier.height(24.dp))
    }
}
