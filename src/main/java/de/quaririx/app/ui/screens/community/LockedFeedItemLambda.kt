package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** List item showing the locked feed card. */
internal object LockedFeedItemLambda {
	/**
	 * Adds no padding or modifiers of its own around the card.
	 */
	internal val content: @Composable LazyItemScope.() -> Unit = {
		CommunityLockedFeedCard()
	}
}
