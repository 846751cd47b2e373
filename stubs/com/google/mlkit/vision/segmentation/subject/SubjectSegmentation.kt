// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.subject.SubjectSegmentation
// (com.google.mlkit:subject-segmentation), which no registry reachable here serves: hands out
// subject segmenters.
package com.google.mlkit.vision.segmentation.subject

object SubjectSegmentation {
    @JvmStatic
    fun getClient(options: SubjectSegmenterOptions): SubjectSegmenter = SubjectSegmenter(options)
}
