/*
 * Builds a cutout from the chosen Uri and then clears the loading flag. On failure it shows an
 * error toast; otherwise it passes a new Ebene.Ausschnitt layer to aendern along with verlauf and
 * verlaufGroesse.
 */
package de.quaririx.app.ui.editor

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import de.quaririx.app.R
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EbenenOps
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.i18n.AppTexte

/** Ausschnitt aus der gewählten Uri erstellen und als neue Ebene einfügen; ohne Freistellung folgt ein Hinweis **/
internal suspend fun ausschnittWahlErstellen(
    ctx: Context, uri: Uri, ausschnittLaedt: MutableState<Boolean>, projekt: MutableState<EditorProjekt>, verlauf: EditorVerlauf, verlaufGroesse: MutableIntState,
) {
    val ergebnis = AusschnittErstellen.erstellen(ctx, uri)
    // The flag is cleared before either branch runs, so it also resets on failure.
    ausschnittLaedt.value = false
    if (ergebnis == null) {
        Toast.makeText(ctx, AppTexte.s(R.string.ed_ausschnitt_fehler), Toast.LENGTH_SHORT).show()
    } else {
        // A result that is not freigestellt still becomes a layer; the longer toast only warns.
        if (!ergebnis.freigestellt) {
            Toast.makeText(ctx, AppTexte.s(R.string.ed_ausschnitt_oval), Toast.LENGTH_LONG).show()
        }
        // The layer stores the result file's absolute path, and hinzufuegen starts from the
        // current projekt value.
        aendern(verlauf, projekt, verlaufGroesse, EbenenOps.hinzufuegen(projekt.value, Ebene.Ausschnitt(lokalerPfad = ergebnis.datei.absolutePath)))
    }
}
