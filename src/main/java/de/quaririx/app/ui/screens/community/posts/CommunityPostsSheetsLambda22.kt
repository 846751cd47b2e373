package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * This plain slot uses tertiary colour, the same muted style as the other input hints here.
 */
internal object CommunityPostsSheetsLambda22 {
    @JvmField
    val lambda22: @Composable (() -> Unit) = {
        Text(text = zzkv.stringResource(currentComposer, R.string.cposts_sheets_details_optional), color = wbTextTertiary)
    }
}
