/*
 * Shows a white title whose text comes from the hostbody_end_stream_q string resource, fetched
 * through AppTexte.s instead of stringResource.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

internal object EndStreamQuestionTitle {
    @Composable
    fun invoke() {
        Text(AppTexte.s(R.string.hostbody_end_stream_q), color = Color.White)
    }
}
