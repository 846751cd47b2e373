/*
 * Wraps Material 3 Button. Accent-colored buttons on a dark background get the Tiefraum gradient
 * behind a transparent Button; every other case passes all arguments straight through, and
 * istVerlaufsKnopf makes the choice. In the gradient path the caller's colors and elevation are
 * replaced, while shape, border, padding, interaction source and content still pass through.
 */
package de.quaririx.app.ui.components.tiefraum

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.Tiefraum
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground

/**
 * Einheitlicher Knopf.
 * Hintergrund-Verlauf nur für Akzent-Knöpfe auf dunklem Grund (Luminanz von bwBackground < 0.5).
 */
@Composable
fun AktionsKnopf(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // Accent means the container color exactly equals the theme primary or bwAccent; any other
    // color, even a close one, takes the plain path.
    val containerIstAkzent =
        colors.containerColor == MaterialTheme.colorScheme.primary ||
            colors.containerColor == bwAccent

    val grundLum = bwBackground.luminance()
    // E.g. an accent container with luminance 0.2 gets the gradient; luminance 0.5 or higher, or a
    // non-accent color, does not.
    val vollerVerlauf = istVerlaufsKnopf(containerIstAkzent, grundLum)

    // Kein Farbverlauf auf hellem Grund oder bei anderen Farben — normaler Knopf
    if (!vollerVerlauf) {
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = elevation,
            border = border,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = content,
        )
        return
    }

    // A disabled gradient button fades the gradient to 45 percent instead of using disabled
    // container colors.
    val aufsteigAlpha = if (enabled) 1f else 0.45f

    var neonMod: Modifier = Modifier
    // The cyan glow is added only while enabled; clip = false leaves the content unclipped by the
    // shape.
    if (enabled) {
        neonMod = neonMod.shadow(
            elevation = 10.dp,
            shape = shape,
            clip = false,
            ambientColor = Tiefraum.cyan,
            spotColor = Tiefraum.cyan,
        )
    }
    // The caller's modifier comes first, so its size and padding apply outside the shadow and
    // gradient.
    neonMod = modifier.then(neonMod)

    // Verlauf als Hintergrund, abgeschwächt wenn deaktiviert
    neonMod = neonMod.background(
        brush = Tiefraum.verlauf,
        shape = shape,
        alpha = aufsteigAlpha,
    )

    // A transparent container lets the gradient show through; null elevation avoids Button's own
    // shadow beside the cyan one.
    Button(
        onClick = onClick,
        modifier = neonMod,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Tiefraum.grund,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Tiefraum.grund.copy(alpha = 0.6f),
        ),
        elevation = null,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content,
    )
}

/**
 * Plain rule with no Compose dependency: true only for an accent container on a background with
 * luminance below 0.5.
 */
internal fun istVerlaufsKnopf(
    containerIstAkzent: Boolean,
    grundLum: Float,
): Boolean = containerIstAkzent && grundLum < 0.5f
