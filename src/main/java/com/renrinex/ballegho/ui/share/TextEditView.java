/*
 * Lets the user build shareable aya text: they pick a sora and aya range from a list or a search
 * dialog, choose a translation with radio buttons, write a note, and show or hide each of these
 * three parts. All choices live in an EditTextState, and each change is passed to the optional
 * TextEditListener so another component can redraw the shared text. The sora list is loaded once
 * from the database on an IO thread. refreshState copies the state into the widgets only once that
 * list is present; otherwise it starts the load, which calls refreshState again when it finishes.
 * getAyaFromTo fetches the aya text and translations off the main thread and delivers them on the
 * main thread, and pending work is cleared when the view leaves the window.
 */
package com.renrinex.ballegho.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrinex.ballegho.R;
import com.renrinex.ballegho.model.db.AppDatabase;
import com.renrinex.ballegho.ui.main.AyaSelectView;
import com.renrinex.ballegho.ui.main.NoteSelectView;
import com.renrinex.ballegho.ui.main.SearchView;
import com.renrinex.ballegho.utils.AnalyticsTracker;
import com.renrinex.ballegho.utils.LocaleHelper;

import app.quran.core.data.AppSettings;
import app.quran.model.SoraInfo;
import app.share.state.AyaShareInfo;
import app.share.state.EditTextState;
import app.quran.core.listeners.AyaSelectedListener;
import app.quran.core.listeners.NoteTextListener;
import app.quran.core.listeners.TextEditListener;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

final public class TextEditView extends LinearLayout{

    /**
     * Created on the first search and reused after that, so the same SearchView is shown on every
     * later opening.
     */
    private Dialog searchDialog;
    /**
     * Optional receiver of every note, visibility, aya and translation change; each call site
     * checks it for null.
     */
    private TextEditListener textEditListener;
    @NotNull
    private String selectedLanguage;

    /**
     * Aya text from the last getAyaFromTo; it starts empty so the listener is never handed null.
     */
    @NotNull private SpannableString ayaSpannableString = new SpannableString("");
    /**
     * Translations from the last fetch, keyed by translation code; TranslationCheckedListener
     * reads this map when the radio selection changes.
     */
    @NotNull private HashMap<String,SpannableString> ayaTranslationsMap = new HashMap<>();
    /**
     * Holds all of the user's choices; replacing it through setEditTextState redraws every control
     * from it.
     */
    @NotNull private EditTextState editTextState = new EditTextState();
    /**
     * Receives the note, aya-selection and translation events.
     */
    @NotNull private final AnalyticsTracker firebaseAnalyticsHelper;

    private AppSettings settings;
    /**
     * Holds the sora load and aya fetch subscriptions so that onDetachedFromWindow can cancel them
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Empty until the database load finishes; an empty list, not null, is what makes refreshState
     * start loading.
     */
    private List<SoraInfo> soraList = CollectionsKt.emptyList();
    /**
     * Prevents a second database load from starting while one is still running.
     */
    private boolean loadingSoraList;

