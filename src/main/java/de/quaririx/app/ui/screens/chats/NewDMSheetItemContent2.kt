/*
 * Renders the profile at the given index as a ContactRow whose click hands that profile to
 * onUserSelected.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.PublicUserProfile

@Composable
fun NewDMSheetItemContent2(
    scope: LazyItemScope,
    index: Int,
    items: List<PublicUserProfile>,
    onUserSelected: (PublicUserProfile) -> Unit
) {
    val item: PublicUserProfile = items[index]
    // The click lambda is remembered per callback and item, so it is rebuilt only when either
    // changes.
    ContactRow(
        user = item,
        onClick = remember(onUserSelected, item) { { onUserSelected(item) } }
    )
}
