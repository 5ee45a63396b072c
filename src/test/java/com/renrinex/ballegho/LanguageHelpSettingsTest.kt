/*
 * Covers the language choice and the settings dialog. The language screen saves the tapped
 * language through LocaleHelper and opens help on a first start, or the main screen later. Help
 * records that it was shown, and the settings rows start outside intents, load bundled HTML pages
 * or switch the language. Results are read through Robolectric shadows: the next started activity,
 * the last URL a WebView loaded, and answers registered with the package manager.
 */
package com.renrinex.ballegho

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import com.renrinex.ballegho.ui.help.HelpActivity
import com.renrinex.ballegho.ui.lang.LanguageActivity
import com.renrinex.ballegho.ui.main.MainActivity
import com.renrinex.ballegho.ui.main.SettingView
import com.renrinex.ballegho.utils.AppUtils
import com.renrinex.ballegho.utils.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The language choice, the help screen and the settings. */
@RunWith(RobolectricTestRunner::class)
class LanguageHelpSettingsTest {
    /**
     * The settings button opens a dialog whose content root holds the SettingView; the cast fails
     * if anything else is shown there first.
     */
    private fun ShareScreen.openSettings(): SettingView {
        activity.findViewById<View>(R.id.settingsButton).performClick()
        return latestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as SettingView
    }

    /**
     * Share and mail go through a chooser that wraps the real intent in EXTRA_INTENT; this unwraps
     * it.
     */
    private fun Intent.chosen(): Intent = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun frenchChosenOnTheFirstStartShowsHelpAndTheShareScreenInFrench() {
        val first = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val buttons = first.findViewById<LinearLayout>(R.id.languageButtons)
        // The buttons come in a fixed order (Arabic, English, French, Spanish), so index 2 is
        // French.
        assertEquals(listOf("العربية", "English", "Français", "Español"), (0 until 4).map { (buttons.getChildAt(it) as TextView).text.toString() })
        buttons.getChildAt(2).performClick()
        assertEquals("fr", LocaleHelper.companion.getSavedLanguage(app()))
        val help = Robolectric.buildActivity(HelpActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
        val done = help.findViewById<TextView>(R.id.helpDoneButton)
        assertEquals("Commencer", done.text.toString())
        done.performClick()
        // Done records help as shown. Once a language is saved and help is done, a later language
        // tap goes straight to the main screen and closes the language screen.
        assertTrue(AppUtils.isHelpShown(app()))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()
        assertEquals("Choisir les versets", main.findViewById<TextView>(R.id.selectedAyaTextView).text.toString())
        assertEquals("Texte", main.findViewById<TextView>(R.id.textEditRadiobutton).text.toString())

        val later = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        later.findViewById<LinearLayout>(R.id.languageButtons).getChildAt(0).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component?.className)
        assertTrue(later.isFinishing)
    }

    @Test
    fun theMainScreenShowsTheSavedLanguageAndItsSoraNames() {
        val screen = ShareScreen("fr")
        assertEquals("fr", screen.activity.resources.configuration.locales[0].language)
        // The verse picker's sora names come from the French resources. The wait covers values
        // that are filled in after the dialog appears.
        screen.click(R.id.selectedAyaTextView)
        val sora = latestDialog().findViewById<NumberPicker>(R.id.sora_picker)
        waitUntil { sora.displayedValues != null }
        assertEquals(listOf("Al-Fâtiha", "Al-Baqara", "Âl 'Imrân"), sora.displayedValues.toList())

        val arabic = ShareScreen("ar")
        assertEquals("اختر الآيات", arabic.container.findViewById<TextView>(R.id.selectedAyaTextView).text.toString())
    }

