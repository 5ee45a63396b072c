/*
 * Tests the text tab's dialogs and controls on a ShareScreen, and reads the bundled Room
 * databases, SoraListViewModel, AppUtils.normalizeArabic and AppSettings directly. The data holds
 * three soras and seventeen verses, with sora 2 holding seven ayat across pages 2 and 3; the
 * expected texts, counts and pages rest on it. Database calls go through onBackground because Room
 * refuses queries on the main thread by default, and waitUntil covers loads that post back to it.
 */
package com.renrinex.ballegho

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.quran.core.data.AppSettings
import com.renrinex.ballegho.model.db.AppDatabase
import com.renrinex.ballegho.model.db.NoorDatabase
import com.renrinex.ballegho.ui.main.SoraListViewModel
import com.renrinex.ballegho.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Choosing the ayat, their translation and the note on the text tab. */
@RunWith(RobolectricTestRunner::class)
class TextTabTest {
    /**
     * Setting the value from code does not call the OnValueChangeListener, so the listener
     * registered on the picker is called with the old and new values, as a user scroll would.
     */
    private fun NumberPicker.choose(value: Int) {
        val old = this.value
        this.value = value
        shadowOf(this).onValueChangeListener.onValueChange(this, old, value)
    }

    /**
     * The dialog is ready when the from picker holds sora 1's seven ayat, and the sora names show
     * in their English forms. After choosing sora 2, the test waits for a listener on the from
     * picker before choosing ayat 2 to 4. OK closes the dialog and sets the label to 2 : 4. The
     * aya text must run from aya 2 to the marker after aya 4 and end with the sora name in
     * brackets. Showing the translation and choosing English then fills box 2.
     */
    @Test
    fun pickersChooseTheAyatShownOnThePicture() {
        val screen = ShareScreen()
        screen.click(R.id.selectedAyaTextView)
        val dialog = latestDialog()
        val sora = dialog.findViewById<NumberPicker>(R.id.sora_picker)
        waitUntil { dialog.findViewById<NumberPicker>(R.id.aya_from_picker).maxValue == 7 }
        assertEquals(listOf("Al-Fatihah", "Al-Baqarah", "Ali 'Imran"), sora.displayedValues.toList())
        sora.choose(2)
        waitUntil { shadowOf(dialog.findViewById<NumberPicker>(R.id.aya_from_picker)).onValueChangeListener != null }
        dialog.findViewById<NumberPicker>(R.id.aya_from_picker).choose(2)
        dialog.findViewById<NumberPicker>(R.id.aya_to_picker).choose(4)
        dialog.findViewById<android.view.View>(R.id.select_aya_ok_button).performClick()
        waitUntil { screen.shareView.text(1).isNotEmpty() }

        assertFalse(dialog.isShowing)
        assertEquals("Sora Al-Baqarah 2 : 4", screen.container.findViewById<TextView>(R.id.selectedAyaTextView).text.toString())
        val aya = screen.shareView.text(1).toString()
        assertTrue(aya.startsWith("ذَلِكَ الْكِتَابُ") && aya.contains("يُوقِنُونَ (٤)") && aya.endsWith("[البقرة]"))
        screen.click(R.id.transVisibilityCheckBox)
        screen.click(R.id.enRadiobutton)
        assertTrue(screen.shareView.text(2).startsWith("This is the Book"))
    }

    /**
     * Opening the pickers on a start of 3 with an end of 0, and confirming without changes, gives
     * 3 : 3, so the missing end takes the start's value.
     */
    @Test
    fun pickersOpenedOnAStartAyaWithoutAnEndReportThatAyaAlone() {
        val screen = ShareScreen()
        screen.controller.textEditView.editTextState.readAyaShareInfo().apply { soraNum = 2; soraName = "البقرة"; ayaNumFrom = 3; ayaNumTo = 0 }
        screen.click(R.id.selectedAyaTextView)
        val dialog = latestDialog()
        waitUntil { shadowOf(dialog.findViewById<NumberPicker>(R.id.aya_to_picker)).onValueChangeListener != null }
        dialog.findViewById<android.view.View>(R.id.select_aya_ok_button).performClick()
        waitUntil { screen.shareView.text(1).isNotEmpty() }
        assertEquals("Sora Al-Baqarah 3 : 3", screen.container.findViewById<TextView>(R.id.selectedAyaTextView).text.toString())
    }

