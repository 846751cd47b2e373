package de.quaririx.app.ui.screens.chats

import android.graphics.Bitmap

// Applies a named colour-filter preset to a copy of the bitmap; unknown names return the original.
private fun withDmEffect(bitmap: Bitmap, effect: String): Bitmap {
    // Copy as mutable ARGB_8888, because a Canvas can only draw into a mutable bitmap.
    val output = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = android.graphics.Canvas(output)
    val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    val matrix = android.graphics.ColorMatrix()
    when (effect) {
        "Wave Glow" -> matrix.set(floatArrayOf(0.95f,0f,0.16f,0f,8f, 0.08f,1.03f,0.2f,0f,6f, 0.1f,0.22f,1.18f,0f,18f, 0f,0f,0f,1f,0f))
        "Neon Edge" -> matrix.set(floatArrayOf(0.72f,0.22f,0.22f,0f,0f, 0.12f,0.92f,0.3f,0f,4f, 0.26f,0.18f,1.42f,0f,22f, 0f,0f,0f,1f,0f))
        "Clean Portrait" -> {
            matrix.setSaturation(0.92f)
            // postConcat applies this after the desaturation, so each channel is scaled by 1.05
            // and then raised by 6; for example, 200 becomes 216.
            matrix.postConcat(android.graphics.ColorMatrix(floatArrayOf(1.05f,0f,0f,0f,6f, 0f,1.05f,0f,0f,6f, 0f,0f,1.05f,0f,6f, 0f,0f,0f,1f,0f)))
        }
        "Studio Soft" -> matrix.setSaturation(0.78f)
        else -> return bitmap
    }
    paint.colorFilter = android.graphics.ColorMatrixColorFilter(matrix)
    canvas.drawBitmap(bitmap, 0f, 0f, paint)
    return output
}
