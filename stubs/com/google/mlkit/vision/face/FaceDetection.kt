// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection (com.google.mlkit:
// face-detection), which no registry reachable here serves: hands out face detectors.
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
