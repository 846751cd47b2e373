// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions (com.google.mlkit:
// face-detection), which no registry reachable here serves: the settings of a face detector.
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor(
    val performanceMode: Int,
    val landmarkMode: Int,
    val contourMode: Int,
    val minFaceSize: Float,
) {
    /**
     * Unlike ML Kit's Builder, this stub offers no setClassificationMode or enableTracking, so
     * code calling them won't compile against it.
     */
    class Builder {
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var landmarkMode = LANDMARK_MODE_NONE
        private var contourMode = CONTOUR_MODE_NONE
        private var minFaceSize = 0.1f

        fun setPerformanceMode(mode: Int): Builder = apply { performanceMode = mode }
        fun setLandmarkMode(mode: Int): Builder = apply { landmarkMode = mode }
        fun setContourMode(mode: Int): Builder = apply { contourMode = mode }
        fun setMinFaceSize(size: Float): Builder = apply { minFaceSize = size }
        fun build(): FaceDetectorOptions = FaceDetectorOptions(performanceMode, landmarkMode, contourMode, minFaceSize)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST: Int = 1
        const val PERFORMANCE_MODE_ACCURATE: Int = 2
        const val LANDMARK_MODE_NONE: Int = 1
        const val LANDMARK_MODE_ALL: Int = 2
        const val CONTOUR_MODE_NONE: Int = 1
        const val CONTOUR_MODE_ALL: Int = 2
    }
}
