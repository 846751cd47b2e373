package de.quaririx.app.ui.planer

/** Zellen-Gruppe je Eintragstyp → Compose kann Zeilen wiederverwenden. */
private class PlanerListeInhaltsTyp(
    private val contentType: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * p1 must be a valid index into items, otherwise indexing throws.
     */
    override fun invoke(p1: Int): Any = contentType(items[p1])
}
