/*
 * Entry screen. If no language is saved it hands over to LanguageActivity, otherwise it inflates
 * the share layout. On the first launch it stores the guide flag and starts the guide once the
 * container is laid out. The settings dialog saves a new language and recreates the activity so
 * that the new language is applied. Results from speech input and the image cropper come back here
 * and are passed on: speech text through the default EventBus, the cropped image straight to the
 * share container. Permission results are passed on through the EventBus.
 */
package com.renrinex.ballegho.ui.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renrinex.ballegho.R
import com.renrinex.ballegho.ui.lang.LanguageActivity
import com.renrinex.ballegho.ui.share.DismissDialogAction
import com.renrinex.ballegho.ui.share.ShareContainerView
import com.renrinex.ballegho.ui.share.ShareView2
import com.renrinex.ballegho.utils.AnalyticsTracker
import com.renrinex.ballegho.utils.GuideConstants
import com.renrinex.ballegho.utils.GuideTargetFactory
import com.renrinex.ballegho.utils.LocaleHelper
import com.renrinex.ballegho.utils.ShareGuideManager
import com.theartofdev.edmodo.cropper.CropImage
import org.greenrobot.eventbus.EventBus

/**
 * The launcher: sends a first-run user to the language choice, otherwise shows the share screen in
 * the saved language, with the first-use guide the first time.
 */
class MainActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // Applied in attachBaseContext, so every resource, including those after recreate, uses
        // the saved language.
        super.attachBaseContext(LocaleHelper.companion.applySavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first run, finish and return before setContentView, so no share screen is built
        // behind the language choice.
        if (!LocaleHelper.companion.hasSavedLanguage(this)) {
            startActivity(Intent(this, LanguageActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.settingsButton).setOnClickListener { showSettings() }
        val guideTargets = GuideTargetFactory(this)
        if (!guideTargets.isGuideShown(GuideConstants.GUIDE_SHOWN_KEY)) {
            // The flag is stored before the guide is shown, so the guide appears only on this
            // launch even if the user leaves partway through.
            guideTargets.storeBooleanPreference(GuideConstants.GUIDE_SHOWN_KEY, true)
            val container = findViewById<ShareContainerView>(R.id.shareContainerView)
            // post defers the guide until the container has been laid out, so its targets have
            // positions.
            container.post { ShareGuideManager(this, container, guideTargets).showAyaGuide() }
        }
    }

    private fun showSettings() {
        val dialog = Dialog(this, R.style.AppTheme)
        val settingView = SettingView(this)
        settingView.onBackPressedListener = DismissDialogAction(dialog)
        // The dialog is dismissed and the language saved before recreate. recreate runs
        // attachBaseContext again, which picks up the new language.
        settingView.onLanguageChanged = { language ->
            dialog.dismiss()
            LocaleHelper.companion.saveLanguage(this, language)
            AnalyticsTracker(this).logLanguage(language)
            recreate()
        }
        dialog.setContentView(settingView)
        dialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            SearchView.speechRequestCode ->
                data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let {
                    // Only the first recognised phrase is posted. An empty result list posts
                    // nothing.
                    EventBus.getDefault().post(SearchView.Companion.SpeechTextEvent(it))
                }
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> data.data?.let {
                // The cropped image's URI is passed on as a string, the same form the gallery
                // picker uses.
                findViewById<ShareContainerView>(R.id.shareContainerView).onImageSelected(it.toString())
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == ShareView2.requestCode) {
            // An empty grantResults array, which an interrupted request gives, counts as denied.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            EventBus.getDefault().post(ShareView2.Companion.Permission(granted))
        }
    }
}
