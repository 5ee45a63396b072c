/*
 * Forwards a click to the HtmlView's back-pressed callback and does nothing when no callback is
 * set. HtmlView attaches it to its back button.
 */
package com.renrinex.ballegho.ui.main;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class BackClickListener implements View.OnClickListener {
    final HtmlView htmlView;

    @Override
    public final void onClick(View view) {
        Function0<Unit> listener = this.htmlView.getOnBackPressedListener();
        if (listener != null) {
            listener.invoke();
        }

    }

    BackClickListener(HtmlView htmlView) {
        this.htmlView = htmlView;
    }
}
