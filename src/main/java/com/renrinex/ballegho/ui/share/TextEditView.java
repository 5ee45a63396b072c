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
import app.quran.core.ids.ViewIds;
import app.quran.core.listeners.AyaSelectedListener;
import app.quran.core.listeners.NoteTextListener;
import app.quran.core.listeners.TextEditListener;

import g.a.k0;

import i.g2.w;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A LinearLayout that inflates text_edit_view into itself and mirrors an EditTextState onto its
 * check boxes, translation radio group, aya label and note button. Every change is reported to an
 * optional TextEditListener.
 */
final public class TextEditView extends LinearLayout{

    private Dialog searchDialog;
    private TextEditListener textEditListener;
    @m.b.a.d_2
    private String selectedLanguage;

    /**
     * Starts empty. Each getAyaFromTo load replaces it with the aya text for the selected range.
     */
    @m.b.a.d_2 private SpannableString ayaSpannableString = new SpannableString("");
    /**
     * Translation texts keyed by translation code. Each load replaces the whole map, so a code it
     * lacks reads as null and callers fall back to an empty text.
     */
    @m.b.a.d_2 private HashMap<String,SpannableString> ayaTranslationsMap = new HashMap<>();
    /**
     * Replaced by setEditTextState, which then redraws every control from it.
     */
    @m.b.a.d_2 private EditTextState editTextState = new EditTextState();
    @m.b.a.d_2 private final AnalyticsTracker firebaseAnalyticsHelper;

    private AppSettings settings;
    private final g.a.u0.b disposables = new g.a.u0.b();
    /**
     * An empty list means the soras are not loaded yet. refreshState waits on loadSoras until this
     * is filled.
     */
    private List<SoraInfo> soraList = w.x();
    /**
     * Stops a second sora load from starting while one is still running.
     */
    private boolean loadingSoraList;

