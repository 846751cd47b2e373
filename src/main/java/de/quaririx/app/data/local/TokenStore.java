package de.quaririx.app.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import dagger.hilt.android.qualifiers.ApplicationContext;
import java.nio.charset.StandardCharsets;
import javax.inject.Inject;
import javax.inject.Singleton;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.json.JSONObject;

/**
 * Anmeldedaten des Geräts: Tokens, Benutzername, Gastmodus, gespeichertes Passwort und die
 * geparkten Konten, in den SharedPreferences "quaririx_prefs" (GalaxyWebScreen liest
 * "stream_jwt" dort direkt). Every instance reads the same file, so a TokenStore built on the
 * spot sees what the injected singleton wrote.
 */
@Singleton
public class TokenStore {

    private static final String PREFS = "quaririx_prefs";

    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ACCESS_TOKEN_EXPIRES_AT = "access_token_expires_at";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_STREAM_JWT = "stream_jwt";
    private static final String KEY_COMMUNITY_TOKEN = "community_token";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_LAST_USERNAME = "last_username";
    private static final String KEY_GUEST_MODE = "guest_mode";
    private static final String KEY_SAVED_PASSWORD = "saved_password";
    private static final String KEY_SAVED_PASSWORD_OWNER = "saved_password_owner";
    private static final String KEY_SAVED_PASSWORD_OWNER_ID = "saved_password_owner_id";
    private static final String KEY_SAVED_PASSWORD_LOGIN = "saved_password_login";
    private static final String KEY_BIOMETRIC_ENABLED = "biometric_enabled";
    private static final String KEY_AKTIVE_KONTO_ID = "aktive_konto_id";
    private static final String KEY_KONTEN_GEPARKT = "konten_geparkt";
    private static final String KEY_JE_MEHRERE_KONTEN = "je_mehrere_konten";
    private static final String KEY_KONTO_NEU_ANGEFORDERT = "konto_neu_angefordert";
    private static final String KEY_WEB_SPEICHER_LEEREN = "web_speicher_leeren";
    private static final String KEY_USE_LIVEKIT_VIEWER = "use_livekit_viewer";

    private static final MutableStateFlow<Integer> _loginEvents = StateFlowKt.MutableStateFlow(0);

    /**
     * Counts the logins of this process: it goes up each time the store turns from holding no
     * session token to holding one. Token refreshes do not count. Starts at 0.
     */
    public static final StateFlow<Integer> loginEvents = _loginEvents;

    private final Context context;
    private final SharedPreferences prefs;

    @Inject
    public TokenStore(@ApplicationContext Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    // --- Tokens -----------------------------------------------------------------------------

    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String value) {
        boolean vorher = isLoggedIn();
        putString(KEY_ACCESS_TOKEN, value);
        loginGeschehen(vorher);
    }

    /** Ablauf des Access-Tokens in Epoch-Sekunden; 0 heißt unbekannt. */
    public long getAccessTokenExpiresAt() {
        return prefs.getLong(KEY_ACCESS_TOKEN_EXPIRES_AT, 0L);
    }

    public void setAccessTokenExpiresAt(long value) {
        prefs.edit().putLong(KEY_ACCESS_TOKEN_EXPIRES_AT, value).apply();
    }

