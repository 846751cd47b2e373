/*
 * Binds a progression title to onSelectTitle, and invoking it passes that title's title string,
 * which fits a no-argument click handler.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityProgressionTitle

private class SelectTitleAction(
    private val onSelectTitle: (String) -> Unit,
    private val title: CommunityProgressionTitle
) : () -> Unit {
    override fun invoke() {
        onSelectTitle(title.title)
    }
}
