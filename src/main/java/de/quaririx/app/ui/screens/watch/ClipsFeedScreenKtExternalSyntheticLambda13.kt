/*
 * Turns a captured read-only Compose State into a no-argument function: invoke sends the state to
 * the target chosen by classId and returns that target's result.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State

class `ClipsFeedScreenKt$$ExternalSyntheticLambda13`(
    val state: State<*>,
    val classId: Int,
) : () -> Any? {
    /**
     * Ids 0 to 5 are matched one by one, with ids 1 to 3 reaching the Selbstcheck targets; any
     * other id runs the last branch.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> `$r8$lambda$ZH_vl_Uutr0AhXGzmPGNkK_Cea0`(state)
        1 -> `SelbstcheckAnbindungKt$FeedSelbstcheck$2$1`.`$r8$lambda$heqgm0TxXXTzrlm5AiuIgW71PKA`(state)
        2 -> `SelbstcheckAnbindungKt$HostSelbstcheck$2$1`.`$r8$lambda$TDpTmEy6Mq7N8OkbmWdowsQ8jdM`(state)
        3 -> `SelbstcheckAnbindungKt$WatchSelbstcheck$2$1`.`$r8$lambda$GG9mZzEZnXZcXGPMCRiMGKI0F_I`(state)
        4 -> `$r8$lambda$38VOmf5DVOrdg7ZEsrZWU_JolhM`(state)
        5 -> `$r8$lambda$eW29zO1ESnJ4JDaN4b6NVQq62bc`(state)
        else -> `$r8$lambda$3zAIv_ZJ5sRLAF_RSgaElph5UBY`(state)
    }
}
