/*
 * Keeps the community posts screen's fixed composable content as lambdas that are built once and
 * held for the process's lifetime, so each recomposition reuses the same instance instead of
 * allocating a new one. Each field wraps its body with composableLambdaInstance, passing an
 * integer key and false. Most fields point at a separate singleton object for the body. lambda_7
 * and lambda_8 hold their bodies inline, and both follow one pattern: skip when the composer
 * allows it, otherwise open a trace section, emit one element and close the trace.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddBox
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

@Suppress("ktlint")
internal object `ComposableSingletons$CommunityPostsScreenKt` {
  /**
   * Three-argument entries take a receiver typed Any? plus the composer and changed flags, and the
   * object passed third supplies the body.
   */
  internal val lambda_1: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(
          -1151816696,
          false,
          `ComposableSingletons$CommunityPostsScreenKt$1`
      )

  internal val lambda_2: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(
          701692810,
          false,
          `ComposableSingletons$CommunityPostsScreenKt$3`
      )

  /**
   * Two-argument entries take only the composer and changed flags, so their bodies get no receiver
   * scope.
   */
  internal val lambda_3: Function2<Composer, Int, Any?> =
      composableLambdaInstance(
          -1728770353,
          false,
          `ComposableSingletons$CommunityPostsScreenKt$4`
      )

  internal val lambda_4: Function2<Composer, Int, Any?> =
      composableLambdaInstance(
          -802015600,
          false,
          `ComposableSingletons$CommunityPostsScreenKt$5`
      )

  internal val lambda_5: Function2<Composer, Int, Any?> =
      composableLambdaInstance(
          -1028249609,
          false,
          `ComposableSingletons$CommunityPostsScreenKt$6`
      )

  internal val lambda_6: Function2<Composer, Int, Any?> =
      composableLambdaInstance(
          -1461004964,
          false,
          `ComposableSingletons$CommunityPostsScreenKt$7`
      )

  // "New post" icon
  internal val lambda_7: Function2<Composer, Int, Any?> =
      composableLambdaInstance(
          556844718,
          false
      ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
          // A skip happens only when the masked flags show no input change and the composer
          // reports skipping, so the group's earlier output stays in place.
          composer.skipToGroupEnd()
        } else {
          // Start and end sit under the same check, so a trace section opens and closes only while
          // tracing is running.
          if (isTraceInProgress()) {
            traceEventStart(556844718, changed, -1, "de.quaririx.app.ui.screens.community.posts.ComposableSingletons\$CommunityPostsScreenKt.lambda-7.<anonymous> (CommunityPostsScreen.kt:469)")
          }
          // The icon takes its content description from a string resource and its tint from the
          // theme's primary text color.
          Icon(Icons.Outlined.AddBox, stringResource(R.string.compost_new_post, composer, 0), null, wbTextPrimary, composer, 0, 4)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }

  internal val lambda_8: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(
          1287551371,
          false
      ) { _: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(1287551371, changed, -1, "de.quaririx.app.ui.screens.community.posts.ComposableSingletons\$CommunityPostsScreenKt.lambda-8.<anonymous> (CommunityPostsScreen.kt:587)")
          }
          // Fills a lazy list item with a full-width loader 260 dp tall.
          CpCenterLoader(Modifier.fillMaxWidth(1f).height(260.dp), composer, 6, 0)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }

  internal val lambda_9: Function2<Composer, Int, Any?> =
      composableLambdaInstance(
          -58422430,
          false,
          `ComposableSingletons$CommunityPostsScreenKt$10`
      )

  /**
   * lambda_10 wraps the object whose name ends in $2, so field numbers and target object suffixes
   * do not match one to one.
   */
  internal val lambda_10: Function2<Composer, Int, Any?> =
      composableLambdaInstance(
          1971027477,
          false,
          `ComposableSingletons$CommunityPostsScreenKt$2`
      )
}
