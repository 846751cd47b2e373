package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// Live-Freigabe-Tor: Composable-Slot-Lambdas des Hinweisdialogs.
private val lambda1: @Composable RowScope.() -> Unit = {
          Text(stringResource(R.string.common_ok))
        }

/**
 * Unlike lambda1, this slot has no RowScope, so it can fill non-row slots such as the dialog title
 * or text.
 */
private val lambda2: @Composable () -> Unit = {
          Text(stringResource(R.string.profscr_live_needs_approval))
        }

private val lambda3: @Composable () -> Unit = {
          Text(stringResource(R.string.live_freigabe_noetig))
        }
