package de.quaririx.app.ui.editor

// Default selector for lazy grid items that assigns no value.
object StickerBlattGridNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // Returns null for every item, whatever its type or value.
        return null
    }
}
