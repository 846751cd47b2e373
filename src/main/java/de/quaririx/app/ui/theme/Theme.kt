/*
 * Wraps content in a Material 3 theme built from the palette named by paletteId. It looks up the
 * palette tokens and normalizes the background id, then hands both to applyQuariRixPalette after
 * each composition. Finally it maps the tokens onto a light or dark color scheme, with fixed
 * shapes and typography.
 */
package de.quaririx.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect

@Composable
fun WaveBluTheme(
    paletteId: String = "original",
    backgroundId: String = "none",
    content: @Composable () -> Unit,
) {
    val tokens = quariRixPaletteFor(paletteId)
    val selectedBackground = normalizeQuariRixBackgroundId(backgroundId)

    // SideEffect runs only after a composition succeeds, so a failed composition never applies the
    // palette or background.
    SideEffect { applyQuariRixPalette(tokens, selectedBackground) }

    // Only the exact id "wave_light" gets a light scheme. Every other id, "original" included,
    // takes the dark branch.
    val colorScheme = if (tokens.id == "wave_light") {
        // Any role not set here keeps its lightColorScheme default. The on-colors use the card
        // color, not the text color.
        lightColorScheme(
            primary = tokens.accent,
            onPrimary = tokens.card,
            secondary = tokens.accent2,
            onSecondary = tokens.card,
            tertiary = tokens.funken,
            background = tokens.background,
            onBackground = tokens.text,
            surface = tokens.card,
            onSurface = tokens.text,
            surfaceVariant = tokens.surface,
            onSurfaceVariant = tokens.text2,
            error = tokens.danger,
            onError = tokens.card,
        )
    } else {
        // Secondary comes from runen, not accent2. All surface-container roles are filled, so none
        // keeps a dark default.
        darkColorScheme(
            primary = tokens.accent,
            onPrimary = tokens.text,
            secondary = tokens.runen,
            onSecondary = tokens.text,
            tertiary = tokens.funken,
            background = tokens.background,
            onBackground = tokens.text,
            surface = tokens.card,
            onSurface = tokens.text,
            surfaceVariant = tokens.surface,
            onSurfaceVariant = tokens.text2,
            surfaceTint = tokens.accent,
            error = tokens.danger,
            onError = tokens.text,
            outline = if (tokens.id == "original") Tiefraum.rand else tokens.text2.copy(alpha = 0.5f),
            outlineVariant = if (tokens.id == "original") Tiefraum.randLeise else tokens.text.copy(alpha = 0.12f),
            surfaceBright = tokens.surface,
            surfaceContainer = tokens.card,
            surfaceContainerHigh = tokens.surface,
            surfaceContainerHighest = tokens.surface,
            surfaceDim = tokens.background,
            surfaceContainerLow = tokens.card,
            surfaceContainerLowest = tokens.background,
        )
    }

    MaterialTheme(colorScheme = colorScheme, shapes = WaveBluShapes, typography = WaveBluTypography, content = content)
}
