/*
 * Holds fixed composable lambdas that each wrap one localized string in a Text for label and
 * content slots; stringResource reads the string only when a lambda runs inside composition.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/** Inhalts-Slots für [MedienBearbeitenSheet] – als Composable-Lambdas. */
@Suppress("unused")
object ComposableSingletonsMedienBearbeitenSheet {

    internal val titelFeldLabel: @Composable () -> Unit = { Text(stringResource(R.string.wbmb_feld_titel)) }

    internal val textFeldLabel: @Composable () -> Unit = { Text(stringResource(R.string.wbmb_feld_text)) }

    internal val fskUnveraendertText: @Composable () -> Unit = { Text(stringResource(R.string.wbmb_fsk_unveraendert)) }

    /**
     * The RowScope receiver lets this lambda fill only slots that provide a row scope.
     */
    internal val ansehenText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.wbmb_ansehen)) }

}
