/*
 * Sends app usage events to Firebase Analytics: searches, translation and language choices, added
 * text, verse selections and the finished share or save of an image. Each public method builds a
 * Bundle of string parameters and logs one event under its own name, all through the single
 * FirebaseAnalytics instance created from the given context. logShare is the only complex path: it
 * reads the share state and adds parameters only for the text layers that are visible. Every
 * method catches any exception and prints it, so a logging failure never reaches the caller.
 */
package com.renrinex.ballegho.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.share.state.AyaShareInfo
import app.share.state.ShareControllerState
import com.renrinex.ballegho.ui.share.TextStyleEditorView
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(val context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    fun logSearch(searchTerm: String) {
        try {
            val bundle = Bundle()
            bundle.putString("search_term", searchTerm)

            analytics.logEvent("search", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs one "share" event describing the finished image; saveImage true logs share_type "save",
     * otherwise "share".
     */
    fun logShare(shareControllerState: ShareControllerState, saveImage: Boolean) {
        try {
            val bundle = Bundle()
            bundle.putString("share_type", if (saveImage) "save" else "share")
            // The image name has its own try, so a failure here drops only "image" and the rest of
            // the bundle is still logged.
            try {
                // Bundled images are logged by file name, for example
                // ".../android_asset/share_images/sky.jpg" gives "sky.jpg". Any other path is
                // logged as "local".
                val imageName = if (shareControllerState.readSelectedImagePath().contains("android_asset/share_images")){
                    Uri.parse(shareControllerState.readSelectedImagePath())?.lastPathSegment  ?: ""
                }else{
                    "local"
                }
                bundle.putString("image", imageName)
            }catch (e: Exception){
                e.printStackTrace()
            }
            bundle.putString("filter", shareControllerState.readSelectedFilter())
            bundle.putString("crop", shareControllerState.readImageSizeItem().id)
            // Map keys 1, 2 and 3 are handled as the aya, translation and note styles. Other keys
            // add nothing, and return@forEach skips only the current entry, not the whole event.
            shareControllerState.readTextStyleStateMap().forEach {
                when (it.key) {
                    1 -> {
                        if (!shareControllerState.readEditTextState().isAyaTextVisible())
                            return@forEach
                        // The value puts the end number first, then the start number, then the
                        // sora name, for example "7_1_" followed by the name.
                        bundle.putString(
                            "ayat",
                            shareControllerState.readEditTextState().readAyaShareInfo().readAyaNumTo()
                                .toString() + "_"
                                    + shareControllerState.readEditTextState()
                                .readAyaShareInfo().readAyaNumFrom().toString() + "_"
                                    + shareControllerState.readEditTextState()
                                .readAyaShareInfo().readSoraName()
                        )
                        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF3366CC is logged as
                        // "#3366CC".
                        bundle.putString(
                            "aya_color",
                            "#%06X".format(0xFFFFFF and it.value.textColor)
                        )
                        bundle.putString(
                            "aya_bg",
                            TextStyleEditorView.resolveBackgroundStyle(it.value).name
                        )
                    }
                    2 -> {
                        // The translation is logged only when both it and the aya text are
                        // visible.
                        if (!shareControllerState.readEditTextState().isTranslationTextVisible()
                            || !shareControllerState.readEditTextState().isAyaTextVisible()
                        )
                            return@forEach
                        bundle.putString("trans", shareControllerState.readEditTextState().readSelectedTranslationKey())
                        bundle.putString(
                            "trans_color",
                            "#%06X".format(0xFFFFFF and it.value.textColor)
                        )
                        bundle.putString(
                            "trans_bg",
                            TextStyleEditorView.resolveBackgroundStyle(it.value).name
                        )
                    }
                    3 -> {
                        if (!shareControllerState.readEditTextState().isNoteTextVisible())
                            return@forEach
                        // The note text itself is sent as an empty string. Its colour and
                        // background are added only while the aya text is visible.
                        if (shareControllerState.readEditTextState().isAyaTextVisible()) {
                            bundle.putString("note", "")
                            bundle.putString(
                                "note_color",
                                "#%06X".format(0xFFFFFF and it.value.textColor)
                            )
                            bundle.putString(
                                "note_bg",
                                TextStyleEditorView.resolveBackgroundStyle(it.value).name
                            )
                        }
                        // The font is read only from the note style entry and is logged whenever
                        // the note is visible. A parse failure just leaves "font" out.
                        try {
                            var fontName =
                                (Uri.parse(it.value.fontName)?.lastPathSegment ?: "").toString()
                            // strip the file extension
                            if (fontName.indexOf(".") > 0)
                                // Only text before the last dot is kept, so "fonts/Amiri.Bold.ttf"
                                // becomes "Amiri.Bold". A name whose only dot is its first
                                // character, such as ".ttf", has indexOf 0 and is left unchanged.
                                fontName = fontName.substring(0, fontName.lastIndexOf("."))
                            bundle.putString(
                                "font",
                                fontName
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            analytics.logEvent("share", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logTranslation(trans: String) {
        try {
            val bundle = Bundle()
            bundle.putString("trans", trans)

            analytics.logEvent("trans", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logLanguage(lang: String) {
        try {
            // The language is stored as a user property, which Firebase attaches to later events,
            // and is also logged as its own event.
            analytics.setUserProperty("lang", lang)
            val bundle = Bundle()
            bundle.putString("lang", lang)

            analytics.logEvent("lang", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logAddText() {
        try {

            val bundle = Bundle()

            // The event carries no parameters; only the fact that it happened is recorded.
            analytics.logEvent("add_text", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logAyaShare(ayaShareInfo: AyaShareInfo, fromSearch: Boolean) {
        try {
            val bundle = Bundle()
            bundle.putString(
                "ayat",
                ayaShareInfo.readAyaNumTo().toString() + "_"
                        + ayaShareInfo.readAyaNumFrom().toString() + "_"
                        + ayaShareInfo.readSoraName()
            )
            // The "from" parameter tells apart verses chosen from search results ("search") and
            // from the picker ("picker").
            bundle.putString("from", if (fromSearch) "search" else "picker")
            analytics.logEvent("ayat", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
