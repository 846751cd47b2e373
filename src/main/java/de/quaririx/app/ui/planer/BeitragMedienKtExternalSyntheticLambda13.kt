package de.quaririx.app.ui.planer

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.editor.WaveEditorStarter
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope

/** Shared one-argument lambda; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda13` : Function1<Any?, Any?> {
    /**
     * Ids 0 to 4 have named branches. Any other value reaches the PlanerBausteineKt date branch.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$2`: Any?
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?

    constructor(state: MutableState<*>?, secondState: MutableState<*>?, function: Function1<*, *>?) {
        // Fixes id 4 and stores the arguments crosswise: state to f$2, function to f$0,
        // secondState to f$1. Branch 4 reads them back in that arrangement.
        `$r8$classId` = 4
        `f$2` = state
        `f$0` = function
        `f$1` = secondState
    }

    /**
     * The arguments map straight to f$0, f$1 and f$2. Their types must match the casts of the
     * branch the id selects.
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
    }

    override fun invoke(value: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val text = value as String?
                BeitragMedienKt.`$r8$lambda$NF67t5rFgSAbAYwTdMFO8HTr314`(`f$0` as MedienAktionen?,
                    `f$1` as MediumZeile?, `f$2` as MutableState<*>?, text)
            }
            1 -> {
                val list = value as List<*>?
                BeitragEditorScreenKt.`$r8$lambda$TtnrF_UGK09U9Zmp0vmNIVB_eDs`(`f$0` as BeitragEditorViewModel?,
                    `f$1` as MediumZeile?, `f$2` as MutableState<*>?, list)
            }
            2 -> {
                val zeile = value as MediumZeile?
                val model = `f$1` as BeitragEditorViewModel?
                BeitragEditorScreenKt.`$r8$lambda$mF4Ll8vGIOJzuz3ERzI1zP4zvNk`(`f$0` as CoroutineScope?, model,
                    `f$2` as WaveEditorStarter?, zeile)
            }
            3 -> {
                val zeile = value as MediumZeile?
                BeitragEditorScreenKt.`$r8$lambda$TSDTnbWgd7BhKwq9BJ6XWJNZdOM`(`f$0` as BeitragEditorViewModel?,
                    `f$1` as ManagedActivityResultLauncher<*, *>?, `f$2` as MutableState<*>?, zeile)
            }
            4 -> {
                val text = value as String?
                val function = `f$0` as Function1<*, *>?
                LebensdauerAuswahlKt.`$r8$lambda$DVYuEEpRi__LN0HohGpLqpjPHmg`(`f$2` as MutableState<*>?, function,
                    `f$1` as MutableState<*>?, text)
            }
            else -> {
                // In the fallback, f$2 is the callback and value is a LocalDate. A null value
                // passes the cast.
                val function = `f$2` as Function1<*, *>?
                val date = value as LocalDate?
                PlanerBausteineKt.`$r8$lambda$xvI3rwHgmq_k37q4HLnG3cqULcA`(`f$0` as Context?, `f$1` as LocalDateTime?,
                    function, date)
            }
        }
    }
}
