/*
 * Paints shapes and bitmap layers straight into an I420 video frame by alpha-blending colors into
 * its Y, U and V planes. Each shape method scans a pixel box clipped to the frame and tests every
 * pixel in it against the shape. Each hit goes to plot, which converts the RGB color to YUV,
 * blends luma at that pixel and blends chroma at the half-resolution sample that covers it. The
 * planes are duplicated views of the frame's memory, so the absolute-index writes change the frame
 * itself. Calls draw at once, so each later call blends over the earlier ones.
 */
package de.quaririx.app.streaming.effects

import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import livekit.org.webrtc.JavaI420Buffer

internal class YuvPainter(
    private val buffer: JavaI420Buffer,
) {
    val width: Int = buffer.width
    val height: Int = buffer.height

    private val yPlane: ByteBuffer = buffer.dataY.duplicate()
    private val uPlane: ByteBuffer = buffer.dataU.duplicate()
    private val vPlane: ByteBuffer = buffer.dataV.duplicate()
    private val strideY: Int = buffer.strideY
    private val strideU: Int = buffer.strideU
    private val strideV: Int = buffer.strideV
    /**
     * Rounds up, so an odd width of 5 gives 3 chroma columns and the last luma column x=4 maps to
     * chroma column 2.
     */
    private val chromaWidth = (width + 1) / 2
    private val chromaHeight = (height + 1) / 2

    fun circle(centerX: Float, centerY: Float, radius: Float, color: Rgb, alpha: Float) {
        // The scan bounds use the rounded radius (at least 1 pixel), the hit test the exact one.
        val boundsRadius = max(1, radius.roundToInt()).toFloat()
        // Bounds are clamped to the frame, so a partly off-frame circle is clipped, and one fully
        // off-frame gives start > end and draws nothing.
        val startX = max(0, (centerX - boundsRadius).roundToInt())
        val endX = min(width - 1, (centerX + boundsRadius).roundToInt())
        val startY = max(0, (centerY - boundsRadius).roundToInt())
        val endY = min(height - 1, (centerY + boundsRadius).roundToInt())
        val radiusSquared = radius * radius

        for (y in startY..endY) {
            for (x in startX..endX) {
                val dx = x - centerX
                val dy = y - centerY
                // Example: center (10,10) and radius 2.5 give a bounds radius of 3 and a scan from
                // 7 to 13. Pixel (12,11) has 4+1=5 <= 6.25, so it is plotted.
                if (dx * dx + dy * dy <= radiusSquared) {
                    plot(x, y, color, alpha)
                }
            }
        }
    }

    fun line(startX: Float, startY: Float, endX: Float, endY: Float, thickness: Float, color: Rgb, alpha: Float) {
        val deltaX = endX - startX
        val deltaY = endY - startY
        // There is one step per pixel of length. From (0,0) to (3,4) the length is 5, so six
        // circles are stamped at progress 0, 0.2 … 1. A pixel covered by several stamps is blended
        // once per stamp, so its opacity builds up beyond alpha.
        val steps = max(1, sqrt(deltaX * deltaX + deltaY * deltaY).roundToInt())
        // Thickness is used as the stamp radius, so the stroke is about twice thickness wide.
        val radius = max(1f, thickness)
        for (step in 0..steps) {
            val progress = step.toFloat() / steps
            circle(
                centerX = startX + deltaX * progress,
                centerY = startY + deltaY * progress,
                radius = radius,
                color = color,
                alpha = alpha,
            )
        }
    }

    fun ring(
        centerX: Float,
        centerY: Float,
        radius: Float,
        thickness: Float,
        color: Rgb,
        alpha: Float,
    ) {
        // The band spans radius ± thickness. The inner radius is clamped at 0, so a thickness of
        // at least radius fills a solid disc. Example: radius 10 and thickness 2 hit squared
        // distances from 64 to 144.
        val outerRadius = radius + thickness
        val innerRadius = max(0f, radius - thickness)
        val startX = max(0, (centerX - outerRadius).roundToInt())
        val endX = min(width - 1, (centerX + outerRadius).roundToInt())
        val startY = max(0, (centerY - outerRadius).roundToInt())
        val endY = min(height - 1, (centerY + outerRadius).roundToInt())
        val innerSquared = innerRadius * innerRadius
        val outerSquared = outerRadius * outerRadius

        for (y in startY..endY) {
            for (x in startX..endX) {
                val dx = x - centerX
                val dy = y - centerY
                // This is the squared distance, which is why it is compared against squared radii.
                val distance = dx * dx + dy * dy
                if (distance in innerSquared..outerSquared) {
                    plot(x, y, color, alpha)
                }
            }
        }
    }

    fun roundedRect(left: Float, top: Float, right: Float, bottom: Float, radius: Float, color: Rgb, alpha: Float) {
        val startX = max(0, left.roundToInt())
        val startY = max(0, top.roundToInt())
        val endX = min(width - 1, right.roundToInt())
        val endY = min(height - 1, bottom.roundToInt())
        val effectiveRadius = max(0f, radius)
        for (y in startY..endY) {
            for (x in startX..endX) {
                // Clamps the pixel onto the rectangle shrunk by the radius. Pixels inside it get
                // dx=dy=0, and only the corners are tested against the radius. coerceIn throws if
                // the shrunk range is empty, so the radius must not exceed half the width or
                // height.
                val nearestX = x.toFloat().coerceIn(left + effectiveRadius, right - effectiveRadius)
                val nearestY = y.toFloat().coerceIn(top + effectiveRadius, bottom - effectiveRadius)
                val dx = x.toFloat() - nearestX
                val dy = y.toFloat() - nearestY
                if (dx * dx + dy * dy <= effectiveRadius * effectiveRadius) {
                    plot(x, y, color, alpha)
                }
            }
        }
    }

    fun triangle(
        x0: Float,
        y0: Float,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        color: Rgb,
        alpha: Float,
    ) {
        val startX = max(0, minOf(x0, x1, x2).roundToInt())
        val endX = min(width - 1, maxOf(x0, x1, x2).roundToInt())
        val startY = max(0, minOf(y0, y1, y2).roundToInt())
        val endY = min(height - 1, maxOf(y0, y1, y2).roundToInt())
        // Twice the signed triangle area. Near-collinear vertices give almost zero, and nothing is
        // drawn.
        val denominator = edge(x0, y0, x1, y1, x2, y2)
        if (abs(denominator) < 0.001f) return

        for (y in startY..endY) {
            for (x in startX..endX) {
                // Tests the pixel center rather than its corner.
                val sampleX = x + 0.5f
                val sampleY = y + 0.5f
                val first = edge(x1, y1, x2, y2, sampleX, sampleY)
                val second = edge(x2, y2, x0, y0, sampleX, sampleY)
                val third = edge(x0, y0, x1, y1, sampleX, sampleY)
                // A pixel is inside when all three edge values share a sign, and zero counts for
                // both signs. Clockwise and counter-clockwise vertex orders both fill, and pixels
                // on an edge are included.
                val hasPositive = first >= 0f && second >= 0f && third >= 0f
                val hasNegative = first <= 0f && second <= 0f && third <= 0f
                if (hasPositive || hasNegative) {
                    plot(x, y, color, alpha)
                }
            }
        }
    }

    fun bitmap(
        layer: BitmapLayer,
        centerX: Float,
        centerY: Float,
        renderWidth: Float,
        renderHeight: Float,
        alpha: Float,
    ) {
        if (renderWidth <= 1f || renderHeight <= 1f) return
        val left = (centerX - renderWidth / 2f).roundToInt()
        val top = (centerY - renderHeight / 2f).roundToInt()
        // Maps the layer's minVisibleX..maxVisibleY range into frame coordinates so only that part
        // is scanned. Example: layer width 100, minVisibleX 20, renderWidth 50 and left 10 give 10
        // + 0.2·50 = 20.
        val visibleLeft = left + layer.minVisibleX.toFloat() / layer.width * renderWidth
        val visibleRight = left + layer.maxVisibleX.toFloat() / layer.width * renderWidth
        val visibleTop = top + layer.minVisibleY.toFloat() / layer.height * renderHeight
        val visibleBottom = top + layer.maxVisibleY.toFloat() / layer.height * renderHeight
        val startX = max(0, visibleLeft.roundToInt())
        val endX = min(width - 1, visibleRight.roundToInt())
        val startY = max(0, visibleTop.roundToInt())
        val endY = min(height - 1, visibleBottom.roundToInt())
        val clampedAlpha = alpha.coerceIn(0f, 1f)
        if (startX > endX || startY > endY) return

        for (y in startY..endY) {
            // Nearest-neighbor mapping of 0..renderHeight onto source rows 0..height-1. Example:
            // renderHeight 50 and layer height 101 at y-top=25 give 0.5·100 = source row 50.
            val sourceY = (((y - top) / max(1f, renderHeight)) * (layer.height - 1))
                .roundToInt()
                .coerceIn(0, layer.height - 1)
            for (x in startX..endX) {
                val sourceX = (((x - left) / max(1f, renderWidth)) * (layer.width - 1))
                    .roundToInt()
                    .coerceIn(0, layer.width - 1)
                // Pixels are packed ARGB ints in row-major order, with the layer width as the row
                // length.
                val argb = layer.pixels[sourceY * layer.width + sourceX]
                // Source alpha is scaled by the call's alpha. Example: 128/255 · 0.5 ≈ 0.25.
                val sourceAlpha = ((argb ushr 24) and 0xff) / 255f * clampedAlpha
                // Skips almost fully transparent pixels, below about 8/255.
                if (sourceAlpha < 0.03f) continue
                plot(
                    x = x,
                    y = y,
                    color = Rgb(
                        (argb ushr 16) and 0xff,
                        (argb ushr 8) and 0xff,
                        argb and 0xff,
                    ),
                    alpha = sourceAlpha,
                )
            }
        }
    }

    private fun plot(x: Int, y: Int, color: Rgb, alpha: Float) {
        // Ignores out-of-frame coordinates, so the drawing methods can pass any position.
        if (x !in 0 until width || y !in 0 until height) return

        val clampedAlpha = alpha.coerceIn(0f, 1f)
        val yuv = toYuv(color)
        // Samples are one byte each, and rows are stride bytes apart, which can exceed the width.
        val yIndex = y * strideY + x
        val oldY = yPlane.get(yIndex).toInt() and 0xff
        yPlane.put(yIndex, blend(oldY, yuv.y, clampedAlpha).toByte())

        // One chroma sample covers a 2×2 luma block, so filling all four pixels blends the same U
        // and V samples four times.
        val chromaX = x / 2
        val chromaY = y / 2
        if (chromaX !in 0 until chromaWidth || chromaY !in 0 until chromaHeight) return

        val uIndex = chromaY * strideU + chromaX
        val vIndex = chromaY * strideV + chromaX
        // Chroma is blended more weakly than luma.
        val chromaAlpha = clampedAlpha * 0.72f
        val oldU = uPlane.get(uIndex).toInt() and 0xff
        val oldV = vPlane.get(vIndex).toInt() and 0xff
        uPlane.put(uIndex, blend(oldU, yuv.u, chromaAlpha).toByte())
        vPlane.put(vIndex, blend(oldV, yuv.v, chromaAlpha).toByte())
    }

    private fun toYuv(color: Rgb): Yuv {
        // Full-range BT.601-style YCbCr. Example: white (255,255,255) gives Y 255 and U = V = 128,
        // because its chroma terms cancel.
        val y = (color.r * 0.299f + color.g * 0.587f + color.b * 0.114f).roundToInt()
        val u = (128f + color.r * -0.169f + color.g * -0.331f + color.b * 0.5f).roundToInt()
        val v = (128f + color.r * 0.5f + color.g * -0.419f + color.b * -0.081f).roundToInt()
        return Yuv(
            y = y.coerceIn(0, 255),
            u = u.coerceIn(0, 255),
            v = v.coerceIn(0, 255),
        )
    }

    /**
     * Linear interpolation from base toward target. Example: base 100, target 200 and alpha 0.25
     * give 125.
     */
    private fun blend(base: Int, target: Int, alpha: Float): Int {
        return (base * (1f - alpha) + target * alpha).roundToInt().coerceIn(0, 255)
    }

    // Signed edge function of point p against the edge from a to b.
    private fun edge(ax: Float, ay: Float, bx: Float, by: Float, px: Float, py: Float): Float {
        // The sign tells which side of the line the point lies on, and it is 0 exactly on the
        // line. For p = c, the magnitude is twice the area of triangle a,b,c.
        return (by - ay) * (px - ax) - (bx - ax) * (py - ay)
    }

    /**
     * Components are kept in 0..255 by toYuv.
     */
    data class Yuv(
        val y: Int,
        val u: Int,
        val v: Int,
    )
}
