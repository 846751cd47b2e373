package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Hält die Inhalts-Lambdas des Profil-Bearbeitungsblatts als einmalige Instanzen
internal object `ComposableSingletons$EditProfileSheetKt` {
  /**
   * Each lambda is created once, so callers receive the same object on every recomposition. The
   * second argument is false, so the lambda is not tracked for recomposition; keep it that way
   * only while the lambda reads no changing state.
   */
  internal val lambda_1: Function2<Composer, Int, Any?> =
    composableLambdaInstance(803023563, false, `ComposableSingletons$EditProfileSheetKt$1`.INSTANCE)

  internal val lambda_2: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1231749122, false, `ComposableSingletons$EditProfileSheetKt$2`.INSTANCE)

  internal val lambda_3: Function2<Composer, Int, Any?> =
    composableLambdaInstance(848213306, false, `ComposableSingletons$EditProfileSheetKt$3`.INSTANCE)

  internal val lambda_4: Function2<Composer, Int, Any?> =
    composableLambdaInstance(679214129, false, `ComposableSingletons$EditProfileSheetKt$4`.INSTANCE)

  internal val lambda_5: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1555830670, false, `ComposableSingletons$EditProfileSheetKt$5`.INSTANCE)

  internal val lambda_6: Function2<Composer, Int, Any?> =
    composableLambdaInstance(504091827, false, `ComposableSingletons$EditProfileSheetKt$6`.INSTANCE)
}