    public String getRefreshToken() {
        return prefs.getString(KEY_REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String value) {
        putString(KEY_REFRESH_TOKEN, value);
    }

    public String getStreamJwt() {
        return prefs.getString(KEY_STREAM_JWT, null);
    }

    public void setStreamJwt(String value) {
        boolean vorher = isLoggedIn();
        putString(KEY_STREAM_JWT, value);
        loginGeschehen(vorher);
    }

    public String getCommunityToken() {
        return prefs.getString(KEY_COMMUNITY_TOKEN, null);
    }

    public void setCommunityToken(String value) {
        putString(KEY_COMMUNITY_TOKEN, value);
    }

    /** The access token runs out once the stored expiry (epoch seconds) is reached. */
    public boolean isTokenExpired() {
        long expiresAt = getAccessTokenExpiresAt();
        return expiresAt > 0L && System.currentTimeMillis() / 1000L >= expiresAt;
    }

    /** Das Access-Token, solange es gesetzt und nicht abgelaufen ist, sonst null. */
    public String getUsableAccessToken() {
        String token = getAccessToken();
        if (token == null || token.trim().isEmpty() || isTokenExpired()) return null;
        return token;
    }

    /**
     * Token for the community API: the cached community token while it is valid, then the
     * stream JWT, then the usable access token; null when none is there.
     */
    public String getBestCommunityApiToken() {
        String community = getCommunityToken();
        if (community != null && !community.trim().isEmpty() && !isJwtExpired(community)) return community;
        String stream = getStreamJwt();
        if (stream != null && !stream.trim().isEmpty() && !isJwtExpired(stream)) return stream;
        return getUsableAccessToken();
    }

    /**
     * Reads the "exp" claim (epoch seconds) of a JWT. A missing or blank token counts as expired;
     * a token whose payload carries no "exp" does not.
     */
    public boolean isJwtExpired(String token) {
        if (token == null || token.trim().isEmpty()) return true;
        JSONObject payload = jwtPayload(token);
        if (payload == null) return true;
        long exp = payload.optLong("exp", 0L);
        return exp > 0L && System.currentTimeMillis() / 1000L >= exp;
    }

    /** Rolle des angemeldeten Nutzers aus dem "role"-Claim des Stream-JWT (sonst des Access-Tokens). */
    public String getUserRole() {
        String token = getStreamJwt();
        if (token == null || token.trim().isEmpty()) token = getAccessToken();
        if (token == null || token.trim().isEmpty()) return null;
        JSONObject payload = jwtPayload(token);
        if (payload == null || payload.isNull("role")) return null;
        String role = payload.optString("role", "");
        return role.isEmpty() ? null : role;
    }

    public boolean isLoggedIn() {
        String access = getAccessToken();
        String stream = getStreamJwt();
        return (access != null && !access.trim().isEmpty()) || (stream != null && !stream.trim().isEmpty());
    }

    // --- Konto ------------------------------------------------------------------------------

    public String getUsername() {
        return prefs.getString(KEY_USERNAME, null);
    }

    public void setUsername(String value) {
        putString(KEY_USERNAME, value);
    }

    /** Der zuletzt eingegebene Login (Name oder E-Mail). */
    public String getLastUsername() {
        return prefs.getString(KEY_LAST_USERNAME, null);
    }

    public void setLastUsername(String value) {
        putString(KEY_LAST_USERNAME, value);
    }

    public boolean isGuestMode() {
        return prefs.getBoolean(KEY_GUEST_MODE, false);
    }

    public boolean getGuestMode() {
        return isGuestMode();
    }

    public void setGuestMode(boolean value) {
        prefs.edit().putBoolean(KEY_GUEST_MODE, value).apply();
    }

    /** Server-Id des angemeldeten Kontos; 0 heißt unbekannt. */
    public int getAktiveKontoId() {
        return prefs.getInt(KEY_AKTIVE_KONTO_ID, 0);
    }

    public void setAktiveKontoId(int value) {
        prefs.edit().putInt(KEY_AKTIVE_KONTO_ID, value).apply();
    }

    // --- Gespeicherte Anmeldung -------------------------------------------------------------

    public String getSavedPassword() {
        return prefs.getString(KEY_SAVED_PASSWORD, null);
    }

    public void setSavedPassword(String value) {
        putString(KEY_SAVED_PASSWORD, value);
    }

    /** Benutzername des Kontos, zu dem das gespeicherte Passwort gehört. */
    public String getSavedPasswordOwner() {
        return prefs.getString(KEY_SAVED_PASSWORD_OWNER, null);
    }

    public void setSavedPasswordOwner(String value) {
        putString(KEY_SAVED_PASSWORD_OWNER, value);
    }

    public int getSavedPasswordOwnerId() {
        return prefs.getInt(KEY_SAVED_PASSWORD_OWNER_ID, 0);
    }

    public void setSavedPasswordOwnerId(int value) {
        prefs.edit().putInt(KEY_SAVED_PASSWORD_OWNER_ID, value).apply();
    }

    /** Login (Name oder E-Mail), mit dem das gespeicherte Passwort eingegeben wurde. */
    public String getSavedPasswordLogin() {
        return prefs.getString(KEY_SAVED_PASSWORD_LOGIN, null);
    }

    public void setSavedPasswordLogin(String value) {
        putString(KEY_SAVED_PASSWORD_LOGIN, value);
    }

    public boolean getBiometricEnabled() {
        return prefs.getBoolean(KEY_BIOMETRIC_ENABLED, false);
    }

    public void setBiometricEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_BIOMETRIC_ENABLED, value).apply();
    }

    /** Ein Passwort ist gespeichert ("angemeldet bleiben" war gewählt). */
    public boolean getHasRememberedCredentials() {
        String password = getSavedPassword();
        return password != null && !password.isEmpty();
    }

    /** Passwort und der Login dazu sind gespeichert, eine Anmeldung damit ist möglich. */
    public boolean getHasSavedCredentials() {
        String login = getSavedPasswordLogin();
        if (login == null) login = getLastUsername();
        return getHasRememberedCredentials() && login != null && !login.trim().isEmpty();
    }

    // --- Mehrere Konten ---------------------------------------------------------------------

    /** Die geparkten Konten als JSON (KontenLogik), null wenn keines geparkt ist. */
    public String getKontenGeparktJson() {
        return prefs.getString(KEY_KONTEN_GEPARKT, null);
    }

    public void setKontenGeparktJson(String value) {
        putString(KEY_KONTEN_GEPARKT, value);
    }

    public boolean getJeMehrereKonten() {
        return prefs.getBoolean(KEY_JE_MEHRERE_KONTEN, false);
    }

    public void setJeMehrereKonten(boolean value) {
        prefs.edit().putBoolean(KEY_JE_MEHRERE_KONTEN, value).apply();
    }

    /** Nach einem Kontowechsel soll der nächste Start den Login-Screen zeigen. */
    public boolean getKontoNeuAngefordert() {
        return prefs.getBoolean(KEY_KONTO_NEU_ANGEFORDERT, false);
    }

    public void setKontoNeuAngefordert(boolean value) {
        prefs.edit().putBoolean(KEY_KONTO_NEU_ANGEFORDERT, value).apply();
    }

    /** Der WebView-Speicher ist beim nächsten Start zu leeren. */
    public boolean getWebSpeicherLeeren() {
        return prefs.getBoolean(KEY_WEB_SPEICHER_LEEREN, false);
    }

    public void setWebSpeicherLeeren(boolean value) {
        prefs.edit().putBoolean(KEY_WEB_SPEICHER_LEEREN, value).apply();
    }

    // --- Einstellungen ----------------------------------------------------------------------

    public boolean getUseLiveKitViewer() {
        return prefs.getBoolean(KEY_USE_LIVEKIT_VIEWER, false);
    }

    public void setUseLiveKitViewer(boolean value) {
        prefs.edit().putBoolean(KEY_USE_LIVEKIT_VIEWER, value).apply();
    }

    // --- Löschen ----------------------------------------------------------------------------

    /** Entfernt die Tokens der Sitzung; Benutzername, Gastmodus und gespeicherte Anmeldung bleiben. */
    public void clearTokens() {
        prefs.edit()
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_ACCESS_TOKEN_EXPIRES_AT)
                .remove(KEY_REFRESH_TOKEN)
                .remove(KEY_STREAM_JWT)
                .remove(KEY_COMMUNITY_TOKEN)
                .apply();
    }

    public void clear() {
        clear(false);
    }

    /**
     * Abmelden: Tokens, Benutzername, Gastmodus und Konto-Id gehen. Die gespeicherte Anmeldung
     * (Passwort, Login, Biometrie, letzter Benutzername) bleibt nur mit keepSavedLogin. Geparkte
     * Konten und Geräteeinstellungen bleiben.
     */
    public void clear(boolean keepSavedLogin) {
        clearTokens();
        SharedPreferences.Editor editor = prefs.edit()
                .remove(KEY_USERNAME)
                .remove(KEY_GUEST_MODE)
                .remove(KEY_AKTIVE_KONTO_ID);
        if (!keepSavedLogin) {
            editor.remove(KEY_SAVED_PASSWORD)
                    .remove(KEY_SAVED_PASSWORD_OWNER)
                    .remove(KEY_SAVED_PASSWORD_OWNER_ID)
                    .remove(KEY_SAVED_PASSWORD_LOGIN)
                    .remove(KEY_BIOMETRIC_ENABLED)
                    .remove(KEY_LAST_USERNAME);
        }
        editor.apply();
    }

    /** Schreibt alle Änderungen synchron auf die Platte; false, wenn das misslingt. */
    public boolean festschreiben() {
        return prefs.edit().commit();
    }

    // --- intern -----------------------------------------------------------------------------

    private void putString(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    private void loginGeschehen(boolean vorher) {
        if (!vorher && isLoggedIn()) {
            synchronized (_loginEvents) {
                _loginEvents.setValue(_loginEvents.getValue() + 1);
            }
        }
    }

    private static JSONObject jwtPayload(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return null;
        try {
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
