package de.quaririx.app.ui.screens.quest

/** Returns null for every item; the quest list's default content type. */
private object NullItemKey : (Any?) -> Any? {
    /**
     * Null for every item gives all quests the same content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
