/*
 * Walks the user through the share screen as a chain of highlight steps, each started from the
 * previous step's finish or dismiss callback. The order is: the text-edit controls, the image tab,
 * the first image in the list, the text style tab, the shadow and color options, the image filter
 * tab, the image size tab, and finally the move, undo and share buttons. showAyaGuide is the
 * starting point; the later steps are private and are reached through the static advanceTo
 * helpers. Several steps click a tab's radio button before highlighting it. The steps share only
 * the three final fields; no flag records progress, so the tour's position lives in the pending
 * callbacks.
 */
package com.renrinex.ballegho.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrinex.ballegho.R;
import com.renrinex.ballegho.ui.main.MainActivity;
import com.renrinex.ballegho.ui.share.ShareContainerView;
import com.renrinex.ballegho.ui.share.ShareControllerView;
import com.renrinex.ballegho.ui.share.ShareView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows feature guide lines for the share screen
 * */
public final class ShareGuideManager {

    /**
     * Host for every sequence and single target, and the source of all guide strings.
     */
    @NotNull
    private final MainActivity activity;

    /**
     * Every highlighted view is looked up from this container, which also runs the delayed image
     * tab step.
     */
    @NotNull
    private final ShareContainerView shareContainerView;

    /**
     * Supplies targets in the shared style, so each step only adds its own radius or text color.
     */
    @NotNull
    private final GuideTargetFactory guideLinesHelper;

