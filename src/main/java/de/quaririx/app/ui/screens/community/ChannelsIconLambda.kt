/*
 * Holds one stored composable that draws the filled Menu icon at 22dp in the secondary text color,
 * with the channels string as its accessibility label.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextSecondary

/** Menu icon that opens the channel list. */
internal object ChannelsIconLambda {
	/**
	 * A single val in an object, so every use passes the same lambda instance to a slot that takes
	 * a no-argument composable.
	 */
	internal val content: @Composable () -> Unit = {
		Icon(
			imageVector = Icons.Filled.Menu,
			contentDescription = stringResource(id = R.string.comscr_channels),
			modifier = Modifier.size(size = 22.dp),
			tint = wbTextSecondary,
		)
	}
}
