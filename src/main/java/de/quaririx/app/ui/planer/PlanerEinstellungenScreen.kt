/*
 * Shows the planner settings. The ViewModel's state flow is collected into one State holder. That
 * holder, not a snapshot, is passed with the ViewModel to the card contents for defaults, applying
 * and campaigns. A progress bar appears while the state reports loading or work, and the campaign
 * card appears only when campaigns exist. SofortAblaufDialog is shown whenever the state carries a
 * sofortFrage, and ViewModel messages become snackbars.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard

private val `lambda-1`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_einstellungen), fontWeight = FontWeight.Bold) }

private val `lambda-2`: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.planer_zurueck), tint = bwText) }

private val `lambda-3`: @Composable () -> Unit = { Text(stringResource(R.string.planer_ld_dauerhaft)) }

private val `lambda-4`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.planer_vorschau_anzeigen), color = bwText) }

private val `lambda-5`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.planer_anwenden), color = LocalContentColor.current) }

private val `lambda-6`: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.planer_loeschen), tint = bwDanger) }

/** Einstellungen des Planers mit Standardwerten, Anwenden und Kampagnen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlanerEinstellungenScreen(onZurueck: () -> Unit) {
    val vm: PlanerEinstellungenViewModel = hiltViewModel()
    // The holder goes to the child contents, while s unwraps it for reads in this function; both
    // observe the same flow value.
    val stateHolder = vm.state.collectAsState()
    val s by stateHolder
    val snackbar = remember { SnackbarHostState() }

    // Meldungen des ViewModels als Snackbar anzeigen
    LaunchedEffect(Unit) {
        // Runs once per visit. showSnackbar suspends until the snackbar is gone, so the next
        // message is taken only afterwards.
        vm.meldungen.collect { snackbar.showSnackbar(it) }
    }

    // Read at composition. Its id is shown at the top of the apply card, and the same zone is
    // handed to the apply and campaign contents.
    val zone = PlanerZeit.geraeteZone

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Planer-Einstellungen") },
                navigationIcon = {
                    IconButton(onClick = onZurueck) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = bwBackground,
                    titleContentColor = bwText,
                ),
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = bwBackground,
    ) { innen ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innen)
                .verticalScroll(rememberScrollState())
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Either flag alone is enough to show the bar.
            if (s.laedt || s.arbeitet) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = bwAccent)
            }
            Karte(stringResource(R.string.planer_standard_titel)) {
                StandardKarteContent(stateHolder, vm)
            }
            Karte(stringResource(R.string.planer_anwenden_titel)) {
                Text(text = zone.id, color = bwText, fontSize = 14.sp)
                // Builds a PlanerEinstellungenKarte from the ViewModel, holder and zone on each
                // recomposition and calls its invoke inside the card's column.
                with(PlanerEinstellungenKarte(vm, stateHolder, zone)) { invoke() }
            }
            // With an empty campaign list, the whole card, title included, is left out.
            if (s.kampagnen.isNotEmpty()) {
                Karte(stringResource(R.string.planer_kampagnen)) {
                    with(PlanerEinstellungenKampagnenInhalt(stateHolder, vm, zone)) { Inhalt() }
                }
            }
        }
    }

    // The dialog stays as long as the state holds a question. Confirming passes that same question
    // to vm.anwenden, and cancelling calls vm.sofortAbbrechen.
    s.sofortFrage?.let { frage ->
        SofortAblaufDialog(frage, { vm.anwenden(frage) }, { vm.sofortAbbrechen() })
    }
}

/** Karte mit fettem Titel und darunter gestapeltem Inhalt. */
@Composable
internal fun Karte(titel: String, inhalt: @Composable ColumnScope.() -> Unit) {
    // Clipping before the background rounds the filled area, and padding after it keeps the
    // content inside the card. spacedBy puts 8dp between the title and each child of inhalt.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(bwCard)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = titel, color = bwText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        inhalt()
    }
}

/** Hakchen-Zeile mit beschreibendem Text. */
@Composable
internal fun Haekchen(text: String, wert: Boolean, aendern: (Boolean) -> Unit) {
    // Both the row and the checkbox report the new value, the row as !wert. The box changes only
    // when the caller feeds the updated value back as wert. For example, with wert false, a tap
    // anywhere on the row calls aendern(true).
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { aendern(!wert) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = wert,
            onCheckedChange = aendern,
            colors = CheckboxDefaults.colors(checkedColor = bwAccent),
        )
        Text(text = text, color = bwText, fontSize = 14.sp)
    }
}
