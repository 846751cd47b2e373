// Stand-in for CameraX's androidx.camera.core.ImageAnalysis (androidx.camera:camera-core), which no
// registry reachable here serves. Its Analyzer is registered, but with no camera no frame ever
// reaches it.
package androidx.camera.core

import java.util.concurrent.Executor

class ImageAnalysis private constructor() : UseCase() {
    private var analyzer: Analyzer? = null

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    /** Registers [analyzer]; frames would be handed to it on [executor]. */
    fun setAnalyzer(executor: Executor, analyzer: Analyzer) { this.analyzer = analyzer }

    fun clearAnalyzer() { analyzer = null }

    class Builder {
        private var strategy = STRATEGY_KEEP_ONLY_LATEST
        fun setBackpressureStrategy(s: Int): Builder = apply { strategy = s }
        fun build(): ImageAnalysis = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}
