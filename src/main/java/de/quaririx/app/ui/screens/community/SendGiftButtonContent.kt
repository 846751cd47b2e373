/*
 * Provides one shared RowScope lambda that lays out an icon, a gap and a localized label inside a
 * button.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/**
 * Content of the send-gift action button: CardGiftcard icon + stringResource(commtable_send_gift).
 */
internal object SendGiftButtonContent {
    /**
     * As a RowScope extension, the three children are placed in start-to-end order in the button's
     * row; the icon has no content description, so the label carries the meaning, and with the 16
     * dp icon and 6 dp spacer fixed, only the text width changes with the locale.
     */
    @JvmField
    val content: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.CardGiftcard, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.commtable_send_gift))
    }
}
