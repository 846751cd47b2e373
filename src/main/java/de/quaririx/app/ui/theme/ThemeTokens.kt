/*
 * Gives screens more names for the colour tokens, plus a few helpers built on them. Every name is
 * a getter without a backing field, so each read goes back to its token and returns the value it
 * holds at that moment; nothing is cached here. Some names apply a fixed alpha to a token instead
 * of holding a colour of their own. The card modifier, atmosphere gradient, icon and text field
 * colours also read the tokens when they are called, so they follow whichever palette is set at
 * that time.
 */
package de.quaririx.app.ui.theme

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// ══════════════════════════════════════════════════════════════
// Weitere Namen der Tokens aus Color.kt, wie Screens sie schreiben (BwText2, WbNeonBlue, ...).
// Jeder Name liest den Zustand seines Tokens, folgt also der gewählten Palette.
// ══════════════════════════════════════════════════════════════

// ── BW (System) ──
val BwAccent: Color get() = bwAccent
/**
 * Several names can point to one token, so changing that one token changes every name that reads
 * it.
 */
val BwBackground: Color get() = bwBackground
val BwCard: Color get() = bwCard
val BwSurface: Color get() = bwSurface
val BwText: Color get() = bwText
val BwText2: Color get() = bwText2
val BwSuccess: Color get() = bwSuccess
val BwDanger: Color get() = bwDanger
val BwWarning: Color get() = bwWarning
val BwGold: Color get() = bwGold
val BwFunken: Color get() = bwFunken
val BwRunen: Color get() = bwRunen
val BwCredits: Color get() = bwCredits
val BwPremium: Color get() = bwPremium
val BwPremiumPlus: Color get() = bwPremiumPlus
/**
 * This reads the same token as BwText2, so both names always return the same colour.
 */
val BwTextSecondary: Color get() = bwText2

/** Rand von Eingabefeldern: Nebentext zur Hälfte, wie die Outline des Farbschemas. */
val BwBorder: Color get() = bwText2.copy(alpha = 0.5f)

/**
 * These are lowercase names: bwTextPrimary and bwTextB100 both read bwText, and bwSubtext and
 * bwTextMut both read bwText2.
 */
val bwBg: Color get() = bwBackground
val bwTextPrimary: Color get() = bwText
val bwTextB100: Color get() = bwText
val bwSubtext: Color get() = bwText2
val bwTextMut: Color get() = bwText2

/** Dritte Textstufe: Nebentext gedämpft wie wbTextTertiary. */
val bwText3: Color get() = bwText2.copy(alpha = 0.66f)
/**
 * The error name and the short success name read the danger and success tokens; they have no
 * colours of their own.
 */
val bwError: Color get() = bwDanger
val bwSud: Color get() = bwSuccess

// ── WB (Marke) ──
val WbVoidBlack: Color get() = wbVoidBlack
val WbSurfaceDark: Color get() = wbSurfaceDark
val WbNeonBlue: Color get() = wbNeonBlue
val WbElectricBlue: Color get() = wbElectricBlue
val WbTextPrimary: Color get() = wbTextPrimary
val WbTextSecondary: Color get() = wbTextSecondary
val WbTextTertiary: Color get() = wbTextTertiary
val WbTextDisabled: Color get() = wbTextDisabled
val WbBorderActive: Color get() = wbBorderActive

/**
 * Role names over the brand tokens: accent and primary both read wbElectricBlue, and secondary
 * reads wbNeonBlue.
 */
val wbAccent: Color get() = wbElectricBlue
val wbPrimary: Color get() = wbElectricBlue
val wbSecondary: Color get() = wbNeonBlue
val wbSurfaceVariant: Color get() = wbSurfaceDark
val wbOnSurfaceGlow: Color get() = wbTextPrimary
val wbOnSurfaceVariant: Color get() = wbTextSecondary
val wbTextMuted: Color get() = wbTextTertiary
val wbOutlineGlow: Color get() = wbBorderSoft
/**
 * The brand status colours read bw tokens, so success, connected and error look the same in both
 * name sets.
 */
val wbSuccess: Color get() = bwSuccess
val wbStatusConnected: Color get() = bwSuccess
val wbStatusError: Color get() = bwDanger

/** Community-Punkte (CP): Gold, die Fläche dahinter als leichter Goldschimmer. */
val wbCpColor: Color get() = bwGold
/**
 * An alpha of 0.12 is about 31 of 255, so the surface is only a faint gold tint over whatever lies
 * beneath it.
 */
val wbCpSurface: Color get() = bwGold.copy(alpha = 0.12f)

/** Karten-Fläche: gerundet und mit bwCard gefüllt. */
fun Modifier.bwCard(): Modifier = this.clip(RoundedCornerShape(16.dp)).background(bwCard)

/** Leichter Akzent-Schimmer von oben, der nach unten ausläuft. */
fun Modifier.bwAtmosphere(): Modifier = this.background(
    Brush.verticalGradient(listOf(bwAccent.copy(alpha = 0.10f), Color.Transparent)),
)

/** Ein Symbol aus den Drawables, in Nebentext-Farbe. */
@Composable
fun BwIcon(
    @DrawableRes id: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: Dp = 20.dp,
    tint: Color = bwText2,
) {
    // The tint default is evaluated on each call, so an icon composed after a palette change picks
    // up the new secondary text colour. The size is chained after the caller's modifier.
    Icon(painter = painterResource(id), contentDescription = contentDescription, modifier = modifier.size(size), tint = tint)
}

// ── Eingabefelder im BW-Stil (Quest-Editor) ──
@Composable
fun bwTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = bwText,
    unfocusedTextColor = bwText,
    focusedBorderColor = bwAccent,
    unfocusedBorderColor = BwBorder,
    cursorColor = bwAccent,
    focusedContainerColor = bwSurface,
    unfocusedContainerColor = bwSurface,
    focusedPlaceholderColor = bwText2,
    unfocusedPlaceholderColor = bwText2,
    errorBorderColor = bwDanger,
    errorSupportingTextColor = bwDanger,
)
