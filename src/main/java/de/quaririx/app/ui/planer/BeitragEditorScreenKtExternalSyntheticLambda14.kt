/*
 * Wraps the view model as a no-argument action. invoke reads the stored id and hands the model to
 * one of seventeen static helpers, returning whatever that helper returns. The helpers are spread
 * over BeitragEditorScreenKt and several nested holder classes.
 */
package de.quaririx.app.ui.planer

// Parameterless callback on the view model; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda14`(
    model: BeitragEditorViewModel,
    classId: Int
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: BeitragEditorViewModel = model

    override fun invoke(): Any? {
        // Both fields are read once into locals. The id alone chooses the target, and the model is
        // passed on unchanged.
        val classId = `$r8$classId`
        val model = `f$0`
        return when (classId) {
            // Ids 0, 14 and 15 and the else branch call helpers on BeitragEditorScreenKt itself.
            // The others go to the nested holders.
            0 -> BeitragEditorScreenKt.`$r8$lambda$KTDP9EQR6ItYXhGMo5FQVwhfWdA`(model)
            // Ids 1 to 3 share one holder class but call different helpers in it.
            1 -> `BeitragEditorScreenKt$BeitragEditorScreen$11`.`$r8$lambda$LWg6R3tRKLyZNsOmMbKujHvdR_E`(model)
            2 -> `BeitragEditorScreenKt$BeitragEditorScreen$11`.`$r8$lambda$Eb6CH53d_NxHWWgXGWHtoCjyL4E`(model)
            3 -> `BeitragEditorScreenKt$BeitragEditorScreen$11`.`$r8$lambda$_rINtxuTRKF8SBz92ef4pmK1oyk`(model)
            4 -> `BeitragEditorScreenKt$BeitragEditorScreen$19`.`$r8$lambda$BBZwWGuWsbKt1UpxllDpbsk8Zd8`(model)
            5 -> `BeitragEditorScreenKt$BeitragEditorScreen$7`.`$r8$lambda$d8ryPplR8Plng4Pf8bJethgsBoU`(model)
            6 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$10`.`$r8$lambda$PhYNJh6lB4Px0oWJ6cZwNEyNuZY`(model)
            // Ids 7 and 8, 9 and 10, and 11 and 12 each share a holder class and differ only in
            // the helper called.
            7 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$4`.`$r8$lambda$4IUZNUBpqc5jHjxN0x8KUtv1Yuk`(model)
            8 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$4`.`$r8$lambda$wVkPbsF7dFbI5yOnuHpJEupO_us`(model)
            9 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$7`.`$r8$lambda$FnrU45OXpCIxWvcLICMCbN5y_dc`(model)
            10 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$7`.`$r8$lambda$90ihEHo50puhdvgyxwTlTzcraxQ`(model)
            11 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$8`.`$r8$lambda$EP6VrHLaChq_IFkcp7nfzcqCp4U`(model)
            12 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$8`.`$r8$lambda$XBy_rnN4Kpq3mKFkf4fRWWCVwkk`(model)
            13 -> `BeitragEditorScreenKt$BestaetigenLeiste$1`.`$r8$lambda$R2OKCEqsrAlWQutAwk6tnrW3Eyk`(model)
            14 -> BeitragEditorScreenKt.`$r8$lambda$9HEe4Kl6TbjdSaxENsBeKaMlJLA`(model)
            // Ids 16 and above, and any negative id, reach this branch's helper, so a new id needs
            // a branch inserted above else.
            15 -> BeitragEditorScreenKt.`$r8$lambda$hJiUZqq6aFuTYFlxobAcWolZqnY`(model)
            else -> BeitragEditorScreenKt.`$r8$lambda$gfc6WSMwD8qK6c2g6RvIzw2HRAQ`(model)
        }
    }
}
