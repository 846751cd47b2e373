/*
 * Gives each of the screen's lambda bodies a top-level entry point that adds no logic of its own:
 * every wrapper returns Unit and hands its arguments straight to one target function, so all
 * behaviour and side effects live in the target. Shared UI state travels only as MutableState or
 * State handles, such as showGalleryFullscreen, showMorePanel and playingClipId. A write made
 * through one of these handles is seen by every other holder of the same handle. Callbacks such as
 * onOpenGallery or action are passed through and never invoked here, and the wrappers need no
 * particular call order among themselves.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ProfileCard
import de.quaririx.app.data.model.ProfileLink

// Forwarding wrappers for the public profile screen. Each wrapper takes the arguments of one lambda
// and passes them on to the lambda's body, which is declared elsewhere in this file.
fun forwardPublicProfileScreenLambda116Lambda101Lambda100(cardModel: ProfileCardViewModel, link: ProfileLink): Unit {
    // Arguments reach the target in the order they are declared, and the ProfileLink is forwarded
    // as received, with no checks of its own.
    publicProfileScreenLambda116Lambda101Lambda100(cardModel, link)
}

/**
 * The single String is forwarded unchanged, with no trimming or validation; the same holds for the
 * other one-String wrappers below.
 */
fun forwardPublicProfileScreenLambda11Lambda10(it: String): Unit {
    publicProfileScreenLambda11Lambda10(it)
}

fun forwardPublicProfileScreenLambda116Lambda75Lambda67Lambda65Lambda64(action: (String) -> Unit, profile: PublicProfile): Unit {
    publicProfileScreenLambda116Lambda75Lambda67Lambda65Lambda64(action, profile)
}

fun forwardPublicProfileScreenLambda5Lambda4(message: String): Unit {
    publicProfileScreenLambda5Lambda4(message)
}

fun forwardPublicProfileScreenLambda116Lambda99Lambda94Lambda93(publicModel: PublicProfileViewModel, profile: PublicProfile): Unit {
    publicProfileScreenLambda116Lambda99Lambda94Lambda93(publicModel, profile)
}

fun forwardPublicProfileScreenLambda51Lambda50Lambda49(cardModel: ProfileCardViewModel, profile: PublicProfile, action: (String) -> Unit, explicitCard: String): Unit {
    // All four arguments keep their declared order. The action callback is passed on and not
    // called here.
    publicProfileScreenLambda51Lambda50Lambda49(cardModel, profile, action, explicitCard)
}

fun forwardPublicProfileScreenLambda116Lambda115Lambda114Lambda112Lambda111Lambda110(context: android.content.Context, cdnUrl: String): Unit {
    // The Context is forwarded as received, so the caller decides which Context, and therefore
    // which lifetime, reaches the target; cdnUrl is passed on without parsing.
    publicProfileScreenLambda116Lambda115Lambda114Lambda112Lambda111Lambda110(context, cdnUrl)
}

fun forwardPublicProfileScreenLambda7Lambda6(it: String): Unit {
    publicProfileScreenLambda7Lambda6(it)
}

fun forwardPublicProfileScreenLambda117(text: String, onBack: () -> Unit, onOpenMessages: (String) -> Unit, onOpenGallery: (String) -> Unit, onOpenFollowers: (String) -> Unit, onOpenFollowing: (String) -> Unit, onEditProfile: (String) -> Unit, onBlockRequest: (String) -> Unit, publicModel: PublicProfileViewModel, cardModel: ProfileCardViewModel, changed: Int, defaults: Int, composer: Composer, force: Int): Unit {
    // Forwards the full screen argument set, including the Composer and the changed, defaults and
    // force ints, in declaration order. Because those three Ints are positional and share a type,
    // swapping two of them would still compile but would hand the target the wrong values.
    publicProfileScreenLambda117(text, onBack, onOpenMessages, onOpenGallery, onOpenFollowers, onOpenFollowing, onEditProfile, onBlockRequest, publicModel, cardModel, changed, defaults, composer, force)
}

