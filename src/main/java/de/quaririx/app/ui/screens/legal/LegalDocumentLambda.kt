package de.quaririx.app.ui.screens.legal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LegalDocumentLambda(
    private val document: LegalDocument,
    private val modifier: Modifier,
    private val key: Int,
    private val changedBits: Int,
    private val classId: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Composer and p2 an Int, or these casts throw ClassCastException.
        val composer = p1 as Composer
        val changed = p2 as Int
        // Only classId 0 selects legalDocumentContentLambda; every other value, including
        // unexpected ones, goes to legalDocumentItemLambda.
        return when (classId) {
            0 -> legalDocumentContentLambda(document, modifier, key, changedBits, composer, changed)
            else -> legalDocumentItemLambda(document, modifier, key, changedBits, composer, changed)
        }
    }
}
