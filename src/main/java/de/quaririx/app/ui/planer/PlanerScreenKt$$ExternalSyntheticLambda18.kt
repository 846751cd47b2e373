/*
 * Binds captured values to a function of two arguments, a Composer and an Int, and forwards both
 * together with the captured values to one of six targets chosen by the id. Four typed
 * constructors each fix one id (0, 2, 3, 5) and spread their parameters over the shared slots; the
 * matching branch in invoke reverses that order. Ids 1 and 4 have no typed constructor, so only
 * the general constructor can set them. value6 reaches every target unchanged.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.ui.chats.einstellungen.ChatEinstellungenScreenKt
import de.quaririx.app.ui.kamera.OrbitEffekteUiKt
import de.quaririx.app.ui.navigation.BottomNavBarKt
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import de.quaririx.app.ui.screens.community.posts.CommunityPostsSheetsKt
import java.time.LocalDate
import kotlin.Function
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Von R8 erzeugte Lambda-Klasse; classId wählt, welche Lambda aufgerufen wird.
class `PlanerScreenKt$$ExternalSyntheticLambda18` : Function2<Any?, Any?, Any?> {
    private val value0: Any?
    private val value1: Function0<Any?>
    /**
     * Typed only as Function so that the slot can hold a Function0 for id 3 and a Function1 for
     * the other ids. Each branch casts it to the arity its target needs.
     */
    private val value2: Function<*>
    /**
     * These three slots hold unrelated types depending on the id, such as a String, a repository,
     * a set or a function.
     */
    private val value3: Any?
    private val value4: Any?
    private val value5: Any?
    private val value6: Int
    private val classId: Int
    /**
     * The parameters arrive in the order value0, value5, value3, value1, value2, value4, which is
     * not slot order. Branches 1 and 4 cast the slots as listed in invoke, so callers must follow
     * that mapping.
     */
    constructor(
        value0: Any?,
        value5: Any?,
        value3: Any?,
        value1: Function0<Any?>,
        value2: Function1<Any?, Any?>,
        value4: Function0<Any?>,
        value6: Int,
        classId: Int,
    ) {
        this.value0 = value0
        this.value1 = value1
        this.value2 = value2
        this.value3 = value3
        this.value4 = value4
        this.value5 = value5
        this.value6 = value6
        this.classId = classId
    }
    /**
     * Fixes id 3: function1 goes to value4, function2 to value5, function3 to value2 and function4
     * to value3. Branch 3 reads value1, value4, value5, value2, value3, which hands the target
     * function0 through function4 in parameter order.
     */
    constructor(
        controller0: NavController,
        function0: Function0<Any?>,
        function1: Function0<Any?>,
        function2: Function0<Any?>,
        function3: Function0<Any?>,
        function4: Function0<Any?>,
        value6: Int,
    ) {
        value0 = controller0
        value1 = function0
        value4 = function1
        value5 = function2
        value2 = function3
        value3 = function4
        this.value6 = value6
        classId = 3
    }
    /**
     * Fixes id 5, which has no case of its own and is served by the else branch. function0,
     * function1 and function2 go to value2, value3 and value5, and function3 goes to value1. The
     * else branch reads them back in that same sequence.
     */
    constructor(
        cpPost0: CpPost,
        communityPostsRepository0: CommunityPostsRepository,
        function0: Function1<Any?, Any?>,
        function1: Function1<Any?, Any?>,
        function2: Function1<Any?, Any?>,
        function3: Function0<Any?>,
        value6: Int,
    ) {
        value0 = cpPost0
        value4 = communityPostsRepository0
        value2 = function0
        value3 = function1
        value5 = function2
        value1 = function3
        this.value6 = value6
        classId = 5
    }
    /**
     * Fixes id 2. Branch 2 reads value0, value4, value5, value2, value3, value1, which matches
     * this parameter order.
     */
    constructor(
        editorKatalog0: EditorKatalog,
        string0: String,
        set0: Set<Any>,
        function0: Function1<Any?, Any?>,
        function1: Function1<Any?, Any?>,
        function2: Function0<Any?>,
        value6: Int,
    ) {
        value0 = editorKatalog0
        value4 = string0
        value5 = set0
        value2 = function0
        value3 = function1
        value1 = function2
        this.value6 = value6
        classId = 2
    }
    /**
     * Fixes id 0 with every parameter in the slot of the same number, so branch 0 reads the slots
     * straight through.
     */
    constructor(
        planerViewModel0: PlanerViewModel,
        function0: Function0<Any?>,
        function1: Function1<Any?, Any?>,
        function2: Function1<Any?, Any?>,
        function3: Function0<Any?>,
        function4: Function0<Any?>,
        value6: Int,
    ) {
        value0 = planerViewModel0
        value1 = function0
        value2 = function1
        value3 = function2
        value4 = function3
        value5 = function4
        this.value6 = value6
        classId = 0
    }
    /**
     * A null arg1 or a non-Composer arg0 fails the casts before any target runs.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        return when (classId) {
            0 -> PlanerScreenKt.`$r8$lambda$Y66OTowLSDdRq0nmm4MPoP6BvYk`(
                value0 as PlanerViewModel,
                value1,
                value2 as Function1<Any?, Any?>,
                value3 as Function1<Any?, Any?>,
                value4 as Function0<Any?>,
                value5 as Function0<Any?>,
                value6,
                arg0 as Composer,
                arg1 as Int,
            )
            1 -> ChatEinstellungenScreenKt.`$r8$lambda$qBYdb7yq6Ltrolb_9cm8ntUzTH0`(
                value0 as String,
                value5 as String,
                value3 as DmErweiterungViewModel,
                value1,
                value2 as Function1<Any?, Any?>,
                value4 as Function0<Any?>,
                value6,
                arg0 as Composer,
                arg1 as Int,
            )
            2 -> OrbitEffekteUiKt.`$r8$lambda$iTAg743IL8VswCgx0YGpiQjlEJU`(
                value0 as EditorKatalog,
                value4 as String,
                value5 as Set<Any>,
                value2 as Function1<Any?, Any?>,
                value3 as Function1<Any?, Any?>,
                value1,
                value6,
                arg0 as Composer,
                arg1 as Int,
            )
            3 -> BottomNavBarKt.`$r8$lambda$HRx_rMET4qR6IrKDPYiG8KGpvmI`(
                value0 as NavController,
                value1,
                value4 as Function0<Any?>,
                value5 as Function0<Any?>,
                value2 as Function0<Any?>,
                value3 as Function0<Any?>,
                value6,
                arg0 as Composer,
                arg1 as Int,
            )
            // Here value0 is cast to a nullable Long, so id 4 accepts null in that slot. The other
            // branches cast value0 to a non-null type and throw on null.
            4 -> BeitragEditorScreenKt.`$r8$lambda$Tlfj94lHCnMikK3HegFvPpNtMo0`(
                value0 as Long?,
                value5 as LocalDate,
                value3 as String,
                value1,
                value2 as Function1<Any?, Any?>,
                value4 as Function0<Any?>,
                value6,
                arg0 as Composer,
                arg1 as Int,
            )
            else -> CommunityPostsSheetsKt.`$r8$lambda$RHUlGbg2_nDF1afPMIe6DmXP_DY`(
                value0 as CpPost,
                value4 as CommunityPostsRepository,
                value2 as Function1<Any?, Any?>,
                value3 as Function1<Any?, Any?>,
                value5 as Function1<Any?, Any?>,
                value1,
                value6,
                arg0 as Composer,
                arg1 as Int,
            )
        }
    }
}
