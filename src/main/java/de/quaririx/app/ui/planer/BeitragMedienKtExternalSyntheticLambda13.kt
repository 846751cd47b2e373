/*
 * Routes one-argument callbacks from the post editor to one of six bodies, chosen by the id fixed
 * at construction: alt text, subtitle results, opening the wave editor, the media replacement
 * picker, a duration field and date-then-time picking. The captured values in f$0, f$1 and f$2 are
 * cast back to the types each body expects. A wrong combination of id and captures fails with a
 * cast exception only when the callback runs, not when it is built.
 */
package de.quaririx.app.ui.planer

import android.content.Context
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.editor.WaveEditorStarter
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared one-argument lambda; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda13` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$2`: Any?
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?

    constructor(state: MutableState<*>?, secondState: MutableState<*>?, function: Function1<*, *>?) {
        // This constructor fixes the id to 4 and stores the function in f$0, the second state in
        // f$1 and the first state in f$2, which is the layout case 4 reads.
        `$r8$classId` = 4
        `f$2` = state
        `f$0` = function
        `f$1` = secondState
    }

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
                @Suppress("UNCHECKED_CAST")
                val alt = `f$2` as MutableState<String>
                // The text is cut to its first 500 characters before it is stored, and
                // MedienAktionen.alt receives the stored, shortened value rather than the raw
                // input; null text throws.
                alt.value = text!!.take(500)
                (`f$0` as MedienAktionen).alt(`f$1` as MediumZeile, alt.value)
            }
            1 -> {
                val list = value as List<*>?
                @Suppress("UNCHECKED_CAST")
                val untertitelWahl = `f$2` as MutableState<Pair<MediumZeile, Long>?>
                // The pending subtitle choice is cleared before the view model call. Items that
                // are not UntertitelEingabe, or whose alsUntertitel gives null, are dropped, so an
                // empty list can still be passed on.
                untertitelWahl.value = null
                (`f$0` as BeitragEditorViewModel).untertitel(
                    `f$1` as MediumZeile,
                    list!!.filterIsInstance<UntertitelEingabe>().mapNotNull { it.alsUntertitel() },
                )
            }
            2 -> {
                val zeile = value as MediumZeile?
                val model = `f$1` as BeitragEditorViewModel?
                val starter = `f$2` as WaveEditorStarter
                (`f$0` as CoroutineScope).launch { model!!.imEditorBearbeiten(zeile!!, starter) }
            }
            3 -> {
                val zeile = value as MediumZeile?
                val vm = `f$0` as BeitragEditorViewModel
                @Suppress("UNCHECKED_CAST")
                val ersetzenLauncher = `f$1` as ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
                @Suppress("UNCHECKED_CAST")
                val ersetzungZiel = `f$2` as MutableState<MediumZeile?>
                // When uploading is not allowed, nothing is stored or launched and Unit is
                // returned. Otherwise the target row is set before the picker starts, so it is
                // already in place when the picker returns.
                if (vm.darfHochladen()) {
                    ersetzungZiel.value = zeile
                    ersetzenLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo),
                    )
                } else Unit
            }
            4 -> {
                val text = value as String?
                val function = `f$0` as Function1<*, *>?
                @Suppress("UNCHECKED_CAST")
                val feld = `f$2` as MutableState<String>
                @Suppress("UNCHECKED_CAST")
                val inTagen = `f$1` as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val onSek = function as (Long) -> Unit
                // Nur Ziffern, höchstens vier Stellen.
                feld.value = text!!.filter { it.isDigit() }.take(4)
                // For example, input "a0012" becomes "0012" and 12 is passed on as 12 × 3600 =
                // 43200, or 12 × 86400 = 1036800 when inTagen is true. Empty input or zero makes
                // no call, and four digits keep the product far inside Long.
                feld.value.toLongOrNull()?.takeIf { it > 0 }?.let { onSek(it * if (inTagen.value) 86_400 else 3_600) }
            }
            else -> {
                val function = `f$2` as Function1<*, *>?
                val date = value as LocalDate?
                val ctx = `f$0` as Context
                val start = `f$1` as LocalDateTime
                @Suppress("UNCHECKED_CAST")
                val onWahl = function as (LocalDateTime) -> Unit
                // waehleUhrzeit receives the time of day of start and a callback; onWahl gets the
                // picked date combined with the time handed to that callback, and a null date
                // throws only at that point.
                waehleUhrzeit(ctx, start.toLocalTime()) { zeit ->
                    onWahl(LocalDateTime.of(date!!, zeit))
                }
            }
        }
    }
}
