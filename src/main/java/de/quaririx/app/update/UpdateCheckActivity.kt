/*
 * Runs the update gate shown before the main screen and picks one of three entry paths in order:
 * an update file that is already downloaded, then a download that was interrupted, then a fresh
 * network check. Each screen is built in code by calling setContentView with a new view tree, and
 * they share three fields: the update being handled, the running download job and whether the
 * install screen is showing. Every way out goes through startMainActivity, which finishes this
 * activity. For a mandatory update no button leads to the main app, and Back is ignored.
 */
package de.quaririx.app.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import de.quaririx.app.EinzigeHauptansicht
import de.quaririx.app.MainActivity
import de.quaririx.app.R
import de.quaririx.app.ui.navigation.PushTarget

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screens replace each other wholesale. A later screen drops the views of the earlier one, and any
 * pulse animation on them stops.
 */
class UpdateCheckActivity : Activity() {

    /**
     * Coroutines start on the main thread, and the SupervisorJob keeps one failed child from
     * cancelling the others. The scope is cancelled only in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Stays null while the first check runs, so Back does nothing until an update is known. Its
     * mandatory flag then decides whether Back leaves.
     */
    private var currentUpdateInfo: AppUpdateInfo? = null
    /**
     * Non-null only while a download coroutine runs, because the finally block resets it. onResume
     * reads it to avoid rebuilding the screen during a download.
     */
    private var activeDownloadJob: Job? = null
    /**
     * Set true only by showInstallReadyScreen and false by every other screen. It keeps onResume
     * from rebuilding a screen that is already correct.
     */
    private var readyScreenVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this check on task-root status and the launch intent's action and categories
        // returns true, the activity closes at once. No screen or update check is shown.
        if (EinzigeHauptansicht.launcherInLaufenderAufgabe(
                erzeugt = isTaskRoot,
                action = intent?.action,
                categories = intent?.categories
            )
        ) {
            finish()
            return
        }

        // A finished download wins over everything else, so the network check is skipped and the
        // user can install right away.
        val vorhandeneUpdateDatei = AppUpdateManager.restoreDownloadedUpdate(this)
        if (vorhandeneUpdateDatei != null) {
            showInstallReadyScreen(vorhandeneUpdateDatei)
            return
        }

        // Reached only when no finished file exists. The paused screen lets the user resume
        // instead of starting over.
        val pausierterDownload = AppUpdateManager.restoreInterruptedUpdate(this)
        if (pausierterDownload != null) {
            showDownloadPausedScreen(pausierterDownload)
            return
        }

        showCheckingScreen()

