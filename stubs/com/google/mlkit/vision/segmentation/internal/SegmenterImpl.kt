// Stand-in for ML Kit's com.google.mlkit.vision.segmentation.internal.SegmenterImpl
// (com.google.mlkit:segmentation-selfie), which no registry reachable here serves. Without the ML
// Kit model it finds no person: each task completes successfully with a mask of the image's size
// whose confidences are all 0, i.e. everything is background.
package com.google.mlkit.vision.segmentation.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SegmenterImpl internal constructor(val options: SelfieSegmenterOptions) : Segmenter {

    fun processBase(image: InputImage): Task<SegmentationMask> {
        val puffer = ByteBuffer.allocateDirect(image.width * image.height * 4).order(ByteOrder.nativeOrder())
        return Tasks.forResult(SegmentationMask(puffer, image.width, image.height))
    }

    /** Nothing is held without the model, so closing frees nothing. */
    override fun close() {
    }
}
