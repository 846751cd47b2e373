package de.quaririx.app.ui.screens.community

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import de.quaririx.app.ui.screens.shared.FskWahlDialog

/**
 * Das "+"-Fach über der Eingabezeile eines Community-Kanals, solange [offen] gilt ([PlusTrayContent]):
 * Foto ([onPickImage]), ein Clip mit seiner FSK-Stufe, ein Link (Dialog) und der Link zur eigenen
 * Profil-Galerie; gesendet wird in den gewählten Kanal des [viewModel].
 */
@Composable
internal fun CommunityPlusTray(viewModel: CommunityViewModel, offen: MutableState<Boolean>, onPickImage: () -> Unit) {
    val linkText = remember { mutableStateOf("") }
    val linkDialog = remember { mutableStateOf(false) }
    // Der gewählte Clip wartet auf seine FSK-Stufe; ohne sie wird nichts hochgeladen.
    val clip = remember { mutableStateOf<Uri?>(null) }
    val clipWahl = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> clip.value = uri }
    val fach = remember(viewModel, onPickImage) {
        PlusTrayContent(onPickImage, { clipWahl.launch("video/*") }, viewModel::sendProfileGalleryLink, offen, linkText, linkDialog)
    }
    AnimatedVisibility(offen.value) { with(fach) { Content() } }

    if (linkDialog.value) {
        AlertDialog(
            onDismissRequest = { linkDialog.value = false },
            title = { Text("Link") },
            text = { CommunityScreenBottomActionBarLinkField(linkText).Content() },
            confirmButton = { CommunityScreenBottomActionBarLinkSend(viewModel::sendCommunityLink, linkText, linkDialog, offen).Content() },
            dismissButton = { CommunityScreenBottomActionBarLinkCancel(linkDialog).Content() },
        )
    }
    clip.value?.let { uri ->
        FskWahlDialog(
            onWahl = { stufe ->
                clip.value = null
                viewModel.sendCommunityClipAttachment(uri, stufe)
            },
            onAbbrechen = { clip.value = null },
        )
    }
}
