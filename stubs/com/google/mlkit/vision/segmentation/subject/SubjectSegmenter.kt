// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.subject.SubjectSegmenter
// (com.google.mlkit:subject-segmentation), which no registry reachable here serves. Without the ML
// Kit model it finds no subject: each task completes successfully with a result whose
// foregroundBitmap is null. As an OptionalModuleApi it names no module to install.
package com.google.mlkit.vision.segmentation.subject

import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class SubjectSegmenter internal constructor(val options: SubjectSegmenterOptions) : Closeable, OptionalModuleApi {

    fun process(image: InputImage): Task<SubjectSegmentationResult> =
        Tasks.forResult(SubjectSegmentationResult(null))

    override fun getOptionalFeatures(): Array<Feature> = emptyArray()

    /** Nothing is held without the model, so closing frees nothing. */
    override fun close() {
    }
}
