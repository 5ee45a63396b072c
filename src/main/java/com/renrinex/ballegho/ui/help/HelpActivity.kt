/*
 * Shows the help layout in the saved language, and its one button ends the help step.
 */
package com.renrinex.ballegho.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renrinex.ballegho.R
import com.renrinex.ballegho.ui.main.MainActivity
import com.renrinex.ballegho.utils.AppUtils
import com.renrinex.ballegho.utils.LocaleHelper

/** Explains the app once; its button marks the help as shown and opens the main screen. */
class HelpActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context before resources load, so the help text appears in the saved
        // language.
        super.attachBaseContext(LocaleHelper.companion.applySavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        findViewById<View>(R.id.helpDoneButton).setOnClickListener {
            // The flag is stored before leaving. finish then closes the help, so going back from
            // the main screen does not return to it.
            AppUtils.markHelpShown(this)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
