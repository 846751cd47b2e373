/*
 * Packs two list-building callbacks into one function type. The first constructor sets classId to
 * 0 and captures eleven values for medienGalerieRaster. The second sets classId to 1 and captures
 * a CommunityUiState plus ten callbacks for communityListe. All captures are stored in untyped
 * slot fields. invoke casts them back to the types its branch needs and treats its single argument
 * as the grid or list scope to fill.
 */
package de.quaririx.app.ui.chats.einstellungen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import de.quaririx.app.data.model.MedienEintrag
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import de.quaririx.app.ui.screens.community.CommunityUiState
import de.quaririx.app.ui.screens.community.communityListe
import kotlinx.coroutines.CoroutineScope

// Fasst zwei Lambdas in einer Klasse zusammen; classId wählt den auszuführenden Rumpf.
class MedienGalerieLambda1 : (Any?) -> Any? {
    public constructor(
        slot1: Map<String, String>,
        slot2: MutableState<String>,
        slot3: Context,
        slot4: ImageLoader,
        slot5: MutableState<String>,
        slot6: MutableState<String?>,
        slot7: CoroutineScope,
        slot8: DmErweiterungViewModel,
        slot9: MutableState<String?>,
        slot10: MutableState<MedienEintrag?>,
        slot11: MutableState<String?>,
    ) {
        this.classId = 0
        this.slot1 = slot1
        this.slot2 = slot2
        this.slot3 = slot3
        this.slot4 = slot4
        this.slot5 = slot5
        this.slot6 = slot6
        this.slot7 = slot7
        this.slot8 = slot8
        this.slot9 = slot9
        this.slot10 = slot10
        this.slot11 = slot11
    }

    /**
     * The parameter order differs from the slot numbering. Each parameter still lands in the slot
     * of its name, and invoke passes the slots to communityListe in this same parameter order
     * (slot1, slot2, slot5, slot6, slot9, slot10, slot11, slot3, slot4, slot7, slot8).
     */
    public constructor(
        slot1: CommunityUiState,
        slot2: (String) -> Unit,
        slot5: (String) -> Unit,
        slot6: (String) -> Unit,
        slot9: (String) -> Unit,
        slot10: (String) -> Unit,
        slot11: (String) -> Unit,
        slot3: (String) -> Unit,
        slot4: (String) -> Unit,
        slot7: (String) -> Unit,
        slot8: (String, String) -> Unit,
    ) {
        this.classId = 1
        this.slot1 = slot1
        this.slot2 = slot2
        this.slot5 = slot5
        this.slot6 = slot6
        this.slot9 = slot9
        this.slot10 = slot10
        this.slot11 = slot11
        this.slot3 = slot3
        this.slot4 = slot4
        this.slot7 = slot7
        this.slot8 = slot8
    }

    /**
     * Any classId other than 0 takes the community branch. The casts to generic types are
     * unchecked. The casts to plain types, such as Context or LazyGridScope, throw on a null or
     * wrongly typed value; for example, passing a LazyListScope while classId is 0 fails at the
     * LazyGridScope cast.
     */
    public override fun invoke(argument: Any?): Any? = when (classId) {
        0 -> {
            medienGalerieRaster(slot1 as Map<String, String>, slot2 as MutableState<String>, slot3 as Context, slot4 as ImageLoader, slot5 as MutableState<String>, slot6 as MutableState<String?>, slot7 as CoroutineScope, slot8 as DmErweiterungViewModel, slot9 as MutableState<String?>, slot10 as MutableState<MedienEintrag?>, slot11 as MutableState<String?>, argument as LazyGridScope)
        }
        else -> {
            communityListe(slot1 as CommunityUiState, slot2 as ((String) -> Unit), slot5 as ((String) -> Unit), slot6 as ((String) -> Unit), slot9 as ((String) -> Unit), slot10 as ((String) -> Unit), slot11 as ((String) -> Unit), slot3 as ((String) -> Unit), slot4 as ((String) -> Unit), slot7 as ((String) -> Unit), slot8 as ((String, String) -> Unit), argument as LazyListScope)
        }
    }

    /**
     * Set only by the constructors: 0 for the gallery one, 1 for the community one.
     */
    val classId: Int

    /**
     * What each slot holds depends on classId. For example, slot8 holds the view model when
     * classId is 0 and a two-string callback when it is 1.
     */
    val slot1: Any?

    val slot2: Any?

    val slot3: Any?

    val slot4: Any?

    val slot5: Any?

    val slot6: Any?

    val slot7: Any?

    val slot8: Any?

    val slot9: Any?

    val slot10: Any?

    val slot11: Any?
}
