package de.quaririx.app.ui.theme

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

import de.quaririx.app.ui.components.AvatarImage

/*
 * Wiederverwendbare UI-Bausteine des Designsystems „Feinschliff“.
 * Jede Komponente liest ihre Maße und Farben aus [WBFein].
 */

/** Gibt einen Akzentkreis mit zentriertem Symbol aus. */
@Composable
fun WBFeinAccentCircle(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    size: Dp = WBFein.accentCircle,
    iconSize: Dp = WBFein.iconSmall,
    /** `null` macht den Akzentkreis zur reinen Deko; der Aufrufer trägt dann Rolle und Namen selbst. */
    contentDescription: String? = null,
) {
    Box(
        modifier = modifier.size(size).background(WBFein.accent, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = WBFein.text,
        )
    }
}

/**
 * Gibt einen kreisrunden Avatar mit Außenring aus; bei [isLive] wird der Ring mit
 * [WBFein.ringLive] gezeichnet, sonst mit [WBFein.ringIdle].
 *
 * @param size **Gesamt**größe der Plakette, nicht des Avatars.
 * Der Avatar verkleinert sich auf jeder Seite um Ringbreite und Luftspalt.
 */
@Composable
fun WBFeinAvatar(
    name: String?,
    size: Dp,
    initial: Char,
    isLive: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(size)
            .then(
                if (isLive) Modifier.border(WBFein.avatarRing, WBFein.ringLive, CircleShape)
                else Modifier.border(WBFein.avatarRing, WBFein.ringIdle, CircleShape),
            )
            // Der Innenabstand aus Ringbreite und Luftspalt hält das Bild vom Ring fern.
            .padding(WBFein.avatarRing + WBFein.avatarGap),
        contentAlignment = Alignment.Center,
    ) {
        // The inner size removes ring width plus gap on both sides, matching the padding above.
        // For example, 48 dp with a 2 dp ring and 2 dp gap gives 40 dp. Live state is shown only
        // by the outer ring, so isLive is always false here.
        AvatarImage(
            name,
            size = size - (WBFein.avatarRing + WBFein.avatarGap) * 2,
            fallbackChar = initial,
            isLive = false,
        )
    }
}

/**
 * Gibt eine Glaskapsel aus: vorne ein Akzentkreis mit [icon], daneben [content].
 */
@Composable
fun WBFeinCapsule(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    val shape = RoundedCornerShape(WBFein.capsuleRadius)
    // clip precedes background so the glass fill follows the rounded corners. The border is drawn
    // over the fill, and padding comes last so it insets only the content.
    Row(
        modifier = modifier
            .height(WBFein.capsuleHeight)
            .clip(shape)
            .background(WBFein.glass)
            .border(WBFein.hairlineWidth, WBFein.hairline, shape)
            .padding(start = WBFein.capsulePadStart, end = WBFein.capsulePadEnd),
        horizontalArrangement = Arrangement.spacedBy(WBFein.capsuleGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No contentDescription is passed, so this circle is decorative and the caller's content
        // must carry the meaning.
        WBFeinAccentCircle(
            icon = icon,
            size = WBFein.capsuleCircle,
            iconSize = WBFein.iconToast,
        )
        content()
    }
}

/**
 * Gibt einen Knopf in Feinschliff-Form aus: **primär** mit [WBFein.neonRail] gefüllt und dunklem
 * Inhalt, sonst als Glasfläche mit Haarlinie. [content] steht zentriert in einer Zeile.
 */
@Composable
fun WBFeinButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    primary: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    val shape = RoundedCornerShape(WBFein.inputRadius)
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = WBFein.hit)
            .clip(shape)
            .then(
                if (primary) Modifier.background(WBFein.neonRail)
                else Modifier.background(WBFein.glass).border(WBFein.hairlineWidth, WBFein.glassBorder, shape),
            )
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .alpha(if (enabled) 1f else 0.5f)
            .padding(horizontal = WBFein.inputPadH),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(LocalContentColor provides if (primary) Color.Black else WBFein.whiteHi) {
            content()
        }
    }
}

