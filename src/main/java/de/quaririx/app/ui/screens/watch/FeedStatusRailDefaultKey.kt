package de.quaririx.app.ui.screens.watch

// Default content type of the rail's items: none for every item.
private class FeedStatusRailDefaultKey : (Any?) -> Nothing? {
    /**
     * Nothing? admits only null, so no item gets its own type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
