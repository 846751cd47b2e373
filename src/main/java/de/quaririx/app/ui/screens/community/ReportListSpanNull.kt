package de.quaririx.app.ui.screens.community

/**
 * A function that ignores its argument and always returns null.
 */
object ReportListSpanNull : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
