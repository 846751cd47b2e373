/*
 * Captures a ManagedActivityResultLauncher and exposes it as a parameterless callback. Invoking it
 * passes the launcher to the stitch screen, upload sheet or clip recorder function that
 * $r8$classId selects.
 */
package de.quaririx.app.ui.screens.watch

import androidx.activity.compose.ManagedActivityResultLauncher

// Shared lambda holder: $r8$classId selects which lambda body runs on invoke().
public class `StitchScreenKt$$ExternalSyntheticLambda7`(
    launcher: ManagedActivityResultLauncher<*, *>,
    i: Int
) : Function0<Any?> {
    /**
     * Values 0 and 1 name their own branches, and any other value reaches the clip recorder
     * function.
     */
    @JvmField public val `$r8$classId`: Int = i
    @JvmField public val `f$0`: ManagedActivityResultLauncher<*, *> = launcher

    public override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$rnl1aIlrr8401cyBbYwtMY56qvA`(
                `f$0`
            )
            1 -> `ClipsFeedScreenKt$UploadSheet$3`.`$r8$lambda$BPUCDNlppdVsYZMBR_Bi3h1TnHI`(
                `f$0`
            )
            else -> ClipRecorderScreenKt.`$r8$lambda$cP35tvmp7PwDE1OpHLEOp28_Ogs`(
                `f$0`
            )
        }
    }
}
