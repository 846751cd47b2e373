/*
 * Shows one media entry full screen on a black background, with a close button over it that sets
 * the shared offen state to null through medienGalerieOffenSetzen.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import de.quaririx.app.data.model.MedienEintrag

@Composable
private fun MedienGalerieVollbildAnsicht(m: MedienEintrag, offen: MutableState<MedienEintrag?>) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // ContentScale.Fit keeps the whole image visible at its own aspect ratio, so any unused
        // space shows the black background.
        AsyncImage(model = m.url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        // Declared after the image, so the Box draws the button on top of it, at the top start
        // corner; statusBarsPadding keeps it clear of the status bar.
        IconButton(onClick = { medienGalerieOffenSetzen(offen, null) }, modifier = Modifier.statusBarsPadding().padding(12.dp)) { Icon(Icons.Filled.Close, "Schliessen", tint = Color.White) }
    }
}
