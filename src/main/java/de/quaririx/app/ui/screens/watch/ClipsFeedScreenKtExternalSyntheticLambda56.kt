package de.quaririx.app.ui.screens.watch

import android.content.Context

// Shared lambda holder: $r8$classId selects which lambda body runs.
class `ClipsFeedScreenKt$$ExternalSyntheticLambda56` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Context?

    constructor(context: Context?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = context
    }

    /**
     * obj is cast to a non-null Boolean, so a null first argument fails the cast, while obj2 may
     * be null. All three branches take the same Context, Boolean and String shape.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.`$r8$classId`) {
            0 ->
                return ClipsFeedScreenKt.`$r8$lambda$jwpKg2gm24GjB3adDPtE_USiOmg`(this.`f$0`, obj as Boolean, obj2 as String?)
            1 ->
                return `ClipsFeedScreenKt$ClipCard$1$13`.`$r8$lambda$6e8hTYjSWn_EWwABNaXCym_cjgQ`(this.`f$0`, obj as Boolean, obj2 as String?)
            else ->
                return ClipsFeedScreenKt.`$r8$lambda$EzLn7CLGcfDN8W13wFASA4WkyGo`(this.`f$0`, obj as Boolean, obj2 as String?)
        }
    }
}
