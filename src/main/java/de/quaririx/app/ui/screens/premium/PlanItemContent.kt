/*
 * Lazy-list item content for pricing plans, written directly against the Composer API. For each
 * index it first merges the caller's change flags with the composer's own comparisons and skips
 * the item when nothing changed. Otherwise it renders the plan as a PricingCard followed by a 10
 * dp spacer. The card is marked current only when the plan's tier is the user's real tier and the
 * user is premium. Its click handler is remembered across compositions and calls kaufen with the
 * plan's tier and the shared state holders.
 */
package de.quaririx.app.ui.screens.premium

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope

internal class PlanItemContent(
  private val items: List<PricingPlan>,
  private val realTier: PremiumTier,
  private val realIsPremium: Boolean,
  private val uriHandler: UriHandler,
  private val onUpgrade: Function1<PremiumTier, Unit>,
  private val context: Context,
  private val productsDelegate: State<List<ProductDetails>>,
  private val viewModel: PremiumLiveViewModel,
  private val coroutineScope: CoroutineScope,
  private val webKasseDelegate: MutableState<Pair<HochstufungsAnsicht, String>?>,
  private val snackbar: SnackbarHostState,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  public override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    // Compose change flags: bit group 0x6 for the scope, 0x30 for the index
    var dirty = changed
    // When the caller gave no state for the scope, the composer decides. For example, changed = 0
    // and a new scope adds 4; otherwise it adds 2.
    if (changed and 6 == 0) {
      dirty = dirty or (if (composer.changed(scope)) 4 else 2)
    }
    if (changed and 48 == 0) {
      dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
    }
    // The item is skipped only when the masked flags report both inputs unchanged and the composer
    // allows skipping.
    if (dirty and 147 == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
      }

      val plan = items.get(index)
      // Each startReplaceGroup must be closed by a matching endReplaceGroup in reverse order (139
      // by 166, 136 by 169), or the slot table goes out of step.
      composer.startReplaceGroup(1853292036)
      // Tiers are compared by identity. A matching tier with realIsPremium false still yields
      // false.
      val isCurrent = plan.tier === realTier && realIsPremium
      val modifier = Modifier.padding(horizontal = 16.dp)
      composer.startReplaceGroup(1168173347)
      // A non-short-circuit or makes every changed call run on each composition, which keeps the
      // composer's slot order stable.
      val invalid = (composer.changedInstance(uriHandler)
          or composer.changed(onUpgrade)
          or composer.changedInstance(context)
          or composer.changed(productsDelegate)
          or composer.changedInstance(viewModel)
          or composer.changedInstance(coroutineScope)
          or composer.changedInstance(plan))
      val remembered = composer.rememberedValue()
      // Composer.Empty means nothing has been stored yet. A new lambda is built and stored then,
      // and also whenever a compared input changed; otherwise the stored one is reused.
      val onClick = (if (invalid || remembered == Composer.Empty) {
        val click = { ->
          kaufen(
            onUpgrade,
            context,
            viewModel,
            coroutineScope,
            uriHandler,
            webKasseDelegate,
            productsDelegate,
            snackbar,
            plan.tier,
          )
        }

        composer.updateRememberedValue(click)
        click
      } else remembered) as () -> Unit
      composer.endReplaceGroup()
      PricingCard(plan, modifier, null, isCurrent, onClick, composer, 48, 0)
      Spacer(Modifier.height(10.dp), composer, 6)
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }

    }
  }
}
