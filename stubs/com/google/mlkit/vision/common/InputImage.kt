// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (com.google.mlkit:vision-common),
// which no registry reachable here serves: an image handed to a detector, with its size and the
// rotation that turns it upright.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import java.nio.ByteBuffer

class InputImage private constructor(
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
) {
    companion object {
        /** NV21 byte layout, as Android's ImageFormat names it. */
        const val IMAGE_FORMAT_NV21: Int = ImageFormat.NV21

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage =
            InputImage(bitmap.width, bitmap.height, rotationDegrees)

        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage =
            InputImage(image.width, image.height, rotationDegrees)

        @JvmStatic
        fun fromByteBuffer(byteBuffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int): InputImage =
            InputImage(width, height, rotationDegrees)
    }
}
