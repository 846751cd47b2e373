package de.quaririx.app.ui.screens.wallet

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel

import com.android.billingclient.api.ProductDetails

import de.quaririx.app.ui.screens.watch.QuickBuySheet

@Composable
fun PlayCreditsKaufBlatt(
  onDismiss: () -> Unit,
  model: PlayCreditsViewModel = hiltViewModel(),
  webKasse: (() -> Unit)? = null,
) {
  val products by model.products.collectAsState()
  val purchaseState by model.purchaseState.collectAsState()
  val context = LocalContext.current
  // Lets the dispose callback and effects call the latest onDismiss without restarting them.
  val schliessen by rememberUpdatedState(onDismiss)

  // Keyed on Unit: runs once when the sheet enters composition, onDispose once when it leaves.
  DisposableEffect(Unit) {
    // Beim Öffnen einen früheren Nachlauf abgeben; läuft kein Kauf, den
    // Zustand zurücksetzen
    model.nachlaufAbgeben()
    if (!model.laeuft()) model.zuruecksetzen()
    onDispose {
      // Läuft beim Schließen noch ein Kauf, wird er im Anwendungskontext
      // weiterverfolgt
      if (model.laeuft()) {
        // The application context outlives this screen, so the follow-up isn't tied to the closed
        // sheet.
        model.nachlaufen(context.applicationContext) { schliessen() }
      } else {
        model.zuruecksetzen()
      }
    }
  }

  LaunchedEffect(purchaseState) {
    when (val s = purchaseState) {
      is PurchaseState.Success -> {
        // Erfolg: Meldung zeigen, Zustand zurücksetzen, Blatt schließen
        Toast.makeText(context, s.message, Toast.LENGTH_LONG).show()
        model.zuruecksetzen()
        schliessen()
      }
      // Andere Zustände bleiben im Blatt sichtbar
      else -> Unit
    }
  }

  val jetztKaufen = remember(model, context) {
    { p: ProductDetails ->
      if (!model.laeuft()) {
        // Activity für den Kaufflow (Google Play Billing braucht sie)
        context.findeActivity()?.let { model.kaufen(it, p) }
      }
    }
  }

  QuickBuySheet(
    products,
    purchaseState,
    jetztKaufen,
    onDismiss,
    webKasse,
  )
}

/**
 * Unwraps ContextWrapper layers; if no Activity is found, the purchase isn't started.
 */
private fun Context.findeActivity(): Activity? = when (this) {
  is Activity -> this
  is ContextWrapper -> baseContext.findeActivity()
  else -> null
}
