package de.quaririx.app.ui.screens.watch

// Default content type for lazy list items: none.
class NoContentType() : kotlin.jvm.functions.Function1<Any?, Void?> {

    /**
     * Always null, so every item shares one content type.
     */
    override fun invoke(item: Any?): Void? = null

    companion object {
        @JvmField
        val INSTANCE = NoContentType()
    }
}
