/*
 * Renders the four entries of an archive row's menu in a fixed order: view, duplicate, run
 * campaign again and delete. Every click first sets the shared menue flag to false and then calls
 * the matching callback. The class implements the ColumnScope composable function type, so an
 * instance can be passed wherever such a content lambda is expected.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import de.quaririx.app.R
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

/** Einträge des Archiv-Menüs einer Zeile; jeder schließt zuerst das Menü und ruft dann seine Aktion auf. */
internal class ArchivZeileDropdownContent(
    private val onAnsehen: () -> Unit,
    private val onDuplizieren: () -> Unit,
    private val onErneut: () -> Unit,
    private val onLoeschen: () -> Unit,
    private val menue: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {

    /**
     * Each label is read through stringResource, so the texts follow the current locale on every
     * recomposition.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        DropdownMenuItem(text = { Text(stringResource(R.string.planer_menu_ansehen)) }, onClick = {
            menue.value = false; onAnsehen()
        })
        DropdownMenuItem(text = { Text(stringResource(R.string.planer_menu_duplizieren)) }, onClick = {
            menue.value = false; onDuplizieren()
        })
        DropdownMenuItem(text = { Text(stringResource(R.string.planer_menu_kampagne_erneut)) }, onClick = {
            menue.value = false; onErneut()
        })
        // Delete calls onLoeschen directly with no confirmation step, so any confirmation has to
        // come from that callback.
        DropdownMenuItem(text = { Text(stringResource(R.string.planer_menu_loeschen)) }, onClick = {
            menue.value = false; onLoeschen()
        })
    }
}
