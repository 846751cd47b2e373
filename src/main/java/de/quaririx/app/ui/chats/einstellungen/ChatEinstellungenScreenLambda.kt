/*
 * Renders a full-screen settings view for a direct-message chat and switches between a main page,
 * a media gallery and a chat search using local state. ChatEinstellungenScreen remembers a
 * ChatEinstellungenScreenLambda built from its parameters and invokes it. The class collects
 * settings, an availability flag and a catalog from DmErweiterungViewModel. Switch and tone
 * changes go back to that model as a copy of the current settings object. Contacts for a new group
 * come from a KameraViewModel and are loaded only when the group button is pressed. Reporting and
 * group creation open as overlays drawn after the page.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhoneDisabled
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.KameraViewModel
import de.quaririx.app.ui.kamera.KontaktAuswahlBlatt
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import de.quaririx.app.ui.screens.chats.DmMeldenDialog
import kotlinx.coroutines.launch

/**
 * Keeps the screen parameters as fields so that invoke can compose the body from them. A null
 * onProfil hides the profile button, and onSprungZu receives a message index from the search page.
 */
class ChatEinstellungenScreenLambda(private val erw: DmErweiterungViewModel, private val onSchliessen: () -> Unit, private val onSprungZu: (Int) -> Unit, private val username: String, private val avatarUrl: String?, private val onProfil: (() -> Unit)?) {
    @Composable
    operator fun invoke() {
        val kontext = LocalContext.current
        val scope = rememberCoroutineScope()
        val einstellungen by erw.einstellungen.collectAsState()
        // While this flag is false, every switch and the tone picker get aktiv = false, and a hint
        // text appears under the header.
        val einstellungenDa by erw.einstellungenDa.collectAsState()
        val katalog by erw.katalog.collectAsState()
        // The active page is kept with remember, not rememberSaveable, so it returns to HAUPT
        // whenever the activity is recreated.
        var unterseite by remember { mutableStateOf(Unterseite.HAUPT) }
        var meldenOffen by remember { mutableStateOf(false) }
        var gruppeOffen by remember { mutableStateOf(false) }
        // Gruppen-Kontaktliste (wiederverwendete KameraViewModel-Orchestrierung).
        val kameraModel: KameraViewModel = hiltViewModel()
        val kontakte by kameraModel.kontakte.collectAsState()
        val kontakteLaden by kameraModel.kontakteLaden.collectAsState()
        // A null uri means the picker was cancelled, and nothing happens. The suspend call runs in
        // the composition scope, so it is cancelled if this screen leaves composition.
        val bildWahl = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                scope.launch {
                    erw.hintergrundBildSetzen(kontext, it)
                }
            }
        }
        // Zurueck fuehrt von einer Unterseite zum Hauptschirm, sonst wird geschlossen.
        BackHandler {
            // On a sub page, back returns to the main page. Only on the main page does back close
            // the whole screen.
            if (unterseite != Unterseite.HAUPT) {
                unterseite = Unterseite.HAUPT
            } else {
                onSchliessen()
            }
        }
        Box(modifier = Modifier.fillMaxSize().background(Color(4278912534L))) {
            when (unterseite) {
                Unterseite.HAUPT -> {
                    Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().verticalScroll(rememberScrollState())) {
                        // Kopf mit Zurueck
                        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                            // This button closes the screen directly instead of stepping back
                            // through pages; it is only shown on the main page.
                            IconButton(onClick = onSchliessen, content = ChatEinstellungenSingletons.zurueckIcon)
                            Text(text = stringResource(R.string.dm_chat_einstellungen), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                        }
                        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally, content = {
                            Box(modifier = Modifier.size(84.dp).clip(CircleShape).background(KameraFarben.lila).border(2.dp, KameraFarben.cyan, CircleShape), contentAlignment = Alignment.Center, content = {
                                if (avatarUrl != null) {
                                    AsyncImage(model = avatarUrl, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                                } else {
                                    // Without an avatar, the first character of the username is
                                    // shown in upper case. An empty username produces empty text,
                                    // not a crash.
                                    Text(text = username.take(1).uppercase(), color = Color.White, fontSize = 34.sp, fontWeight = FontWeight.Bold)
                                }
                            })
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(text = username, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                            Row(modifier = Modifier.padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                // The profile button appears only when the caller supplies a
                                // callback.
                                if (onProfil != null) {
                                    RundKnopf(icon = Icons.Filled.Person, label = stringResource(R.string.ce_profil), onKlick = { onProfil() })
                                }
                                RundKnopf(icon = Icons.Filled.Search, label = stringResource(R.string.ce_suchen), onKlick = { unterseite = Unterseite.SUCHE })
                                // Contacts are requested again on each press, before the sheet is
                                // shown.
                                RundKnopf(icon = Icons.Filled.GroupAdd, label = stringResource(R.string.ce_gruppe), onKlick = {
                                    kameraModel.ladeKontakte()
                                    gruppeOffen = true
                                })
                            }
                        })
                        // Degradations-Hinweis.
                        if (!einstellungenDa) {
                            Text(text = stringResource(R.string.ce_nicht_verfuegbar), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp, modifier = Modifier.padding(16.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color.White.copy(alpha = 0.06f)).padding(12.dp))
                        }
                        Abschnitt(text = stringResource(R.string.ce_benachrichtigungen))
                        // Each switch sends a copy of the settings most recently collected, with
                        // only its own field changed. For example, with stummAnrufe = true,
                        // turning on stummNachrichten sends stummNachrichten = true and
                        // stummAnrufe = true.
                        Schalter(icon = Icons.Filled.NotificationsOff, text = stringResource(R.string.ce_stumm_nachrichten), an = einstellungen.stummNachrichten, aktiv = einstellungenDa, onWechsel = { an -> erw.einstellungenSetzen(einstellungen.copy(stummNachrichten = an)) })
                        Schalter(icon = Icons.Filled.PhoneDisabled, text = stringResource(R.string.ce_stumm_anrufe), an = einstellungen.stummAnrufe, aktiv = einstellungenDa, onWechsel = { an -> erw.einstellungenSetzen(einstellungen.copy(stummAnrufe = an)) })
                        Schalter(icon = Icons.Filled.PushPin, text = stringResource(R.string.ce_fixieren), an = einstellungen.fixiert, aktiv = einstellungenDa, onWechsel = { an -> erw.einstellungenSetzen(einstellungen.copy(fixiert = an)) })
                        // Ton-Wahl aus dem toene-Katalog.
                        if (katalog.toene.isNotEmpty()) {
                            TonWahl(toene = katalog.toene, aktuell = einstellungen.ton, aktiv = einstellungenDa, onWahl = { ton -> erw.einstellungenSetzen(einstellungen.copy(ton = ton)) })
                        }
                        Abschnitt(text = stringResource(R.string.ce_darstellung))
                        Text(text = stringResource(R.string.ce_hintergrund), color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp))
                        // Two fixed cards come first, followed by one card per catalog background.
                        // Compose requires unique keys in a lazy list, so two backgrounds with the
                        // same id would throw.
                        LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            item { KeinHintergrundKarte(erw, einstellungen, einstellungenDa) }
                            item { EigenesBildKarte(bildWahl, einstellungen, einstellungenDa) }
                            items(items = katalog.hintergruende, key = { hg -> hg.id }) { hg ->
                                HintergrundKarte(hg, erw, einstellungen, einstellungenDa)
                            }
                        }
                        Text(text = stringResource(R.string.ce_blase), color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp))
                        LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // Bubble colours are keyed by id in the same way, so ids must be
                            // unique here too.
                            items(items = katalog.blasenFarben, key = { bf -> bf.id }) { bf ->
                                BlasenKarte(bf, erw, einstellungen, einstellungenDa)
                            }
                        }
                        Abschnitt(text = stringResource(R.string.ce_inhalte))
                        // The search page can be reached both from the header button and from this
                        // row; both set the same page.
                        Zeile(icon = Icons.Filled.PhotoLibrary, text = stringResource(R.string.ce_medien), onKlick = { unterseite = Unterseite.MEDIEN })
                        Zeile(icon = Icons.Filled.Search, text = stringResource(R.string.ce_suchen), onKlick = { unterseite = Unterseite.SUCHE })
                        Zeile(icon = Icons.Filled.Flag, text = stringResource(R.string.dm_melden), farbe = KameraFarben.rot, onKlick = { meldenOffen = true })
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
                // The gallery's callback only switches back to the main page; it does not close
                // the screen.
                Unterseite.MEDIEN -> MedienGalerie(erw, { unterseite = Unterseite.HAUPT })
                // A search hit first passes the message index out, then closes the whole settings
                // screen. Calling onSchliessen first could dispose this composition before the
                // jump is reported.
                Unterseite.SUCHE -> ChatSuche(erw, { unterseite = Unterseite.HAUPT }, { index ->
                    onSprungZu(index)
                    onSchliessen()
                })
            }
        }
        // Dialoge; die Aktionen laufen ueber das Modell.
        if (meldenOffen) {
            // The dialog is closed before the report is sent, so it does not wait for the model.
            // The second argument is always null here.
            DmMeldenDialog(onMelden = { grund ->
                meldenOffen = false
                erw.melden(grund, null)
            }, onSchliessen = { meldenOffen = false })
        }
        // Both overlays are composed after the page Box, so they are drawn above it.
        if (gruppeOffen) {
            // Gruppenname wird waehrend der Auswahl gehalten.
            var gruppenName by remember { mutableStateOf("") }
            // The chat partner is removed from the list by a case-insensitive username match, and
            // nothing is preselected.
            KontaktAuswahlBlatt(titel = stringResource(R.string.ce_gruppe), kontakte = kontakte.filter(predicate = { k -> !k.username.equals(username, ignoreCase = true) }), laedt = kontakteLaden, vorauswahl = emptyList(), bestaetigen = stringResource(R.string.ce_gruppe_erstellen), onFertig = { ausgewaehlt ->
                if (gruppenName.isNotBlank()) {
                    erw.gruppe(mitglieder = ausgewaehlt, name = gruppenName.trim()) { gruppeOffen = false }
                }
            }, onSchliessen = { gruppeOffen = false }) {
                // The text field is the sheet's trailing content lambda, placed by
                // KontaktAuswahlBlatt.
                OutlinedTextField(value = gruppenName, onValueChange = { gruppenName = it }, singleLine = true, placeholder = ChatEinstellungenSingletons.gruppenNamePlatzhalter)
            }
        }
    }
}

/**
 * Einstellungen eines DM-Chats als Vollbild: Benachrichtigungen, Ton, Hintergrund, Blasenfarbe,
 * Medien, Suche und Melden. [onSprungZu] erhält den Index der gefundenen Nachricht.
 */
@Composable
fun ChatEinstellungenScreen(
    username: String,
    avatarUrl: String?,
    erw: DmErweiterungViewModel,
    onProfil: (() -> Unit)?,
    onSprungZu: (Int) -> Unit,
    onSchliessen: () -> Unit,
) {
    // A new instance is built only when one of these keys changes by equality. Callers that pass
    // fresh lambdas on each recomposition cause a rebuild each time. A rebuild does not reset the
    // remembered page state, because invoke is composed at the same position.
    val inhalt = remember(erw, onSchliessen, onSprungZu, username, avatarUrl, onProfil) {
        ChatEinstellungenScreenLambda(erw, onSchliessen, onSprungZu, username, avatarUrl, onProfil)
    }
    // Invokes the composable operator, so the whole screen is composed here.
    inhalt()
}
