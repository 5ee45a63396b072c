/*
 * Builds a settings screen as a LinearLayout by inflating its layout, filling a language spinner
 * and wiring each row to an action. The spinner reports a real language change to the host through
 * onLanguageChanged, and the back button reports through onBackPressedListener. The other rows
 * share the app, rate it, email support, open external links, or show bundled HTML pages in a
 * full-screen dialog. selectedLanguage is the state they share, because the about rows read it
 * when clicked and so show the most recently chosen language.
 */
package com.renrinex.ballegho.ui.main

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.AppUtils
import com.renrinex.ballegho.utils.LocaleHelper
import kotlinx.android.synthetic.main.setting_view_new.view.*

class SettingView : LinearLayout {

    // Initialized after the super call and before each constructor body, so context is available
    // here and initView can already read this list.
    val languages = LocaleHelper.companion.getLanguages(context)
    // Holds a language code, and is updated only by the spinner listener below.
    var selectedLanguage = LocaleHelper.companion.getSavedLanguage(context)
    var onLanguageChanged: ((String) -> Unit)? = null
    var onBackPressedListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }


    // Runs once from each constructor and assumes the inflated layout provides every view used
    // below.
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.setting_view_new, this)
        val languagesNames = languages.map { it.displayName }
        // Names are mapped in the same order as languages, so a spinner position is also an index
        // into languages.
        ArrayAdapter(context, R.layout.simple_spinner_item, languagesNames).apply {
            setDropDownViewResource(R.layout.simple_sppiner_dropdown_item)
            languageSpinner.adapter = this
        }

        // Preselect the saved language in the spinner
        for (languageIndex in languages.indices) {
            // Matches by code. If the saved code matches none, the spinner keeps its default
            // first item.
            if (languages[languageIndex].code == selectedLanguage) {
                languageSpinner.setSelection(languageIndex)
                break
            }
        }

        languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reselecting the current language returns early, so the callback fires only on a
                // change; a selection event that repeats the preselected saved language does
                // nothing.
                if (selectedLanguage == languages[position].code) {
                    return
                }
                selectedLanguage = languages[position].code
                onLanguageChanged?.invoke(selectedLanguage)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        back_button.setOnClickListener {
            onBackPressedListener?.invoke()
        }


        aboutNoorView.setOnClickListener {
            // The trimmed language code is part of the asset file name, so code "ar" loads
            // index_ar.html; both about rows pass the same about_app title.
            val url = "file:///android_asset/html/about_noor/index_${selectedLanguage.trim()}.html"
            showWebDialog(url, context.getString(R.string.about_app))
        }

        aboutAppView.setOnClickListener {
            val url = "file:///android_asset/html/about_app_${selectedLanguage.trim()}.html"
            showWebDialog(url, context.getString(R.string.about_app))
        }

        shareAppView.setOnClickListener {
            AppUtils.shareText(context, context.getString(R.string.share_text))
        }

        noorInterNationalView.setOnClickListener {
            AppUtils.openUrl(context, "https://sample-org.example")
        }

        rateAppView.setOnClickListener {
            AppUtils.rateApp(context)
        }

        noorApiView.setOnClickListener {
            AppUtils.openUrl(context, "https://sample-org.example/ar/Developer")
        }

        twitterView.setOnClickListener {
            AppUtils.openUrl(context, "https://twitter.com/sampleorg")
        }

        facebookView.setOnClickListener {
            AppUtils.openUrl(context, "https://www.facebook.com/sampleorg/?modal=admin_todo_tour")
        }

        instagramView.setOnClickListener {
            AppUtils.openUrl(context, "https://www.instagram.com/sampleorg/")
        }

        websiteView.setOnClickListener {
            AppUtils.openUrl(context, "https://portal.sample-org.example/")
        }

        snapChatView.setOnClickListener {
            AppUtils.openUrl(context, "https://www.snapchat.com/add/sampleorg")
        }

        youtubeView.setOnClickListener {
            AppUtils.openUrl(context, "https://www.youtube.com/channel/SAMPLE_CHANNEL_ID")
        }

        arabiaWebsiteView.setOnClickListener {
            AppUtils.openUrl(context, "https://dev-company.example/")
        }

        techSupport.setOnClickListener {
            // Opens an email with the support subject and a body holding the device name.
            AppUtils.sendEmail(
                context,
                arrayOf("support@sample-org.example"),
                context.getString(R.string.tech_support),
                "Device: ${AppUtils.getDeviceName()} \n"
            )
        }

        // The version number here is fixed text and is not read from the package.
        versionNameText.text = "${context.getString(R.string.app_version)} 1.5"
    }

    private fun showWebDialog(url: String, title: String) {
        // The dialog uses the app theme without a title bar, and its background is made
        // transparent so only the HtmlView's own drawing shows.
        val dialog = Dialog(context, R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val htmlView = HtmlView(context)
        htmlView.showPage(url, title)
        // Back inside the page closes only this dialog and leaves the settings view as it was.
        htmlView.onBackPressedListener = {
            dialog.dismiss()
        }
        dialog.setContentView(htmlView)
        dialog.show()
        // Applied after show() so the dialog window fills the screen in both directions.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