/**
 * Gibt einen einzeiligen Glas-Chip mit [text] aus.
 *
 * Seine Höhe ist [WBFein.chipHeight], nicht [WBFein.capsuleHeight].
 */
@Composable
fun WBFeinChip(text: String, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(WBFein.chipRadius)
    Box(
        modifier = modifier
            .height(WBFein.chipHeight)
            .clip(shape)
            .background(WBFein.glass)
            .border(WBFein.hairlineWidth, WBFein.hairline, shape)
            .padding(horizontal = WBFein.chipPadH),
        contentAlignment = Alignment.Center,
    ) {
        // The height is fixed, so the text stays on one line and longer text is cut off.
        Text(text = text, maxLines = 1, style = WBFein.chip)
    }
}

/**
 * Gibt einen Symbolknopf aus.
 *
 * **Neutral** (Standard): das Symbol steht direkt auf dem Grund, ohne Fläche.
 *
 * **Akzent**: das Symbol sitzt in einem Kreis in [WBFein.accent].
 *
 * [tint] färbt das neutrale Symbol, [iconSize] bestimmt seine Größe, [contentAlpha] die
 * Deckkraft des Symbols. Ist [count] gesetzt, steht die Zahl unter dem Symbol.
 */
@Composable
fun WBFeinIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    hitSize: Dp = WBFein.hit,
    accented: Boolean = false,
    tint: Color = WBFein.text,
    iconSize: Dp = WBFein.icon,
    contentAlpha: Float = 1f,
    count: String? = null,
) {
    // defaultMinSize keeps the touch target at least hitSize even when the icon is smaller.
    // clickable comes after it, so the whole enlarged area reacts.
    Column(
        modifier = modifier
            .defaultMinSize(minWidth = hitSize, minHeight = hitSize)
            .clickable(
                onClickLabel = contentDescription,
                role = Role.Button,
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // alpha comes after background, so contentAlpha fades only the icon and never the accent
        // circle.
        Box(
            modifier = Modifier
                .size(WBFein.accentCircle)
                // Nur der Akzent trägt eine Fläche. Neutrales Zeichen steht auf dem Grund.
                .then(if (accented) Modifier.background(WBFein.accent, CircleShape) else Modifier)
                .alpha(contentAlpha),
            contentAlignment = Alignment.Center,
        ) {
            // Im Akzentkreis ist das Zeichen kleiner und in Textfarbe.
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(if (accented) WBFein.iconSmall else iconSize),
                tint = if (accented) WBFein.text else tint,
            )
        }
        // Optionale Zahl unter dem Zeichen.
        if (count != null) {
            // The gap exists only together with the count, so a button without a count stays
            // vertically centred on its icon.
            Spacer(Modifier.height(WBFein.countGap))
            Text(text = count, maxLines = 1, style = WBFein.count)
        }
    }
}

/**
 * Gibt den Live-Punkt aus: ein Kreis, dessen Deckkraft gleichmäßig zwischen 1 und 0,6
 * pulsiert; mit [halo] liegt ein blasser Hof darum.
 */
@Composable
fun WBFeinLiveDot(
    size: Dp = WBFein.liveDot,
    halo: Boolean = true,
) {
    val transition = rememberInfiniteTransition(label = "wbfein_live")
    // Linear 900 ms from 1 to 0.6, then reversed back, so one full pulse takes 1800 ms with no
    // jump.
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(900, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "wbfein_live_alpha",
    )
    Box(
        modifier = Modifier
            .size(if (halo) WBFein.liveHalo * 2 + size else size)
            .then(
                if (halo) Modifier.background(WBFein.live.copy(alpha = 0.22f), CircleShape)
                else Modifier,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .alpha(alpha)
                .background(WBFein.live, CircleShape),
        )
    }
}