    @m.b.a.d_2
    private final RadioGroup.OnCheckedChangeListener translationCheckedListener = new TranslationCheckedListener(this);


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.e();
    }

    @m.b.a.d_2
    public final RadioGroup.OnCheckedChangeListener getTranslationOnCheckedChangeListener(){
        return translationCheckedListener;
    }


    /**
     * Pushes the whole editTextState onto the controls and the listener. The aya label is built
     * from soraList, so with no soras yet this starts loadSoras, whose result calls back in here.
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
        CheckBox ayaCheckBox = (CheckBox) findCachedView(ViewIds.ayaVisibilityCheckBox);
        // setChecked only fires the check box listener when the state really changes, so the
        // listener and buttons are told directly below as well.
        ayaCheckBox.setChecked(editTextState.isAyaTextVisible());
        // The second argument names the text: 1 aya, 2 translation, 3 note. The check box
        // listeners in the constructors use the same codes.
        if(textEditListener!=null)textEditListener.onVisibilityChanged(editTextState.isAyaTextVisible(), 1);
        updateAyaButtons(editTextState.isAyaTextVisible());

        /*init translation text state*/
        CheckBox translationCheckBox = (CheckBox) findCachedView(ViewIds.transVisibilityCheckBox);
        translationCheckBox.setChecked(editTextState.isTranslationTextVisible());
        if(textEditListener!=null) textEditListener.onVisibilityChanged(editTextState.isTranslationTextVisible(), 2);
        updateTranslationButtons(editTextState.isTranslationTextVisible());


        /*init note visibility state*/
        CheckBox noteCheckBox = (CheckBox) findCachedView(ViewIds.noteVisibilityCheckBox);
        noteCheckBox.setChecked(editTextState.isNoteTextVisible());
        if(textEditListener!=null) textEditListener.onVisibilityChanged(editTextState.isNoteTextVisible(), 3);
        updateNoteButton(editTextState.isNoteTextVisible());

        /*init translation*/
        ((RadioGroup) findCachedView(ViewIds.translationRadioGroup)).setOnCheckedChangeListener(null);
        // The group listener was removed above so that checking the saved key does not run
        // TranslationCheckedListener, which would write the key back and log a translation event.
        // A key matching none of the four leaves the current check as it is.
        String selectedTranslation = editTextState.readSelectedTranslationKey();
        if(Objects.equals(selectedTranslation, AyaShareInfo.codes.getEnglishCode()))
            ((RadioGroup)findCachedView(ViewIds.translationRadioGroup)).check(R.id.enRadiobutton);
        else if(Objects.equals(selectedTranslation, AyaShareInfo.codes.getFrenchCode()))
            ((RadioGroup)findCachedView(ViewIds.translationRadioGroup)).check(R.id.frRadiobutton);
        else if(Objects.equals(selectedTranslation, AyaShareInfo.codes.getSpanishCode()))
            ((RadioGroup)findCachedView(ViewIds.translationRadioGroup)).check(R.id.esRadiobutton);
        else if(Objects.equals(selectedTranslation, AyaShareInfo.codes.getLatinCode()))
            ((RadioGroup)findCachedView(ViewIds.translationRadioGroup)).check(R.id.laRadiobutton);
        ((RadioGroup) findCachedView(ViewIds.translationRadioGroup)).setOnCheckedChangeListener(translationCheckedListener);

        /*get the selected aya from the selected soraInfo*/
        getAyaFromTo();
    }

    /**
     * While the note is hidden, the button is disabled and faded to 25% alpha.
     */
    private void updateNoteButton(boolean state){
        ((Button)findCachedView(ViewIds.addEditNote)).setEnabled(state);
        if(state)
            ((Button)findCachedView(ViewIds.addEditNote)).setAlpha(1.0f);
        else
            ((Button)findCachedView(ViewIds.addEditNote)).setAlpha(.25f);
    }
    /**
     * The aya label and search button both open pickers, so both are disabled and faded while the
     * aya text is hidden.
     */
    private void updateAyaButtons(boolean state){
        ((TextView)findCachedView(ViewIds.selectedAyaTextView)).setEnabled(state);
        ((TextView)findCachedView(ViewIds.selectedAyaTextView)).setAlpha(state?1.0f:.25f);

        ((ImageButton)findCachedView(ViewIds.searchButton)).setEnabled(state);
        ((ImageButton)findCachedView(ViewIds.searchButton)).setAlpha(state?1.0f:.25f);
    }

    /**
     * Radio buttons are made unclickable rather than disabled. Children that are not RadioButtons
     * are skipped.
     */
    private void updateTranslationButtons(boolean state){
        RadioGroup translationRadioGroup = (RadioGroup)findCachedView(ViewIds.translationRadioGroup);
        for (int i = 0, count = translationRadioGroup.getChildCount(); i < count; i++){
            View view = ((RadioGroup)findCachedView(ViewIds.translationRadioGroup)).getChildAt(i);
            if (view instanceof RadioButton){
                RadioButton button = (RadioButton) view;
                button.setClickable(state);
                button.setAlpha(state?1.0f:.25f);
            }
        }
    }

    public final boolean loadingSoraList(){return loadingSoraList;}

    /**
     * Clearing the flag lets the next refreshState start a new load.
     */
    public final void setLoadingSoraList(boolean loading){
        loadingSoraList = loading;
    }

    /**
     * Does nothing while a load runs, and only refreshes if the soras are already there. Otherwise
     * it reads every sora from the database and stores them before refreshing.
     */
    private void loadSoras(){
        if(loadingSoraList()) return;
        if(!soraList.isEmpty()){
            refreshState();
        } else{
            loadingSoraList = true;
            g.a.u0.c_2 loadSoraListDisposable = k0.<List<SoraInfo>>D(it -> {
                if(!it.l()){
                    it.e(AppDatabase.Companion.getInstance(getContext()).getSoraDao().getAll());
                }
            })
                    .e1(g.a.e1.b.d())
                    .J0(g.a.s0.d.a.c())
                    .U(error -> setLoadingSoraList(false))
                    .c1((List<SoraInfo> it) -> {
                        // The flag is cleared only after refreshState. If the database returned no
                        // soras, refreshState calls back into loadSoras, sees the flag still set
                        // and returns instead of looping.
                        soraList = it;

                        refreshState();
                        loadingSoraList = false;
                    }, SoraErrorLogger.INSTANCE);
            disposables.c(loadSoraListDisposable);
        }
    }

    /*show dialog of note*/
    private void showNoteDialog(){
        // A new dialog is built each time, prefilled with the current note.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow!=null)
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final NoteSelectView noteSelectView = new NoteSelectView(getContext());
        noteSelectView.setNoteText(editTextState.readNoteText());

        noteSelectView.setNoteTextListener(new NoteTextListener() {
            @Override
            public void onNoteTextEntered(@m.b.a.d_2 String text) {
                if(dialog!=null)
                    dialog.dismiss();
                // The note is stored before the listener is told, so onNoteChanged reads the new
                // text.
                editTextState.setNoteText(text);
                if(textEditListener!=null)
                    textEditListener.onNoteChanged(editTextState.readNoteText());
                firebaseAnalyticsHelper.logAddText();
            }
        });
        dialog.setContentView(noteSelectView);
        dialog.show();
        // The size is set after show(): 90% of screen width and 75% of height, cut to whole
        // pixels. For example, 1080×1920 px gives 972×1440.
        Window window = dialog.getWindow();
        if(window!=null)
            window.setLayout((int) ((double)this.getResources().getDisplayMetrics().widthPixels * 0.90),
                    (int)((double)this.getResources().getDisplayMetrics().heightPixels * 0.75));
    }

    /*show dialog of search*/
    private void showSearchDialog(){
        // Built once and reused, so the same SearchView is shown on every opening. Passing null to
        // setSearchDialog makes the next opening build a new one.
        if(searchDialog==null){
            searchDialog = new Dialog(getContext());
            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = searchDialog.getWindow();
            if(dialogWindow!=null)
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            SearchView searchView = new SearchView(getContext());
            searchView.setAyaSelectedListener(new AyaSelectedListener() {
                @Override
                public void onAyaSelected(int soraPosition, @m.b.a.d_2 String soraName, int ayaNumFrom, int ayaNumTo) {
                    // Sora and range are written before getAyaFromTo, which reads them. In the
                    // logged event, true marks a search pick and false a list pick.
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
        // A new dialog each time, opened on the current sora and range. Unlike the other two
        // dialogs, its height wraps the content.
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
            public void onAyaSelected(int soraPosition, @m.b.a.d_2 String soraName, int ayaNumFrom, int ayaNumTo) {
                // Stored before getAyaFromTo reads them. The false in the logged event marks a
                // pick from the list.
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
        Window window = dialog.getWindow();
        if(window!=null)
            window.setLayout((int) ((double)this.getResources().getDisplayMetrics().widthPixels * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /*get the "aya sura | numFrom | numTo" text*/
    public final void getAyaFromTo() {
        // -1 means no aya is chosen yet. The label shows the select_aya prompt and the listener is
        // not called.
        if(editTextState.readAyaShareInfo().readSoraNum() == -1){
            ((TextView) findCachedView(ViewIds.selectedAyaTextView)).setText(getContext().getString(R.string.select_aya));
            return;
        }
        g.a.c_2 getAyaObservable = g.a.c_2.C(it -> {
            if(!it.l()){
                // A sora number outside soraList leaves the name empty instead of failing the aya
                // load.
                String soraName="";
                try {
                    soraName = soraList.get(editTextState.readAyaShareInfo().readSoraNum() - 1).getName();
                }catch (Exception ignore){}
                ayaSpannableString = settings.getAyaText(editTextState.readAyaShareInfo().readSoraNum(),soraName,editTextState.readAyaShareInfo().readAyaNumFrom(),editTextState.readAyaShareInfo().readAyaNumTo());
                it.h();
            }
        });
        g.a.c_2 getAyaTranslationsObservable = g.a.c_2.C(it -> {
            if(!it.l()){
                ayaTranslationsMap = settings.getAyaTranslations(editTextState.readAyaShareInfo().readSoraNum(),editTextState.readAyaShareInfo().readAyaNumFrom(),editTextState.readAyaShareInfo().readAyaNumTo());
                it.h();
            }
        });
        // The label and listener are updated in the last lambda, which reads the fields the two
        // loads above assign.
        g.a.u0.c_2 disposable = getAyaObservable
                .o0(getAyaTranslationsObservable)
                .M0(g.a.e1.b.d())
                .q0(g.a.s0.d.a.c())
                .K0(() -> {
                    ((TextView) findCachedView(ViewIds.selectedAyaTextView)).setText(getContext().getString(R.string.sora)
                            + " " + soraList.get(editTextState.readAyaShareInfo().readSoraNum() - 1).getNameByLang(selectedLanguage)
                            + " " + editTextState.readAyaShareInfo().readAyaNumFrom() + " : " + editTextState.readAyaShareInfo().readAyaNumTo());
                    if(textEditListener!=null)
                        textEditListener.onAyaChanged(ayaSpannableString);
                    if(textEditListener!=null) {
                        // A selected code with no entry in the map sends an empty text instead of
                        // null.
                        SpannableString string = ayaTranslationsMap.get(editTextState.readSelectedTranslationKey());
                        if (string == null) string = new SpannableString("");
                        textEditListener.onTranslationChanged(string);
                    }
                }, AyaErrorLogger.INSTANCE);
        disposables.c(disposable);
    }

    /**
     * Only sets the three check boxes. Their listeners fire just for boxes whose state changes,
     * and the radio group and aya label are left alone.
     */
    public final void syncCheckBoxes() {
        CheckBox ayaCheckBox = (CheckBox) findCachedView(ViewIds.ayaVisibilityCheckBox);
        ayaCheckBox.setChecked(editTextState.isAyaTextVisible());
        CheckBox translationCheckBox = (CheckBox) findCachedView(ViewIds.transVisibilityCheckBox);
        translationCheckBox.setChecked(editTextState.isTranslationTextVisible());
        CheckBox noteCheckBox = (CheckBox) findCachedView(ViewIds.noteVisibilityCheckBox);
        noteCheckBox.setChecked(editTextState.isNoteTextVisible());
    }

    /**
     * Replaces the state and redraws everything from it. If the soras are not loaded yet, the
     * redraw waits for loadSoras.
     */
    public final void setEditTextState(@m.b.a.d_2 EditTextState value){
        editTextState = value;
        refreshState();
    }

    @m.b.a.d_2
    public final EditTextState getEditTextState(){
        return editTextState;
    }

    @m.b.a.e_2
    public final TextEditListener getTextEditListener(){
        return textEditListener;
    }

    @m.b.a.d_2
    public final String getSelectedLanguage(){
        return selectedLanguage;
    }

    @m.b.a.d_2
    public final AnalyticsTracker getFirebaseAnalyticsHelper(){
        return firebaseAnalyticsHelper;
    }

    @m.b.a.e_2
    public final Dialog getSearchDialog(){
        return searchDialog;
    }

    public final void setTextEditListener(@m.b.a.e_2 TextEditListener listener){
        this.textEditListener = listener;
    }

    public final void setSearchDialog(@m.b.a.e_2 Dialog dialog){
        this.searchDialog = dialog;
    }

    /**
     * Takes effect on the next getAyaFromTo, which picks the sora name in this language. Nothing
     * is redrawn here.
     */
    public final void setSelectedLanguage(@m.b.a.d_2 String language){
        selectedLanguage = language;
    }

    @m.b.a.d_2
    public final SpannableString getAyaSpannableString(){
        return ayaSpannableString;
    }

    public final void setAyaSpannableString(@m.b.a.d_2 SpannableString string){
        ayaSpannableString = string;
    }

    @m.b.a.d_2
    public final HashMap<String,SpannableString> getAyaTranslationsMap(){
        return ayaTranslationsMap;
    }

    public final void setAyaTranslationsMap(@m.b.a.d_2 HashMap<String,SpannableString> map){
        ayaTranslationsMap = map;
    }




    /**
     * The layout is inflated first because every findCachedView below looks into it. The check box
     * listeners keep editTextState, the listener and the buttons in step with the user's toggles.
     */
    public TextEditView(@m.b.a.d_2 Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.text_edit_view, this);
        selectedLanguage = LocaleHelper.Companion.getSavedLanguage(getContext());
        settings = new AppSettings(getContext());
        loadSoras();

        /*set listeners*/
        ((ImageButton)findCachedView(ViewIds.searchButton)).setOnClickListener(view -> showSearchDialog());
        ((TextView) findCachedView(ViewIds.selectedAyaTextView)).setOnClickListener(view -> showAyaListDialog());
        ((Button)findCachedView(ViewIds.addEditNote)).setOnClickListener(view -> showNoteDialog());
        ((RadioGroup) findCachedView(ViewIds.translationRadioGroup)).setOnCheckedChangeListener(translationCheckedListener);
        ((CheckBox) findCachedView(ViewIds.ayaVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
                    editTextState.setAyaTextVisibility(checked);
                    if(textEditListener!=null)
                        textEditListener.onVisibilityChanged(checked, 1);
                    updateAyaButtons(checked);
                });
        ((CheckBox) findCachedView(ViewIds.transVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
                    editTextState.setTranslationTextVisibility(checked);
                    if(textEditListener!=null)
                        textEditListener.onVisibilityChanged(checked, 2);
                    updateTranslationButtons(checked);
                });
        ((CheckBox) findCachedView(ViewIds.noteVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
                    editTextState.setNoteTextVisibility(checked);
                    if(textEditListener!=null)
                        textEditListener.onVisibilityChanged(checked, 3);
                    updateNoteButton(checked);
                });
        firebaseAnalyticsHelper = new AnalyticsTracker(getContext());
    }

    /**
     * Used when the view is inflated from XML. It sets up the view the same way as the
     * one-argument constructor.
     */
    public TextEditView(@m.b.a.e_2 Context context, @m.b.a.e_2 AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.text_edit_view, this);
        selectedLanguage = LocaleHelper.Companion.getSavedLanguage(getContext());
        settings = new AppSettings(getContext());
        loadSoras();


        /*set listeners*/
        ((ImageButton)findCachedView(ViewIds.searchButton)).setOnClickListener(view -> showSearchDialog());
        ((TextView) findCachedView(ViewIds.selectedAyaTextView)).setOnClickListener(view -> showAyaListDialog());
        ((Button)findCachedView(ViewIds.addEditNote)).setOnClickListener(view -> showNoteDialog());
        ((RadioGroup) findCachedView(ViewIds.translationRadioGroup)).setOnCheckedChangeListener(translationCheckedListener);
        ((CheckBox) findCachedView(ViewIds.ayaVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
            editTextState.setAyaTextVisibility(checked);
            if(textEditListener!=null)
                textEditListener.onVisibilityChanged(checked, 1);
            updateAyaButtons(checked);
        });
        ((CheckBox) findCachedView(ViewIds.transVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
            editTextState.setTranslationTextVisibility(checked);
            if(textEditListener!=null)
               textEditListener.onVisibilityChanged(checked, 2);
            updateTranslationButtons(checked);
        });
        ((CheckBox) findCachedView(ViewIds.noteVisibilityCheckBox)).setOnCheckedChangeListener((compoundButton, checked) -> {
            editTextState.setNoteTextVisibility(checked);
            if(textEditListener!=null)
                textEditListener.onVisibilityChanged(checked, 3);
            updateNoteButton(checked);
        });
        firebaseAnalyticsHelper = new AnalyticsTracker(getContext());
    }

    /**
     * Child views keyed by view id, filled on first lookup.
     */
    private HashMap findViewCache;

    public void clearFindViewCache()
    {
        if(findViewCache != null)
            findViewCache.clear();
    }

    /**
     * Views stay cached until clearFindViewCache. A lookup that finds nothing stores null, and the
     * next call searches again because get also returns null.
     */
    public View findCachedView(int i)
    {
        if(findViewCache == null)
            findViewCache = new HashMap();
        View view = (View)findViewCache.get(i);
        if(view==null){
            view = findViewById(i);
            findViewCache.put(i, view);
        }
        return view;
    }
}
