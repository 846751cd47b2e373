/*
 * Holds the guest login screen's fixed UI pieces as composable lambdas stored in object fields, so
 * every use gets the same lambda instance. Each piece reads its text through stringResource, so
 * the text follows the current locale's resources. Most pieces take no receiver; emailSentOkLabel
 * needs a RowScope slot and restrictionsContent needs a ColumnScope slot. None holds state, so
 * they can be passed into matching slots in any order.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

// Shared composable lambdas used by the guest login screen.
object ComposableSingletonsGuestLoginScreen {

    /**
     * The RowScope receiver limits this label to Row-scoped slots, such as a button's content.
     */
    internal val emailSentOkLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(id = R.string.guest_email_sent_ok))
        }

    internal val emailSentTitle: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.guest_email_sent_title))
        }

    internal val title: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.guest_continue_title))
        }

    /**
     * The back-action string is used as the content description so screen readers announce the
     * icon, and the AutoMirrored arrow flips in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.settings_action_back)
            )
        }

    internal val displayNameLabel: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.guest_display_name))
        }

    internal val emailLabel: @Composable () -> Unit =
        {
            Text(text = stringResource(id = R.string.guest_email))
        }

    /**
     * Despite its ColumnScope receiver, this wraps everything in its own Column padded 12dp on
     * each side, which insets the notice from its container.
     */
    internal val restrictionsContent: @Composable ColumnScope.() -> Unit =
        {
            Column(modifier = Modifier.padding(12.dp)) {
                Text(
                    text = stringResource(R.string.guest_restrictions_title),
                    color = bwText2,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium
                )
                // This 4dp gap separates the heading from the list below it.
                Spacer(modifier = Modifier.height(4.dp))
                // Each of the five restriction strings renders as its own bullet-prefixed line, in
                // this order, so adding a restriction means adding its string resource here.
                listOf(
                    stringResource(R.string.guest_restriction_no_chat),
                    stringResource(R.string.guest_restriction_no_gifts),
                    stringResource(R.string.guest_restriction_no_wallet),
                    stringResource(R.string.guest_restriction_no_dms),
                    stringResource(R.string.guest_restriction_no_streaming)
                ).forEach { item ->
                    Text(
                        text = "\u2022 $item",
                        color = bwText2,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
}
