/*
 * Stands in for four no-argument actions that capture the same onAddFriend callback and profile;
 * classId chooses which publicProfileAction function receives them.
 */
package de.quaririx.app.ui.screens.profile

// One class serves several lambdas; classId picks the one this instance stands for.
class PublicProfileScreenLambda5 (
    val `$onAddFriend`: (String) -> Unit,
    val `$profile`: PublicProfile,
    val classId: Int,
) : Function0<Unit> {
    /**
     * Any classId outside 0 to 2 runs publicProfileAction3.
     */
    override fun invoke() {
        return when (classId) {
            0 -> publicProfileAction0(
                `$onAddFriend`,
                `$profile`,
            )
            1 -> publicProfileAction1(
                `$onAddFriend`,
                `$profile`,
            )
            2 -> publicProfileAction2(
                `$onAddFriend`,
                `$profile`,
            )
            else -> publicProfileAction3(
                `$onAddFriend`,
                `$profile`,
            )
        }
    }
}
