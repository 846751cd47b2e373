/*
 * Holds one shared RowScope composable that renders the retry label, for slots such as button
 * content.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

// Renamed from ComposableSingletons$HostStreamScreenKt, which the Compose compiler generates for HostStreamScreen.kt.
internal object ClipRecRetryLabel {
    /**
     * Built once with the object, so every reader gets this same lambda; the text is fetched
     * through AppTexte.s whenever it composes.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(AppTexte.s(R.string.cliprec_retry), color = Color(0xFFFFAB00))
    }
}
