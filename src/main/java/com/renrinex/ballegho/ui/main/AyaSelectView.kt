/*
 * Lets the user pick a sora and an aya range with three NumberPickers, then reports the choice
 * through ayaSelectedListener when OK is pressed. initialize() must run first: it stores the sora
 * list, fills the sora picker and starts loadPageAyaInfo. That call reads the sora's page/aya map
 * on the io scheduler and, on the main thread, fills the from and to pickers. Listeners are
 * detached whenever pickers are changed in code, so those changes do not fire them. They are
 * attached again only when a load finishes or a start aya is handled.
 */
package com.renrinex.ballegho.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.quran.core.data.AppSettings
import app.quran.core.data.SoraPageAyaInfo
import app.quran.model.SoraInfo
import app.quran.core.listeners.AyaSelectedListener
import com.renrinex.ballegho.R
import com.renrinex.ballegho.utils.LocaleHelper
import com.renrinex.ballegho.utils.ViewUtils
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AyaSelectView : LinearLayout {
  private var soraList = listOf<SoraInfo>()
  /**
   * Holds a sora id; readers index soraList with soraIndex - 1, so ids are expected to equal list
   * position plus one.
   */
  private var soraIndex = 1
  private var fromAya = 1
  private var toAya = 1
  private val maxAyaCount = 30
  lateinit var selectedLanguage: String
  private val disposables = CompositeDisposable()
  var ayaSelectedListener: AyaSelectedListener? = null
  /**
   * A placeholder until the first load finishes; with its empty maps, updateToPicker falls back to
   * ending the range at fromAya.
   */
  private var soraPageAyaInfo: SoraPageAyaInfo
  private val ayaDataSource: AppSettings
  private val soraPickerListener: NumberPicker.OnValueChangeListener
  private val fromPickerListener: NumberPicker.OnValueChangeListener
  private val toPickerListener: NumberPicker.OnValueChangeListener

  constructor(context: Context) : super(context) {
    selectedLanguage = LocaleHelper.companion.getSavedLanguage(context)
    LayoutInflater.from(context).inflate(R.layout.aya_select_view, this)
    val okButton = findViewById<ImageButton>(R.id.select_aya_ok_button)
    okButton.setOnClickListener {
      // Fails on an index error if pressed before initialize() has given a non-empty soraList.
      ayaSelectedListener?.onAyaSelected(soraIndex, soraList[soraIndex - 1].name, fromAya, toAya)
    }
    // Keeps the divider at least 1px even if half a dp rounds to 0 pixels.
    val dividerHeight = resources.getDimensionPixelSize(R.dimen.dp_half).coerceAtLeast(1)
    ViewUtils.setDividerHeight(findViewById(R.id.sora_picker), dividerHeight)
    ViewUtils.setDividerHeight(findViewById(R.id.aya_from_picker), dividerHeight)
    ViewUtils.setDividerHeight(findViewById(R.id.aya_to_picker), dividerHeight)
    soraPageAyaInfo = SoraPageAyaInfo(1, 1, 1, hashMapOf(), hashMapOf())
    ayaDataSource = AppSettings(context)
    soraPickerListener = NumberPicker.OnValueChangeListener { _, _, newVal ->
      detachListeners()
      // A new sora resets the range to aya 1; listeners stay detached until its page map has
      // loaded.
      soraIndex = newVal
      fromAya = 1
      toAya = 1
      loadPageAyaInfo(soraIndex)
    }
    fromPickerListener = NumberPicker.OnValueChangeListener { _, _, newVal ->
      detachListeners()
      val picker: NumberPicker = findViewById(R.id.aya_to_picker)
      picker.clearDisplayedValues()
      fromAya = newVal
      // A new start also becomes the end, so the range is one aya until the to picker is moved.
      toAya = newVal
      updateToPicker()
      attachListeners()
    }
    toPickerListener = NumberPicker.OnValueChangeListener { _, _, newVal ->
      toAya = newVal
    }
  }

  /**
   * Used for XML inflation; its body repeats the one-argument constructor, so a change must be
   * made in both.
   */
  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    selectedLanguage = LocaleHelper.companion.getSavedLanguage(context)
    LayoutInflater.from(context).inflate(R.layout.aya_select_view, this)
    val okButton = findViewById<ImageButton>(R.id.select_aya_ok_button)
    okButton.setOnClickListener {
      ayaSelectedListener?.onAyaSelected(soraIndex, soraList[soraIndex - 1].name, fromAya, toAya)
    }
    val dividerHeight = resources.getDimensionPixelSize(R.dimen.dp_half).coerceAtLeast(1)
    ViewUtils.setDividerHeight(findViewById(R.id.sora_picker), dividerHeight)
    ViewUtils.setDividerHeight(findViewById(R.id.aya_from_picker), dividerHeight)
    ViewUtils.setDividerHeight(findViewById(R.id.aya_to_picker), dividerHeight)
    soraPageAyaInfo = SoraPageAyaInfo(1, 1, 1, hashMapOf(), hashMapOf())
    ayaDataSource = AppSettings(context)
    soraPickerListener = NumberPicker.OnValueChangeListener { _, _, newVal ->
      detachListeners()
      soraIndex = newVal
      fromAya = 1
      toAya = 1
      loadPageAyaInfo(soraIndex)
    }
    fromPickerListener = NumberPicker.OnValueChangeListener { _, _, newVal ->
      detachListeners()
      val picker: NumberPicker = findViewById(R.id.aya_to_picker)
      picker.clearDisplayedValues()
      fromAya = newVal
      toAya = newVal
      updateToPicker()
      attachListeners()
    }
    toPickerListener = NumberPicker.OnValueChangeListener { _, _, newVal ->
      toAya = newVal
    }
  }

  private fun attachListeners() {
    val sp: NumberPicker = findViewById(R.id.sora_picker)
    sp.setOnValueChangedListener(soraPickerListener)
    val afp: NumberPicker = findViewById(R.id.aya_from_picker)
    afp.setOnValueChangedListener(fromPickerListener)
    val atp: NumberPicker = findViewById(R.id.aya_to_picker)
    atp.setOnValueChangedListener(toPickerListener)
  }

  private fun updateToPicker() {
    findViewById<NumberPicker>(R.id.aya_to_picker).clearDisplayedValues()
    findViewById<NumberPicker>(R.id.aya_to_picker).apply {
      minValue = fromAya
      // Finds the page holding the start aya; if the map lacks that aya, the sora's first page is
      // used.
      val firstPageOfAyah = soraPageAyaInfo.ayaPageMap[fromAya] ?: soraPageAyaInfo.firstPageNum
      val ayaList = soraPageAyaInfo.pageAyaList
      // The range ends at the last aya of the page after the start aya's page, if that page exists
      val secondPageOfAyah = if (ayaList.containsKey(firstPageOfAyah+1)) firstPageOfAyah+1 else firstPageOfAyah
      // Example: if aya 5 is on page 10 and page 11 lists ayat 8..14, the max is 14. Without page
      // 11, the max is page 10's last aya. Without either page, the max is fromAya.
      maxValue = ayaList[secondPageOfAyah]?.last() ?: fromAya
      // Gives exactly one label per value in minValue..maxValue.
      displayedValues = (minValue..maxValue).map { it.toString() }.toTypedArray()
      value = toAya
    }
  }

  private fun updateFromPicker() {
    findViewById<NumberPicker>(R.id.aya_from_picker).clearDisplayedValues()
    findViewById<NumberPicker>(R.id.aya_from_picker).apply {
      minValue = 1
      // Allows every aya of the selected sora, taken from its ayatCount.
      maxValue = soraList[soraIndex - 1].ayatCount
      displayedValues = (1..maxValue).map { it.toString() }.toTypedArray()
      value = fromAya
    }
  }

  private fun updateSoraPicker() {
    findViewById<NumberPicker>(R.id.sora_picker).clearDisplayedValues()
    findViewById<NumberPicker>(R.id.sora_picker).apply {
      // Shows names in the saved language; the list needs one label per id from first to last.
      displayedValues = soraList.map { it.getNameByLang(selectedLanguage) }.toTypedArray()
      minValue = soraList.first().id
      maxValue = soraList.last().id
      value = soraIndex
    }
  }

  private fun loadPageAyaInfo(sora: Int) {
    // Skips the blocking load if the subscriber is already disposed.
    val disposable = Single.create(SingleOnSubscribe<SoraPageAyaInfo> {
      if (!it.isDisposed) {
        it.onSuccess(ayaDataSource.loadPageAyaMap(sora))
      }
    })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ pageAya ->
        soraPageAyaInfo = pageAya
        // The from picker is filled first; the to picker then reads the freshly stored
        // soraPageAyaInfo, and listeners are attached last.
        updateFromPicker()
        updateToPicker()
        attachListeners()
      },
        {
          // On failure the error is only printed, and the listeners stay detached.
          it.printStackTrace()
        }
      )
    // Tracked so onDetachedFromWindow can cancel a load still in flight.
    disposables.add(disposable)
  }

  private fun detachListeners() {
    val sp: NumberPicker = findViewById(R.id.sora_picker)
    sp.setOnValueChangedListener(null)
    val afp: NumberPicker = findViewById(R.id.aya_from_picker)
    afp.setOnValueChangedListener(null)
    val atp: NumberPicker = findViewById(R.id.aya_to_picker)
    atp.setOnValueChangedListener(null)
  }

  private fun NumberPicker.clearDisplayedValues() {
    this.displayedValues = null
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear() disposes pending loads but leaves the container usable, so later loads can still be
    // added.
    disposables.clear()
  }

  /**
   * On an empty list this returns after storing it, and the pickers are left untouched.
   */
  fun initialize(
    soraList: List<SoraInfo>,
    initialSora: Int,
    initialFrom: Int,
    initialTo: Int) {
    this.soraList = soraList
    if (soraList.isEmpty()) {
      return
    }
    // Values of 0 or below mean "not given": the first sora and aya 1 are used; a missing end, or
    // one below the start, ends the range at the start aya.
    this.soraIndex = if (initialSora <= 0) soraList.first().id else initialSora
    this.fromAya = if (initialFrom <= 0) 1 else initialFrom
    this.toAya = if (initialTo < fromAya) fromAya else initialTo
    // Detached so filling the pickers in code does not trigger the listeners; the load re-attaches
    // them.
    detachListeners()
    updateSoraPicker()
    loadPageAyaInfo(soraIndex)
  }

}
