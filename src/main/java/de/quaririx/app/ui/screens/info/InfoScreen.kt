/*
 * Shows the app's info page and swaps it for a legal document when one is picked. InfoScreen keeps
 * the picked document in one remembered MutableState. While that state is null, a Scaffold with a
 * LazyColumn shows a header, the app info, the changelog rows and the contact and legal links;
 * contactLinksItem is handed the same state. Once the state is set, the screen renders only
 * NativeLegalDocScreen, and both its back arrow and system back reset the state to null.
 * InfoSection, InfoRow and InfoLink are building blocks for cards, label-value rows and tappable
 * link rows.
 */
package de.quaririx.app.ui.screens.info

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.screens.legal.LegalDocument
import de.quaririx.app.ui.screens.legal.NativeLegalDocScreen
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue

/** Changelog lines shown under "what's new", newest first. */
private val changelog = listOf(
    R.string.infoscreen_cl_1, R.string.infoscreen_cl_2, R.string.infoscreen_cl_3, R.string.infoscreen_cl_4,
    R.string.infoscreen_cl_5, R.string.infoscreen_cl_6, R.string.infoscreen_cl_7, R.string.infoscreen_cl_8,
    R.string.infoscreen_cl_9, R.string.infoscreen_cl_10, R.string.infoscreen_cl_11, R.string.infoscreen_cl_12,
    R.string.infoscreen_cl_13, R.string.infoscreen_cl_14, R.string.infoscreen_cl_15, R.string.infoscreen_cl_16,
    R.string.infoscreen_cl_17,
)

/**
 * App info, changelog and contact/legal links. A chosen legal document opens in place of the list;
 * its back arrow returns to the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoScreen(onBack: () -> Unit) {
    val uriHandler = LocalUriHandler.current
    // Remembered so the choice survives recomposition; null means the list is shown.
    val selectedLegalDoc = remember { mutableStateOf<LegalDocument?>(null) }
    // Read once into a local so the null check smart-casts for the call below.
    val legalDoc = selectedLegalDoc.value
    if (legalDoc != null) {
        // System back closes the document, as its back arrow does.
        androidx.activity.compose.BackHandler { selectedLegalDoc.value = null }
        // The back arrow and system back do the same thing: clearing the state brings the list
        // back on the next composition.
        NativeLegalDocScreen(legalDoc, onBack = { selectedLegalDoc.value = null })
        // Early return, so the Scaffold is not composed while a document is open.
        return
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsInfoScreenKt.title,
                navigationIcon = { InfoScreenBackButton(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = bwBackground,
                    navigationIconContentColor = bwText,
                    titleContentColor = bwText,
                ),
            )
        },
        containerColor = bwBackground,
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(bwBackground).padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item { InfoScreenHeader(wbNeonBlue) }
            // The fixed sections come as prebuilt composable lambdas from
            // ComposableSingletonsInfoScreenKt, so this list only sets their order.
            item(content = ComposableSingletonsInfoScreenKt.appInfoSection)
            item(content = ComposableSingletonsInfoScreenKt.whatsNewTitle)
            // One lazy row per resource id, 17 in all, in list order; each row looks up its own
            // string.
            items(changelog) { res ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("•", color = bwAccent, fontSize = 14.sp)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(res), color = bwText2, fontSize = 14.sp)
                }
            }
            // Gets the URI handler for outside links and the selection state; setting that state
            // is what switches this screen to a document.
            contactLinksItem(uriHandler, selectedLegalDoc)
            item(content = ComposableSingletonsInfoScreenKt.footer)
        }
    }
}

/** A titled card; the rows or links go in [content]. */
@Composable
internal fun InfoSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Full-width rounded card; the arrangement puts 10dp between the title and each piece of
    // content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(bwCard, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(text = title, color = bwText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // The content runs in this Column's scope, so it stacks under the title.
        content()
    }
}

/** Label on the left, value on the right. */
@Composable
internal fun InfoRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The label takes weight 1f, which pushes the value to the right edge at its natural
        // width.
        Text(text = label, color = bwText2, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(text = value, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** A tappable row with icon, title and subtitle. */
@Composable
internal fun InfoLink(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    // clickable comes before padding, so the 6dp vertical padding is part of the tap area.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null; the title text beside the icon carries its meaning.
        Icon(icon, contentDescription = null, tint = bwAccent, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        // The text column takes the width left after the icon and the spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(text = subtitle, color = bwText2, fontSize = 12.sp)
        }
    }
}
