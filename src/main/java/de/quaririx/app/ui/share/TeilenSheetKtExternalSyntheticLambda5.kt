package de.quaririx.app.ui.share

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.community.LiteCommunityViewModel
import de.quaririx.app.ui.screens.community.ZentraleKachel
import de.quaririx.app.ui.screens.community.communityTableMapResult
import de.quaririx.app.ui.screens.community.communityTableTextResult
import de.quaririx.app.ui.screens.community.liteCommunityKachelClick
import de.quaririx.app.ui.screens.community.tiefraum.TiefraumZustand
import de.quaririx.app.ui.screens.community.tiefraum.tiefraumListContent

import kotlinx.coroutines.CoroutineScope

/** One-argument callback; [classId] selects which lambda body runs and how the captured values are read. */
class TeilenSheetKtExternalSyntheticLambda5 : Function1<Any?, Any?> {
    @JvmField val classId: Int
    /**
     * Slots are typed Any?, so a capture of the wrong type is only caught when invoke casts it,
     * not at construction.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val fifth: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(first: Any?, second: Any?, fifth: Any?, third: MutableState<*>, fourth: State<*>, classId: Int) {
        // This overload types third and fourth as MutableState and State, the types bodies 1 and 3
        // read from those slots.
        this.classId = classId
        this.first = first
        this.second = second
        this.fifth = fifth
        this.third = third
        this.fourth = fourth
    }

    constructor(first: Any?, second: Any?, third: Any?, fifth: Any?, fourth: Any?, classId: Int) {
        // Untyped overload: the caller must pass values whose types suit the body chosen by
        // classId.
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.fifth = fifth
        this.fourth = fourth
    }

    constructor(first: List<*>, second: List<*>, third: MutableState<*>, fourth: String, fifth: MutableState<*>) {
        // Always body 0, the share-target list, where fourth holds the String.
        this.classId = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // What p1 must be depends on classId: LazyListScope for 0 and the fallback, a Map for 1, a
        // String for 2 and a ZentraleKachel for 3. Several bodies pass fifth ahead of third or
        // fourth, so the slot names do not give argument positions.
        return when (classId) {
            0 -> {
                val scope = p1 as LazyListScope
                teilenZielListContent(
                    first as List<*>, second as List<*>, third as MutableState<*>, fourth as String,
                    fifth as MutableState<*>, scope
                )
            }
            1 -> {
                val map = p1 as Map<*, *>
                communityTableMapResult(
                    first as CommunityViewModel, second as Context, third as MutableState<*>,
                    fifth as MutableState<*>, fourth as State<*>, map
                )
            }
            2 -> {
                val s = p1 as String
                communityTableTextResult(
                    first as CommunityViewModel, second as Context, fifth as CoroutineScope,
                    third as MutableState<*>, fourth as MutableLongState, s
                )
            }
            3 -> {
                val kachel = p1 as ZentraleKachel
                liteCommunityKachelClick(
                    first as () -> Unit, second as LiteCommunityViewModel, fifth as () -> Unit,
                    third as MutableState<*>, fourth as State<*>, kachel
                )
            }
            else -> {
                // Any classId above 3 or below 0 lands here; first must be an ArrayList, not just
                // any List.
                val scope = p1 as LazyListScope
                tiefraumListContent(
                    first as ArrayList<*>, second as Set<*>, third as TiefraumZustand,
                    fifth as Function1<*, *>, fourth as Function1<*, *>, scope
                )
            }
        }
    }
}
