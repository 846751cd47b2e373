/*
 * App-wide Compose flag; while it is true, PlatinHinweisHost does not show its profile-type
 * dialog.
 */
package de.quaririx.app.ui.screens.profiltyp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object HinweisSperre {
    var newsletter by mutableStateOf(false)
}
