/*
 * Holds fixed composable content blocks that take no parameters and capture no state, grouped into
 * one nested object per chats screen. Because each block is stored as a val, it is built once, and
 * the same instance is passed as slot content on every recomposition. Blocks typed as RowScope
 * extensions fit RowScope content slots, and the plain ones fit parameterless slots. Every block
 * reads its text from string resources and its colours from the shared theme values, so wording
 * and colour changes belong there.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * A block here cannot see any caller value, so content that depends on state has to stay in the
 * calling screen.
 */
internal object ComposableSingletons {
  // in de/quaririx/app/ui/screens/chats/CivInviteCard.kt
  object CivInviteCard {
    /**
     * The decline label uses the secondary text colour, while lambda_2 keeps the default colour
     * and adds bold weight, which makes accept the stronger of the two.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.civ_invite_decline),
            color = bwText2,
            fontSize = 12.sp,
        )
    }
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.civ_invite_accept),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
  }

  // in de/quaririx/app/ui/screens/chats/ChatsTwoPaneScreen.kt
  object ChatsTwoPaneScreen {
    /**
     * Spinner and two lines of text shown while loading; the hint line gets a 16 sp line height so
     * that wrapped text stays compact.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            CircularProgressIndicator(color = bwAccent, strokeWidth = 4.dp)
            // spacedBy puts 12 dp between every pair of children, so this 4 dp spacer makes the
            // gap between the spinner and the first text 12 + 4 + 12 = 28 dp.
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = stringResource(R.string.chats2pane_loading),
                color = bwText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = stringResource(R.string.chats2pane_loading_hint),
                color = bwText2,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
    }
    /**
     * Error state with the same fill, padding and spacing as lambda_1, so the two states line up
     * horizontally; it holds only an icon and a title.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A null contentDescription leaves the icon out of accessibility output, and the title
            // below carries the meaning.
            Icon(
                imageVector = Icons.Filled.CloudOff,
                contentDescription = null,
                tint = bwAccent,
                modifier = Modifier.size(40.dp),
            )
            Text(
                text = stringResource(R.string.chats2pane_error_title),
                color = bwText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
    /**
     * Retry label in the accent colour, typed for a RowScope content slot.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.chats2pane_retry),
            color = bwAccent,
        )
    }
    internal val lambda_4: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.chats2pane_search_users),
            color = bwText2,
        )
    }
    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null, // decorative
            tint = bwText2,
        )
    }
  }

  // in de/quaririx/app/ui/screens/chats/DMChatScreen.kt
  object DMChatScreen {
    /**
     * Cancel label in the secondary colour, typed for a RowScope content slot.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel), color = bwText2)
    }
    /**
     * Decorative icon in the accent colour; a null description means screen readers skip it.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Tune,
            contentDescription = null,
            tint = bwAccent,
        )
    }
    internal val lambda_5: @Composable () -> Unit = {
        Text(
            stringResource(R.string.civ_invite_action),
            color = bwText,
        )
    }
    internal val lambda_6: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.GroupAdd,
            contentDescription = null,
            tint = bwAccent,
        )
    }
    /**
     * Retry label styled like lambda_3 of ChatsTwoPaneScreen but read from the dmchat_retry
     * resource, so the two can be reworded separately.
     */
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.dmchat_retry), color = bwAccent)
    }
  }
}
