package de.quaririx.app.ui.screens.profile

// One class serves several lambdas; classId picks the one this instance stands for.
class PublicProfileOpenPeopleAction (
    val `$vm`: ProfileCardViewModel,
    val `$profile`: PublicProfile,
    val classId: Int,
) : Function0<Unit> {
    /**
     * Any classId other than 0 or 1, negatives included, runs publicProfileAction6 with the same
     * view model and profile.
     */
    override fun invoke() {
        // The three people lists of the profile card: followers, following, friends.
        return when (classId) {
            0 -> `$vm`.openPeople(`$profile`.username, "followers")
            1 -> `$vm`.openPeople(`$profile`.username, "following")
            else -> `$vm`.openPeople(`$profile`.username, "friends")
        }
    }
}