fun forwardPublicProfileMediaTileLambda134(clip: Clip, modifier: Modifier, onClick: () -> Unit, onOpenClip: (String) -> Unit, changed: Int, defaults: Int, composer: Composer, force: Int): Unit {
    // The Composer and the changed, defaults and force ints follow the clip, modifier and
    // callbacks in the same positions as in the wrapper's own signature.
    publicProfileMediaTileLambda134(clip, modifier, onClick, onOpenClip, changed, defaults, composer, force)
}

fun forwardPublicProfileScreenLambda116Lambda89Lambda88(onOpenGallery: (String) -> Unit, profile: PublicProfile): Unit {
    publicProfileScreenLambda116Lambda89Lambda88(onOpenGallery, profile)
}

fun forwardPublicProfileScreenLambda116Lambda61Lambda58Lambda57Lambda56(showGalleryFullscreen: MutableState<Boolean>): Unit {
    // Only the state holder is passed, not its current Boolean, so whatever the target writes
    // becomes visible to every reader of showGalleryFullscreen.
    publicProfileScreenLambda116Lambda61Lambda58Lambda57Lambda56(showGalleryFullscreen)
}

fun forwardStatItemLambda136(value: String, label: String, changed: Int, composer: Composer, force: Int): Unit {
    // Same positional rule as the screen wrappers: value and label are both Strings, so swapping
    // them would compile and silently show the label as the value.
    statItemLambda136(value, label, changed, composer, force)
}

fun forwardPublicProfileScreenLambda116Lambda115Lambda114Lambda112Lambda109Lambda108(playingClipId: MutableState<String?>, entry: Clip): Unit {
    // The wrapper declares playingClipId before entry, but the target takes entry first. Keep this
    // swap when editing either signature; because the types differ, a mismatch fails to compile
    // rather than going wrong silently.
    publicProfileScreenLambda116Lambda115Lambda114Lambda112Lambda109Lambda108(entry, playingClipId)
}

fun forwardPublicProfileScreenLambda45(text: String, onBack: () -> Unit, onOpenMessages: (String) -> Unit, onOpenGallery: (String) -> Unit, onOpenFollowers: (String) -> Unit, onOpenFollowing: (String) -> Unit, onEditProfile: (String) -> Unit, onBlockRequest: (String) -> Unit, publicModel: PublicProfileViewModel, cardModel: ProfileCardViewModel, changed: Int, defaults: Int, composer: Composer, force: Int): Unit {
    // Takes exactly the same parameters as forwardPublicProfileScreenLambda117 and forwards them
    // in the same order; only the target differs.
    publicProfileScreenLambda45(text, onBack, onOpenMessages, onOpenGallery, onOpenFollowers, onOpenFollowing, onEditProfile, onBlockRequest, publicModel, cardModel, changed, defaults, composer, force)
}

fun forwardPublicProfileScreenLambda36Lambda35Lambda34(showGalleryFullscreen: MutableState<Boolean>): Unit {
    publicProfileScreenLambda36Lambda35Lambda34(showGalleryFullscreen)
}

fun forwardPublicProfileScreenLambda51Lambda48Lambda47(cardModel: ProfileCardViewModel): Unit {
    publicProfileScreenLambda51Lambda48Lambda47(cardModel)
}

fun forwardPublicProfileScreenLambda116Lambda75Lambda72Lambda69Lambda68(onOpenClan: (String) -> Unit, clanInfo: CivInfo): Unit {
    publicProfileScreenLambda116Lambda75Lambda72Lambda69Lambda68(onOpenClan, clanInfo)
}

fun forwardPublicProfileScreenLambda116Lambda99Lambda96Lambda95(action: (String) -> Unit, profile: PublicProfile): Unit {
    publicProfileScreenLambda116Lambda99Lambda96Lambda95(action, profile)
}

fun forwardPublicProfileScreenLambda116Lambda106Lambda105(onOpenClipPreview: (String) -> Unit, currentClip: State<Clip?>, playingClipId: MutableState<String?>, preview: ClipPreview): Unit {
    // Passes both the read-only State<Clip?> and the writable playingClipId handle, so the target
    // can read the current clip and change which clip is playing. The ClipPreview is forwarded
    // unchanged.
    publicProfileScreenLambda116Lambda106Lambda105(onOpenClipPreview, currentClip, playingClipId, preview)
}

