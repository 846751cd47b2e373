/*
 * Renders an icon button that runs the onZurueck callback passed in at construction when tapped.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import de.quaririx.app.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Icon
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.Icons

internal class PlanerKalenderBackButton(val onZurueck: () -> Unit) {

    @Composable
    fun Content() {
        // The icon lambda is a single top-level value, so every button instance passes the same
        // content object.
        IconButton(onClick = onZurueck, content = zurueckIcon)
    }
}

/** Zurück-Pfeil; die Beschreibung kommt aus den String-Ressourcen. */
private val zurueckIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.planer_zurueck))
}
