/*
 * Renders the profile at one index of a mixed item list, forwarding clicks and named action
 * strings with that profile attached.
 */
package de.quaririx.app.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.model.PublicUserProfile

@Composable
fun LazyItemScope.SearchUserItemAt(
  items: List<Any>,
	onNavigateToUser: (PublicUserProfile) -> Unit,
	onUserAction: (PublicUserProfile, String) -> Unit,
    index: Int
  ): Unit {
		val item = items[index]
		// Throws ClassCastException unless that element is a PublicUserProfile.
		val profile = item as PublicUserProfile
		SearchUserItem(
			profile = profile,
			onClick = {
		onNavigateToUser(profile)
	},
			onAction = { action ->
		onUserAction(profile, action)
	},
		)
}