    /**
     * The query has no diacritics yet matches exactly one aya. Picking it closes the dialog,
     * selects Al-Fatihah 5 : 5 and logs the query as typed as the search term.
     */
    @Test
    fun searchFindsAnAyaWithoutItsDiacriticsAndPicksIt() {
        val screen = ShareScreen()
        screen.click(R.id.searchButton)
        val dialog = latestDialog()
        val query = dialog.findViewById<EditText>(R.id.searchEditText)
        query.setText("إياك نستعين")
        dialog.findViewById<Button>(R.id.searchButton).performClick()
        val results = dialog.findViewById<RecyclerView>(R.id.search_result_recyclerview)
        waitUntil { (results.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, results.adapter!!.itemCount)
        results.clickItem(0)
        waitUntil { screen.shareView.text(1).isNotEmpty() }

        assertFalse(dialog.isShowing)
        assertEquals("Sora Al-Fatihah 5 : 5", screen.container.findViewById<TextView>(R.id.selectedAyaTextView).text.toString())
        assertTrue(analyticsLog().contains("search search_term=إياك نستعين"))
    }

    /**
     * A query of spaces counts as empty and sets empty_field at once. A query with no match sets
     * empty_result only later, hence the wait.
     */
    @Test
    fun searchTellsAnEmptyQueryAndAQueryWithoutMatches() {
        val screen = ShareScreen()
        screen.click(R.id.searchButton)
        val dialog = latestDialog()
        val query = dialog.findViewById<EditText>(R.id.searchEditText)
        query.setText("  ")
        dialog.findViewById<Button>(R.id.searchButton).performClick()
        assertEquals(screen.activity.getString(R.string.empty_field), query.error)
        query.setText("كلمة غير موجودة")
        dialog.findViewById<Button>(R.id.searchButton).performClick()
        waitUntil { query.error == screen.activity.getString(R.string.empty_result) }
    }

    /**
     * The recogniser is started for a result, and only its first candidate is appended to the
     * typed text after one space. With checkActivities on and no activity for speech recognition,
     * the button toasts speech_not_supported instead.
     */
    @Test
    fun voiceSearchAppendsWhatWasSaidAndTellsWhenNoRecogniserIsThere() {
        val screen = ShareScreen()
        screen.click(R.id.searchButton)
        val dialog = latestDialog()
        val query = dialog.findViewById<EditText>(R.id.searchEditText)
        query.setText("الحمد")
        dialog.findViewById<Button>(R.id.voiceSearchButton).performClick()
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        val said = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("لله", "الله"))
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, said)
        assertEquals("الحمد لله", query.text.toString())

        shadowOf(screen.activity.application).checkActivities(true)
        dialog.findViewById<Button>(R.id.voiceSearchButton).performClick()
        assertEquals(screen.activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Box 2 stays empty until a translation is chosen. Each radio button puts its language's text
     * for aya 4 into box 2 and logs trans with its key; English is chosen last, after the others.
     */
    @Test
    fun translationButtonsSwitchTheTranslationAndLogIt() {
        val screen = ShareScreen()
        screen.controller.textEditView.editTextState.readAyaShareInfo().apply { soraNum = 1; soraName = "الفاتحة"; ayaNumFrom = 4; ayaNumTo = 4 }
        screen.controller.textEditView.getAyaFromTo()
        waitUntil { screen.shareView.text(1).isNotEmpty() }
        assertEquals("", screen.shareView.text(2).toString())
        for ((button, text) in listOf(R.id.frRadiobutton to "Souverain", R.id.esRadiobutton to "Soberano", R.id.laRadiobutton to "Dueño", R.id.enRadiobutton to "Sovereign")) {
            screen.click(button)
            assertTrue(screen.shareView.text(2).startsWith(text))
        }
        assertTrue(analyticsLog().containsAll(listOf("trans trans=fr", "trans trans=es", "trans trans=la", "trans trans=en")))
    }

    /**
     * The note button stays disabled until the note checkbox is ticked. The entered note is
     * trimmed of surrounding spaces before it shows in box 3.
     */
    @Test
    fun theNoteEnteredShowsOnThePicture() {
        val screen = ShareScreen()
        val noteButton = screen.container.findViewById<Button>(R.id.addEditNote)
        assertFalse(noteButton.isEnabled)
        screen.click(R.id.noteVisibilityCheckBox)
        noteButton.performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.note_edittext).setText("  For my mother  ")
        dialog.findViewById<Button>(R.id.change_note_button).performClick()

        assertFalse(dialog.isShowing)
        assertEquals("For my mother", screen.shareView.text(3).toString())
        assertTrue(screen.shareView.isNoteTextShown)
    }

