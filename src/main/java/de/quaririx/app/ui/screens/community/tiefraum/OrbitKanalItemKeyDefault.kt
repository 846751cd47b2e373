package de.quaririx.app.ui.screens.community.tiefraum

/** Standard für LazyList-Items: liefert für jedes Item `null`. */
object OrbitKanalItemKeyDefault : Function1<Any?, Any?> {
    /**
     * A null key makes the LazyList key each item by its position.
     */
    override fun invoke(item: Any?): Any? = null
}
