package de.quaririx.app.ui.screens.legal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Every legal document is bundled, so it shows offline. */
class LegalDocumentsTest {

    @Test
    fun everyDocumentHasABundledText() {
        assertEquals(LegalDocumentId.values().toList(), quariRixLegalDocuments().map { it.id })
        assertTrue(LegalDocumentId.values().all { quariRixLegalDocument(it).sections.isNotEmpty() })
    }
}