    /**
     * Unticking the aya hides it and dims its label, which is disabled and set to alpha 0.25.
     * Ticking the translation shows it and leaves the English button clickable.
     */
    @Test
    fun checkBoxesShowAndHideTheTextsAndDimTheirButtons() {
        val screen = ShareScreen()
        val aya = screen.container.findViewById<CheckBox>(R.id.ayaVisibilityCheckBox)
        assertTrue(aya.isChecked && screen.shareView.isAyaTextShown)
        aya.performClick()
        assertFalse(screen.shareView.isAyaTextShown)
        val label = screen.container.findViewById<TextView>(R.id.selectedAyaTextView)
        assertFalse(label.isEnabled)
        assertEquals(0.25f, label.alpha)
        screen.click(R.id.transVisibilityCheckBox)
        assertTrue(screen.shareView.isTranslationTextShown)
        assertTrue(screen.container.findViewById<android.view.View>(R.id.enRadiobutton).isClickable)
    }

    /**
     * The items arrive later, so the test waits; their ids must be the three bundled soras in
     * order.
     */
    @Test
    fun soraListViewModelDeliversTheSoras() {
        val model = SoraListViewModel(screenlessApp())
        val items = model.getItems()
        waitUntil { items.value != null }
        assertEquals(listOf(1, 2, 3), items.value!!.map { it.id })
    }

    /**
     * Swaps the AppDatabase singleton for an empty in-memory one. An empty sora table must be
     * delivered once: after the first delivery the test runs the looper for 300 ms more and must
     * still count one, so the model does not keep reloading. finally restores the bundled instance
     * and closes the empty one.
     */
    @Test
    fun anEmptySoraTableIsLoadedOnceAndNotAgainAndAgain() {
        val shipped = ReflectionHelpers.getStaticField<AppDatabase>(AppDatabase::class.java, "instance")
        val empty = Room.inMemoryDatabaseBuilder(app(), AppDatabase::class.java).build()
        ReflectionHelpers.setStaticField(AppDatabase::class.java, "instance", empty)
        try {
            var deliveries = 0
            SoraListViewModel(screenlessApp()).getItems().observeForever { deliveries++ }
            waitUntil { deliveries > 0 }
            val end = System.currentTimeMillis() + 300
            waitUntil { System.currentTimeMillis() > end }
            assertEquals(1, deliveries)
        } finally {
            ReflectionHelpers.setStaticField(AppDatabase::class.java, "instance", shipped)
            empty.close()
        }
    }

    /**
     * Sora 1, ayat 2 to 3 yields those two verses, sorted because their order is not part of the
     * check. The search finds sora 3, aya 2, and the sp lines for sora 2, ayat 1 to 7 come back as
     * a single line. The translation range 5 to 9 of sora 2 returns only 5, 6 and 7, since that
     * sora has seven ayat.
     */
    @Test
    fun everyQueryAnswersFromTheShippedData() {
        onBackground {
            val quran = AppDatabase.companion.getInstance(app())
            assertEquals(3, quran.soraDao().getAllSurahs().size)
            assertEquals(listOf(2, 3), quran.quranDao().getVersesInRange(1, 2, 3).map { it.ayaNum }.sorted())
            assertEquals(17, quran.quranDao().getAllVerses().size)
            assertEquals(listOf(3 to 2), quran.quranDao().searchVerses("الحي القيوم").map { it.soraNum to it.ayaNum })
            assertEquals(7, quran.quranDao().getVersesOfSurah(2).size)
            assertEquals(listOf("الم"), quran.ayatSpDao().getLinesInRange(2, 1, 7).map { it.content })
            assertEquals(listOf(5, 6, 7), NoorDatabase.companion.getInstance(app()).noorDao().getTranslationsInRange(2, 5, 9).map { it.ayaNumber })
        }
    }

