package de.quaririx.app.club

/** Ruft je nach [classId] eine der beiden Renderer-Aktionen auf. */
class ClubRendererAktion(val renderer: ClubRenderer, val classId: Int) :
    Function0<Any?> {
    /**
     * Every classId other than 0, including negative ones, runs zweiteAktion.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> renderer.ersteAktion()
            else -> renderer.zweiteAktion()
        }
    }
}
