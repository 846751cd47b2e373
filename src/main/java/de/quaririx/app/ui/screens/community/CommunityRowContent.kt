/*
 * Renders one community as a bubble when classId is 0 or 1 and as a list item otherwise, passing
 * the community, flag and click handler.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composable

import de.quaririx.app.data.model.Community

// Routes invoke() to the lambda body chosen by classId.
class CommunityRowContent(
    val community: Community,
    val flag: Boolean,
    val callback: Function0<*>,
    val changed: Int,
    val classId: Int
) {

    @Composable
    operator fun invoke() {
        // Drops the callback's result so the handler returns Unit.
        val onClick = { callback(); Unit }
        when (classId) {
            0 -> {
                CommunityBubble(community, flag, onClick)
            }
            1 -> {
                CommunityBubble(community, flag, onClick)
            }
            else -> {
                CommunityListItem(community, flag, onClick)
            }
        }
    }
}
