package de.quaririx.app.ui.theme;

import android.content.Context;
import android.provider.Settings;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Result$Failure;
import kotlin.ResultKt;

public final class TiefraumKt {
    /**
     * Ob der Benutzer Animationen systemweit abgeschaltet hat (Animationsfaktor 0).
     */
    @Composable
    public static final boolean bewegungReduziert(Composer $composer, int $changed) {
        $composer.startReplaceGroup(129266903);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(129266903, $changed, -1, "de.quaririx.app.ui.theme.bewegungReduziert (Tiefraum.kt:43)");
        }
        Context kontext = (Context) $composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
        $composer.startReplaceGroup(-1878696010);
        boolean invalid = $composer.changed(kontext);
        Object gemerkt = $composer.rememberedValue();
        // The value is remembered per Context. A change to the system setting while composed is
        // seen only when the context changes or the group re-enters composition.
        if (invalid || gemerkt == Composer.Companion_2.getEmpty()) {
            Object wert;
            try {
                // An unset or unparsable value gives the default 1.0, which counts as not reduced;
                // only an exact 0 counts as reduced.
                wert = Settings.Global.getFloat(kontext.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F) == 0.0F;
            }
            catch (Throwable t) {
                wert = ResultKt.createFailure(t);
            }
            // Nicht lesbare Einstellung gilt als "nicht reduziert"
            gemerkt = wert instanceof Result$Failure ? Boolean.FALSE : wert;
            $composer.updateRememberedValue(gemerkt);
        }
        boolean result = (Boolean) gemerkt;
        $composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return result;
    }
    
    /**
     * Ob der aktuelle App-Hintergrund der Tiefraum-Grund ist.
     */
    public static final boolean istTiefraumThema() {
        // This compares the exact packed colour values, so any other background, however close,
        // yields false.
        return Color.equals_impl0(ColorKt.getBwBackground(), Tiefraum.INSTANCE.getGrund_0d7_KjU());
    }
}
