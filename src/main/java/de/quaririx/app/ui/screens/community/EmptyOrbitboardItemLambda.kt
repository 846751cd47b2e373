/*
 * Supplies the lazy-list item for an empty Orbitboard: a horizontally centered column holding an
 * emoji, a bold white headline and a dimmer hint, stacked from the top with fixed gaps.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** List item shown when the Orbitboard has no posts. */
internal object EmptyOrbitboardItemLambda {
	/**
	 * The LazyItemScope receiver lets this be passed straight to a lazy list's item content; full
	 * width with 48dp vertical padding leaves space above and below the block.
	 */
	internal val content: @Composable LazyItemScope.() -> Unit = {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(vertical = 48.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			Text(
				text = "📝",
				fontSize = 48.sp,
			)
			// Arrangement.Top adds no space between children, so the 12dp and 6dp Spacers set the
			// gaps.
			Spacer(modifier = Modifier
				.height(
					height = 12.dp))
			Text(
				text = stringResource(id = R.string.comscr_no_orbitboard),
				color = androidx.compose.ui.graphics.Color.White,
				fontSize = 16.sp,
				fontWeight = FontWeight.SemiBold,
			)
			Spacer(modifier = Modifier
				.height(
					height = 6.dp))
			// The hint is centered and drawn in white at 60% opacity, so it reads as secondary to
			// the headline.
			Text(
				text = stringResource(id = R.string.comscr_orbitboard_empty_hint),
				color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.6f),
				fontSize = 13.sp,
				textAlign = TextAlign.Center,
			)
		}
	}
}
