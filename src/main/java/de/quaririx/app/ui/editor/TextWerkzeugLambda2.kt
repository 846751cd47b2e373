package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.font.FontWeight

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

@Composable
internal fun RowScope.TextWerkzeugLambda2() {
    // No color is set here, so the text follows the surrounding content color, unlike the cyan
    // GrundWerkzeug label.
    Text(zzkv.stringResource(currentComposer, R.string.ed_fertig), fontWeight = FontWeight.Bold)
}
