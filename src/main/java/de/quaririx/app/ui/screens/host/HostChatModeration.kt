/*
 * Draws the host chat's moderation layer on top of a box, driven by a MediasoupSignaling instance
 * and the shared HostChatNutzerWahl selection fields. A callback that sends moderation actions
 * through signaling is wrapped into one access object, which both the pinned item and the mini
 * profile use. Setting HostChatNutzerWahl.name opens the mini profile, whose onVolles sets
 * vollesProfil and opens the full profile dialog. Setting either field to null closes that view. A
 * separate composable draws a role badge.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.screens.profile.ProfileCardViewModel
import de.quaririx.app.ui.screens.profile.PublicProfileScreen
import de.quaririx.app.ui.screens.profile.PublicProfileViewModel
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.LiveMiniProfilBlatt
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.LivePinMitModeration
import de.quaririx.app.ui.screens.watch.live.liveRolleText
import de.quaririx.app.ui.screens.watch.live.rememberLiveModZugang
import de.quaririx.app.ui.theme.WBFein

import kotlinx.coroutines.launch

/**
 * Moderationsebene des Host-Chats: das Gepinnte mit Moderationsknöpfen,
 * das volle Profil als Dialog und das Mini-Profil des gewählten Nutzers.
 */
@Composable
fun BoxScope.HostChatModerationEbene(
    signaling: MediasoupSignaling,
) {
    // Moderation actions launch in this composition-bound scope, so they are cancelled once the
    // layer leaves composition.
    val liveScope = rememberCoroutineScope()
    // Collected as state so the pinned item recomposes whenever signaling publishes a new pin.
    val livePin = signaling.livePin.collectAsState()

    // The current room is read on each composition and passed as both room name and room label.
    val raum = signaling.aktuellerRaum
    val modStatus = signaling.liveModStatus
    val uiRollen = signaling.liveRollen

    // Moderationsaktion über den Signaling-Kanal; fertig meldet Erfolg
    // und den Hinweis aus der Antwort.
    val aktionenBoss: (String, String, Int, (Boolean, String?) -> Unit) -> Unit =
        remember(liveScope, signaling) {
            { aktion, username, dauer, fertig ->
                liveScope.launch {
                    // The response may be null, for example when no reply arrives.
                    val antwort = signaling.liveModAktion(aktion, username, dauer)
                    // Success needs a non-null response whose "ok" is true; a null response or a
                    // missing key counts as failure, and the hint is still parsed from the same
                    // response.
                    fertig(antwort?.optBoolean("ok") == true, LiveModParser.hinweis(antwort))
                }
            }
        }

    // A single access object built here is shared by the pinned item and the mini profile, so both
    // show the same moderation rights and run actions the same way.
    val zugang =
        rememberLiveModZugang(
            modStatus = modStatus,
            uiRollen = uiRollen,
            raumName = raum,
            raumLabel = raum,
            aktionenBoss = aktionenBoss,
        )

    // das Gepinnte an der Parkplatz-Position des Hosts
    LivePinMitModeration(
        pin = livePin.value,
        zugang = zugang,
        modifier =
            Modifier
                .align(Alignment.BottomStart)
                .zIndex(120f)
                .padding(start = 14.dp, bottom = 326.dp)
                .widthIn(max = 260.dp),
    )

    // Volles Profil: überlagert als Dialog
    HostChatNutzerWahl.vollesProfil?.let { username ->
        Dialog(
            onDismissRequest = { HostChatNutzerWahl.vollesProfil = null },
            properties =
                DialogProperties(
                    usePlatformDefaultWidth = false,
                ),
        ) {
            // eigener ViewModel-Owner, dessen Store beim Schließen geleert wird
            val host = LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory
            // Remembered per username and host, so opening a different profile creates a fresh
            // owner; it is null when the current owner has no default factory, and then the dialog
            // body stays empty.
            val dialogOwner =
                remember(username, host) { host?.let { ProfilDialogOwner(it) } }
            // The owner's store is cleared when the dialog leaves composition or the owner is
            // replaced, so the profile ViewModels do not outlive their dialog.
            DisposableEffect(dialogOwner) { onDispose { dialogOwner?.viewModelStore?.clear() } }
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Inside this provider, both hiltViewModel calls resolve against the dialog owner
                // rather than the surrounding screen.
                if (dialogOwner != null) CompositionLocalProvider(LocalViewModelStoreOwner provides dialogOwner) {
                    PublicProfileScreen(
                        username = username,
                        onBack = { HostChatNutzerWahl.vollesProfil = null },
                        viewModel = hiltViewModel<PublicProfileViewModel>(),
                        cardViewModel = hiltViewModel<ProfileCardViewModel>(),
                    )
                }
            }
        }
    }

    // Mini-Profil des gewählten Nutzers, mit demselben Moderationszugang
    HostChatNutzerWahl.name?.let { username ->
        val karte: LiveErlebnisViewModel = hiltViewModel(key = "host-chat-karte")
        // Keyed on Unit, the bind runs once each time this branch enters composition; switching
        // users while the sheet stays open does not rebind, and a null room skips binding.
        LaunchedEffect(Unit) {
            signaling.aktuellerRaum?.let { karte.bind(it) }
        }
        LiveMiniProfilBlatt(
            karte = karte,
            statusEigen = username,
            onDismiss = { HostChatNutzerWahl.name = null },
            onVolles = { HostChatNutzerWahl.vollesProfil = it },
            null,
            modZugang = zugang,
        )
    }
}

/**
 * Rollen-Marke im Host-Chat: Text aus liveRolleText im Badge-Stil von
 * WBFein; ohne Rollentext wird nichts gezeigt.
 */
@Composable
fun HostChatRollenMarke(rolle: String) {
    // A role with no display text returns before any badge is drawn.
    val text = liveRolleText(rolle) ?: return
    Text(
        text = text,
        style = WBFein.chatBadge,
        maxLines = 1,
        modifier =
            Modifier
                .background(WBFein.badgeBg, RoundedCornerShape(WBFein.badgeRadius))
                .padding(horizontal = WBFein.badgePadH, vertical = WBFein.badgePadV),
    )
}
