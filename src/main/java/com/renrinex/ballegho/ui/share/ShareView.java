package com.renrinex.ballegho.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrinex.ballegho.R;
import com.renrinex.ballegho.utils.FilterPresets;
import com.renrinex.ballegho.utils.NormalFilter;
import com.renrinex.ballegho.utils.gallery.ImageRepository;

import app.share.state.ShareViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The picture being made: the share area (sized to the chosen ratio inside its parent) with the
 * background image and the aya (1), translation (2) and note (3) text boxes, which can be moved,
 * resized and hidden.
 */
public final class ShareView extends FrameLayout {
    public interface ShareViewListener {
        void onPreviewModeChanged();

        void onTextHidden(int text);

        void onTextSelected(int text);
    }

    private boolean previewMode;
    @Nullable
    private ShareViewListener shareViewListener;
    private int selectedText = 1;
    private int parentWidth;
    private int parentHeight;
    @Nullable
    private Bitmap bitmap;
    private final int minWidthHeight;
    @Nullable
    private Function0<Unit> onShareViewStateChanged;
    @NotNull
    private String imagePath = "";
    @NotNull
    private String filterName = new NormalFilter().getName();
    @NotNull
    private ImageSizeItem imageSizeItem = new ImageSizeItem(9, 16, "", "", 0);
    // False until the boxes have their first places in a laid out share area.
    private boolean boxesPlaced;

    public ShareView(@NotNull Context context) {
        this(context, null);
    }

