package de.quaririx.app.ui.planer

/** Shared no-argument lambda over a media index; `$r8$classId` selects the body the call is forwarded to. */
class MediumVerschiebenAktion : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MedienAktionen?
    @JvmField val `f$1`: Int

    /**
     * Only id 0 is distinct. Any other id runs the second target with the same pair.
     */
    constructor(aktionen: MedienAktionen?, number: Int, classId: Int) {
        `$r8$classId` = classId
        `f$0` = aktionen
        `f$1` = number
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> `f$0`!!.verschieben(`f$1`, `f$1` - 1)
            else -> `f$0`!!.verschieben(`f$1`, `f$1` + 1)
        }
    }
}