    @Test
    fun aNewLanguageInTheSettingsIsSavedLoggedAndShown() {
        val screen = ShareScreen()
        val spinner = screen.openSettings().findViewById<Spinner>(R.id.languageSpinner)
        // With no language given, the spinner starts at position 1; choosing position 3 should
        // save es.
        assertEquals(1, spinner.selectedItemPosition)
        spinner.setSelection(3)
        waitUntil { LocaleHelper.companion.getSavedLanguage(app()) == "es" }
        // A new language is saved and logged twice, once as an event and once as a user property.
        // The current activity is destroyed, and a new screen then comes up in Spanish.
        assertTrue(analyticsLog().contains("lang lang=es"))
        assertTrue(analyticsLog().contains("user property lang=es"))
        assertTrue(screen.activity.isDestroyed)
        assertEquals("es", ShareScreen("es").activity.resources.configuration.locales[0].language)
    }

    @Test
    fun aboutRowsOpenTheirPageForTheLanguageAndBackClosesIt() {
        val screen = ShareScreen("fr")
        val settings = screen.openSettings()
        // Each about row opens a dialog whose WebView loads the bundled page for the current
        // language, here the French files. The back button closes that dialog before the next row
        // is tried.
        for ((row, page) in listOf(R.id.aboutNoorView to "about_noor/index_fr.html", R.id.aboutAppView to "about_app_fr.html")) {
            settings.findViewById<View>(row).performClick()
            val dialog = latestDialog()
            assertEquals("file:///android_asset/html/$page", shadowOf(dialog.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            dialog.findViewById<View>(R.id.back_button).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun settingsRowsShareOpenRateMailAndShowTheVersion() {
        val screen = ShareScreen()
        val settings = screen.openSettings()
        val started = shadowOf(screen.activity)
        // Each row's intent is taken in turn from the shadow's queue of started activities, so
        // every click must stay paired with the read that follows it.
        settings.findViewById<View>(R.id.shareAppView).performClick()
        assertEquals(screen.activity.getString(R.string.share_text), started.nextStartedActivity.chosen().getStringExtra(Intent.EXTRA_TEXT))
        settings.findViewById<View>(R.id.youtubeView).performClick()
        assertEquals("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID", started.nextStartedActivity.dataString)
        settings.findViewById<View>(R.id.rateAppView).performClick()
        // Rating first tries the store link for this package.
        assertEquals("market://details?id=com.renrinex.ballegho", started.nextStartedActivity.dataString)
        settings.findViewById<View>(R.id.techSupport).performClick()
        val mail = started.nextStartedActivity.chosen()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Support mail is a SENDTO with a mailto URI whose encoded body starts with a device line.
        assertTrue(mail.dataString!!.startsWith("mailto:support@sample-org.example?&subject=Technical%20support&body=Device%3A%20"))
        assertEquals("Version 1.5", settings.findViewById<TextView>(R.id.versionNameText).text.toString())
        settings.findViewById<View>(R.id.back_button).performClick()
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun theSpinnerDoesNotFireForTheLanguageAlreadySelected() {
        val screen = ShareScreen()
        val settings = screen.openSettings()
        var changes = 0
        settings.onLanguageChanged = { changes++ }
        // Selecting the position already selected must not count as a change: neither the callback
        // nor the lang event may fire.
        settings.findViewById<Spinner>(R.id.languageSpinner).setSelection(1)
        waitUntil { true }
        assertEquals(0, changes)
        assertTrue(analyticsLog().none { it.startsWith("lang ") })
    }

    @Test
    fun rateOpensTheWebPageWhenNoStoreAppIsThere() {
        val screen = ShareScreen()
        // Only the web page resolves to an activity, and checkActivities makes starting an
        // unresolved intent throw. So rateApp must fall back from the store link to this page for
        // the test to pass.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renrinex.ballegho"))
        shadowOf(app().packageManager).addResolveInfoForIntent(web, ResolveInfo())
        shadowOf(screen.activity.application).checkActivities(true)
        AppUtils.rateApp(screen.activity)
        assertEquals(web.dataString, shadowOf(screen.activity).nextStartedActivity.dataString)
    }
}
