package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

/**
 * Fixed white text ignores the theme, so the container behind it must stay dark enough to read.
 */
internal object CommunityPostsSheetsLambda15 {
    @JvmField
    val lambda15: @Composable (RowScope.() -> Unit) = {
        Text(text = zzkv.stringResource(currentComposer, R.string.cposts_sheets_remove), color = Color.White)
    }
}
