package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * The four composable pieces of the chat settings screen, each built once, so every use gets the
 * same lambda instance.
 */
internal object ChatEinstellungenSingletons {
    /** Back arrow with its spoken label. */
    val zurueckIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.ed_zurueck), tint = Color.White)
    }

    /** Placeholder of the group name field. */
    val gruppenNamePlatzhalter: @Composable () -> Unit = {
        Text(stringResource(R.string.ce_gruppe_name))
    }

    /** Back arrow of the search page, without a label. */
    val suchenZurueckIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
    }

    /** Placeholder of the search field. */
    val suchenPlatzhalter: @Composable () -> Unit = {
        Text(stringResource(R.string.ce_suchen_platzhalter))
    }
}
