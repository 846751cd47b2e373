package de.quaririx.app.ui.kamera

/**
 * classId chooses which no-argument target runs. Every id above 2 runs the WaveKameraFlowKt
 * target.
 */
class LooksUndGlowKtExternalSyntheticLambda1(@JvmField val classId: Int) : () -> Any? {
    
    override fun invoke(): Any? {
        return when (this.classId) {
            0 -> LooksUndGlowKt.`$r8$lambda$8eHOh_FuWAj7oObVJTaY8uystpc`()
            1 -> `WaveKameraScreenKt$WaveKameraScreen$2$16$6`.`$r8$lambda$MbixxCBA6LfhoY15svPi40__jlM`()
            2 -> `WaveKameraScreenKt$WaveKameraScreen$2$16$9`.`$r8$lambda$eOlKVtNlk108u_D__Xl2wwsBigo`()
            else -> WaveKameraFlowKt.`$r8$lambda$APpz1fe9hLzyMBPN6VTS9mv7q9I`()
        }
    }
}
