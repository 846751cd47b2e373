package de.quaririx.app.ui.screens.community

// Default content type for the post list: every item has none.
object ManagedPostListNullContentType :
    kotlin.Function1<kotlin.Any?, kotlin.Nothing?> {
    /**
     * Null for every item means all posts share one content type.
     */
    override fun invoke(item: kotlin.Any?): kotlin.Nothing? { return null }
}
