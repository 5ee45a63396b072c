package imaging.editor.core.filters;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

/**
 * A picture filter: a fixed name that is stored and matched, a display name shown to the user, and
 * the work itself.
 */
public abstract class FilterItem {
    @NotNull
    public abstract String getDisplayName();

    @NotNull
    public abstract String getName();

    @NotNull
    public abstract Bitmap applyFilter(@NotNull Bitmap bitmap);

    public abstract void setDisplayName(@NotNull String displayName);
}
