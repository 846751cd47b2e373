package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

/**
 * Bold, fixed white text ignores the theme, so whatever holds this label must keep a background
 * dark enough to read it.
 */
internal object CommunityPostsSheetsLambda2 {
    @JvmField
    val lambda2: @Composable (RowScope.() -> Unit) = {
        Text(
            text = zzkv.stringResource(currentComposer, R.string.cposts_sheets_report),
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }
}