    /**
     * Diacritics are removed. Alef with hamza or madda becomes a bare alef, hamza on ya or waw
     * becomes a lone hamza, alef maqsura becomes ya, ta marbuta becomes ha, and tatweel strokes
     * are removed.
     */
    @Test
    fun normalisingDropsDiacriticsAndUnifiesLetterForms() {
        assertEquals("بسم الله", AppUtils.normalizeArabic("بِسْمِ اللَّهِ"))
        assertEquals("ااا ءء يه", AppUtils.normalizeArabic("أإآ ئؤ ىة"))
        assertEquals("الحمد", AppUtils.normalizeArabic("الحـــمد"))
    }

    /**
     * Ayat 5 and 6 of sora 2 are joined by a space, each followed by its number in brackets.
     * Translations come keyed en, fr, es and la; the English one keeps (5) before (6) and ends
     * with (6). A range whose start is after its end yields empty text.
     */
    @Test
    fun ayaAndTranslationTextsHoldTheRangeInOrder() {
        val settings = AppSettings(app())
        val (aya, translations) = onBackground { settings.getAyaText(2, "", 5, 6) to settings.getAyaTranslations(2, 5, 6) }
        assertEquals("أُولَئِكَ عَلَى هُدًى مِنْ رَبِّهِمْ وَأُولَئِكَ هُمُ الْمُفْلِحُونَ (٥) إِنَّ الَّذِينَ كَفَرُوا سَوَاءٌ عَلَيْهِمْ أَأَنْذَرْتَهُمْ أَمْ لَمْ تُنْذِرْهُمْ لَا يُؤْمِنُونَ (٦)", aya.toString())
        assertEquals(setOf("en", "fr", "es", "la"), translations.keys)
        val english = translations.getValue("en").toString()
        assertTrue(english.startsWith("They are guided") && english.indexOf("(5)") < english.indexOf("(6)") && english.endsWith("(6)"))
        assertTrue(translations.getValue("la").startsWith("Ellos siguen"))
        assertEquals("", onBackground { settings.getAyaText(2, "", 6, 5) }.toString())
    }

    /**
     * Sora 2 starts on page 2: ayat 1 to 5 sit there and 6 to 7 on page 3, so aya 6 maps to page
     * 3. A sora with no data, 99, gives an empty aya map.
     */
    @Test
    fun pageMapTellsEachAyaItsPageAndEachPageItsAyat() {
        val info = onBackground { AppSettings(app()).loadPageAyaMap(2) }
        assertEquals(2, info.firstPageNum)
        assertEquals(3, info.ayaPageMap[6])
        assertEquals(listOf(1, 2, 3, 4, 5), info.pageAyaList[2])
        assertEquals(listOf(6, 7), info.pageAyaList[3])
        assertTrue(onBackground { AppSettings(app()).loadPageAyaMap(99) }.ayaPageMap.isEmpty())
    }

    /**
     * The label asks for ayat until some are set. A translation key missing from the map, de,
     * leaves box 2 empty while the aya still loads and the label reads 1 : 2 for sora 3.
     */
    @Test
    fun aTranslationKeyTheMapLacksShowsNoTranslationAndTheLabelAsksForAyat() {
        val screen = ShareScreen()
        val label = screen.container.findViewById<TextView>(R.id.selectedAyaTextView)
        assertEquals(screen.activity.getString(R.string.select_aya), label.text.toString())
        screen.controller.textEditView.editTextState.selectedTranslationKey = "de"
        screen.controller.textEditView.editTextState.readAyaShareInfo().apply { soraNum = 3; soraName = "آل عمران"; ayaNumFrom = 1; ayaNumTo = 2 }
        screen.controller.textEditView.getAyaFromTo()
        waitUntil { screen.shareView.text(1).isNotEmpty() }
        assertEquals("", screen.shareView.text(2).toString())
        assertEquals("Sora Ali 'Imran 1 : 2", label.text.toString())
    }

    /**
     * SoraListViewModel's constructor takes an Application, which app() returns typed as a
     * Context.
     */
    private fun screenlessApp() = app() as android.app.Application
}