    /**
     * Starts the tour with a four-target sequence over the text-edit controls; when that sequence
     * finishes, the image tab step follows.
     */
    public final void showAyaGuide() {
        TapTarget ayaTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.textEditRadiobutton),
                activity.getString(R.string.guide_select_aya_tab_title),
                activity.getString(R.string.guide_select_aya_tab_content)
        );

        // targetRadius(70) sets the circle around the selected-aya text view; the two checkboxes
        // below use the same radius.
        TapTarget selectedAyaTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.selectedAyaTextView),
                activity.getString(R.string.guide_select_aya_num_title),
                activity.getString(R.string.guide_select_aya_num_content)
        ).targetRadius(70);

        // The first two targets carry a title and a description, while this one and noteTarget put
        // their single text in the title and leave the description empty.
        TapTarget transTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.transVisibilityCheckBox),
                activity.getString(R.string.guide_select_trans_content),
                ""
        ).targetRadius(70).textColor(android.R.color.white);

        TapTarget noteTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.noteVisibilityCheckBox),
                activity.getString(R.string.guide_select_note_content),
                ""
        ).targetRadius(70).textColor(android.R.color.white);

        // The sequence shows the four targets one at a time, in the listed order.
        new TapTargetSequence(activity)
                .targets(
                        ayaTarget,
                        selectedAyaTarget,
                        transTarget,
                        noteTarget
                )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(@Nullable TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(@Nullable TapTarget currentTarget) {
                    }

                    @Override
                    public void onSequenceFinish() {
                        // Only onSequenceFinish() moves on to the next step; the other two callbacks are left
                        // empty.
                        advanceToImageTabGuide(ShareGuideManager.this);
                    }
                })
                .start();
    }

    /**
     * Shows guide for image tab
     * */
    private final void showImageTabGuide() {
        ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.imageRadiobutton).performClick();

        // The image tab highlight is built 300 ms after the click, posted on the container view,
        // instead of straight after performClick as the other tab steps do.
        shareContainerView.postDelayed((new Runnable() {
            @Override
            public final void run() {
                // The view is looked up inside run, so the lookup happens after the delay.
                TapTarget imageTabTarget = guideLinesHelper.createTarget(
                        ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.imageRadiobutton),
                        activity.getString(R.string.guide_select_image_tab_content),
                        ""
                ).textColor(android.R.color.white);

                // The next step starts from onTargetDismissed(), after the base behaviour from super has run.
                TapTargetView.showFor(activity, imageTabTarget, new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(@Nullable TapTargetView view, boolean targetClicked) {
                        super.onTargetDismissed(view, targetClicked);

                        advanceToSelectImageGuide(ShareGuideManager.this);
                    }
                });
            }
        }), 300L);
    }

    /**
     * Shows guide for image selection
     * Highlights the first image in the images list
     * */
    private void showSelectImageGuide() {
        // Any missing link (no list, no LinearLayoutManager, no view at position 0, no itemImageView)
        // leaves itemImageView null.
        RecyclerView recyclerView = ((ShareControllerView) shareContainerView
                .findCachedViewById
                        (R.id.shareControllerView))
                .findViewById(R.id.imagesRecyclerView);

        RecyclerView.LayoutManager manager = recyclerView != null ? recyclerView.getLayoutManager() : null;

        LinearLayoutManager layoutManager = manager instanceof LinearLayoutManager ? (LinearLayoutManager) manager : null;

        View itemImageView = null;

        if(layoutManager != null) {
            // findViewByPosition(0) returns a view only when the first item is currently laid out,
            // so a list scrolled past its first item or not yet filled leads to the skip below.
            View firstView = layoutManager.findViewByPosition(0);
            if(firstView != null ){
                View view = firstView.findViewById(R.id.itemImageView);
                if(view != null) {
                    itemImageView = view;
                }
            }
        }

        // The image item gets radius 80, above the 70 used for the aya controls.
        if(itemImageView != null) {
            TapTarget selectedTarget =  guideLinesHelper.createTarget(
                    itemImageView,
                    activity.getString(R.string.guide_select_image_device_content),
                    ""
            ).textColor(android.R.color.white).targetRadius(80);

            // On dismissal the tour moves to the text style step, the same step the skip path
            // below calls directly.
            TapTargetView.Listener listener = new TapTargetView.Listener() {
                @Override
                public void onTargetDismissed(@Nullable TapTargetView view, boolean targetClicked) {
                    super.onTargetDismissed(view, targetClicked);
                    advanceToTextStyleGuide(ShareGuideManager.this);
                }
            };
            // With nothing to highlight, or when showFor yields null, this step is skipped and the chain
            // goes straight on to the text style guide, so the later steps still run.
            if(TapTargetView.showFor(activity, selectedTarget, listener) != null) return;
        }

        showTextStyleGuide();
    }
    /**
     * Shows guide for text style tab
     * */
    private final void showTextStyleGuide() {
        ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.textStyleRadiobutton).performClick();


        // The radio button that was just clicked is itself the highlighted view.
        TapTarget textStyleTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.textStyleRadiobutton),
                activity.getString(R.string.guide_select_style_tab_title),
                ""
        ).textColor(android.R.color.white);

        // Dismissing this target starts the shadow and color sequence.
        TapTargetView.Listener listener = new TapTargetView.Listener() {
            @Override
            public void onTargetDismissed(@Nullable TapTargetView view, boolean targetClicked) {
                super.onTargetDismissed(view, targetClicked);

                advanceToStyleGuide(ShareGuideManager.this);

            }
        };

        // Unlike the image selection step, the return value of showFor is not checked here.
        TapTargetView.showFor(activity, textStyleTarget, listener);
    }

    /**
     * Shows guide for text style options
     * Highlights shadow and text color selectors
     * */
    private final void showStyleGuide() {
        // No tab is clicked between the text style step and this one, so the text style tab
        // clicked there is still the last one clicked.
        TapTarget shadowTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.shadowRadioButton),
                activity.getString(R.string.guide_style_shadow_title),
                ""
        ).textColor(android.R.color.white);

        TapTarget colorTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.moreColor),
                activity.getString(R.string.guide_style_text_color_title),
                ""
        ).textColor(android.R.color.white);



        // After the color target, the finish callback moves to the image filter step, not to the
        // image size step that follows this method in the file.
        new TapTargetSequence(activity)
                .targets(
                        shadowTarget,
                        colorTarget
                )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(@Nullable TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(@Nullable TapTarget currentTarget) {
                    }
                    @Override
                    public void onSequenceFinish() {
                        // Only onSequenceFinish() moves on, to the image filter step.
                        advanceToImageFilterGuide(ShareGuideManager.this);
                    }
                })
                .start();
    }

    /**
     * Shows guide for image size tab
     * Highlights image size tab
     * */
    private final void showImageSizeGuide() {
        ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.imageSizeRadiobutton).performClick();

        TapTarget sizeTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.imageSizeRadiobutton),
                activity.getString(R.string.guide_image_size_tab_title),
                ""
        ).textColor(android.R.color.white);

        TapTargetView.Listener listener = new TapTargetView.Listener() {
            @Override
            public void onTargetDismissed(@Nullable TapTargetView view, boolean targetClicked) {
                // Before moving on, the text-edit tab is clicked again, returning to the tab the
                // first step highlighted.
                super.onTargetDismissed(view, targetClicked);
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.textEditRadiobutton).performClick();

                advanceToShareButtonsGuide(ShareGuideManager.this);
            }
        };

        TapTargetView.showFor(activity, sizeTarget, listener);
    }

    /**
     * Highlights resize, undo and share buttons
     * */
    private final void showShareButtonsGuide(){
        // The move target comes from the share view rather than the controller, while the undo and
        // share buttons are looked up straight from the container.
        TapTarget moveTarget = guideLinesHelper.createTarget(
                ((ShareView) shareContainerView.findCachedViewById(R.id.shareView)).findViewById(R.id.resize_image),
                activity.getString(R.string.guide_move_text_title),
                ""
        ).textColor(android.R.color.white);

        TapTarget undoTarget = guideLinesHelper.createTarget(
                shareContainerView.findCachedViewById(R.id.undoImageView),
                activity.getString(R.string.guide_undo_button_title),
                ""
        ).textColor(android.R.color.white);

        TapTarget shareTarget = guideLinesHelper.createTarget(
                shareContainerView.findCachedViewById(R.id.shareButton),
                activity.getString(R.string.guide_share_button_title),
                ""
        ).textColor(android.R.color.white);

        // This last sequence uses NoOpGuideListener, so nothing follows its finish and the tour
        // ends here.
        new TapTargetSequence(activity)
                .targets(
                        moveTarget,
                        undoTarget,
                        shareTarget
                )
                .listener(new NoOpGuideListener())
                .start();
    }

    /**
     * Highlight Image filter selector
     * */
    private final void showImageFilterGuide(){
        ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.imageFilterRadiobutton).performClick();

        TapTarget filterTarget = guideLinesHelper.createTarget(
                ((ShareControllerView) shareContainerView.findCachedViewById(R.id.shareControllerView)).findViewById(R.id.imageFilterRadiobutton),
                activity.getString(R.string.guide_image_filter_tab_title),
                ""
        ).textColor(android.R.color.white);
        // Dismissing the filter tab target starts the image size step.
        TapTargetView.Listener listener = new TapTargetView.Listener() {
            @Override
            public void onTargetDismissed(@Nullable TapTargetView view, boolean targetClicked) {
                super.onTargetDismissed(view, targetClicked);

                advanceToImageSizeGuide(ShareGuideManager.this);

            }
        };

        TapTargetView.showFor(activity, filterTarget, listener);
    }

    @NotNull
    public final MainActivity getActivity() {
        return this.activity;
    }

    /**
     * Gets the share container view
     *
     * @return share container view
     * */

    @NotNull
    public final ShareContainerView getShareContainerView() {
        return this.shareContainerView;
    }

    /**
     * Gets the guide target factory
     *
     * @return guide target factory
     * */
    @NotNull
    public final GuideTargetFactory getGuideLinesHelper() {
        return this.guideLinesHelper;
    }

    /**
     * The ShareGuideManager constructor
     *
     * @param activity           activity showing the guide
     * @param shareContainerView container view of the share screen
     * @param guideLinesHelper   helper for guide lines
     * */
    public ShareGuideManager(@NotNull MainActivity activity, @NotNull ShareContainerView shareContainerView, @NotNull GuideTargetFactory guideLinesHelper) {
        // Only stores the three collaborators; nothing is shown until a step is called.
        this.activity = activity;
        this.shareContainerView = shareContainerView;
        this.guideLinesHelper = guideLinesHelper;

    }

    /**
     * These static helpers let the anonymous listeners reach the private steps. Because they are
     * public, each can also start the tour partway; for example, advanceToImageSizeGuide runs the
     * image size step and then the share buttons step.
     */
    public static final void advanceToImageSizeGuide(ShareGuideManager guide) {
        guide.showImageSizeGuide();
    }

    public static final void advanceToSelectImageGuide(ShareGuideManager guide) {
        guide.showSelectImageGuide();
    }

    public static final void advanceToImageTabGuide(ShareGuideManager guide) {
        guide.showImageTabGuide();
    }

    public static final void advanceToTextStyleGuide(ShareGuideManager guide){ guide.showTextStyleGuide(); }

    public static final void advanceToStyleGuide(ShareGuideManager guide) { guide.showStyleGuide(); }

    public static final void advanceToImageFilterGuide(ShareGuideManager guide) { guide.showImageFilterGuide(); }

    public static final void advanceToShareButtonsGuide(ShareGuideManager guide) { guide.showShareButtonsGuide(); }
}
