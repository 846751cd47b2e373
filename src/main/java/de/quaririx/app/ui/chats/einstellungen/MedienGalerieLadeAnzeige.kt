/*
 * Shows a centered cyan progress spinner as a grid item and asks for more media entries while it
 * is composed. The effect is keyed on the current list size, so it runs on first composition and
 * again each time the size changes while this item stays visible. The list, loading flag, type,
 * end and aus states are handed unchanged to medienGalerieLaden.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.data.model.MedienEintrag
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

import kotlinx.coroutines.CoroutineScope

// Loads the next page whenever the list size changes while this item is visible
@Composable
private fun LazyGridItemScope.MedienGalerieLadeAnzeige(scope: CoroutineScope, erw: DmErweiterungViewModel, liste: MutableState<List<MedienEintrag>>, laedt: MutableState<Boolean>, typ: MutableState<String?>, ende: MutableState<Boolean>, aus: MutableState<Boolean>) {
    // The effect's own coroutine is cancelled when this item leaves composition; a load that
    // leaves the size unchanged starts no new run.
    LaunchedEffect(medienGalerieListe(liste).size) { medienGalerieLaden(scope, laedt, erw, liste, typ, ende, aus) }
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = KameraFarben.cyan) }
}
