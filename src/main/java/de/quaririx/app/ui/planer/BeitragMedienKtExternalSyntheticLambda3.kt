package de.quaririx.app.ui.planer

/** Shared no-argument lambda over a media row; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda3` : Function0<Any?> {
    /**
     * Ids 0 to 6 have named targets. Id 7 and any other value use the last one, so eight actions
     * share this class.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MedienAktionen?
    @JvmField val `f$1`: MediumZeile?

    constructor(aktionen: MedienAktionen?, zeile: MediumZeile?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = aktionen
        `f$1` = zeile
    }

    /**
     * Every branch receives the same captured pair, so only the id decides which action runs.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> BeitragMedienKt.`$r8$lambda$tpEjT_YAGmcxVoco5gSvUruaMGU`(`f$0`, `f$1`)
            1 -> BeitragMedienKt.`$r8$lambda$ptRsBF_G4NNUCL8GwrLGbSkvTVc`(`f$0`, `f$1`)
            2 -> BeitragMedienKt.`$r8$lambda$4qNP8GfXkbIF3ywKyGsRATji5Ww`(`f$0`, `f$1`)
            3 -> BeitragMedienKt.`$r8$lambda$fMtEwRP_vp1b21HFYJ2ClQQJA48`(`f$0`, `f$1`)
            4 -> BeitragMedienKt.`$r8$lambda$ast48bJHWBSYigRK8FHKsVhYsBc`(`f$0`, `f$1`)
            5 -> BeitragMedienKt.`$r8$lambda$kD3j6iP8vHXbdKPbaeRu6QnWGhQ`(`f$0`, `f$1`)
            6 -> BeitragMedienKt.`$r8$lambda$mDButFHLuk2IBPG7NAU6LUSki00`(`f$0`, `f$1`)
            else -> BeitragMedienKt.`$r8$lambda$2LviSvNnMUDyzG7sLCGrvXDILZo`(`f$0`, `f$1`)
        }
    }
}
