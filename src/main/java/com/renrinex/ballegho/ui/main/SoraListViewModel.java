/*
 * Holds the surah list (SoraInfo) for a screen. The list is read from AppDatabase's sora DAO on
 * the io scheduler and delivered on the main thread. getItems starts that load lazily, whenever
 * the held list is null or empty. Each subscription joins a CompositeDisposable that onCleared
 * disposes, so results arriving afterwards are dropped. The view model also holds share settings,
 * a text string and a SpannableString LiveData, which callers read and set directly.
 */
package com.renrinex.ballegho.ui.main;

import android.app.Application;
import android.text.SpannableString;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.quran.core.data.AppSettings;
import app.quran.model.SoraInfo;
import app.share.state.AyaShareInfo;

import com.renrinex.ballegho.model.db.AppDatabase;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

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
    private final MutableLiveData<List<SoraInfo>> items;

    public SoraListViewModel(@NotNull Application app) {
        super(app);
        Intrinsics.checkParameterIsNotNull(app, "app");
        this.repository = new AppSettings(app);
        this.disposable = new CompositeDisposable();
        this.spannableText = new MutableLiveData<>();
        this.items = new MutableLiveData<>();
    }

    private final void loadItems() {
        Disposable subscription = Single.create(new SingleOnSubscribe<List<SoraInfo>>() {
            @Override
            public final void subscribe(@NotNull SingleEmitter<List<SoraInfo>> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Skips the query when the subscriber was disposed before the work began.
                if (!it.isDisposed()) {
                    AppDatabase.AppDatabaseCompanion companion = AppDatabase.companion;
                    Application application = SoraListViewModel.this.getApplication();
                    Intrinsics.checkExpressionValueIsNotNull(application, "getApplication()");
                    // getAllSurahs runs on the io thread chosen by subscribeOn, never on the main
                    // thread.
                    it.onSuccess(companion.getInstance(application).soraDao().getAllSurahs());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<List<SoraInfo>, Throwable>() {
            @Override
            public final void accept(List<SoraInfo> list, Throwable throwable) {
                // On failure list arrives as null. Set on the field, not through getItems, so a
                // null or empty result starts no other load.
                SoraListViewModel.this.items.setValue(list);
            }
        });
        // Tracked so that onCleared can cancel a load still in flight.
        this.disposable.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Dispose rather than clear, so the container also disposes anything added after the view
        // model is cleared.
        this.disposable.dispose();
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
    public final MutableLiveData<List<SoraInfo>> getItems() {
        // Example: the first call sees null and starts a load. Once a non-empty list is set, later
        // calls only return the LiveData.
        List<SoraInfo> current = this.items.getValue();
        if (current == null || current.isEmpty()) {
            loadItems();
        }
        return this.items;
    }

    public final void setSettings(@NotNull AyaShareInfo settings) {
        Intrinsics.checkParameterIsNotNull(settings, "<set-?>");
        this.settings = settings;
    }

    public final void setText(@NotNull String text) {
        Intrinsics.checkParameterIsNotNull(text, "<set-?>");
        this.text = text;
    }
}
