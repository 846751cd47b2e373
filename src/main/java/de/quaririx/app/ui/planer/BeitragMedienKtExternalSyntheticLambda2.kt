package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/** Shared one-argument lambda; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda2` : Function1<Any?, Any?> {
    /**
     * Ids 0 to 3 have named branches. Any other value routes to the LdWahl branch.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?

    constructor(captured: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = captured
    }

    override fun invoke(value: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> BeitragMedienKt.`$r8$lambda$ikk00UnsoWTndtKyks4AsOGhgzI`(`f$0` as MutableIntState?, value as IntSize?)
            // The argument order flips here: the incoming value comes first, then the captured
            // state.
            1 -> `BeitragMedienKt$TitelbildDialog$4`.`$r8$lambda$ArwvAP5Eez0uXS2I4JJ0cyxcfp4`(value as Float?,
                `f$0` as MutableFloatState?)
            2 -> `PlanerArchivScreenKt$PlanerArchivScreen$5$4`.`$r8$lambda$qR_546ps_xfUlM_rM2vwnRD1GBo`(`f$0` as List<*>?,
                value as LazyListScope?)
            // f$0 must hold a boxed Long or null for this cast.
            3 -> BeitragEditorViewModel.`$r8$lambda$ZX37OXFShUIQgUoB_IIn2t8Y9CU`(`f$0` as Long?, value as BeitragEditorUi?)
            else -> BeitragEditorViewModel.`$r8$lambda$c_3KtBPusSg_ijjk4_5Dif6BLoA`(`f$0` as LdWahl?, value as BeitragEditorUi?)
        }
    }
}
