/*
 * Renders the ProfilInhalt at a list index as a selection row; clicking it hands that entry to
 * BeitragEditorAusProfil.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.data.planer.ProfilInhalt

internal class ProfilInhaltItem(
    private val items: List<ProfilInhalt>,
    private val vmInlined: BeitragEditorViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val it = items[i]
        // Only the exact typ string "clip" gives the clip subtitle; any other value shows the post
        // label.
        AuswahlZeile(
            bild = it.vorschau,
            titel = it.text.ifBlank {
                // A blank text gives a title that names the medium kind: video when istVideo is
                // true, otherwise image.
                stringResource(if (it.istVideo) R.string.planer_medium_video else R.string.planer_medium_bild)
            },
            untertitel = stringResource(
                if (it.typ == "clip") R.string.planer_typ_clip else R.string.planer_typ_beitrag
            ),
            onClick =
                BeitragEditorAusProfil(vm = vmInlined, profil = it),
        )
    }
}
