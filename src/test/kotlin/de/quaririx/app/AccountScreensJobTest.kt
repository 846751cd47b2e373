package de.quaririx.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import de.quaririx.app.Screens.frames
import de.quaririx.app.Screens.nodes
import de.quaririx.app.Screens.step
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.eintritt.EintrittZiel
import de.quaririx.app.ui.screens.profile.ProfileSheet
import de.quaririx.app.ui.screens.profile.ProfileViewModel
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Accounts, profiles and the wallet from their screens: MainActivity is shown and driven through the
 * Compose semantics of its windows (the screen and its dialogs), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AccountScreensJobTest : BackendJobTest() {

    @Before fun freshUiDispatcher() = Screens.freshUiDispatcher()

    private fun start(intent: Intent? = null): MainActivity {
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().get()
    }

    /** The guest entry on the login screen signs a guest in after the mail notice. */
    @Test
    fun guestEntry() {
        val activity = start()
        click("Als Gast erkunden")
        waitForText("Gastzugang")
        val fields = editable()
        setText(fields[0], "Paul")
        setText(fields[1], "paul@example.org")
        click("Als Gast weitermachen", clickable = true)
        waitForText("E-Mail gesendet")
        click("OK")
        waitUntil("guest session") { activity.tokenStore.isLoggedIn }
        assertTrue(activity.tokenStore.isGuestMode)
    }

    /** A consent push to a signed-in user opens the consent screen; agreed, it leads on. */
    @Test
    fun consentPush() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "nele_s")
        start(Intent(first, MainActivity::class.java).putExtra("notification_type", "consent"))
        waitForText("Zustimmen und weiter")
        click("Ich habe die", clickable = true)
        click("Ich akzeptiere die", clickable = true)
        click("Zustimmen und weiter", clickable = true)
        waitUntil("consent left") { frames(); texts().none { "Zustimmen und weiter" in it } }
    }

    /** "Erstellen" on the login screen opens the registration form; the new account goes on to the onboarding. */
    @Test
    fun registerFromLogin() {
        val activity = start()
        click("Erstellen")
        waitForText("Willkommen!")
        editable().zip(listOf("lena_k", "lena@example.org", "geheim-und-lang", "geheim-und-lang", "01.04.2000"))
            .forEach { (field, text) -> setText(field, text) }
        click("Registrieren", clickable = true)
        waitForText("Weiter")
        assertEquals("lena_k", activity.tokenStore.username)
        assertTrue(activity.tokenStore.isLoggedIn)
    }

    /** The reset dialog shows an unknown address only the refusal; a known one gets the link. */
    @Test
    fun forgotPassword() {
        backend.newAccount("ines_r", "ines_r@example.org", "geheim-und-lang", "2000-04-01", false)
        start()
        click("Passwort vergessen?")
        setText(editable().last(), "niemand@example.org")
        click("Link senden", clickable = true)
        waitForText("Kein Konto mit")
        assertFalse(texts().any { "Link zum Zurücksetzen gesendet" in it })
        click("Abbrechen")
        click("Passwort vergessen?")
        setText(editable().last(), "ines_r@example.org")
        click("Link senden", clickable = true)
        waitForText("Link zum Zurücksetzen gesendet")
        assertEquals(listOf("ines_r"), backend.auth.resetLinks.values.toList())
    }

    /** With 2FA on, the password on the login screen asks for the code; the authenticator's code signs in. */
    @Test
    fun loginWithTwoFactorCode() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "jonas_t")
        val profile = ViewModelProvider(first)[ProfileViewModel::class.java]
        profile.showSheet(ProfileSheet.TWO_FA)
        waitUntil("2FA secret") { profile.uiState.value.twoFASetup != null }
        val secret = profile.uiState.value.twoFASetup!!.secret
        profile.update2FACode(backend.auth.totp(secret))
        profile.verify2FA()
        waitUntil("2FA on") { profile.uiState.value.twoFAVerified }
        // The sheet now shows 2FA as active, not a new setup.
        assertTrue(profile.uiState.value.twoFAEnabled)
        first.tokenStore.clear()
        val activity = start()
        editable().zip(listOf("jonas_t", "geheim-und-lang")).forEach { (field, text) -> setText(field, text) }
        click("Anmelden", clickable = true)
        waitForText("Zwei-Faktor-Anmeldung")
        assertEquals(null, activity.tokenStore.usableAccessToken)
        setText(editable().last(), backend.auth.totp(secret))
        click("Bestätigen", clickable = true)
        waitUntil("signed in") { frames(); activity.tokenStore.usableAccessToken != null }
        assertEquals("jonas_t", activity.tokenStore.username)
    }

    /** The menu's "Alter bestätigen" opens the eID check, which the app's eID client refuses (no eID app integrated). */
    @Test
    fun ageCheckFromTheMenu() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "alex_w")
        start()
        clickDescribed("Ich")
        click("Alter bestätigen")
        waitForText("Nicht verifiziert")
        click("Jetzt verifizieren", clickable = true)
        waitForText("Etwas ist schiefgelaufen.")
    }

    /** An adult with a confirmed e-mail gets the ID-photo form; the photo sent, the screen shows it in review. */
    @Test
    fun idPhotoSentForReview() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "lena_k")
        backend.auth.confirmEmail(backend.auth.confirmLinks.entries.single { it.value == "lena_k" }.key)
        val activity = start()
        waitForDescription("Ich") // the signed-in shell
        // The way the entry card and the profile-type dialog go to the ID photo.
        waitUntil("the ID-photo screen") { EintrittBus.navigieren(EintrittZiel.AUSWEIS); frames(); texts().any { "So geht" in it } }
        click("Aus der Galerie", clickable = true)
        val photo = File(activity.cacheDir, "ausweis.jpg").apply {
            writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte()) + ByteArray(2048) { it.toByte() })
        }
        // The gallery picker (not the notification permission the sign-in asked for) answers with the photo.
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .last { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        click("Ich willige", clickable = true)
        click("Einreichen", clickable = true)
        waitForText("Wird geprüft")
        assertTrue(listOf("Foto erhalten", "In Prüfung").all { t -> texts().any { t in it } })
    }

    /** A 14-year-old's age gate asks for a parent; the own address is refused with its own message. */
    @Test
    fun parentRequestRefusesTheOwnAddress() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val auth = ViewModelProvider(first)[AuthViewModel::class.java]
        auth.register("mila_b", "mila_b@example.org", "geheim-und-lang", "geheim-und-lang", LocalDate.now().minusYears(14).toString())
        waitUntil("registration") { auth.uiState.value.currentUser != null }
        start()
        waitForText("Zustimmung der Eltern")
        setText(editable().last(), "mila_b@example.org")
        click("Senden", clickable = true)
        waitForText("Bitte nicht deine eigene E-Mail-Adresse verwenden.")
    }

    /**
     * A session the stand-in drops (its tokens revoked, the refresh token gone) ends on the login screen,
     * signed out; back there leaves the app, not to the signed-out shell.
     */
    @Test
    fun aDroppedSessionLandsOnTheLogin() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "tim_r")
        val activity = start()
        waitForDescription("Ich") // the signed-in shell
        listOfNotNull(activity.tokenStore.accessToken, activity.tokenStore.streamJwt).forEach { backend.revoked += it }
        backend.refreshTokens.entries.removeIf { it.value == "tim_r" }
        // The next call that carries the dropped session.
        ViewModelProvider(activity)[ProfileViewModel::class.java].loadProfile()
        waitForText("Passwort vergessen?")
        assertFalse(activity.tokenStore.isLoggedIn)
        assertTrue(described("Ich") == null)
        activity.onBackPressedDispatcher.onBackPressed()
        frames()
        assertTrue(activity.isFinishing)
    }

    /**
     * The app design chosen in the profile's settings is drawn at once and kept for the next start. The
     * design's menu is a popup, which asks for a frame in every frame to follow its anchor: while it is open the
     * looper never falls idle (a drawn frame never ends), so it is stepped a task at a time.
     */
    @Test
    fun aChosenDesignIsKept() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "mara_d")
        openProfile(start())
        click("App-Design", clickable = true, draw = false)
        step { "Neon Pink" in texts() }
        click("Neon Pink", draw = false)
        step { "Midnight Trust" !in texts() }
        val neonPink = de.quaririx.app.ui.theme.quariRixPaletteFor("neon_pink").accent
        waitUntil("the neon pink palette") { frames(); de.quaririx.app.ui.theme.bwAccent == neonPink }
        openProfile(start())
        waitForText("Neon Pink")
    }

    /** In the gaming profile a game is added through its dialog, and its card's "Delete" removes it again. */
    @Test
    fun aGameProfileIsAddedAndDeleted() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "gero_p")
        val activity = start()
        openProfile(activity)
        click("Gaming-Profile einrichten")
        clickDescribed("Spiel wählen")
        click("Valorant", clickable = true)
        waitForText("Name im Spiel")
        setText(editable().takeLast(3).first(), "GeroAim")
        click("Profil erstellen", clickable = true)
        waitForText("GeroAim")
        assertTrue(texts().any { "1 Gaming-Profile" in it })
        click("GeroAim")
        click("Delete", clickable = true)
        waitForText("Füge deine Spiele und Plattformen hinzu")
        assertFalse(texts().any { "GeroAim" in it })
    }

    /** "Credits kaufen" on the wallet opens the credits purchase (Play lists nothing here: the packs stay locked). */
    @Test
    fun buyingCreditsFromTheWalletOpensThePurchase() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "wanda_c")
        start()
        waitForDescription("Ich") // the signed-in shell
        // The way the entry card goes to the credits: the wallet.
        waitUntil("the wallet") { EintrittBus.navigieren(EintrittZiel.CREDITS); frames(); texts().any { "Credits kaufen" in it } }
        click("Credits kaufen")
        waitForText("1500 Credits")
    }

    /** The profile's "Wallet & Stats" row opens the wallet. */
    @Test
    fun theProfilesWalletRowOpensTheWallet() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "wally_b")
        openProfile(start())
        click("Wallet & Stats")
        waitForText("Credits kaufen")
    }

    /** The reason typed in the deletion dialog goes with the confirmed deletion request. */
    @Test
    fun theDeletionReasonReachesTheStandIn() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "dora_l")
        openProfile(start())
        click("Konto löschen")
        waitForText("Grund (optional)")
        setText(editable().last(), "Zu wenig Zeit")
        click("Ausblenden")
        waitForText("Konto wirklich löschen?")
        setText(editable().last(), "LÖSCHEN")
        click("Konto löschen", clickable = true)
        fun antrag() = org.json.JSONObject(restAs("dora_l", "GET", "api/me/deletion-request"))
        waitUntil("the deletion request") { frames(); antrag().optBoolean("has_request") }
        assertEquals("Zu wenig Zeit", antrag().getJSONObject("request").getString("reason"))
    }

    /** A parked account whose refresh token the server refuses is dropped ("Abgelaufen"); the active one stays signed in. */
    @Test
    fun aRefusedParkedSwitchKeepsTheActiveAccount() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "lena_k")
        first.tokenStore.kontenGeparktJson = de.quaririx.app.konten.KontenLogik.schreiben(listOf(
            de.quaririx.app.konten.GeparktesKonto("juna_alt", refreshToken = "rt-juna-verfallen"),
        ))
        val activity = start()
        clickDescribed("Ich")
        click("Profil und Einstellungen")
        click("juna_alt")
        waitUntil("the refused switch") { frames(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Die Anmeldung ist abgelaufen. Bitte melde dich neu an." }
        frames()
        assertFalse(texts().any { "juna_alt" in it })
        assertTrue(activity.tokenStore.isLoggedIn)
        assertFalse(texts().any { "Passwort vergessen?" in it })
    }

    /** The newsletter switch in the notification settings reaches the stand-in (subscribing waits for the mail's confirmation). */
    @Test
    fun theNewsletterSwitchReachesTheStandIn() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "nina_w")
        val activity = start()
        openProfile(activity)
        click("Benachrichtigungen")
        waitForText("Newsletter erhalten")
        fun schalter() = nodes().dropWhile { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().none { "Newsletter erhalten" in it.text } }
            .first { SemanticsActions.OnClick in it.config }
        waitUntil("the newsletter's stand") { frames(); schalter().config.getOrNull(SemanticsProperties.Disabled) == null }
        (schalter().config[SemanticsActions.OnClick] as AccessibilityAction<() -> Boolean>).action!!()
        waitForText("Bitte bestätige die E-Mail")
        assertEquals(androidx.compose.ui.state.ToggleableState.On, schalter().config.getOrNull(SemanticsProperties.ToggleableState))
    }

    /** With one active and two parked accounts the account sheet tells the limit, formatted ("3 Konten"), and offers no add. */
    @Test
    fun theAccountLimitIsTold() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "lena_k")
        first.tokenStore.kontenGeparktJson = de.quaririx.app.konten.KontenLogik.schreiben(listOf(
            de.quaririx.app.konten.GeparktesKonto("mia", refreshToken = "rt-mia"),
            de.quaririx.app.konten.GeparktesKonto("zoe", refreshToken = "rt-zoe"),
        ))
        start()
        clickDescribed("Ich")
        click("Profil und Einstellungen")
        waitForText("Du kannst höchstens 3 Konten speichern")
        assertFalse(texts().any { "Konto hinzufügen" in it })
    }

    /**
     * "Profil bearbeiten" in the profile's "Aktivitäten" saves a new name and status, and its avatar sheet a
     * picture from the gallery (the photo picker answers) and a colour; the profile header then loads the picture the stand-in
     * kept, ringed in that colour.
     */
    @Test
    fun theEditedProfileShowsItsNewPicture() = Screens.imageRequests(loaded = true) { bilder ->
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "ella_m")
        val activity = start()
        openProfile(activity)
        click("Aktivitäten", clickable = true)
        click("Profil bearbeiten")
        waitForText("Avatar bearbeiten")
        val (name, status) = editable().takeLast(4)
        setText(name, "Ella Mond")
        setText(status, "Heute live um acht")
        click("Avatar bearbeiten", clickable = true)
        click("Bild aus Galerie")
        val photo = File(activity.cacheDir, "avatar.jpg").apply { writeBytes(Galerie.foto(32, 32, android.graphics.Color.BLUE)) }
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .last { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        frames()
        // The sheet's colours, two rows of six round buttons: the seventh is #00BFA5.
        nodes().filter { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text) == null &&
            n.config.getOrNull(SemanticsProperties.ContentDescription) == null }.groupBy { it.boundsInRoot.top }.values.filter { it.size == 6 }
            .flatten().sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))[6].config[SemanticsActions.OnClick].action!!()
        click("Speichern", clickable = true)
        waitUntil("the avatar sheet closed") { frames(); texts().none { "Bild aus Galerie" in it } }
        click("Speichern", clickable = true)
        waitUntil("the editor closed") { frames(); texts().none { "Avatar bearbeiten" in it } }
        waitForText("Heute live um acht")
        waitForText("Ella Mond")
        val kept = backend.accounts.getValue("ella_m").profile["avatarUrl"]!!
        waitUntil("the header's picture $kept loaded, in $bilder") { frames(); bilder.any { it.toString().endsWith(kept) } }
        // The header's avatar, right above the name, is drawn ringed in the chosen colour (once the start guide is skipped).
        val decor = activity.window.decorView
        val aboveName = {
            val name = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Ella Mond" } }.boundsInWindow
            val bild = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
            (1..(100 * activity.resources.displayMetrics.density).toInt()).map { bild.getPixel(name.center.x.toInt(), (name.top.toInt() - it).coerceAtLeast(0)) and 0xFFFFFF }
        }
        waitUntil("the header's ring in #00BFA5 (kept: ${backend.accounts.getValue("ella_m").profile["avatarColor"]})",
            { "; above the name: ${aboveName().distinct().map(Integer::toHexString)}" }) {
            frames(); if ("Überspringen" in texts()) click("Überspringen")
            aboveName().any { c -> listOf(16, 8, 0).all { s -> kotlin.math.abs((c shr s and 0xFF) - (0x00BFA5 shr s and 0xFF)) < 12 } }
        }
    }

    /** ben follows ella; her profile's "Follower" list shows him with his picture, loaded from the stand-in. */
    @Test
    fun theFollowerListShowsTheFollowersPicture() = Screens.imageRequests(loaded = true) { bilder ->
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        register(ViewModelProvider(first)[AuthViewModel::class.java], "ben", "ella_m")
        val bensBild = backend.baseUrl.trimEnd('/') + uploadAvatar("ben")
        restAs("ben", "POST", "api/follow/ella_m")
        openProfile(start())
        val vorher = bilder.size
        click("Follower")
        waitForText("@ben")
        waitUntil("ben's picture $bensBild in the list, in $bilder") { frames(); bilder.drop(vorher).any { it.toString() == bensBild } }
    }

    /** The bottom bar's "Profil" tab of the signed-in shell. */
    private fun openProfile(activity: MainActivity) {
        waitForDescription("Ich")
        waitUntil("the profile tab") { frames(); runCatching { Screens.click(activity, "Profil", Role.Tab) }.isSuccess }
        frames()
    }

    private fun texts(): List<String> = nodes().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) }
    }

    private fun editable(): List<SemanticsNode> = nodes().filter { SemanticsActions.SetText in it.config }

    private fun setText(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        frames()
    }

    /** Clicks the node showing [text] (with [clickable], only one that is itself clickable); [draw]: wait and draw frames. */
    private fun click(text: String, clickable: Boolean = false, draw: Boolean = true) {
        if (draw) waitForText(text)
        val node = nodes().lastOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } &&
                (!clickable || SemanticsActions.OnClick in n.config)
        }!!
        var target: SemanticsNode? = node
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        (target!!.config[SemanticsActions.OnClick] as AccessibilityAction<() -> Boolean>).action!!()
        if (draw) frames()
    }

    private fun described(description: String) =
        nodes().lastOrNull { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && SemanticsActions.OnClick in it.config }

    private fun waitForDescription(description: String) =
        waitUntil("\"$description\" on ${texts()}") { frames(); described(description) != null }

    /** Clicks the clickable node described as [description] (an icon button). */
    private fun clickDescribed(description: String) {
        waitForDescription(description)
        described(description)!!.config[SemanticsActions.OnClick].action!!()
        frames()
    }

    private fun waitForText(vararg any: String) = try {
        waitUntil("text ${any.toList()}") { frames(); texts().let { t -> any.any { a -> t.any { a in it } } } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; on the screen: ${texts()}", e)
    }
}
