package de.quaririx.app.ui.screens.watch

// Default content type of the overview's grid items: none for every item.
private class FeedTileOverviewDefaultKey : (Any?) -> Nothing? {
    /**
     * Nothing? admits only null, so no grid item gets its own type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
