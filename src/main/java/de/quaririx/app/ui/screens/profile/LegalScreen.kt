/*
 * Shows a sheet that first lists the legal documents and, once one is tapped, swaps the list for
 * that document's content inside the same sheet. One nullable selection state decides which view
 * renders. When it is null, the sheet shows an intro text and one clickable card per document.
 * When it is set, the sheet shows a back button, the document's title and its content composable.
 * The document list is built once and reused across recompositions, and closing the sheet is
 * handed to the caller's onDismiss.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.screens.legal.AutoUpdatingLegalDocumentContent
import de.quaririx.app.ui.screens.legal.LegalDocument
import de.quaririx.app.ui.screens.legal.legalDocumentIcon
import de.quaririx.app.ui.screens.legal.quariRixLegalDocuments
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
fun LegalSheet(onDismiss: () -> Unit) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Held with remember, so the choice survives recomposition but starts again at null, the list,
    // whenever the sheet re-enters composition.
    var selectedDoc by remember { mutableStateOf<LegalDocument?>(null) }
    // Computed on first composition only; later recompositions reuse the same list instead of
    // rebuilding it.
    val docs = remember { quariRixLegalDocuments() }

    LichtvorhangBlatt(
        onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = bwBackground,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // Copied into a local val because a delegated var cannot be smart cast, since its getter
        // may return a different value on each read; the local lets currentDoc be used as non-null
        // below.
        val currentDoc = selectedDoc
        if (currentDoc == null) {
            // Overview: intro text followed by one card per legal document
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    stringResource(R.string.legal_intro),
                    fontSize = 12.sp, color = bwText2, lineHeight = 17.sp,
                    modifier = Modifier.fillMaxWidth().background(bwCard, RoundedCornerShape(12.dp))
                        .padding(horizontal = 14.dp, vertical = 12.dp)
                )
                Spacer(Modifier.height(2.dp))
                // With an empty list, only the intro text and spacing appear.
                docs.forEach { doc ->
                    Row(
                        Modifier.fillMaxWidth().background(bwCard, RoundedCornerShape(12.dp))
                            .clickable { selectedDoc = doc }
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon has no content description; the title and subtitle text in the
                        // same row carry the meaning.
                        Icon(legalDocumentIcon(doc.id), contentDescription = null, tint = bwAccent, modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(12.dp))
                        // weight(1f) gives this column all remaining width, which pushes the open
                        // label to the row's end edge.
                        Column(Modifier.weight(1f)) {
                            Text(doc.title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = bwText)
                            Text(doc.subtitle, fontSize = 12.sp, color = bwText2)
                        }
                        Text(stringResource(R.string.legal_open), fontSize = 12.sp, color = bwAccent)
                    }
                }
            }
        } else {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Setting the selection back to null returns to the list without dismissing the
                // sheet.
                TextButton(onClick = { selectedDoc = null }) {
                    Text(stringResource(R.string.legal_all))
                }
                Text(currentDoc.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = bwText)
            }
            // heightIn keeps this area between 420 and 620 dp, so the sheet height stays within
            // that range whatever the document's length.
            AutoUpdatingLegalDocumentContent(
                document = currentDoc,
                modifier = Modifier.fillMaxWidth().heightIn(min = 420.dp, max = 620.dp)
            )
        }
        // Sits after both branches, so the list view and the document view end with the same
        // bottom gap.
        Spacer(Modifier.height(16.dp))
    }
}
