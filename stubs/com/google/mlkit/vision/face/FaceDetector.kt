// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (com.google.mlkit:
// face-detection), which no registry reachable here serves. Without the ML Kit model it finds no
// face: each task completes successfully with an empty list.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class FaceDetector internal constructor(val options: FaceDetectorOptions) {
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())

    /** Releases the detector; the stand-in holds nothing. */
    fun close() {}
}