    /**
     * A single instance is kept so refreshState can detach it and attach it again by reference.
     */
    @NotNull
    private final RadioGroup.OnCheckedChangeListener translationCheckedListener = new TranslationCheckedListener(this);


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending loads so their callbacks don't touch the views after detachment; clear,
        // unlike dispose, leaves the container usable if the view is attached again.
        disposables.clear();
    }

    @NotNull
    public final RadioGroup.OnCheckedChangeListener getTranslationOnCheckedChangeListener(){
        return translationCheckedListener;
    }


    /**
     * Pushes each part of editTextState into the checkboxes, the radio group and the listener,
     * then fetches the aya text again; without the sora list it hands off to loadSoras, which
     * calls back here once the list is loaded.
     */
    private void refreshState(){
        if(soraList == null || soraList.isEmpty()){
            loadSoras();
            return;
        }

        /*init note*/
        if(textEditListener != null)
            textEditListener.onNoteChanged(editTextState.readNoteText());

        /*init aya text state*/
        CheckBox ayaCheckBox = (CheckBox) findCachedView(R.id.ayaVisibilityCheckBox);
        // The listener and the buttons are also updated explicitly below, because setChecked fires
        // no change event when the value is already the same.
        ayaCheckBox.setChecked(editTextState.isAyaTextVisible());
        // The second argument tells which part changed: 1 for aya, 2 for translation, 3 for note,
        // matching the checkbox listeners in the constructors.
        if(textEditListener!=null)textEditListener.onVisibilityChanged(editTextState.isAyaTextVisible(), 1);
        updateAyaButtons(editTextState.isAyaTextVisible());

        /*init translation text state*/
        CheckBox translationCheckBox = (CheckBox) findCachedView(R.id.transVisibilityCheckBox);
        translationCheckBox.setChecked(editTextState.isTranslationTextVisible());
        if(textEditListener!=null) textEditListener.onVisibilityChanged(editTextState.isTranslationTextVisible(), 2);
        updateTranslationButtons(editTextState.isTranslationTextVisible());


        /*init note visibility state*/
        CheckBox noteCheckBox = (CheckBox) findCachedView(R.id.noteVisibilityCheckBox);
        noteCheckBox.setChecked(editTextState.isNoteTextVisible());
        if(textEditListener!=null) textEditListener.onVisibilityChanged(editTextState.isNoteTextVisible(), 3);
        updateNoteButton(editTextState.isNoteTextVisible());

        /*init translation*/
        ((RadioGroup) findCachedView(R.id.translationRadioGroup)).setOnCheckedChangeListener(null);
        String selectedTranslation = editTextState.readSelectedTranslationKey();
        // A key that matches none of the four codes leaves the current radio selection as it is.
        if(Objects.equals(selectedTranslation, AyaShareInfo.codes.getEnglishCode()))
            ((RadioGroup)findCachedView(R.id.translationRadioGroup)).check(R.id.enRadiobutton);
        else if(Objects.equals(selectedTranslation, AyaShareInfo.codes.getFrenchCode()))
            ((RadioGroup)findCachedView(R.id.translationRadioGroup)).check(R.id.frRadiobutton);
        else if(Objects.equals(selectedTranslation, AyaShareInfo.codes.getSpanishCode()))
            ((RadioGroup)findCachedView(R.id.translationRadioGroup)).check(R.id.esRadiobutton);
        else if(Objects.equals(selectedTranslation, AyaShareInfo.codes.getLatinCode()))
            ((RadioGroup)findCachedView(R.id.translationRadioGroup)).check(R.id.laRadiobutton);
        ((RadioGroup) findCachedView(R.id.translationRadioGroup)).setOnCheckedChangeListener(translationCheckedListener);

        /*get the selected aya from the selected soraInfo*/
        getAyaFromTo();
    }

    /**
     * Enables the note button, or disables it and dims it to a quarter opacity while the note is
     * hidden.
     */
    private void updateNoteButton(boolean state){
        ((Button)findCachedView(R.id.addEditNote)).setEnabled(state);
        if(state)
            ((Button)findCachedView(R.id.addEditNote)).setAlpha(1.0f);
        else
            ((Button)findCachedView(R.id.addEditNote)).setAlpha(.25f);
    }
    /**
     * Disables and dims both aya pickers while the aya text is hidden, so no range can be chosen
     * for hidden text.
     */
    private void updateAyaButtons(boolean state){
        ((TextView)findCachedView(R.id.selectedAyaTextView)).setEnabled(state);
        ((TextView)findCachedView(R.id.selectedAyaTextView)).setAlpha(state?1.0f:.25f);

        ((ImageButton)findCachedView(R.id.searchButton)).setEnabled(state);
        ((ImageButton)findCachedView(R.id.searchButton)).setAlpha(state?1.0f:.25f);
    }

    private void updateTranslationButtons(boolean state){
        RadioGroup translationRadioGroup = (RadioGroup)findCachedView(R.id.translationRadioGroup);
        // The child count is read once; only RadioButton children are changed, and they are made
        // unclickable rather than disabled.
        for (int i = 0, count = translationRadioGroup.getChildCount(); i < count; i++){
            View view = ((RadioGroup)findCachedView(R.id.translationRadioGroup)).getChildAt(i);
            if (view instanceof RadioButton){
                RadioButton button = (RadioButton) view;
                button.setClickable(state);
                button.setAlpha(state?1.0f:.25f);
            }
        }
    }

    /**
     * Tells callers whether the database load of the sora list is still running.
     */
    public final boolean loadingSoraList(){return loadingSoraList;}

    public final void setLoadingSoraList(boolean loading){
        loadingSoraList = loading;
    }

    /**
     * Reads every sora from the database on an IO thread, stores the list on the main thread and
     * then calls refreshState; it returns at once if a load is already running, and refreshes
     * directly if the list is already present.
     */
    private void loadSoras(){
        if(loadingSoraList()) return;
        if(!soraList.isEmpty()){
            refreshState();
        } else{
            // Set before subscribing, so a refreshState that runs during the load doesn't start a
            // second query.
            loadingSoraList = true;
            Disposable loadSoraListDisposable = Single.<List<SoraInfo>>create(it -> {
                // The query is skipped if the subscription was cancelled before the IO thread got
                // to it.
                if(!it.isDisposed()){
                    it.onSuccess(AppDatabase.companion.getInstance(getContext()).soraDao().getAllSurahs());
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(error -> setLoadingSoraList(false))
                    .subscribe((List<SoraInfo> it) -> {
                        soraList = it;

                        // The flag is still true here, so if the result is empty, refreshState's
                        // call to loadSoras returns without a new query; the flag is cleared right
                        // after.
                        refreshState();
                        loadingSoraList = false;
                    }, SoraErrorLogger.INSTANCE);
            disposables.add(loadSoraListDisposable);
        }
    }

    /*show dialog of note*/
    private void showNoteDialog(){
        // A new dialog is built each time it opens, filled with the current note.
        final Dialog dialog = new Dialog(getContext());
        // The title bar is removed and the window background made transparent, so only the custom
        // view's own drawing shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow!=null)
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final NoteSelectView noteSelectView = new NoteSelectView(getContext());
        noteSelectView.setNoteText(editTextState.readNoteText());

        noteSelectView.setNoteTextListener(new NoteTextListener() {
            @Override
            public void onNoteTextEntered(@NotNull String text) {
                if(dialog!=null)
                    dialog.dismiss();
                // The note is stored before the listener is told, so the listener and any later
                // refreshState see the same text; each saved entry is logged as added text.
                editTextState.setNoteText(text);
                if(textEditListener!=null)
                    textEditListener.onNoteChanged(editTextState.readNoteText());
                firebaseAnalyticsHelper.logAddText();
            }
        });
        dialog.setContentView(noteSelectView);
        dialog.show();
        Window window = dialog.getWindow();
        // Sized after show to 90% of the screen width and 75% of its height; a 1080×1920 screen
        // gives 972×1440.
        if(window!=null)
            window.setLayout((int) ((double)this.getResources().getDisplayMetrics().widthPixels * 0.90),
                    (int)((double)this.getResources().getDisplayMetrics().heightPixels * 0.75));
    }

    /*show dialog of search*/
    private void showSearchDialog(){
        // Built only once; later calls just show the existing dialog again.
        if(searchDialog==null){
            searchDialog = new Dialog(getContext());
            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = searchDialog.getWindow();
            if(dialogWindow!=null)
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            SearchView searchView = new SearchView(getContext());
            searchView.setAyaSelectedListener(new AyaSelectedListener() {
                @Override
                public void onAyaSelected(int soraPosition, @NotNull String soraName, int ayaNumFrom, int ayaNumTo) {
                    // The search result replaces the whole selection; getAyaFromTo later reads
                    // soraNum as a 1-based sora number.
                    editTextState.readAyaShareInfo().setSoraNum(soraPosition);
                    editTextState.readAyaShareInfo().setSoraName(soraName);
                    editTextState.readAyaShareInfo().setAyaNumFrom(ayaNumFrom);
                    editTextState.readAyaShareInfo().setAyaNumTo(ayaNumTo);
                    if(searchDialog!=null)
                        searchDialog.dismiss();
                    /*get the selected aya from the selected soraInfo*/
                    getAyaFromTo();

                    /*log aya selected -> searching*/
                    firebaseAnalyticsHelper.logAyaShare(editTextState.readAyaShareInfo(), true);
                }
            });
            searchDialog.setContentView(searchView);
        }
        searchDialog.show();
        Window window = searchDialog.getWindow();
        if(window!=null)
            window.setLayout((int) ((double)this.getResources().getDisplayMetrics().widthPixels * 0.90),
                    (int)((double)this.getResources().getDisplayMetrics().heightPixels * 0.75));
    }

    /*show dialog of list*/
    private void showAyaListDialog() {
        // List picker opened by tapping the aya text; it starts at the current sora and range and
        // draws from the loaded sora list.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow!=null)
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final AyaSelectView ayaSelectView = new AyaSelectView(getContext());
        ayaSelectView.initialize(soraList,
                editTextState.readAyaShareInfo().readSoraNum(),
                editTextState.readAyaShareInfo().readAyaNumFrom(),
                editTextState.readAyaShareInfo().readAyaNumTo());
        ayaSelectView.setAyaSelectedListener(new AyaSelectedListener() {
            @Override
            public void onAyaSelected(int soraPosition, @NotNull String soraName, int ayaNumFrom, int ayaNumTo) {
                editTextState.readAyaShareInfo().setSoraNum(soraPosition);
                editTextState.readAyaShareInfo().setSoraName(soraName);
                editTextState.readAyaShareInfo().setAyaNumFrom(ayaNumFrom);
                editTextState.readAyaShareInfo().setAyaNumTo(ayaNumTo);
                if(dialog!=null)
                    dialog.dismiss();
                /*get the selected aya from the selected soraInfo*/
                getAyaFromTo();
                /*log aya selected -> list*/
                firebaseAnalyticsHelper.logAyaShare(editTextState.readAyaShareInfo(), false);
            }
        });
        dialog.setContentView(ayaSelectView);
        dialog.show();
        // Only the width is fixed, at 90% of the screen; the height wraps the picker's content.
        Window window = dialog.getWindow();
        if(window!=null)
            window.setLayout((int) ((double)this.getResources().getDisplayMetrics().widthPixels * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /*get the "aya sura | numFrom | numTo" text*/
    public final void getAyaFromTo() {
        // -1 means no sora is selected: the prompt text is shown and nothing is fetched.
        if(editTextState.readAyaShareInfo().readSoraNum() == -1){
            ((TextView) findCachedView(R.id.selectedAyaTextView)).setText(getContext().getString(R.string.select_aya));
            return;
        }
        // On the IO thread, looks up the sora name at index soraNum - 1, so sora 1 maps to index
        // 0, then asks AppSettings for the text of the aya range.
        Completable getAyaObservable = Completable.create(it -> {
            if(!it.isDisposed()){
                String soraName="";
                try {
                    // If the list isn't loaded or the number is out of range, the name stays empty
                    // and the aya text is still fetched.
                    soraName = soraList.get(editTextState.readAyaShareInfo().readSoraNum() - 1).getName();
                }catch (Exception ignore){}
                ayaSpannableString = settings.getAyaText(editTextState.readAyaShareInfo().readSoraNum(),soraName,editTextState.readAyaShareInfo().readAyaNumFrom(),editTextState.readAyaShareInfo().readAyaNumTo());
                it.onComplete();
            }
        });
        // Translations for the same range, keyed by translation code; andThen runs this only after
        // the aya text step has completed.
        Completable getAyaTranslationsObservable = Completable.create(it -> {
            if(!it.isDisposed()){
                ayaTranslationsMap = settings.getAyaTranslations(editTextState.readAyaShareInfo().readSoraNum(),editTextState.readAyaShareInfo().readAyaNumFrom(),editTextState.readAyaShareInfo().readAyaNumTo());
                it.onComplete();
            }
        });
        // Both fields are written on the IO thread and read only after observeOn has moved
        // completion to the main thread; the label then shows the localized word for sora, the
        // sora name in selectedLanguage and the range, so ayas 255 to 257 end in "255 : 257".
        Disposable disposable = getAyaObservable
                .andThen(getAyaTranslationsObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    ((TextView) findCachedView(R.id.selectedAyaTextView)).setText(getContext().getString(R.string.sora)
                            + " " + soraList.get(editTextState.readAyaShareInfo().readSoraNum() - 1).getNameByLang(selectedLanguage)
                            + " " + editTextState.readAyaShareInfo().readAyaNumFrom() + " : " + editTextState.readAyaShareInfo().readAyaNumTo());
                    // The aya text is sent before the translation.
                    if(textEditListener!=null)
                        textEditListener.onAyaChanged(ayaSpannableString);
                    if(textEditListener!=null) {
                        // Only the translation for the currently selected key is sent, or empty
                        // text when the map holds no entry for that key.
                        SpannableString string = ayaTranslationsMap.get(editTextState.readSelectedTranslationKey());
                        if (string == null) string = new SpannableString("");
                        textEditListener.onTranslationChanged(string);
                    }
                }, AyaErrorLogger.INSTANCE);
        // Registered so that detaching the view cancels the fetch; each call adds its own
        // subscription.
        disposables.add(disposable);
    }

    /**
     * Only moves the three checkboxes to the stored visibility; any value that actually changes
     * fires that checkbox's listener, which updates the listener and the buttons.
     */
    public final void syncCheckBoxes() {
        CheckBox ayaCheckBox = (CheckBox) findCachedView(R.id.ayaVisibilityCheckBox);
        ayaCheckBox.setChecked(editTextState.isAyaTextVisible());
        CheckBox translationCheckBox = (CheckBox) findCachedView(R.id.transVisibilityCheckBox);
        translationCheckBox.setChecked(editTextState.isTranslationTextVisible());
        CheckBox noteCheckBox = (CheckBox) findCachedView(R.id.noteVisibilityCheckBox);
        noteCheckBox.setChecked(editTextState.isNoteTextVisible());
    }

    /**
     * Replacing the state redraws everything at once, or first starts the sora load if the list
     * isn't there yet.
     */
    public final void setEditTextState(@NotNull EditTextState value){
        editTextState = value;
        refreshState();
    }

    @NotNull
    public final EditTextState getEditTextState(){
        return editTextState;
    }

    @Nullable
    public final TextEditListener getTextEditListener(){
        return textEditListener;
    }

    @NotNull
    public final String getSelectedLanguage(){
        return selectedLanguage;
    }

    @NotNull
    public final AnalyticsTracker getFirebaseAnalyticsHelper(){
        return firebaseAnalyticsHelper;
    }

    @Nullable
    public final Dialog getSearchDialog(){
        return searchDialog;
    }

    public final void setTextEditListener(@Nullable TextEditListener listener){
        this.textEditListener = listener;
    }

    public final void setSearchDialog(@Nullable Dialog dialog){
        this.searchDialog = dialog;
    }

    /**
     * Affects only label text written later; the current label keeps the old language until
     * getAyaFromTo runs again.
     */
    public final void setSelectedLanguage(@NotNull String language){
        selectedLanguage = language;
    }

    @NotNull
    public final SpannableString getAyaSpannableString(){
        return ayaSpannableString;
    }

    public final void setAyaSpannableString(@NotNull SpannableString string){
        ayaSpannableString = string;
    }

    @NotNull
    public final HashMap<String,SpannableString> getAyaTranslationsMap(){
        return ayaTranslationsMap;
    }

    public final void setAyaTranslationsMap(@NotNull HashMap<String,SpannableString> map){
        ayaTranslationsMap = map;
    }




    /**
     * Inflates the layout, reads the saved language and starts the sora load, then wires every
     * control; the analytics tracker is created last.
     */
    public TextEditView(@NotNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.text_edit_view, this);
        selectedLanguage = LocaleHelper.companion.getSavedLanguage(getContext());
        settings = new AppSettings(getContext());
        loadSoras();

        /*set listeners*/
        ((ImageButton)findCachedView(R.id.searchButton)).setOnClickListener(view -> showSearchDialog());
        ((TextView) findCachedView(R.id.selectedAyaTextView)).setOnClickListener(view -> showAyaListDialog());
        ((Button)findCachedView(R.id.addEditNote)).setOnClickListener(view -> showNoteDialog());
        ((RadioGroup) findCachedView(R.id.translationRadioGroup)).setOnCheckedChangeListener(translationCheckedListener);
        ((CheckBox) findCachedView(R.id.ayaVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
                    // Each checkbox writes its visibility into the state, tells the listener with
                    // its part number and enables or dims the matching controls.
                    editTextState.setAyaTextVisibility(checked);
                    if(textEditListener!=null)
                        textEditListener.onVisibilityChanged(checked, 1);
                    updateAyaButtons(checked);
                });
        ((CheckBox) findCachedView(R.id.transVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
                    editTextState.setTranslationTextVisibility(checked);
                    if(textEditListener!=null)
                        textEditListener.onVisibilityChanged(checked, 2);
                    updateTranslationButtons(checked);
                });
        ((CheckBox) findCachedView(R.id.noteVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
                    editTextState.setNoteTextVisibility(checked);
                    if(textEditListener!=null)
                        textEditListener.onVisibilityChanged(checked, 3);
                    updateNoteButton(checked);
                });
        firebaseAnalyticsHelper = new AnalyticsTracker(getContext());
    }

    /**
     * Constructor used when the view is inflated from XML; it repeats the setup of the
     * single-argument constructor, so any change to that setup must be made in both.
     */
    public TextEditView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.text_edit_view, this);
        selectedLanguage = LocaleHelper.companion.getSavedLanguage(getContext());
        settings = new AppSettings(getContext());
        loadSoras();


        /*set listeners*/
        ((ImageButton)findCachedView(R.id.searchButton)).setOnClickListener(view -> showSearchDialog());
        ((TextView) findCachedView(R.id.selectedAyaTextView)).setOnClickListener(view -> showAyaListDialog());
        ((Button)findCachedView(R.id.addEditNote)).setOnClickListener(view -> showNoteDialog());
        ((RadioGroup) findCachedView(R.id.translationRadioGroup)).setOnCheckedChangeListener(translationCheckedListener);
        ((CheckBox) findCachedView(R.id.ayaVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
            editTextState.setAyaTextVisibility(checked);
            if(textEditListener!=null)
                textEditListener.onVisibilityChanged(checked, 1);
            updateAyaButtons(checked);
        });
        ((CheckBox) findCachedView(R.id.transVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
            editTextState.setTranslationTextVisibility(checked);
            if(textEditListener!=null)
               textEditListener.onVisibilityChanged(checked, 2);
            updateTranslationButtons(checked);
        });
        ((CheckBox) findCachedView(R.id.noteVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
            editTextState.setNoteTextVisibility(checked);
            if(textEditListener!=null)
                textEditListener.onVisibilityChanged(checked, 3);
            updateNoteButton(checked);
        });
        firebaseAnalyticsHelper = new AnalyticsTracker(getContext());
    }

    /**
     * Maps view ids to views so that repeated lookups skip findViewById; the raw map takes boxed
     * Integer ids as keys.
     */
    private HashMap findViewCache;

    /**
     * Empties the cache, so later lookups search the view hierarchy again.
     */
    public void clearFindViewCache()
    {
        if(findViewCache != null)
            findViewCache.clear();
    }

    /**
     * Returns the cached view for the id and searches the hierarchy on first use; a null result is
     * stored too, but because get returns null for it, the next call searches again.
     */
    public View findCachedView(int id)
    {
        if(findViewCache == null)
            findViewCache = new HashMap();
        View view = (View)findViewCache.get(id);
        if(view==null){
            view = findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }
}
