/*
 * Responds to a change of translation radio button on a TextEditView. It records the matching
 * translation code in the view's EditTextState, sends the already fetched translation for that
 * code to the view's TextEditListener, and logs the choice with the view's analytics tracker. It
 * reads only the translation map filled by the view's last aya fetch, so nothing new is loaded
 * here, and a code with no entry yields empty text.
 */
package com.renrinex.ballegho.ui.share;

import android.text.SpannableString;
import android.widget.RadioGroup;

import com.renrinex.ballegho.R;

import app.share.state.AyaShareInfo;
import app.share.state.EditTextState;
import app.quran.core.listeners.TextEditListener;

final class TranslationCheckedListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The view whose state, listener and translation map are read and updated.
     */
    final TextEditView textEditView;

    TranslationCheckedListener(TextEditView textEditView) {
        this.textEditView = textEditView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        String translationKey;
        EditTextState editTextState;
        // An id other than the four buttons leaves the stored key unchanged, but the listener is
        // still told and the current key still logged.
        switch(checkedId) {
            case R.id.enRadiobutton:
                editTextState = this.textEditView.getEditTextState();
                translationKey = AyaShareInfo.codes.getEnglishCode();
                editTextState.setSelectedTranslationKey(translationKey);
                break;
            case R.id.esRadiobutton:
                editTextState = this.textEditView.getEditTextState();
                translationKey = AyaShareInfo.codes.getSpanishCode();
                editTextState.setSelectedTranslationKey(translationKey);
                break;
            case R.id.frRadiobutton:
                editTextState = this.textEditView.getEditTextState();
                translationKey = AyaShareInfo.codes.getFrenchCode();
                editTextState.setSelectedTranslationKey(translationKey);
                break;
            case R.id.laRadiobutton:
                editTextState = this.textEditView.getEditTextState();
                translationKey = AyaShareInfo.codes.getLatinCode();
                editTextState.setSelectedTranslationKey(translationKey);
        }

        TextEditListener listener = this.textEditView.getTextEditListener();
        if (listener != null) {
            // Looked up by the stored key rather than by checkedId, so the text matches whatever
            // key the state holds after the switch.
            SpannableString translation = this.textEditView.getAyaTranslationsMap().get(this.textEditView.getEditTextState().readSelectedTranslationKey());
            SpannableString text = translation;
            if (translation == null) {
                text = new SpannableString("");
            }

            listener.onTranslationChanged(text);
        }

        this.textEditView.getFirebaseAnalyticsHelper().logTranslation(this.textEditView.getEditTextState().readSelectedTranslationKey());
    }
}
