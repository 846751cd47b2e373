/*
 * Replays the saved arguments of one of five composables, each taking three Int values, through
 * the matching recompose function once invoked with a Composer and an Int force value. Each
 * constructor fixes its own variant, so the caller picks the composable by picking the
 * constructor: crop 0, remove dialog 1, community posts 2, admin panel 3, battle overlay 4. Three
 * Any slots hold the other arguments in an order that differs per variant, and invoke casts them
 * back in the order the target function expects.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.data.model.BattleState
import de.quaririx.app.editor.Seitenverhaeltnis
import de.quaririx.app.editor.Zuschnitt
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.editor.entfernen.recomposeEntfernenDialog
import de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel
import de.quaririx.app.ui.screens.community.posts.recomposeCommunityPosts
import de.quaririx.app.ui.screens.host.HostAdminPanelViewModel
import de.quaririx.app.ui.screens.host.recomposeAdminPanel
import de.quaririx.app.ui.screens.host.recomposeBattleOverlay

/** Recompose callback for composables that take several Int arguments; [variant] selects the composable. */
public final class GrundWerkzeugIntRecomposer : Function2<Any?, Any?, Any?> {
    public val variant: Int

    /**
     * This is the first Int argument, but its position in the call differs: it comes first for
     * community posts and third for crop.
     */
    public val ersteZahl: Int

    public val erstes: Any

    public val drittes: Any

    public val zweites: Any

    public val zweiteZahl: Int

    public val dritteZahl: Int

    /**
     * For variant 2, the modifier goes to erstes, the model to zweites and onClick to drittes.
     * Invoke passes them as ersteZahl, modifier, onClick, model, so the slot order does not match
     * the call order.
     */
    public constructor(ersteZahl: Int, modifier: Modifier, onClick: Function1<*, *>, model: CommunityPostsViewModel, zweiteZahl: Int, dritteZahl: Int) {
        this.variant = 2
        this.ersteZahl = ersteZahl
        this.erstes = modifier
        this.drittes = onClick
        this.zweites = model
        this.zweiteZahl = zweiteZahl
        this.dritteZahl = dritteZahl
    }

    /**
     * Variant 4 has no branch of its own in invoke; it reaches the else branch, which calls
     * recomposeBattleOverlay.
     */
    public constructor(state: BattleState, ersteZahl: Int, onErstes: Function0<*>, onZweites: Function0<*>, zweiteZahl: Int, dritteZahl: Int) {
        this.variant = 4
        this.erstes = state
        this.ersteZahl = ersteZahl
        this.zweites = onErstes
        this.drittes = onZweites
        this.zweiteZahl = zweiteZahl
        this.dritteZahl = dritteZahl
    }

    /**
     * For variant 0, zuschnitt, seitenverhaeltnis and onChange go to erstes, zweites and drittes,
     * and invoke calls recomposeZuschnitt(erstes, zweites, ersteZahl, zweiteZahl, drittes,
     * dritteZahl, composer, force).
     */
    public constructor(zuschnitt: Zuschnitt, seitenverhaeltnis: Seitenverhaeltnis, ersteZahl: Int, zweiteZahl: Int, onChange: Function1<*, *>, dritteZahl: Int) {
        this.variant = 0
        this.erstes = zuschnitt
        this.zweites = seitenverhaeltnis
        this.ersteZahl = ersteZahl
        this.zweiteZahl = zweiteZahl
        this.drittes = onChange
        this.dritteZahl = dritteZahl
    }

    /**
     * For variant 3, onClose is kept in zweites and the view model in drittes.
     */
    public constructor(session: StreamSession, onClose: Function0<*>, ersteZahl: Int, model: HostAdminPanelViewModel, zweiteZahl: Int, dritteZahl: Int) {
        this.variant = 3
        this.erstes = session
        this.zweites = onClose
        this.ersteZahl = ersteZahl
        this.drittes = model
        this.zweiteZahl = zweiteZahl
        this.dritteZahl = dritteZahl
    }

    /**
     * For variant 1, the text goes to erstes, onErstes to zweites and onZweites to drittes.
     */
    public constructor(text: String, ersteZahl: Int, zweiteZahl: Int, onErstes: Function0<*>, onZweites: Function0<*>, dritteZahl: Int) {
        this.variant = 1
        this.erstes = text
        this.ersteZahl = ersteZahl
        this.zweiteZahl = zweiteZahl
        this.zweites = onErstes
        this.drittes = onZweites
        this.dritteZahl = dritteZahl
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, force: Any?): Any? {
        return when (this.variant) {
            0 -> recomposeZuschnitt(this.erstes as Zuschnitt, this.zweites as Seitenverhaeltnis, this.ersteZahl, this.zweiteZahl, this.drittes as (Any?) -> Unit, this.dritteZahl, composer as Composer, force as Int)
            1 -> recomposeEntfernenDialog(this.erstes as String, this.ersteZahl, this.zweiteZahl, this.zweites as () -> Unit, this.drittes as () -> Unit, this.dritteZahl, composer as Composer, force as Int)
            2 -> recomposeCommunityPosts(this.ersteZahl, this.erstes as Modifier, this.drittes as (Any?) -> Unit, this.zweites as CommunityPostsViewModel, this.zweiteZahl, this.dritteZahl, composer as Composer, force as Int)
            3 -> recomposeAdminPanel(this.erstes as StreamSession, this.zweites as () -> Unit, this.ersteZahl, this.drittes as HostAdminPanelViewModel, this.zweiteZahl, this.dritteZahl, composer as Composer, force as Int)
            else -> recomposeBattleOverlay(this.erstes as BattleState, this.ersteZahl, this.zweites as () -> Unit, this.drittes as () -> Unit, this.zweiteZahl, this.dritteZahl, composer as Composer, force as Int)
        }
    }
}
