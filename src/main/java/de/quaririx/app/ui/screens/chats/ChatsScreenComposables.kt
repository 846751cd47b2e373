/*
 * Holds the fixed pieces of chats screen UI as composable lambda values on one object, so each
 * block is built once and the same instance can be handed to slot parameters. Three take a
 * RowScope receiver and so fit slots whose content runs inside a Row. All visible text is read
 * from string resources during composition, so it follows the current locale.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.WbNeonBlue

/**
 * Lambda-backed singletons for the [ChatsScreen] composables.
 */
object ChatsScreenComposables {
    internal val lambda1: @Composable () -> Unit = {
        Text(stringResource(R.string.chats_inbox), fontSize = 22.sp, fontWeight = FontWeight.Bold)
    }
    /**
     * Of the icons in this object, only this one has a content description, so accessibility
     * services can announce it.
     */
    internal val lambda2: @Composable () -> Unit = {
        Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.chats_new_message), tint = BwAccent)
    }
    /**
     * The RowScope receiver lets this be passed where row content is expected.
     */
    internal val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.chats_retry), color = BwAccent)
    }
    /**
     * The icon passes a null description because the label after it names the action; 16dp icon,
     * 6dp gap, then a 12sp label.
     */
    internal val lambda4: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.PersonAdd,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = WbNeonBlue,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(R.string.chats_find),
            color = BwText,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    /**
     * Larger than the find entry above (18dp icon, 8dp gap), and with no tint or color set, so the
     * icon and text take the content color supplied by the enclosing composable.
     */
    internal val lambda5: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.chats_find_streamers), fontWeight = FontWeight.SemiBold)
    }
    /**
     * This and the close icon below share the secondary text tint and pass no description, so they
     * differ only in the glyph.
     */
    internal val lambda6: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, contentDescription = null, tint = BwText2)
    }
    internal val lambda7: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = null, tint = BwText2)
    }
}
