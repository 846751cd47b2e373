package de.quaririx.app.ui.screens.profile

// One class serves several lambdas; classId picks the one this instance stands for.
class PublicProfileScreenLambda7 (
    val `$vm`: ProfileCardViewModel,
    val `$profile`: PublicProfile,
    val classId: Int,
) : Function0<Unit> {
    /**
     * Any classId other than 0 or 1, negatives included, runs publicProfileAction6 with the same
     * view model and profile.
     */
    override fun invoke() {
        return when (classId) {
            0 -> publicProfileAction4(
                `$vm`,
                `$profile`,
            )
            1 -> publicProfileAction5(
                `$vm`,
                `$profile`,
            )
            else -> publicProfileAction6(
                `$vm`,
                `$profile`,
            )
        }
    }
}
