package com.renrinex.ballegho.ui.main;

import android.app.Application;
import android.text.SpannableString;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.base.core.data.AppSettings;
import app.base.core.data.entity.Sora;
import app.share.state.AyaShareInfo;

import com.renrinex.ballegho.model.db.AppDatabase;

import g.a.Single;
import g.a.SingleEmitter;
import g.a.SingleOnSubscribe;
import g.a.e1.Schedulers;
import g.a.s0.d.AndroidSchedulers;
import g.a.u0.CompositeDisposable;
import g.a.u0.Disposable;
import g.a.x0.BiConsumer;

import i.q2.t.Intrinsics;

import m.b.a.NotNull;

import java.util.List;

public final class SoraListViewModel extends AndroidViewModel {
    // 15 marks all four constructor arguments as defaults.
    @NotNull
    private AyaShareInfo settings = new AyaShareInfo(0, null, 0, 0, 15, null);
    @NotNull
    private String text = "";
    private AppSettings repository;
    @NotNull
    private final CompositeDisposable disposable;
    @NotNull
    private final MutableLiveData<SpannableString> spannableText;
    @NotNull
    private final MutableLiveData<List<Sora>> items;

    /**
     * Items stay empty until getItems is first called.
     */
    public SoraListViewModel(@NotNull Application app) {
        super(app);
        Intrinsics.q(app, "app");
        this.repository = new AppSettings(app);
        this.disposable = new CompositeDisposable();
        this.spannableText = new MutableLiveData<>();
        this.items = new MutableLiveData<>();
    }

    private final void loadItems() {
        Disposable subscription = Single.create(new SingleOnSubscribe<List<Sora>>() {
            @Override
            public final void subscribe(@NotNull SingleEmitter<List<Sora>> it) {
                Intrinsics.q(it, "it");
                // A subscriber that is already disposed gets no database query.
                if (!it.isDisposed()) {
                    AppDatabase.AppDatabaseCompanion companion = AppDatabase.companion;
                    Application application = SoraListViewModel.this.getApplication();
                    Intrinsics.h(application, "getApplication()");
                    it.onSuccess(companion.getInstance(application).soraDao().getAll());
                }
            }
        }).e1(Schedulers.d()).J0(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<List<Sora>, Throwable>() {
            @Override
            public final void accept(List<Sora> list, Throwable throwable) {
                // On failure list arrives as null. Going through getItems means a null or empty
                // result starts another load.
                SoraListViewModel.this.getItems().p(list);
            }
        });
        Intrinsics.h(subscription, "Single.create<List<Sora>\u2026.value = t1\n            }");
        // Kept in the shared container so onCleared can cancel a load that is still running.
        this.disposable.c(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here stops late results from reaching a cleared model.
        this.disposable.e();
    }

    @NotNull
    public final AyaShareInfo getSettings() {
        return this.settings;
    }

    @NotNull
    public final CompositeDisposable getDisposable() {
        return this.disposable;
    }

    @NotNull
    public final MutableLiveData<SpannableString> getSpannableText() {
        return this.spannableText;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }

    // Starts loading from the database while the list is still empty.
    @NotNull
    public final MutableLiveData<List<Sora>> getItems() {
        // Every call made while the list is null or empty starts one more load, so several can run
        // at once.
        List<Sora> current = this.items.getValue();
        if (current == null || current.isEmpty()) {
            loadItems();
        }
        return this.items;
    }

    public final void setSettings(@NotNull AyaShareInfo settings) {
        Intrinsics.q(settings, "<set-?>");
        this.settings = settings;
    }

    public final void setText(@NotNull String text) {
        Intrinsics.q(text, "<set-?>");
        this.text = text;
    }
}
