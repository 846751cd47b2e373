package de.quaririx.app.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

public final class TypographyKt {
    /**
     * Nine styles run from 28 sp bold down to 11 sp medium. Each line height sits 3 to 8 sp above
     * its font size, for example 28 sp on 36 sp, about 1.29×.
     */
    @org.jetbrains.annotations.NotNull()
    private static final Typography WaveBluTypography = new Typography(new TextStyle(0L, TextUnitKt.getSp(28), FontWeight.Bold, null, 0L, null, 0, TextUnitKt.getSp(36), 16646137), new TextStyle(0L, TextUnitKt.getSp(22), FontWeight.SemiBold, null, 0L, null, 0, TextUnitKt.getSp(28), 16646137), new TextStyle(0L, TextUnitKt.getSp(18), FontWeight.SemiBold, null, 0L, null, 0, TextUnitKt.getSp(24), 16646137), new TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Medium, null, 0L, null, 0, TextUnitKt.getSp(22), 16646137), new TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Normal, null, 0L, null, 0, TextUnitKt.getSp(24), 16646137), new TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Normal, null, 0L, null, 0, TextUnitKt.getSp(20), 16646137), new TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Normal, null, 0L, null, 0, TextUnitKt.getSp(16), 16646137), new TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Medium, null, 0L, null, 0, TextUnitKt.getSp(16), 16646137), new TextStyle(0L, TextUnitKt.getSp(11), FontWeight.Medium, null, 0L, null, 0, TextUnitKt.getSp(14), 16646137), 4391);
    
    @org.jetbrains.annotations.NotNull()
    public static final Typography getWaveBluTypography() {
        return WaveBluTypography;
    }
}