    public ShareView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.share_view, this);
        minWidthHeight = 2 * getResources().getDimensionPixelSize(R.dimen.circle_image_size);
        findViewById(R.id.parent_view).getViewTreeObserver().addOnGlobalLayoutListener(new ParentLayoutListener(this));
        for (int text = 1; text <= 3; text++) {
            ResizableTextLayout box = box(text);
            box.setOnTouchListener(new FreeDragListener(this));
            box.getResizeView().setOnTouchListener(new ResizeTouchListener(this));
        }
        box(1).getHideButton().setOnClickListener(v -> new AyaTextHandler(this).invoke());
        box(2).getHideButton().setOnClickListener(v -> new TranslationTextHandler(this).invoke());
        box(3).getHideButton().setOnClickListener(v -> new NoteTextHandler(this).invoke());
        findViewById(R.id.share_image).setOnClickListener(new PreviewModeClickListener(this));
    }

    @NotNull
    private ResizableTextLayout box(int text) {
        int id = text == 1 ? R.id.aya_text_layout : text == 2 ? R.id.translation_text_layout : R.id.note_text_layout;
        return findViewById(id);
    }

    @NotNull
    private RelativeLayout shareArea() {
        return findViewById(R.id.view_to_share);
    }

    public final boolean getPreviewMode() {
        return previewMode;
    }

    /** Preview mode shows the picture as it will be shared: no borders, hide buttons or handles. */
    public final void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        for (int text = 1; text <= 3; text++) {
            box(text).setControlsShown(!previewMode);
        }
    }

    @Nullable
    public final ShareViewListener getShareViewListener() {
        return shareViewListener;
    }

    public final void setShareViewListener(@Nullable ShareViewListener listener) {
        shareViewListener = listener;
    }

    public final int getSelectedText() {
        return selectedText;
    }

    public final void setSelectedText(int selectedText) {
        this.selectedText = selectedText;
    }

    public final int getParentWidth() {
        return parentWidth;
    }

    public final void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public final int getParentHeight() {
        return parentHeight;
    }

    public final void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    @Nullable
    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final int getMinWidthHeight() {
        return minWidthHeight;
    }

    @Nullable
    public final Function0<Unit> getOnShareViewStateChanged() {
        return onShareViewStateChanged;
    }

    public final void setOnShareViewStateChanged(@Nullable Function0<Unit> listener) {
        onShareViewStateChanged = listener;
    }

    /** The background: a bundled asset, a picked content or file address, or a remote image. */
    public final void setImagePath(@NotNull String imagePath) {
        this.imagePath = imagePath;
    }

    /** The name of the filter takeBitmap applies, as FilterPresets names it. */
    public final void setFilterName(@NotNull String filterName) {
        this.filterName = filterName;
    }

    public final void setImageSizeItem(@NotNull ImageSizeItem imageSizeItem) {
        this.imageSizeItem = imageSizeItem;
        updateShareLayout();
    }

    public final boolean isAyaTextShown() {
        return box(1).getVisibility() == View.VISIBLE;
    }

    public final void setAyaTextShown(boolean shown) {
        setTextShown(1, shown);
    }

    public final boolean isTranslationTextShown() {
        return box(2).getVisibility() == View.VISIBLE;
    }

    public final void setTranslationTextShown(boolean shown) {
        setTextShown(2, shown);
    }

    public final boolean isNoteTextShown() {
        return box(3).getVisibility() == View.VISIBLE;
    }

    public final void setNoteTextShown(boolean shown) {
        setTextShown(3, shown);
    }

    public final void setTextShown(int text, boolean shown) {
        box(text).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public final void setAyaText(@NotNull CharSequence text) {
        box(1).getTextView().setText(text);
    }

    public final void setTranslationText(@NotNull CharSequence text) {
        box(2).getTextView().setText(text);
    }

    public final void setNoteText(@NotNull CharSequence text) {
        box(3).getTextView().setText(text);
    }

    public final void setShadow(boolean enabled, int color, int text) {
        box(text).getTextView().setShadowLayer(enabled ? 8f : 0f, 2f, 2f, color);
    }

    public final void setTextBackground(int color, int text) {
        box(text).getTextView().setBackgroundColor(color);
    }

    public final void setTextGravity(int gravity, int text) {
        box(text).getTextView().setGravity(gravity);
    }

    public final void setTextSize(int size, int text) {
        box(text).getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public final void setTypeface(@Nullable Typeface typeface, int text) {
        box(text).getTextView().setTypeface(typeface);
    }

    public final void setTextColor(int color, int text) {
        box(text).getTextView().setTextColor(color);
    }

    /** The chosen image with the chosen filter applied, or null when it cannot be read. */
    @Nullable
    public final Bitmap takeBitmap() {
        Bitmap image = loadImage(imagePath);
        if (image == null) return null;
        return FilterPresets.companion.findFilter(getContext(), filterName).applyFilter(image);
    }

    @Nullable
    private Bitmap loadImage(@NotNull String path) {
        if (path.isEmpty()) return null;
        if (path.startsWith("file:///android_asset/")) return ImageRepository.loadAssetBitmap(getContext(), path);
        try {
            if (path.startsWith("http")) {
                // Glide may not wait on the main thread; a remote image loads off it only.
                return Glide.with(getContext()).asBitmap().load(path).submit().get();
            }
            try (InputStream input = getContext().getContentResolver().openInputStream(Uri.parse(path))) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Lays out the share area and shows the bitmap as its background. */
    public final void showBitmap() {
        updateShareLayout();
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(bitmap);
    }

    /**
     * Sizes the share area to the chosen ratio inside the parent. The first time the boxes get their
     * default places; later they are kept inside the area.
     */
    public final void updateShareLayout() {
        if (parentWidth <= 0 || parentHeight <= 0) return;
        float ratio = imageSizeItem.getHeightRatio() > 0 && imageSizeItem.getWidthRatio() > 0
                ? (float) imageSizeItem.getWidthRatio() / imageSizeItem.getHeightRatio() : 9f / 16f;
        int width = parentWidth;
        int height = Math.round(width / ratio);
        if (height > parentHeight) {
            height = parentHeight;
            width = Math.round(height * ratio);
        }
        ViewGroup.LayoutParams params = shareArea().getLayoutParams();
        params.width = width;
        params.height = height;
        shareArea().setLayoutParams(params);
        if (!boxesPlaced) {
            boxesPlaced = true;
            placeBox(1, width, height, 0.05f, 0.08f, 0.9f, 0.4f);
            placeBox(2, width, height, 0.05f, 0.52f, 0.9f, 0.28f);
            placeBox(3, width, height, 0.15f, 0.84f, 0.7f, 0.12f);
            if (onShareViewStateChanged != null) onShareViewStateChanged.invoke();
        } else {
            applyResize(height, width);
        }
    }

    private void placeBox(int text, int areaWidth, int areaHeight, float x, float y, float width, float height) {
        ResizableTextLayout box = box(text);
        ViewGroup.LayoutParams params = box.getLayoutParams();
        params.width = Math.max(minWidthHeight, Math.round(areaWidth * width));
        params.height = Math.max(minWidthHeight, Math.round(areaHeight * height));
        box.setLayoutParams(params);
        box.setX(areaWidth * x);
        box.setY(areaHeight * y);
    }

    /** 0 when a box of this width at x stays inside the width, -1 past the left edge, 1 past the right. */
    public final int clampHorizontal(int width, float x, int parentWidth) {
        return x < 0 ? -1 : x + width > parentWidth ? 1 : 0;
    }

    /** 0 when a box of this height at y stays inside the height, -1 above the top, 1 below the bottom. */
    public final int clampVertical(int height, float y, int parentHeight) {
        return y < 0 ? -1 : y + height > parentHeight ? 1 : 0;
    }

    /** Moves each box back inside a share area of this height and width after a resize. */
    public final void applyResize(int height, int width) {
        for (int text = 1; text <= 3; text++) {
            ResizableTextLayout box = box(text);
            ViewGroup.LayoutParams params = box.getLayoutParams();
            box.setX(Math.max(0f, Math.min(box.getX(), width - params.width)));
            box.setY(Math.max(0f, Math.min(box.getY(), height - params.height)));
        }
    }

    public final void resetTouchState() {
        for (int text = 1; text <= 3; text++) {
            box(text).setPressed(false);
            box(text).getResizeView().setPressed(false);
        }
    }

    /** The share area drawn as it looks now. */
    @NotNull
    public final Bitmap getShareBitmap() {
        RelativeLayout area = shareArea();
        Bitmap shareBitmap = Bitmap.createBitmap(Math.max(1, area.getWidth()), Math.max(1, area.getHeight()), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(shareBitmap));
        return shareBitmap;
    }

    /** Draws the texts into the picture, which keeps them from then on, and empties the boxes. */
    public final void apply() {
        boolean preview = previewMode;
        setPreviewMode(true);
        bitmap = getShareBitmap();
        setPreviewMode(preview);
        setAyaText("");
        setTranslationText("");
        setNoteText("");
        showBitmap();
    }

    /** Takes the chosen image again, dropping what apply drew into it, and puts the boxes back. */
    public final void reset() {
        boxesPlaced = false;
        bitmap = takeBitmap();
        showBitmap();
    }

    @NotNull
    public final ShareViewState readViewState() {
        ViewGroup.LayoutParams area = shareArea().getLayoutParams();
        ResizableTextLayout aya = box(1), translation = box(2), note = box(3);
        return new ShareViewState(area.width, area.height, parentWidth, parentHeight,
                aya.getLayoutParams().width, aya.getLayoutParams().height, aya.getX(), aya.getY(),
                translation.getLayoutParams().width, translation.getLayoutParams().height, translation.getX(), translation.getY(),
                note.getLayoutParams().width, note.getLayoutParams().height, note.getX(), note.getY());
    }

    /** Puts the boxes where the state has them, scaled to the current share area. */
    public final void applyViewState(@NotNull ShareViewState state) {
        ViewGroup.LayoutParams area = shareArea().getLayoutParams();
        if (state.getShareWidth() <= 0 || state.getShareHeight() <= 0 || !boxesPlaced) return;
        float scaleX = (float) area.width / state.getShareWidth();
        float scaleY = (float) area.height / state.getShareHeight();
        setBox(box(1), state.getAyaWidth(), state.getAyaHeight(), state.getAyaX(), state.getAyaY(), scaleX, scaleY);
        setBox(box(2), state.getTranslationWidth(), state.getTranslationHeight(), state.getTranslationX(), state.getTranslationY(), scaleX, scaleY);
        setBox(box(3), state.getNoteWidth(), state.getNoteHeight(), state.getNoteX(), state.getNoteY(), scaleX, scaleY);
    }

    private void setBox(ResizableTextLayout box, int width, int height, float x, float y, float scaleX, float scaleY) {
        ViewGroup.LayoutParams params = box.getLayoutParams();
        params.width = Math.round(width * scaleX);
        params.height = Math.round(height * scaleY);
        box.setLayoutParams(params);
        box.setX(x * scaleX);
        box.setY(y * scaleY);
    }
}
