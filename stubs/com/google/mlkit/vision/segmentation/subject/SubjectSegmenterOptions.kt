// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions
// (com.google.mlkit:subject-segmentation), which no registry reachable here serves: the settings
// of a subject segmenter.
package com.google.mlkit.vision.segmentation.subject

class SubjectSegmenterOptions private constructor(val foregroundBitmap: Boolean) {
    class Builder {
        private var foregroundBitmap = false

        /** Asks for the cut-out foreground as a bitmap in the result. */
        fun enableForegroundBitmap(): Builder = apply { foregroundBitmap = true }

        fun build(): SubjectSegmenterOptions = SubjectSegmenterOptions(foregroundBitmap)
    }
}
