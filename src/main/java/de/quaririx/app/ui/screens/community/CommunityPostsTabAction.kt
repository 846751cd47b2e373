/*
 * Selects a tab by passing the first element of the pair to onSelectTab; the second element is
 * ignored.
 */
package de.quaririx.app.ui.screens.community

internal class CommunityPostsTabAction(
    private val onSelectTab: (CommunityPostsTab) -> Unit,
    private val tab: Pair<CommunityPostsTab, *>,
) : Function0<Unit> {
    override fun invoke() {
        onSelectTab(tab.first)
    }
}
