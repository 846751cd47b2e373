/*
 * Adds a single contact section to a lazy list. The website and support rows hand a URI to the
 * injected UriHandler, so the platform picks the app that opens it. The four legal rows instead
 * write a document into selectedLegalDoc, a state holder that the caller passes in and owns.
 * Clicks do nothing else here.
 */
package de.quaririx.app.ui.screens.info

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Shield
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.screens.legal.LegalDocument
import de.quaririx.app.ui.screens.legal.LegalDocumentId
import de.quaririx.app.ui.screens.legal.quariRixLegalDocument

/** In-app legal pages and external website / mail contacts. */
internal fun LazyListScope.contactLinksItem(
    uriHandler: UriHandler,
    selectedLegalDoc: MutableState<LegalDocument?>,
) {
    // The stringResource calls need a composable context, which the item content lambda supplies.
    // The item has no key, so it is placed by position alone.
    item {
        InfoSection(stringResource(R.string.infoscreen_contact_links)) {
            InfoLink(Icons.Filled.Language, "Website", "vendor.example") { uriHandler.openUri("https://vendor.example") }
            // The mailto scheme routes the URI to a mail app rather than to a web page.
            InfoLink(Icons.Filled.Email, "Support", "contact@support.example") { uriHandler.openUri("mailto:contact@support.example") }
            InfoLink(Icons.Filled.Shield, stringResource(R.string.infoscreen_privacy), stringResource(R.string.infoscreen_read_in_app)) {
                // Each click builds the document anew and overwrites any earlier selection, so the
                // last tapped row wins.
                selectedLegalDoc.value = quariRixLegalDocument(LegalDocumentId.PRIVACY)
            }
            InfoLink(Icons.Filled.Gavel, stringResource(R.string.infoscreen_imprint), stringResource(R.string.infoscreen_read_in_app)) {
                selectedLegalDoc.value = quariRixLegalDocument(LegalDocumentId.IMPRINT)
            }
            InfoLink(Icons.AutoMirrored.Filled.Assignment, stringResource(R.string.infoscreen_terms), stringResource(R.string.infoscreen_read_in_app)) {
                selectedLegalDoc.value = quariRixLegalDocument(LegalDocumentId.TERMS)
            }
            // This row writes the same state as the three rows above; only its subtitle text
            // differs.
            InfoLink(Icons.Filled.Security, stringResource(R.string.infoscreen_gdpr), stringResource(R.string.infoscreen_rights_actions)) {
                selectedLegalDoc.value = quariRixLegalDocument(LegalDocumentId.GDPR)
            }
        }
    }
}
