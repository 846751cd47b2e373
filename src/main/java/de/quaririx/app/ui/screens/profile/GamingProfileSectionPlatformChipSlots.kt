package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

// Button labels of the platform name input (PlatformLinkConfirmButton, PlatformLinkCancelButton and PlatformChip).

/** Label of the button that links the typed name. */
@Composable
internal fun GamingProfileSectionPlatformChipSlot15() {
    Text(stringResource(R.string.gamingprof_save))
}

/** Label of the button that closes the input without linking. */
@Composable
internal fun GamingProfileSectionPlatformChipSlot16() {
    Text(stringResource(R.string.btn_cancel), color = BwText2)
}

/** Label of the sync button of a linked platform. */
@Composable
internal fun GamingProfileSectionPlatformChipSlot17() {
    Text(stringResource(R.string.gamingprof_sync))
}

/** Label of the unlink button of a linked platform. */
@Composable
internal fun GamingProfileSectionPlatformChipSlot18() {
    Text(stringResource(R.string.gamingprof_unlink))
}
