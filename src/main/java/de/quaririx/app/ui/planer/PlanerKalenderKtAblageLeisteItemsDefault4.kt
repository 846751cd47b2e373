package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.quaririx.app.data.planer.Beitrag

import kotlin.jvm.internal.Lambda

class PlanerKalenderKtAblageLeisteItemsDefault4(
    @JvmField internal val items: List<*>,
    @JvmField internal val ziehen: ZiehZustand,
    @JvmField internal val aktionen: BeitragAktionen,
    @JvmField internal val onAbgelegt: Function2<*, *, *>
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
        return Unit
    }

    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags: the item is skipped when neither scope nor index changed.
        var dirty: Int
        // The scope is compared only when changed has no bits under mask 6. The result adds 4 if
        // the scope differs, else 2.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(lazyItemScope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs dirty and 147 to equal 146. For example, changed 128 with scope and index
        // unchanged gives 128 + 2 + 16 = 146.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        // items[index] must be a Beitrag, and any other type throws at the cast.
        val beitrag = items[index] as Beitrag
        composer.startReplaceGroup(-1651140901)
        PlanerKalenderKt.AblageKarte(beitrag, ziehen, aktionen, onAbgelegt, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