fun forwardPublicProfileScreenLambda116Lambda99Lambda98Lambda97(context: android.content.Context, profile: PublicProfile, card: ProfileCard): Unit {
    // The Context, profile and card keep this order. The parameter types are non-null, so no null
    // check is needed here.
    publicProfileScreenLambda116Lambda99Lambda98Lambda97(context, profile, card)
}

fun forwardPublicProfileScreenLambda116Lambda83Lambda77Lambda76(cardModel: ProfileCardViewModel, profile: PublicProfile): Unit {
    publicProfileScreenLambda116Lambda83Lambda77Lambda76(cardModel, profile)
}

fun forwardPublicProfileScreenLambda116Lambda61Lambda58Lambda55Lambda54(showGalleryFullscreen: MutableState<Boolean>): Unit {
    publicProfileScreenLambda116Lambda61Lambda58Lambda55Lambda54(showGalleryFullscreen)
}

fun forwardPublicProfileScreenLambda9Lambda8(it: String): Unit {
    publicProfileScreenLambda9Lambda8(it)
}

fun forwardPublicProfileScreenLambda116Lambda92Lambda91Lambda90(showGalleryFullscreen: MutableState<Boolean>): Unit {
    publicProfileScreenLambda116Lambda92Lambda91Lambda90(showGalleryFullscreen)
}

fun forwardPublicProfileScreenLambda13Lambda12(it: String): Unit {
    publicProfileScreenLambda13Lambda12(it)
}

fun forwardPublicProfileScreenLambda116Lambda83Lambda79Lambda78(cardModel: ProfileCardViewModel, profile: PublicProfile): Unit {
    publicProfileScreenLambda116Lambda83Lambda79Lambda78(cardModel, profile)
}

fun forwardPublicProfileScreenLambda116Lambda83Lambda82Lambda81Lambda80(cardModel: ProfileCardViewModel, profile: PublicProfile): Unit {
    publicProfileScreenLambda116Lambda83Lambda82Lambda81Lambda80(cardModel, profile)
}

fun forwardPublicProfileMediaTileLambda121Lambda120(errorMessage: String): Unit {
    publicProfileMediaTileLambda121Lambda120(errorMessage)
}

fun forwardPublicProfileScreenLambda116Lambda103Lambda102(action: (String) -> Unit, profile: PublicProfile): Unit {
    publicProfileScreenLambda116Lambda103Lambda102(action, profile)
}

fun forwardPublicProfileScreenLambda53Lambda52(showMorePanel: MutableState<Boolean>): Unit {
    // Forwards the showMorePanel holder itself, so a toggle made by the target reaches every
    // reader of that flag.
    publicProfileScreenLambda53Lambda52(showMorePanel)
}

fun forwardPublicProfileMediaTileLambda128Lambda127(onClick: () -> Unit): Unit {
    // The onClick lambda is handed over without being called here; whether and when it runs is
    // decided by the target.
    publicProfileMediaTileLambda128Lambda127(onClick)
}

fun forwardPublicProfileScreenLambda46(text: String, onBack: () -> Unit, onOpenMessages: (String) -> Unit, onOpenGallery: (String) -> Unit, onOpenFollowers: (String) -> Unit, onOpenFollowing: (String) -> Unit, onEditProfile: (String) -> Unit, onBlockRequest: (String) -> Unit, publicModel: PublicProfileViewModel, cardModel: ProfileCardViewModel, changed: Int, defaults: Int, composer: Composer, force: Int): Unit {
    // Same parameter list and order as the other two full-screen wrappers; only the target
    // differs.
    publicProfileScreenLambda46(text, onBack, onOpenMessages, onOpenGallery, onOpenFollowers, onOpenFollowing, onEditProfile, onBlockRequest, publicModel, cardModel, changed, defaults, composer, force)
}

fun forwardPublicProfileScreenLambda15Lambda14(it: String): Unit {
    publicProfileScreenLambda15Lambda14(it)
}

fun forwardPublicProfileMediaTileLambda126Lambda125(clipId: String, onOpenClip: (String) -> Unit): Unit {
    // The parameters are reversed here as well: the wrapper takes clipId first, but the target
    // receives onOpenClip first. A String and a function type cannot be confused, so an accidental
    // mismatch is caught at compile time.
    publicProfileMediaTileLambda126Lambda125(onOpenClip, clipId)
}
