package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyListScope

class WelleDKtLambda13(
  val `$kategorien`: List<String>,
  val `$r`: Int,
  val `$onKategorieTap`: (String) -> Unit,
) : Function1<LazyListScope, Any?> {
  /**
   * Every target gets the same category list and tap callback, and any `$r` other than 0 and 1
   * uses the last one.
   */
  public override operator fun invoke(p0: LazyListScope): Any? = when(`$r`) {
    0 -> WelleDKt.`$r8$lambda$u_7u3UW3oYOTkEzjRxNsVJkgL9c`(this.`$kategorien`, this.`$onKategorieTap`, p0)
    1 -> `LiveErlebnisBlaetterKt$LiveZuschauerRanglistenBlatt$2`.`$r8$lambda$LVdIT6QyrZHp59hVtLMIgIXxXrw`(
        this.`$kategorien`, this.`$onKategorieTap`, p0)
    else -> LiveErlebnisBlaetterKt.`$r8$lambda$d2NR6bh_MREPV_EytkLyZMgktiI`(this.`$kategorien`,
        this.`$onKategorieTap`, p0)
  }
}
