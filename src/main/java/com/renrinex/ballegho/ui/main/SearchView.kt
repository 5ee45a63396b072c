/*
 * A search panel that takes a query from the keyboard, the search button or appended speech text.
 * It looks up matching verses on an IO thread and shows them in a list, reporting the tapped verse
 * to ayaSelectedListener. Typing or speech fills searchEditText, and performSearch validates it
 * and then calls loadSearchResults. The result runs on the main thread and replaces the list
 * adapter. The view registers with EventBus while attached, and detaching cancels pending
 * searches.
 */
package com.renrinex.ballegho.ui.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.renrinex.ballegho.R
import com.renrinex.ballegho.model.db.AppDatabase
import com.renrinex.ballegho.utils.AnalyticsTracker
import com.renrinex.ballegho.utils.ItemAdapter
import com.renrinex.ballegho.utils.SelectableViewHolder
import com.renrinex.ballegho.utils.AppUtils
import app.core.common.listeners.ItemClickListener
import app.quran.core.listeners.AyaSelectedListener
import app.quran.model.QuranVerse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.search_view.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Locale

class SearchView : LinearLayout {

    var ayaSelectedListener: AyaSelectedListener? = null

    /**
     * It holds running searches so that onDetachedFromWindow can cancel them.
     */
    val compositeDisposable = CompositeDisposable()
    val firebaseAnalyticsHelper: AnalyticsTracker

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    init {
        LayoutInflater.from(context).inflate(R.layout.search_view, this)
        searchButton.setOnClickListener(SearchButtonListener())
        searchEditText.setOnEditorActionListener(SearchEditorActionListener())
        voiceSearchButton.setOnClickListener { startSpeechRecognition() }

        val layoutManager = LinearLayoutManager(context)
        search_result_recyclerview.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        val drawable = ContextCompat.getDrawable(context, R.drawable.list_divider)
        // The drawable is non-null asserted, so a missing list_divider resource throws while the
        // view is built.
        dividerItemDecoration.setDrawable(drawable!!)
        search_result_recyclerview.addItemDecoration(dividerItemDecoration)

        // The val must be assigned here because it has no initializer.
        firebaseAnalyticsHelper = AnalyticsTracker(context)
    }

    private inner class SearchEditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
            // It returns false for other actions so that the editor keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                return true
            }
            return false
        }
    }


    private fun performSearch() {
        val query = searchEditText.text.toString().trim()
        // A blank or whitespace-only query only shows an error and never reaches the database.
        if (query.isEmpty()) {
            searchEditText.error = resources.getString(R.string.empty_field)
        } else {
            hideKeyboard()
            searchEditText.error = null
            loadSearchResults()
            // The query is read and trimmed again here, so it is the same text that
            // loadSearchResults used.
            firebaseAnalyticsHelper.logSearch(searchEditText.text.toString().trim())
        }
    }

    private inner class SearchButtonListener : OnClickListener {
        override fun onClick(v: View) {
            performSearch()
        }
    }

    private fun startSpeechRecognition() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        val lang = Locale.getDefault()
        // Only the language code of the device locale is sent, for example "ar" for ar_EG.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang.language)

        // The result goes to the hosting Activity under speechRequestCode, so this view only works
        // inside an Activity context.
        try {
            (context as Activity).startActivityForResult(intent, speechRequestCode)
        } catch (e: ActivityNotFoundException) {
            // A device with no speech recognizer shows a short toast instead of crashing.
            Toast.makeText(context,
                    context.getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show()
        }

    }

    private fun loadSearchResults() {

        val disposable = Single.create<List<QuranVerse>> {
            if (!it.isDisposed) {
                val query = searchEditText.text.toString().trim()

                // The query is normalized with AppUtils.normalizeArabic before it is matched, so
                // stored verses are searched by the normalized form.
                val ayaList = AppDatabase.companion.getInstance(context).quranDao().searchVerses(AppUtils.normalizeArabic(query))

                it.onSuccess(ayaList)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<QuranVerse>> { ayaList ->

                    if (ayaList.isEmpty())
                        // The adapter is still replaced afterwards, so an empty result clears the
                        // previous list.
                        searchEditText.error = resources.getString(R.string.empty_result)



                    // The inflated item view is passed twice to the holder, once for field lookup
                    // and once as its itemView.
                    val adapter = ItemAdapter(ayaList, R.layout.search_result_item) { v -> AyaViewHolder(v, v) }
                    search_result_recyclerview.adapter = adapter

                    adapter.setListener(object : ItemClickListener {
                        override fun onItemClick(pos: Int) {
                            ayaSelectedListener?.let {
                                // The same aya number fills both of the last two arguments.
                                it.onAyaSelected(ayaList[pos].soraNum, ayaList[pos].soraName, ayaList[pos].ayaNum, ayaList[pos].ayaNum)
                            }
                        }
                    })

                }, PrintStackTraceConsumer)

        // Adding the subscription here ties it to the view's lifetime, so clear() on detach drops
        // it.
        compositeDisposable.add(disposable)

    }

    fun hideKeyboard() {
        // It asserts that the input method service exists and throws if the lookup returns null.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregister on detach, so events are only delivered while the
        // view is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        // clear() disposes the pending searches but keeps the container usable if the view is
        // attached again.
        compositeDisposable.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(speechText: SpeechTextEvent) {

        // The speech text is appended after a space, so an empty field ends up with a leading
        // space.
        searchEditText.setText(searchEditText.text.toString() + " " + speechText.text)
    }

    class AyaViewHolder(v: View, itemView: View) : SelectableViewHolder<QuranVerse>(itemView) {
        val textView: TextView = v.findViewById(R.id.search_item_textview)

        override fun bind(item: QuranVerse) {
            // ayaDiac is shown trimmed.
            textView.text = item.ayaDiac.trim()
        }
    }

    private object PrintStackTraceConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Search errors are only printed, and the list and error text stay unchanged.
            t.printStackTrace()
        }
    }

    companion object {
        /**
         * Other classes can read the code but cannot change it.
         */
        var speechRequestCode: Int = 100
            private set

        class SpeechTextEvent(val text: String)
    }
}
