/*
 * Drives the wallet screen through a single `WalletUiState` flow that every method updates by
 * copying the current value and writing it back. `loadData` fetches the wallet, shop items,
 * premium status, chests and daily reward status one after another. Each user action follows the
 * same pattern: set a busy flag, call the repository, write either a message or the error, reload
 * through `loadData`, and clear the success message after three seconds. Funken conversion keeps
 * its idempotency key in the repository so a retry resends it, and user search is debounced
 * through one cancellable job.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.GiftIdempotencyKeys
import de.quaririx.app.domain.repository.UmwandlungHttpFehler
import de.quaririx.app.domain.repository.WalletRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository, and all coroutines run in `viewModelScope`, so they are cancelled
 * when the ViewModel is cleared.
 */
@HiltViewModel
class WalletViewModel @Inject constructor(
    private val walletRepository: WalletRepository
) : ViewModel() {

    /**
     * Every update reads the current value and writes back a copy, so several coroutines that
     * update it in turn each keep the fields the others changed.
     */
    private val _uiState = MutableStateFlow(WalletUiState())
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()

    /**
     * Holds the pending debounced search so the next call to `searchUsers` can cancel it before it
     * fires.
     */
    private var searchJob: Job? = null

    /**
     * Loads the screen data as soon as the ViewModel is created, so the UI does not need to
     * trigger the first load.
     */
    init { loadData() }

    /**
     * Runs the five repository calls one after another in a single coroutine and publishes each
     * result as it arrives. Only a failed wallet fetch sets `error`; the other failures keep their
     * previous values.
     */
    fun loadData() {
        viewModelScope.launch {
            // Clears the old error before the fetch, so a successful reload also removes an
            // earlier error banner.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // On failure the previous wallet stays in the state and only the error message
            // changes.
            walletRepository.getWallet().fold(
                onSuccess = { wallet ->
                    _uiState.value = _uiState.value.copy(wallet = wallet)
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(error = error.message)
                }
            )

            // A failure here is ignored, so the previously loaded shop items remain shown.
            walletRepository.getShopItems().fold(
                onSuccess = { items ->
                    _uiState.value = _uiState.value.copy(shopItems = items)
                },
                onFailure = { /* Shop optional */ }
            )

            // Only the `premiumActive` flag is copied from the premium status.
            walletRepository.getPremiumStatus().fold(
                onSuccess = { premium ->
                    _uiState.value = _uiState.value.copy(premiumActive = premium.premiumActive)
                },
                onFailure = { /* Premium optional */ }
            )

            // On failure the previous chest list is kept.
            walletRepository.getChests().fold(
                onSuccess = { chests ->
                    _uiState.value = _uiState.value.copy(chests = chests)
                },
                onFailure = { /* Chests optional */ }
            )

            // Tägliche Funken-Prämie: "schon geholt" sperrt den Knopf und zeigt die nächste Ausschüttung.
            walletRepository.getDailyFunkenStatus().fold(
                onSuccess = { daily ->
                    val bereits = daily.claimedToday ?: return@fold
                    _uiState.value = _uiState.value.copy(
                        dailyClaimed = bereits,
                        dailyNextAt = if (bereits) TagesFunken.uhrzeit(daily.nextAt) else null
                    )
                },
                onFailure = { /* optional */ }
            )

            // Reset only after all five calls have finished, and also when the wallet fetch
            // failed.
            _uiState.value = _uiState.value.copy(isLoading = false)
        }
    }

    /** Beutel öffnen — die Belohnung (Funken und Runen) meldet der Server. */
    fun openChest(chestId: Int) {
        // The reward amounts in the message come from the server's result, and the balances are
        // then refreshed through `loadData`.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // `loadData` launches its own coroutine, so the reload runs alongside the three-second
            // delay that clears the message.
            walletRepository.openChest(chestId).fold(
                onSuccess = { result ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        successMessage = AppTexte.s(
                            R.string.walletvm_chest_reward,
                            result.funken,
                            result.runen
                        )
                    )
                    loadData()
                    delay(3000)
                    _uiState.value = _uiState.value.copy(successMessage = null)
                },
                onFailure = { _uiState.value = _uiState.value.copy(isLoading = false, error = it.message) }
            )
        }
    }

    /**
     * On success the transfer dialog closes. On failure it stays open and only `error` is set.
     */
    fun transfer(toUsername: String, currency: String, amount: Long) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            walletRepository.transfer(toUsername, currency, amount).fold(
                onSuccess = {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        successMessage = AppTexte.s(
                            R.string.walletvm_transfer_sent,
                            amount, currency, toUsername
                        ),
                        showTransfer = false
                    )
                    loadData()
                    delay(3000)
                    _uiState.value = _uiState.value.copy(successMessage = null)
                },
                onFailure = {
                    _uiState.value = _uiState.value.copy(isLoading = false, error = it.message)
                }
            )
        }
    }

    /**
     * A message from the server takes precedence, and the generic success string is used only when
     * it is null.
     */
    fun buyItem(slug: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            walletRepository.buyItem(slug).fold(
                onSuccess = { response ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        successMessage = response.message ?: AppTexte.s(R.string.billingmgr_success)
                    )
                    loadData()
                    delay(3000)
                    _uiState.value = _uiState.value.copy(successMessage = null)
                },
                onFailure = {
                    _uiState.value = _uiState.value.copy(isLoading = false, error = it.message)
                }
            )
        }
    }

    /**
     * Funken umwandeln.
     * Der Idempotenz-Schlüssel wird einmal gebildet und im Repository gehalten, bis
     * [FunkenUmwandlung.schluesselVerwerfen] ihn freigibt; ein Wiederholen schickt so denselben Schlüssel.
     */
    fun convertFunken() {
        // The flag is set synchronously before the coroutine starts, so a second tap that arrives
        // while the first request is running returns here.
        if (umwandlungLaeuft) return // Doppeltipp erzeugt keinen zweiten (neuen) Schlüssel
        umwandlungLaeuft = true
        // An existing key left by an earlier attempt is reused. Otherwise a new key for the amount
        // 200 is created and stored in the repository before the request is sent.
        val schluessel = walletRepository.offenerUmwandlungsSchluessel
            ?: GiftIdempotencyKeys.newConvertKey(200).also { walletRepository.offenerUmwandlungsSchluessel = it }
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            // `try`/`finally` releases the guard and the loading flag even if the call throws or
            // the coroutine is cancelled.
            val result = try {
                walletRepository.convertFunken(
                    200,
                    schluessel
                )
            } finally {
                // Auch bei Abbruch oder Ausnahme wird die Sperre wieder gelöst.
                umwandlungLaeuft = false
                // Only writes when loading is still set, so it avoids publishing an unneeded copy.
                if (_uiState.value.isLoading) {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                }
            }
            // Ob der Schlüssel verworfen wird, entscheidet FunkenUmwandlung anhand von Erfolg und HTTP-Code.
            val definitiv = result.exceptionOrNull() as? UmwandlungHttpFehler
            // When this returns true, the key is cleared and the next conversion gets a fresh one.
            // Otherwise the next tap resends the same key.
            if (FunkenUmwandlung.schluesselVerwerfen(result.isSuccess, definitiv?.code)) {
                walletRepository.offenerUmwandlungsSchluessel = null
            }
            // `replayed` and `converted` from the server decide the message. Without success the
            // old wallet stays in the state and a reload fetches the current balances.
            result.fold(
                onSuccess = { wallet ->
                    val folge = FunkenUmwandlung.auswerten(
                        alreadyDone = wallet.replayed,
                        converted = wallet.converted
                    )
                    _uiState.value = _uiState.value.copy(
                        // Guthaben vom Server; ohne Erfolg bleibt das bisherige bis zum nächsten Laden.
                        wallet = if (folge.erfolg) wallet else _uiState.value.wallet,
                        isLoading = false,
                        successMessage = folge.text
                    )
                    if (!folge.erfolg) loadData()
                    delay(3000)
                    _uiState.value = _uiState.value.copy(successMessage = null)
                },
                onFailure = {
                    _uiState.value = _uiState.value.copy(isLoading = false, error = it.message)
                }
            )
        }
    }

    // Verhindert eine zweite Umwandlung, solange eine läuft.
    private var umwandlungLaeuft = false

    /**
     * Uses its own `payoutInProgress` and `payoutMessage` fields instead of `isLoading` and
     * `successMessage`, and the message stays until `clearPayoutMessage` is called.
     */
    fun requestPayout(credits: Long, method: String, details: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(payoutInProgress = true, payoutMessage = null)
            walletRepository.requestPayout(credits, method, details).fold(
                onSuccess = { response ->
                    _uiState.value = _uiState.value.copy(
                        payoutInProgress = false,
                        payoutMessage = response.message.ifBlank {
                            // A blank server message falls back to a text with the credits. If the
                            // response has no credit count, the requested amount is used, so a
                            // request for 500 shows 500.
                            AppTexte.s(
                                R.string.walletvm_payout_requested,
                                (response.credits ?: credits).toString()
                            )
                        }
                    )
                    loadData() // Wallet neu laden
                },
                onFailure = {
                    _uiState.value = _uiState.value.copy(payoutInProgress = false, payoutMessage = "⚠ ${it.message}")
                }
            )
        }
    }

    // Blendet die Auszahlungs-Rückmeldung aus.
    fun clearPayoutMessage() {
        // Leaves `payoutInProgress` untouched.
        _uiState.value = _uiState.value.copy(payoutMessage = null)
    }

    /**
     * Tägliche Funken-Prämie abholen.
     * Rückmeldung und Knopfzustand wertet [TagesFunken] aus; verlangt das Ergebnis es,
     * wird das Guthaben neu geladen.
     */
    fun claimDaily() {
        // The claim result replaces the wallet directly. `TagesFunken.auswerten` decides from
        // `awarded` and `alreadyClaimed` whether the button is disabled and whether a reload is
        // needed.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            walletRepository.claimDailyFunken().fold(
                onSuccess = { result ->
                    val folge = TagesFunken.auswerten(
                        addiert = result.awarded,
                        abgeholtHeute = result.alreadyClaimed
                    )
                    _uiState.value = _uiState.value.copy(
                        wallet = result,
                        isLoading = false,
                        dailyClaimed = folge.knopfAus,
                        successMessage = folge.text
                    )
                    if (folge.guthabenNeuLaden) loadData()
                    delay(3000)
                    _uiState.value = _uiState.value.copy(successMessage = null)
                },
                onFailure = { _uiState.value = _uiState.value.copy(isLoading = false, error = it.message) }
            )
        }
    }

    /**
     * Any earlier pending search is cancelled first, so only the last input within 300 ms reaches
     * the repository.
     */
    fun searchUsers(query: String) {
        searchJob?.cancel()
        // With one character, such as "a", the results are cleared and no request is sent. With
        // "ab" a request follows after the delay.
        if (query.length < 2) {
            _uiState.value = _uiState.value.copy(searchResults = emptyList(), isSearching = false)
            return
        }
        searchJob = viewModelScope.launch {
            // Cancelling the job during this delay drops the request, because `delay` is a
            // cancellation point.
            delay(300) // Debounce
            _uiState.value = _uiState.value.copy(isSearching = true)
            // A failed search shows an empty list instead of an error.
            walletRepository.searchUsers(query).fold(
                onSuccess = { results ->
                    _uiState.value = _uiState.value.copy(searchResults = results, isSearching = false)
                },
                onFailure = {
                    _uiState.value = _uiState.value.copy(searchResults = emptyList(), isSearching = false)
                }
            )
        }
    }

    /**
     * Sends Funken through the same transfer call with the currency fixed to "FUNKEN". On success
     * it closes the gift dialog instead of the transfer dialog.
     */
    fun sendGift(toUsername: String, amount: Long) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            walletRepository.transfer(toUsername, "FUNKEN", amount).fold(
                onSuccess = {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        successMessage = AppTexte.s(R.string.walletvm_gift_sent, amount, toUsername),
                        showGiftSend = false
                    )
                    loadData()
                    delay(3000)
                    _uiState.value = _uiState.value.copy(successMessage = null)
                },
                onFailure = {
                    _uiState.value = _uiState.value.copy(isLoading = false, error = it.message)
                }
            )
        }
    }

    /**
     * Opening or closing the dialog clears the search results, so results from an earlier search
     * are not shown.
     */
    fun setShowTransfer(show: Boolean) = _uiState.value.let {
        _uiState.value = it.copy(showTransfer = show, searchResults = emptyList())
    }

    fun setShowShop(show: Boolean) = _uiState.value.let {
        _uiState.value = it.copy(showShop = show)
    }

    /**
     * Clears the search results for the same reason as the transfer dialog, since both dialogs
     * share `searchResults`.
     */
    fun setShowGiftSend(show: Boolean) = _uiState.value.let {
        _uiState.value = it.copy(showGiftSend = show, searchResults = emptyList())
    }

    /**
     * Only resets `error`. `successMessage` and the loading flags are left untouched.
     */
    fun clearError() = _uiState.value.let {
        _uiState.value = it.copy(error = null)
    }
}
