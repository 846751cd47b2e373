package de.quaririx.app.ui.screens.community

// Default content type for the comment list: every item has none.
object ManagedPostEditorNullContentType :
    kotlin.Function1<kotlin.Any?, kotlin.Nothing?> {
    /**
     * Null for every item means all comments share one content type.
     */
    override fun invoke(item: kotlin.Any?): kotlin.Nothing? { return null }
}
