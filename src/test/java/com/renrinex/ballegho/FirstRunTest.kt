/*
 * Drives a first start through Robolectric. The launcher hands off to the language screen, a
 * language tap opens help, and help's done button reopens the main activity, where the share
 * screen is checked and captured. Each step builds the next activity from the intent the previous
 * one started, so the steps must run in this order. The qualifiers fix a 360 by 640 dp screen, so
 * the captures stay comparable from run to run.
 */
package com.renrinex.ballegho

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.renrinex.ballegho.ui.help.HelpActivity
import com.renrinex.ballegho.ui.lang.LanguageActivity
import com.renrinex.ballegho.ui.main.MainActivity
import com.renrinex.ballegho.ui.share.ShareContainerView
import com.renrinex.ballegho.ui.share.ShareControllerView
import com.renrinex.ballegho.ui.share.ShareView
import com.renrinex.ballegho.ui.share.TextEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start: launcher, language, help, share screen, with a picture of each screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FirstRunTest {
    @Test
    fun firstRunGoesFromTheLauncherThroughLanguageAndHelpToTheShareScreen() {
        // On a first start the launcher does not stay: it starts the language screen and finishes
        // itself, which the next three lines confirm.
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toLanguage = shadowOf(launcher).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, toLanguage.component?.className)
        assertTrue(launcher.isFinishing)

        // Building from toLanguage hands the new activity the exact intent the launcher sent.
        val language = Robolectric.buildActivity(LanguageActivity::class.java, toLanguage).setup().visible().get()
        screenshot(language, "1-language")
        val buttons = language.findViewById<LinearLayout>(R.id.languageButtons)
        assertEquals(4, buttons.childCount)
        // The second of the four language buttons is tapped; only that help follows is checked
        // here, not which language it saved.
        buttons.getChildAt(1).performClick()
        val toHelp = shadowOf(language).nextStartedActivity
        assertEquals(HelpActivity::class.java.name, toHelp.component?.className)

        val help = Robolectric.buildActivity(HelpActivity::class.java, toHelp).setup().visible().get()
        screenshot(help, "2-help")
        help.findViewById<View>(R.id.helpDoneButton).performClick()
        val toMain: Intent = shadowOf(help).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().visible().get()
        val container = main.findViewById<ShareContainerView>(R.id.shareContainerView)
        val shareView = container.findViewById<ShareView>(R.id.shareView)
        val controller = container.findViewById<ShareControllerView>(R.id.shareControllerView)
        // The share controller offers five tabs, and the text editor is the first content it
        // shows.
        assertEquals(5, controller.findViewById<RadioGroup>(R.id.controllerTabs).childCount)
        assertTrue(controller.findViewById<View>(R.id.controllerContentView).let { it as android.view.ViewGroup }.getChildAt(0) is TextEditView)
        // The capture waits until the share view holds a bitmap and the container's store has a
        // current state, so it is not taken of a half-loaded screen.
        waitUntil { shareView.bitmap != null && container.storeOf().current != null }
        screenshot(main, "3-share")
    }
}
