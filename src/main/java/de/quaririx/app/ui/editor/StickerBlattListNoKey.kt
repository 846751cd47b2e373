package de.quaririx.app.ui.editor

// Default selector for lazy list items that assigns no value.
object StickerBlattListNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // Returns null for every item, whatever its type or value.
        return null
    }
}