        scope.launch {
            // A failed check is treated like "no update available".
            val update = withContext(Dispatchers.IO) {
                runCatching { AppUpdateManager.checkForUpdate(applicationContext) }.getOrNull()
            }

            // The check can outlast the activity. Without this guard a finishing activity would
            // start the main screen or open a dialog.
            if (isFinishing) return@launch

            if (update == null) {
                startMainActivity()
            } else {
                currentUpdateInfo = update
                showUpdateAvailableDialog(update)
            }
        }
    }


    /**
     * Returning to the activity can reveal a file that finished downloading meanwhile. Both guards
     * skip the rebuild while a download runs or the install screen is already up, so visible
     * progress is never replaced.
     */
    override fun onResume() {
        super.onResume()
        if (activeDownloadJob?.isActive == true) return
        if (readyScreenVisible) return

        val vorhandeneUpdateDatei = AppUpdateManager.restoreDownloadedUpdate(this)
        if (vorhandeneUpdateDatei != null) {
            showInstallReadyScreen(vorhandeneUpdateDatei)
        }
    }

    /**
     * Clears the keep-screen-on flag, then cancels the scope. Cancelling the scope stops any
     * download or install coroutine, whose cancellation is rethrown rather than shown as an error.
     */
    override fun onDestroy() {
        setUpdateDownloadAwake(false)
        super.onDestroy()
        scope.cancel()
    }

    /**
     * Does not call super, so Back never simply closes this activity. It continues to the main
     * screen only for a known optional update and is ignored otherwise.
     */
    override fun onBackPressed() {
        val update = currentUpdateInfo
        if (update != null && !update.mandatory) {
            startMainActivity()
        }
    }

    private fun showCheckingScreen() {
        readyScreenVisible = false

        val root = quaririxRoot()
        val panel = quaririxPanel()
        panel.addView(quaririxLogo(sizeDp = 104))
        panel.addView(titleText("QuariRix"))
        panel.addView(bodyText(getString(R.string.update_loading)))
        root.addView(panel)

        setContentView(root)
    }

    /**
     * The message is the changelog, or a default text when the changelog is blank, followed by a
     * hint. For a mandatory update only the download button is offered.
     */
    private fun showUpdateAvailableDialog(info: AppUpdateInfo) {
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.updchk_available_title, info.versionName))
            .setMessage(
                info.changelog.ifBlank { getString(R.string.updchk_default_changelog) } +
                    getString(R.string.updchk_available_hint)
            )
            .setPositiveButton(getString(R.string.updatedlg_load_update)) { _, _ -> startInAppDownload(info) }

        if (!info.mandatory) {
            // Spaeter: die APK laedt im Hintergrund, eine Benachrichtigung meldet sie bereit.
            builder.setNegativeButton(getString(R.string.updchk_later)) { _, _ ->
                BackgroundUpdateDownloader.startBackgroundDownload(applicationContext, info)
                startMainActivity()
            }
        }

        // setCancelable(false) for mandatory updates blocks dismissal by Back or an outside tap,
        // leaving the download button as the only way on.
        builder.setCancelable(!info.mandatory).show()
    }

    /**
     * Used for the first download, resume and retry alike. The bar, the percent label and the
     * status line all start from the saved progress, so a resumed download does not jump back to
     * zero.
     */
    private fun startInAppDownload(info: AppUpdateInfo) {
        currentUpdateInfo = info
        readyScreenVisible = false
        val startProgress = AppUpdateManager.savedProgress(this)

        val root = quaririxRoot()
        val panel = quaririxPanel()

        // The horizontal style with max 100 lets the callback's percent go straight into progress.
        val progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(10)
            ).apply {
                topMargin = dp(22)
            }
            max = 100
            progress = startProgress
            progressTintList = ColorStateList.valueOf(WB_BLUE)
            progressBackgroundTintList = ColorStateList.valueOf(0xFF1C2A43.toInt())
        }

        val percentText = TextView(this).apply {
            text = "$startProgress%"
            setTextColor(WB_CYAN)
            textSize = 28f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setPadding(0, dp(12), 0, 0)
        }

        val statusText = bodyText(progressStatusText(startProgress)).apply {
            textSize = 13f
            setPadding(0, dp(14), 0, 0)
        }

        panel.addView(quaririxLogo(sizeDp = 92))
        panel.addView(kickerText(getString(R.string.updchk_kicker)))
        panel.addView(titleText(getString(R.string.updchk_loading_version, info.versionName)))
        panel.addView(bodyText(getString(R.string.updchk_loading_body)))
        panel.addView(percentText)
        panel.addView(progressBar)
        panel.addView(statusText)
        root.addView(panel)
        setContentView(root)
        // Keeps the display on while downloading. The finally block and onDestroy both turn this
        // off again.
        setUpdateDownloadAwake(true)

        // The job is stored so onResume can see a download is active. The callback updates the
        // three views captured above, and a normal return leads to the install screen.
        activeDownloadJob = scope.launch {
            try {
                AppUpdateManager.downloadApk(applicationContext, info) { percent ->
                    progressBar.progress = percent
                    percentText.text = "$percent%"
                    statusText.text = progressStatusText(percent)
                }

                showInstallReadyScreen(info)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure opens the retry dialog, but only while the activity is still
                // alive.
                if (!isFinishing) showDownloadError(info, e)
            } finally {
                setUpdateDownloadAwake(false)
                activeDownloadJob = null
            }
        }
    }

    private fun setUpdateDownloadAwake(keepAwake: Boolean) {
        if (keepAwake) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Maps a percent to a phase label by fixed thresholds. For example, 60 is not below 55 but is
     * below 85, so it gets the save phase, and 100 gets the done phase. The printed number is
     * clamped to 0 to 100, so 120 shows as 100 and -5 shows as 0 under the connect phase.
     */
    private fun progressStatusText(percent: Int): String {
        val phase = when {
            percent < 25 -> getString(R.string.updchk_phase_connect)
            percent < 55 -> getString(R.string.updchk_phase_prepare)
            percent < 85 -> getString(R.string.updchk_phase_save)
            percent < 100 -> getString(R.string.updchk_phase_almost)
            else -> getString(R.string.updchk_phase_done)
        }
        return getString(R.string.updchk_progress_loaded, phase, percent.coerceIn(0, 100))
    }

    /**
     * Shows the last saved percent and a resume button that starts the same download flow again.
     * The button that opens the app appears only for optional updates.
     */
    private fun showDownloadPausedScreen(info: AppUpdateInfo) {
        currentUpdateInfo = info
        readyScreenVisible = false

        val percent = AppUpdateManager.savedProgress(this)
        val root = quaririxRoot()
        val panel = quaririxPanel()
        panel.addView(quaririxLogo(sizeDp = 92))
        panel.addView(kickerText(getString(R.string.updchk_paused_kicker)))
        panel.addView(titleText(getString(R.string.updchk_paused_title, info.versionName)))
        panel.addView(bodyText(getString(R.string.updchk_paused_body)))
        panel.addView(bodyText(getString(R.string.updchk_last_progress, percent)).apply {
            setTextColor(WB_CYAN)
            typeface = Typeface.DEFAULT_BOLD
        })
        panel.addView(primaryButton(getString(R.string.updchk_resume)) { startInAppDownload(info) })
        if (!info.mandatory) {
            panel.addView(ghostButton(getString(R.string.updchk_open_app)) { startMainActivity() })
        }
        root.addView(panel)
        setContentView(root)
    }

    /**
     * When the exception has no message, a generic unknown-error text fills the placeholder
     * instead. Retry reruns the whole download screen.
     */
    private fun showDownloadError(info: AppUpdateInfo, error: Exception) {
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.updchk_download_failed))
            .setMessage(getString(R.string.updchk_download_failed_msg, error.message ?: getString(R.string.updchk_unknown_error)))
            .setPositiveButton(getString(R.string.updchk_retry)) { _, _ -> startInAppDownload(info) }

        if (!info.mandatory) {
            builder.setNegativeButton(getString(R.string.updchk_open_app)) { _, _ -> startMainActivity() }
        }

        builder.setCancelable(!info.mandatory).show()
    }

    /**
     * Marks the install screen as visible so that onResume leaves it alone while the user goes to
     * settings and comes back.
     */
    private fun showInstallReadyScreen(info: AppUpdateInfo) {
        currentUpdateInfo = info
        readyScreenVisible = true

        val root = quaririxRoot()
        val panel = quaririxPanel()
        panel.addView(quaririxLogo(sizeDp = 96))
        panel.addView(kickerText(getString(R.string.updchk_done_kicker)))
        panel.addView(titleText(getString(R.string.updchk_ready_title, info.versionName)))
        panel.addView(bodyText(getString(R.string.updchk_ready_body)))
        panel.addView(primaryButton(getString(R.string.updatedlg_install_now)) { installDownloadedApk(info) })

        if (!info.mandatory) {
            panel.addView(ghostButton(getString(R.string.updchk_open_app)) { startMainActivity() })
        }

        root.addView(panel)
        setContentView(root)
    }

    private fun installDownloadedApk(info: AppUpdateInfo) {
        // Without install permission the user is only shown a dialog that can open the settings.
        // Nothing is installed, and after returning the user must tap install again.
        if (!AppUpdateManager.canInstallPackages(this)) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_install_permission_title))
                .setMessage(
                    getString(R.string.update_install_permission_message) +
                        getString(R.string.updchk_permission_hint)
                )
                .setPositiveButton(getString(R.string.update_install_permission_action)) { _, _ ->
                    AppUpdateManager.openInstallPermissionSettings(this)
                }
                .setNegativeButton(getString(R.string.common_cancel), null)
                .show()
            return
        }

        // A failure offers to reload. That clears the cached update and starts a new download,
        // replacing the install screen with the progress screen.
        scope.launch {
            runCatching {
                AppUpdateManager.installDownloadedApk(this@UpdateCheckActivity, info)
            }.onFailure { error ->
                // Cancellation must keep propagating instead of showing an error dialog.
                if (error is CancellationException) throw error
                // isDestroyed is checked as well as isFinishing because building a dialog on a
                // destroyed activity is not allowed.
                if (isFinishing || isDestroyed) return@launch

                AlertDialog.Builder(this@UpdateCheckActivity)
                    .setTitle(getString(R.string.updchk_install_failed))
                    .setMessage(error.message ?: getString(R.string.updchk_unknown_error))
                    .setPositiveButton(getString(R.string.updchk_reload)) { _, _ ->
                        AppUpdateManager.clearCachedUpdate(this@UpdateCheckActivity)
                        startInAppDownload(info)
                    }
                    .apply {
                        if (!info.mandatory) {
                            setNegativeButton(getString(R.string.updchk_open_app)) { _, _ -> startMainActivity() }
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * The guard stops a second launch when two buttons or callbacks fire before finish takes
     * effect. The launch intent's action, data and extras are forwarded unchanged so MainActivity
     * receives what opened the app.
     */
    private fun startMainActivity() {
        if (isFinishing) return
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            action = intent?.action
            data = intent?.data
            intent?.extras?.let { putExtras(it) }
            // For event links, CLEAR_TOP with SINGLE_TOP sends the intent to an existing
            // MainActivity and removes activities above it. NEW_TASK allows the start outside an
            // existing task.
            if (PushTarget.eventUrl(intent?.data) != null) {
                addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        }
        startActivity(mainIntent)
        // Finishing removes the update screen, so Back from the main screen does not return here.
        finish()
    }

    /**
     * Full-screen column centred both ways, with a three-stop vertical gradient behind every
     * screen.
     */
    private fun quaririxRoot() = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setPadding(dp(24), dp(28), dp(24), dp(28))
        background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0xFF061A35.toInt(), 0xFF09111F.toInt(), 0xFF071827.toInt())
        )
    }

    /**
     * Card that fills the width and wraps its content, with rounded corners and a 1 dp border
     * drawn by rounded.
     */
    private fun quaririxPanel() = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(dp(24), dp(28), dp(24), dp(26))
        background = rounded(0xFF101B2D.toInt(), dp(28).toFloat(), 0xFF24466D.toInt(), dp(1))
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Width and height are both sizeDp, converted to pixels, and the pulse starts as soon as the
     * view is built.
     */
    private fun quaririxLogo(sizeDp: Int) = ImageView(this).apply {
        setImageResource(R.drawable.ic_quaririx_new)
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
        layoutParams = LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)).apply { bottomMargin = dp(18) }
        startLogoPulse(this)
    }

    /**
     * Each half of the pulse lasts 760 ms, so one full cycle takes 1520 ms. The loop restarts
     * itself only while the logo is still attached and the activity is not finishing, so replacing
     * the screen ends it.
     */
    private fun startLogoPulse(logo: ImageView) {
        logo.animate()
            .scaleX(1.08f)
            .scaleY(1.08f)
            .alpha(0.86f)
            .setDuration(760L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                logo.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setDuration(760L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction {
                        if (!isFinishing && logo.isAttachedToWindow) {
                            startLogoPulse(logo)
                        }
                    }
                    .start()
            }
            .start()
    }

    /**
     * Small uppercase label with wide letter spacing, shown above a title.
     */
    private fun kickerText(value: String) = TextView(this).apply {
        text = value.uppercase()
        setTextColor(WB_CYAN)
        textSize = 11f
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
        letterSpacing = 0.08f
        setPadding(0, 0, 0, dp(8))
    }

    private fun titleText(value: String) = TextView(this).apply {
        text = value
        setTextColor(Color.WHITE)
        textSize = 20f
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
        setLineSpacing(0f, 1.05f)
        setPadding(0, 0, 0, dp(10))
    }

    private fun bodyText(value: String) = TextView(this).apply {
        text = value
        setTextColor(0xFFC7D3E5.toInt())
        textSize = 14f
        gravity = Gravity.CENTER
        setLineSpacing(3f, 1.05f)
        setPadding(0, 0, 0, dp(8))
    }

    /**
     * Filled, rounded button for the main action of a screen. It uses no border because rounded
     * receives a null stroke colour.
     */
    private fun primaryButton(label: String, action: () -> Unit) = Button(this).apply {
        text = label
        setTextColor(Color.WHITE)
        textSize = 14f
        typeface = Typeface.DEFAULT_BOLD
        isAllCaps = false
        background = rounded(WB_BLUE, dp(22).toFloat(), null, 0)
        setPadding(dp(18), 0, dp(18), 0)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(46)).apply { topMargin = dp(18) }
        setOnClickListener { action() }
    }

    /**
     * Outlined secondary button with a transparent fill, used only for the open-app choice on
     * optional updates.
     */
    private fun ghostButton(label: String, action: () -> Unit) = Button(this).apply {
        text = label
        setTextColor(0xFFDBE8FF.toInt())
        textSize = 14f
        isAllCaps = false
        background = rounded(0x00000000, dp(22).toFloat(), 0xFF395F8B.toInt(), dp(1))
        setPadding(dp(18), 0, dp(18), 0)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44)).apply { topMargin = dp(10) }
        setOnClickListener { action() }
    }

    /**
     * A stroke is drawn only when a colour is given and the width is positive. Either missing
     * value gives a fill with no border.
     */
    private fun rounded(
        color: Int,
        radius: Float,
        strokeColor: Int? = null,
        strokeWidth: Int = 0,
    ) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
        if (strokeColor != null && strokeWidth > 0) setStroke(strokeWidth, strokeColor)
    }

    /**
     * Converts dp to pixels and truncates. For example, density 2.75 turns dp(10) into 27.5, which
     * becomes 27.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        // Parsed once and shared by the progress tint, the kicker labels and the primary button.
        private val WB_BLUE = Color.parseColor("#1677ff")
        private val WB_CYAN = Color.parseColor("#67d8ff")
    }
}
