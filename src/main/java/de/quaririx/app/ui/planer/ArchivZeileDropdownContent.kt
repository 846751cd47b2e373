package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import de.quaririx.app.R

/** Einträge des Archiv-Menüs einer Zeile; jeder schließt zuerst das Menü und ruft dann seine Aktion auf. */
internal class ArchivZeileDropdownContent(
    private val onAnsehen: () -> Unit,
    private val onDuplizieren: () -> Unit,
    private val onErneut: () -> Unit,
    private val onLoeschen: () -> Unit,
    private val menue: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // Items appear in a fixed order: view, duplicate, run again, delete. The scope parameter
        // is not used.
        DropdownMenuItem(text = { archivZeileText30(R.string.planer_menu_ansehen) }, onClick = {
            menue.value = false; onAnsehen()
        })
        DropdownMenuItem(text = { archivZeileText31(R.string.planer_menu_duplizieren) }, onClick = {
            menue.value = false; onDuplizieren()
        })
        DropdownMenuItem(text = { archivZeileText33(R.string.planer_menu_kampagne_erneut) }, onClick = {
            menue.value = false; onErneut()
        })
        DropdownMenuItem(text = { archivZeileText35(R.string.planer_menu_loeschen) }, onClick = {
            menue.value = false; onLoeschen()
        })
    }
}
