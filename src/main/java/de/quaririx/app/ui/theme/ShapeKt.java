package de.quaririx.app.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.ui.unit.Dp;

/**
 * Form-Sprache: weiche, großzügig gerundete Ecken.
 */
public final class ShapeKt {
    /**
     * Material 3 shape slots in order extraSmall, small, medium, large, extraLarge get 16, 16, 18,
     * 22 and 26 dp, so the radius never shrinks as components grow.
     */
    @org.jetbrains.annotations.NotNull()
    private static final Shapes WaveBluShapes = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(16)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(16)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(18)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(22)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(26)));
    
    @org.jetbrains.annotations.NotNull()
    public static final Shapes getWaveBluShapes() {
        return WaveBluShapes;
    }
}
