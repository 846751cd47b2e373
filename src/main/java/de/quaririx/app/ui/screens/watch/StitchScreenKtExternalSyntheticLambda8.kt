/*
 * Captures a PreviewView and, when invoked with a Context, forwards both to a stitch screen
 * function for selector 0 or to a clip recorder function for any other selector.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.camera.view.PreviewView

// Shared lambda holder: $r8$classId selects which lambda body runs on invoke().
public class `StitchScreenKt$$ExternalSyntheticLambda8`(
    view: PreviewView,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField public val `$r8$classId`: Int = i
    @JvmField public val `f$0`: PreviewView = view

    public override fun invoke(p0: Any?): Any? {
        // A non-Context argument throws here, before either branch is chosen.
        val context = p0 as Context
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$LOklSi7mq2sqBgFKpzKrs0A6T_Q`(`f$0`, context)
            else -> ClipRecorderScreenKt.`$r8$lambda$9Af9f1ucBcZju8J_Cbovs2KP_0w`(`f$0`, context)
        }
    }
}
