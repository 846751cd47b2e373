/*
 * Routes one untyped argument to one of the view model's editing actions. The argument is cast to
 * the type that action takes, and the action's result is returned.
 */
package de.quaririx.app.ui.planer

import android.net.Uri
import java.time.LocalDate
import java.time.LocalTime

// One-argument callback on the view model; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda13`(
    model: BeitragEditorViewModel,
    classId: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: BeitragEditorViewModel = model

    override fun invoke(p1: Any?): Any? {
        // Ids 8 and above, and any negative id, fall through to aufOriginal.
        return when (`$r8$classId`) {
            0 -> `f$0`.fskZuerstGewaehlt(p1 as String)
            // Ids 1 and 4 both forward to terminZeit and produce the same call.
            1 -> `f$0`.terminZeit(p1 as LocalTime)
            2 -> {
                val booleanValue = p1 as Boolean
                `f$0`.sofort(booleanValue)
            }
            3 -> `f$0`.terminTag(p1 as LocalDate)
            4 -> `f$0`.terminZeit(p1 as LocalTime)
            // Only Uri entries are kept. A three-item list with one non-Uri passes two Uris, and a
            // non-list argument throws.
            5 -> `f$0`.galerieGewaehlt((p1 as List<*>).filterIsInstance<Uri>())
            6 -> `f$0`.entfernen(p1 as MediumZeile)
            // Only the row's schluessel is passed on, not the row itself.
            7 -> `f$0`.hochladen((p1 as MediumZeile).schluessel)
            else -> `f$0`.aufOriginal(p1 as MediumZeile)
        }
    }
}
