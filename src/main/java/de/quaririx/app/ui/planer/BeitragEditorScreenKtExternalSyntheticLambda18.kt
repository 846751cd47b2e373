/*
 * Fills a LazyColumn from a mixed list with one of two row kinds, profile contents or draft posts.
 * Each item is drawn as an AuswahlZeile, and clicking it hands that item back to the view model.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.ProfilInhalt

// LazyColumn content builder over a list; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda18`(
    list: List<*>,
    model: BeitragEditorViewModel,
    classId: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: List<*> = list
    @JvmField val `f$1`: BeitragEditorViewModel = model

    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val model = `f$1`
                val scope = p1 as LazyListScope
                // Entries that are not ProfilInhalt are dropped without error, so an empty or
                // wrongly typed list yields no rows.
                val profilInhalte = `f$0`.filterIsInstance<ProfilInhalt>()
                // The key joins typ and id, so typ A with id 7 gives A7. LazyColumn requires these
                // keys to be unique within the list.
                scope.items(profilInhalte, key = { "${it.typ}${it.id}" }) { p ->
                    AuswahlZeile(p.vorschau, p.text, p.typ) { model.profilInhaltGewaehlt(p) }
                }
            }
            else -> {
                val model = `f$1`
                val scope = p1 as LazyListScope
                val entwuerfe = `f$0`.filterIsInstance<Beitrag>()
                // Rows are keyed by post id alone. The label falls back to the post text when
                // payload.titel is null.
                scope.items(entwuerfe, key = { it.id }) { b ->
                    AuswahlZeile(b.vorschaubild, b.payload.titel ?: b.text, b.status) { model.entwurfGewaehlt(b) }
                }
            }
        }
    }
}
