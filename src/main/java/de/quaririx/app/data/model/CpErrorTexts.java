/*
 * Turns a failed server response into a user-facing string in three tiers. A known field code maps
 * to a fixed resource text; failing that, a readable server message is passed through; failing
 * that, the HTTP status picks a text. Every text comes from AppTexte by resource id, and friendly
 * is static, so callers need no instance.
 */
package de.quaririx.app.data.model;

import androidx.compose.runtime.internal.StabilityInferred;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import kotlin.text.StringsKt;

/**
 * Freundliche Fehlertexte statt roher Server-Fehlertexte.
 *
 * <p>Mappt bekannte Feldcodes, den Server-Fehlertext oder den HTTP-Status auf eine
 * verständliche Meldung.
 */
@StabilityInferred(parameters = 1)
public final class CpErrorTexts {

    public static final int $stable = 0;

    public static final CpErrorTexts INSTANCE = new CpErrorTexts();

    private CpErrorTexts() {
    }

    /**
     * @param code       Feldcode der Server-Fehlerantwort — darf null sein
     * @param message    Server-Fehlertext — darf null sein; JSON/HTML wird ignoriert
     * @param httpStatus HTTP-Status (0 = keine Verbindung)
     */
    public static String friendly(String code, String message, int httpStatus) {
        // hit stays null for a null or unrecognized code, which lets evaluation fall through to
        // the message tier; a recognized code wins even when a message or a status is also
        // present.
        String hit = null;
        if (code != null) {
            // Java string switch matches case-sensitively, so a code such as "Timeout" is not
            // recognized and falls through; each listed code maps to exactly one string resource.
            switch (code) {
                case "age_restricted":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_age_restricted);
                    break;
                case "approval_required":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_approval);
                    break;
                case "membership_required":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_membership);
                    break;
                case "source_private":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_source_private);
                    break;
                case "insufficient_funds":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_insufficient_funds);
                    break;
                case "post_not_allowed":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_post_not_allowed);
                    break;
                case "adult_verification_required":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_adult_verify);
                    break;
                case "moderated":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_moderated);
                    break;
                case "asset_pending":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_asset_pending);
                    break;
                case "idempotency_key_required":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_idempotency);
                    break;
                case "already_boosted":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_already_boosted);
                    break;
                case "timeout":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_timeout);
                    break;
                case "boost_stopped":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_boost_stopped);
                    break;
                case "post_deleted":
                    hit = AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_post_deleted);
                    break;
            }
        }
        if (hit != null) {
            return hit;
        }
        // Null or blank messages are skipped. A message whose first non-whitespace character is {
        // or < is treated as raw JSON or HTML and dropped, so '  {"error":1}' falls through while
        // 'Name taken' is returned.
        if (message != null && !StringsKt.isBlank(message)) {
            String trimStart = StringsKt.trimStart(message).toString();
            boolean startsWithBrace =
                    StringsKt.startsWith(trimStart, "{", false);
            String trimStart2 = StringsKt.trimStart(message).toString();
            // The passed-through text is the original message, including any leading whitespace;
            // only the checks use the trimmed copies.
            hit = (startsWithBrace
                    || StringsKt.startsWith(trimStart2, "<", false)) ? null : message;
        }
        if (hit != null) {
            return hit;
        }
        // Status 0 is consulted only after both earlier tiers found nothing, and it yields the
        // offline text. Otherwise 401, 403, 404, 409, 413 and 429 each have their own text, and
        // every status from 500 to 599 shares one text. Any other value, such as 400, 418 or 600,
        // gets the generic text with the number passed as a format argument.
        if (httpStatus == 0) {
            return AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_offline);
        }
        // HTTP-Klasse bekannt → menschlicherer Text (nie roher Serverkram).
        return httpStatus == 401 ? AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_401)
                : httpStatus == 403
                ? AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_403)
                : httpStatus == 404
                        ? AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_404)
                        : httpStatus == 409
                                ? AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_409)
                                : httpStatus == 413
                                        ? AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_413)
                                        : httpStatus == 429
                                                ? AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_429)
                                                : (500 <= httpStatus && httpStatus < 600)
                                                        ? AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_5xx)
                                                        : AppTexte.INSTANCE.s(de.quaririx.app.R.string.commposts_err_generic, httpStatus);
    }
}
