/*
 * One Function2 class acts as the restart lambda for three different composables, and classId
 * decides which one is re-invoked. Both constructors store their arguments in shared untyped
 * slots. Compose later calls invoke with a Composer and a changed-flags int. invoke casts the
 * slots back to the types that the chosen constructor stored and forwards every value, plus the
 * Composer and flags, to the target function.
 */
package de.quaririx.app.ui.screens.socialagent

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.screens.community.posts.postsLambda1
import de.quaririx.app.ui.screens.community.posts.postsLambda2
import de.quaririx.app.ui.screens.community.posts.CpActions

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Shared restart lambda: classId 0 re-runs the social agent composable,
// 1 and any other value re-run one of the two community posts composables.
internal class SocialAgentScreenLambda18 private constructor(
    private val classId: Int,
    private val first: Any?,
    private val second: Any?,
    private val callback: Function1<Any?, Any?>,
    private val third: Any?,
    private val modifier: Modifier,
    private val value5: Int,
    private val value6: Int,
    private val value7: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The social agent constructor always sets classId 0 and puts its three strings into first,
     * second and third, which invoke casts back to String.
     */
    constructor(
        first: String,
        second: String,
        callback: Function1<Any?, Any?>,
        third: String,
        modifier: Modifier,
        value5: Int,
        value6: Int,
        value7: Int
    ) : this(0, first, second, callback, third, modifier, value5, value6, value7)

    /**
     * Here the caller chooses classId. The list goes into first, the actions into second and
     * onAction into third. value5 is stored in its own slot but is passed as the second argument
     * of the posts functions.
     */
    constructor(
        list: List<*>,
        value5: Int,
        actions: CpActions,
        callback: Function1<Any?, Any?>,
        onAction: Function0<Any?>,
        modifier: Modifier,
        value6: Int,
        value7: Int,
        classId: Int
    ) : this(classId, list, actions, callback, onAction, modifier, value5, value6, value7)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These casts throw ClassCastException if the caller passes anything other than a Composer
        // and an Int.
        val composer = p1 as Composer
        val changed = p2 as Int
        return when (classId) {
            0 -> socialAgentScreenLambda(
                first as String,
                second as String,
                callback,
                third as String,
                modifier,
                value5,
                value6,
                value7,
                composer,
                changed
            )
            // For example, classId 1 with list L and actions A calls postsLambda1(L, value5, A,
            // callback, onAction, modifier, value6, value7, composer, changed). Any classId other
            // than 0 or 1 takes the else branch to postsLambda2 with the same argument order.
            1 -> postsLambda1(
                first as List<*>,
                value5,
                second as CpActions,
                callback,
                third as Function0<Any?>,
                modifier,
                value6,
                value7,
                composer,
                changed
            )
            else -> postsLambda2(
                first as List<*>,
                value5,
                second as CpActions,
                callback,
                third as Function0<Any?>,
                modifier,
                value6,
                value7,
                composer,
                changed
            )
        }
    }
}
