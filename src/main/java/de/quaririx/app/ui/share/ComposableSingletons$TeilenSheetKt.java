package de.quaririx.app.ui.share;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$TeilenSheetKt {
   public static final ComposableSingletons$TeilenSheetKt INSTANCE = new ComposableSingletons$TeilenSheetKt();
   /**
    * Built once at class load with key 491724583, the same key traced inside the lambda.
    */
   private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(491724583, false, ComposableSingletons$TeilenSheetKt$1.INSTANCE);

   public final Function2 getLambda_1$app_directRelease() {
      return lambda_1;
   }
}
