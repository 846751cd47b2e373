package de.quaririx.app.ui.planer

import kotlin.jvm.functions.Function1

class ZeilenListenAktion(
    private val zeile: MediumZeile,
    private val classId: Int,
) : Function1<Any?, Any> {
    override operator fun invoke(p1: Any?): Any =
        when (classId) {
            // classId 0 calls ohneZeile and any other value calls mitZeileAmEnde. p1 must be a
            // List<MediumZeile>.
            0 -> BeitragEditorViewModel.ohneZeile(zeile, p1 as List<MediumZeile>)
            else -> BeitragEditorViewModel.mitZeileAmEnde(zeile, p1 as List<MediumZeile>)
        }
}
