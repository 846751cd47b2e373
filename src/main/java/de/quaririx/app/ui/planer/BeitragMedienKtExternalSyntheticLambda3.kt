/*
 * Binds a media row and its action set into a no-argument click handler, and the id picks which
 * MedienAktionen method receives the row. Id 6 and any unknown id both call entfernen. Both
 * captures must be non-null when the handler runs, or it throws.
 */
package de.quaririx.app.ui.planer

/** Shared no-argument lambda over a media row; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda3` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MedienAktionen?
    @JvmField val `f$1`: MediumZeile?

    constructor(aktionen: MedienAktionen?, zeile: MediumZeile?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = aktionen
        `f$1` = zeile
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> `f$0`!!.wiederholen(`f$1`!!)
            1 -> `f$0`!!.bearbeiten(`f$1`!!)
            2 -> `f$0`!!.ersetzen(`f$1`!!)
            3 -> `f$0`!!.titelbild(`f$1`!!)
            4 -> `f$0`!!.untertitel(`f$1`!!)
            5 -> `f$0`!!.original(`f$1`!!)
            6 -> `f$0`!!.entfernen(`f$1`!!)
            else -> `f$0`!!.entfernen(`f$1`!!)
        }
    }
}
