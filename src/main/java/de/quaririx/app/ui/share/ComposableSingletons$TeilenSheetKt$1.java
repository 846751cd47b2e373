package de.quaririx.app.ui.share;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.google.android.gms.internal.mlkit_common.zzkv;

import de.quaririx.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Singleton composable lambda that renders the search hint text of the share sheet.
 */
final class ComposableSingletons$TeilenSheetKt$1 implements Function2<Composer, Integer, Unit> {
   public static final ComposableSingletons$TeilenSheetKt$1 INSTANCE = new ComposableSingletons$TeilenSheetKt$1();

   /**
    * Boxed entry point; unboxing changed means a null value throws NullPointerException.
    */
   @Override
   public Unit invoke(Composer composer, Integer changed) {
      invoke(composer, changed.intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer $composer, int $changed) {
      // Skips only when the low two bits of $changed equal 2 and the composer allows skipping;
      // otherwise the text is emitted.
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         // Key 491724583 matches the one given to composableLambdaInstance; change both together.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(491724583, $changed, -1, "de.quaririx.app.ui.share.ComposableSingletons$TeilenSheetKt.lambda-1.<anonymous> (TeilenSheet.kt:270)");
         }

         TextKt.Text__4IGK_g(
            zzkv.stringResource($composer, R.string.teilen_suchen),
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            $composer,
            0,
            0,
            131070
         );
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping still closes the group so the composition structure stays aligned.
         $composer.skipToGroupEnd();
      }
   }

   public ComposableSingletons$TeilenSheetKt$1() {
   }
}
