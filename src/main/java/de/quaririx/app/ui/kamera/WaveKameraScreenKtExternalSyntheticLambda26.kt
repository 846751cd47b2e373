package de.quaririx.app.ui.kamera

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Only id 0 runs the second target below; every nonzero id, not just 1, runs the first.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda26`(managedActivityResultLauncher: ManagedActivityResultLauncher<*, *>, i: Int) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: ManagedActivityResultLauncher<*, *> = managedActivityResultLauncher

    override fun invoke(): Any? {
        if (this.`$r8$classId` != 0) {
            return WaveKameraScreenKt.`$r8$lambda$Dmz_u770ke8lCSs2cwu7U9gh72Y`(this.`f$0`)
        }
        return WaveKameraScreenKt.`$r8$lambda$hi9GyPLvyR8Wz3bKItmj3FID6Qc`(this.`f$0`)
    }
}
