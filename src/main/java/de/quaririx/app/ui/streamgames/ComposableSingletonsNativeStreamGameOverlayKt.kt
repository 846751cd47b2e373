/*
 * Holds seven fixed pieces of overlay UI (an icon, plain labels, icon-plus-label rows and a
 * centered brush icon), each built once as a lambda stored in one object and handed out by
 * getters. The only outside input is string resources, resolved during composition, so labels
 * follow the current locale. Callers get the same instance every time they ask.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Brush
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.StopCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

// Shared, non-capturing composable lambdas used by the stream game overlay.
object ComposableSingletonsNativeStreamGameOverlayKt {
	// Close icon, slightly translucent white.
	private val lambda_1: @Composable () -> Unit = {
		Icon(
			imageVector = Icons.Default.Close,
			contentDescription = null,
			tint = Color.White.copy(alpha = 0.72f)
		)
	}

	/**
	 * Unstyled label, so it takes the surrounding text style.
	 */
	private val lambda_2: @Composable () -> Unit = {
		Text(text = stringResource(R.string.nsgame_answer))
	}

	/**
	 * Short seconds label, also unstyled.
	 */
	private val lambda_3: @Composable () -> Unit = {
		Text(text = stringResource(R.string.nsgame_seconds_short))
	}

	/**
	 * The RowScope receiver lets this fill a row slot such as button content: a 17dp icon and a
	 * 4dp gap come before the label.
	 */
	private val lambda_4: @Composable RowScope.() -> Unit = {
		Icon(
			imageVector = Icons.Default.PlayArrow,
			contentDescription = null,
			modifier = Modifier.size(17.dp)
		)
		Spacer(Modifier.width(4.dp))
		Text(text = stringResource(R.string.nsgame_start))
	}

	/**
	 * Same layout as the start row, but the label is cut to 11sp and one line with an ellipsis, so
	 * a long translation cannot wrap and make the row taller.
	 */
	private val lambda_5: @Composable RowScope.() -> Unit = {
		Icon(
			imageVector = Icons.Default.DeleteSweep,
			contentDescription = null,
			modifier = Modifier.size(17.dp)
		)
		Spacer(Modifier.width(4.dp))
		Text(
			text = stringResource(R.string.nsgame_clear),
			fontSize = 11.sp,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1
		)
	}

	/**
	 * Matches the clear row, with the stop icon and the end label.
	 */
	private val lambda_6: @Composable RowScope.() -> Unit = {
		Icon(
			imageVector = Icons.Default.StopCircle,
			contentDescription = null,
			modifier = Modifier.size(17.dp)
		)
		Spacer(Modifier.width(4.dp))
		Text(
			text = stringResource(R.string.nsgame_end),
			fontSize = 11.sp,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1
		)
	}

	/**
	 * The Box centers the 24dp brush icon within whatever size the caller gives it.
	 */
	private val lambda_7: @Composable () -> Unit = {
		Box(contentAlignment = Alignment.Center) {
			Icon(
				imageVector = Icons.Default.Brush,
				contentDescription = null,
				modifier = Modifier.size(24.dp),
				tint = Color.White
			)
		}
	}

	/**
	 * Each getter returns its stored val, so repeated calls yield the identical lambda and never
	 * build a new one.
	 */
	fun `getLambda_1$app_directRelease`(): @Composable () -> Unit {
		return lambda_1
	}

	fun `getLambda_2$app_directRelease`(): @Composable () -> Unit {
		return lambda_2
	}

	fun `getLambda_3$app_directRelease`(): @Composable () -> Unit {
		return lambda_3
	}

	fun `getLambda_4$app_directRelease`(): @Composable RowScope.() -> Unit {
		return lambda_4
	}

	fun `getLambda_5$app_directRelease`(): @Composable RowScope.() -> Unit {
		return lambda_5
	}

	fun `getLambda_6$app_directRelease`(): @Composable RowScope.() -> Unit {
		return lambda_6
	}

	fun `getLambda_7$app_directRelease`(): @Composable () -> Unit {
		return lambda_7
	}
}
