package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

/**
 * The RowScope receiver lets this fill a Row-based content slot. The text is always white,
 * whatever the theme.
 */
@Composable
internal fun RowScope.GrundWerkzeugLambda1() {
    Text(zzkv.stringResource(currentComposer, R.string.common_cancel), color = Color.White)
}
