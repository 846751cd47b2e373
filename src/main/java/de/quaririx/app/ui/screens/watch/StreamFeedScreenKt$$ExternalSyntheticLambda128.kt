/*
 * Binds a StreamFeedViewModel and a no-argument action into one Function0 that hands both, model
 * first, to one of four StreamFeedScreenKt functions picked by the id.
 */
package de.quaririx.app.ui.screens.watch

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda128` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: Function0<*>
    @JvmField val `f$0`: StreamFeedViewModel

    // Without an explicit id the last variant is used.
    constructor(model: StreamFeedViewModel, action: Function0<*>) {
        // 3 is not among the ids 0 to 2, so this form always reaches the else target; the
        // three-argument form also reaches it for any other id, for example 7 or -1.
        `$r8$classId` = 3
        `f$1` = action
        `f$0` = model
    }

    /**
     * The fields are assigned in a different order than above, but both constructors end with the
     * same two fields set.
     */
    constructor(model: StreamFeedViewModel, action: Function0<*>, classId: Int) {
        `$r8$classId` = classId
        `f$0` = model
        `f$1` = action
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$4w8Bm48DEjSoOAgzE8q_LCI_eiE`(`f$0`, `f$1`)
            1 -> StreamFeedScreenKt.`$r8$lambda$R2lDUqBMRWeA92LZs3kAnAWFM84`(`f$0`, `f$1`)
            2 -> StreamFeedScreenKt.`$r8$lambda$FpTyQv5YyVS6WXBaWTXl8_W2gfc`(`f$0`, `f$1`)
            else -> StreamFeedScreenKt.`$r8$lambda$dfMVgQiAPApSFtnCGCnI0b1nujs`(`f$0`, `f$1`)
        }
    }
}
