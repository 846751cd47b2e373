package de.quaririx.app.ui.screens.watch

import android.content.Context

// Shared lambda holder: $r8$classId selects which lambda body runs.
class `ClipsFeedScreenKt$$ExternalSyntheticLambda56` : (Boolean, String?) -> Unit {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Context

    constructor(context: Context, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = context
    }

    /**
     * The result callback of ClipsFeedViewModel.deleteClip: obj tells whether the delete worked,
     * obj2 may carry the server's error text. All three branches take the same Context, Boolean
     * and String shape.
     */
    override fun invoke(obj: Boolean, obj2: String?) {
        when (this.`$r8$classId`) {
            // deleteClipAndClear: localized toast with the error text.
            0 ->
                this.`f$0`.toastDeleteResult(obj, obj2)
            // ClipCard's delete dialog: short fixed toast, the error text is not shown.
            1 ->
                android.widget.Toast.makeText(
                    this.`f$0`, if (obj) "Clip gelöscht" else "Fehler",
                    android.widget.Toast.LENGTH_SHORT).show()
            // deleteClipAndReport: localized toast with the error text.
            else ->
                this.`f$0`.toastDeleteResult(obj, obj2)
        }
    }
}
