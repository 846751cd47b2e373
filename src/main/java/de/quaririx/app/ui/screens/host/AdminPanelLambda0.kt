/*
 * Renders one captured item with its index by sending a Compose content call to one of seven
 * functions, picked by a fixed id. The Composer and changed flags pass through untouched, and the
 * chosen function's result is returned.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer

import de.quaririx.app.streaming.PeerInfo

class AdminPanelLambda0(
    private val index: Int,
    private val classId: Int,
    private val target: Any?
) : Function2<Composer?, Int, Any?> {

    override fun invoke(composer: Composer?, changed: Int): Any? {
        // Ids 0 to 5 each map to one item type, and every other id reaches the LiveTool branch. A
        // target of another type throws ClassCastException, while a null target passes.
        return when (classId) {
            0 -> AdminPanelKt.`$r8$lambda$Hgv7aYOPbWKUqrhbf1cJXPsPzQ0`(target as PeerInfo?, index, composer, changed)
            1 -> HostStreamScreenKt.`$r8$lambda$Szv1o4JXQGUfKb2fh52xxwy4zD0`(target as HostStreamVisitor?, index, composer, changed)
            2 -> HostStreamScreenKt.`$r8$lambda$fUDhPfBvr4A7sUmNZfaV2wvi0As`(target as HostViewerJoinNotice?, index, composer, changed)
            3 -> HostStreamScreenKt.`$r8$lambda$OYRgKM6ABNM_PggEV85h3HvXMGA`(target as HostLikeContributor?, index, composer, changed)
            4 -> HostStreamScreenKt.`$r8$lambda$E79_LvyIA1M1HoZWsHA6ymHYlPA`(target as FlyingGift?, index, composer, changed)
            5 -> HostStreamScreenKt.`$r8$lambda$trv6YN8VxSwN_VQkEGPrrUlAzPo`(target as DanmakuMessage?, index, composer, changed)
            else -> HostStreamScreenKt.`$r8$lambda$FnuNWL6uhEW_dsYGoEmQew3VXBQ`(target as LiveTool?, index, composer, changed)
        }
    }
}
