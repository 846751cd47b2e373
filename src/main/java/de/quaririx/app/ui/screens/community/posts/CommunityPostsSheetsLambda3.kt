package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * This uses the shared common_cancel string, so changing that text affects every screen that uses
 * it.
 */
internal object CommunityPostsSheetsLambda3 {
    @JvmField
    val lambda3: @Composable (RowScope.() -> Unit) = {
        Text(text = zzkv.stringResource(currentComposer, R.string.common_cancel), color = wbTextSecondary)
    }
}
