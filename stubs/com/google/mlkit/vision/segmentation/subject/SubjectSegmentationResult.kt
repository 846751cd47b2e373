// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.subject.SubjectSegmentationResult
// (com.google.mlkit:subject-segmentation), which no registry reachable here serves: the result of
// one subject segmentation; foregroundBitmap is null when no subject was found.
package com.google.mlkit.vision.segmentation.subject

import android.graphics.Bitmap

class SubjectSegmentationResult internal constructor(val foregroundBitmap: Bitmap?)
