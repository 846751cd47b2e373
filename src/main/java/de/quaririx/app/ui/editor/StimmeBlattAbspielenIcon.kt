/*
 * Draws a filled play icon whose content description comes from the ed_vo_abspielen string, so
 * screen readers announce it.
 */
package de.quaririx.app.ui.editor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R

@Composable
internal fun StimmeBlattAbspielenIcon() {
    Icon(Icons.Filled.PlayArrow, stringResource(R.string.ed_vo_abspielen))
}
