package de.quaririx.app.ui.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.filled.VerifiedKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.unit.Dp;

import de.quaririx.app.ui.theme.ColorKt;

import kotlin.Unit;

public final class VerifiedBadgeKt {
    /**
     * Draws a 16 dp verified icon whose tint depends on the badge type. Null or unrecognised types
     * render nothing.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void VerifiedBadge(final String typ, Modifier modifier, Composer composer, final int i, final int i2) {
        int i3;
        long farbe;
        boolean bekannt;
        Composer startRestartGroup = composer.startRestartGroup(569459577);
        // Bit 1 of i2 marks typ as defaulted and bit 2 marks modifier as omitted. The low bits of
        // i record whether each argument changed.
        if ((i2 & 1) != 0) {
            i3 = i | 6;
        } else if ((i & 6) == 0) {
            i3 = (startRestartGroup.changed(typ) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        int i5 = i2 & 2;
        if (i5 != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            i3 |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        // The body is skipped only when neither argument changed and the composer allows skipping.
        if ((i3 & 19) != 18 || !startRestartGroup.getSkipping()) {
            Modifier modifier2 = i5 != 0 ? Modifier$Companion.$$INSTANCE : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(569459577, i3, -1, "de.quaririx.app.ui.components.VerifiedBadge (VerifiedBadge.kt:15)");
            }
            // The tint depends on the badge type; unknown or missing types draw no icon.
            farbe = 0L;
            bekannt = false;
            if (typ != null) {
                // Each case label is the hash of the string compared below. The equals check stops
                // other strings with the same hash from matching.
                switch (typ.hashCode()) {
                    case -765289749:
                        if (typ.equals("official")) {
                            farbe = ColorKt.getBwAccent();
                            bekannt = true;
                        }
                        break;
                    case 1028554796:
                        if (typ.equals("creator")) {
                            farbe = ColorKt.getBwGold();
                            bekannt = true;
                        }
                        break;
                    case 1790934061:
                        if (typ.equals("streamer")) {
                            farbe = ColorKt.getBwRunen();
                            bekannt = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            if (bekannt) {
                // The content description repeats the type, so each badge kind is announced
                // differently.
                IconKt.Icon_ww6aTOc(VerifiedKt.getVerified(), "Verified " + typ, SizeKt.size_3ABfNKs(modifier2, Dp.constructor_impl(16)), farbe, startRestartGroup, 0, 0);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            modifier = modifier2;
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        final Modifier modifier3 = modifier;
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer2, changed) -> {
                // Recomposition calls back in with the resolved modifier and the original default
                // flags.
                VerifiedBadgeKt.VerifiedBadge(typ, modifier3, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
                return Unit.INSTANCE;
            });
        }
    }
}
