/*
 * Combines a ShareControllerState and a ShareViewState into one serializable share state. The
 * constructors, copy and copy$default keep both parts by reference, so plain copies share nested
 * objects. deepCopy builds a separate object graph through a Gson JSON round trip and then
 * rebuilds the text style map. Equality and hashing cover both parts through their own equals and
 * hashCode.
 */
package app.share.state;

import com.renrinex.ballegho.ui.share.ImageSizeItem;
import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareState implements Serializable {
    /**
     * Both parts have setters, so either part can be swapped in place, and holders of the old part
     * keep it.
     */
    @NotNull
    private ShareControllerState shareControllerState;
    @NotNull
    private ShareViewState shareViewState;

    public ShareState(@NotNull ShareControllerState shareControllerState, @NotNull ShareViewState shareViewState) {
        Intrinsics.checkParameterIsNotNull(shareControllerState, "shareControllerState");
        Intrinsics.checkParameterIsNotNull(shareViewState, "shareViewState");
        this.shareControllerState = shareControllerState;
        this.shareViewState = shareViewState;
    }

    public ShareState() {
        // Mask 3 sets both bits, so both parts come from the defaults in the mask-driven
        // constructor below.
        this((ShareControllerState)null, (ShareViewState)null, 3, (DefaultConstructorMarker)null);
    }

    @NotNull
    public final ShareControllerState getShareControllerState() {
        return this.shareControllerState;
    }

    @NotNull
    public final ShareViewState getShareViewState() {
        return this.shareViewState;
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with its default.
    public ShareState(ShareControllerState shareControllerState, ShareViewState shareViewState, int mask, DefaultConstructorMarker marker) {
        // Bit 1 builds a ShareControllerState with mask 127, its full defaults. Bit 2 builds a
        // ShareViewState with mask 65535, which sets sixteen bits, one for each of the sixteen
        // value arguments passed as zero.
        this((mask & 1) != 0 ? new ShareControllerState((EditTextState)null, 0, 0, (HashMap)null, (String)null, (String)null, (ImageSizeItem)null, 127, (DefaultConstructorMarker)null) : shareControllerState,
                (mask & 2) != 0 ? new ShareViewState(0, 0, 0, 0, 0, 0, 0.0F, 0.0F, 0, 0, 0.0F, 0.0F, 0, 0, 0.0F, 0.0F, 65535, (DefaultConstructorMarker)null) : shareViewState);
    }

    // Each set bit in mask keeps the source's current value for that parameter.
    public static ShareState copy$default(ShareState source, ShareControllerState shareControllerState, ShareViewState shareViewState, int mask, Object marker) {
        // Bit 1 keeps the source's controller state and bit 2 its view state, each as the same
        // object; with mask 0 both come from the caller, and copy then rejects null.
        if ((mask & 1) != 0) {
            shareControllerState = source.shareControllerState;
        }

        if ((mask & 2) != 0) {
            shareViewState = source.shareViewState;
        }

        return source.copy(shareControllerState, shareViewState);
    }

    @NotNull
    public final ShareState copy(@NotNull ShareControllerState shareControllerState, @NotNull ShareViewState shareViewState) {
        Intrinsics.checkParameterIsNotNull(shareControllerState, "shareControllerState");
        Intrinsics.checkParameterIsNotNull(shareViewState, "shareViewState");
        return new ShareState(shareControllerState, shareViewState);
    }

    // Round-trips through JSON, then replaces the text style map with copies of this state's entries.
    @NotNull
    public final ShareState deepCopy() {
        // Two separate Gson instances do the write and the read; the result holds new objects for
        // every part Gson rebuilds, not references into this state.
        String jsonString = (new Gson()).toJson(this);
        ShareState res = (new Gson()).fromJson(jsonString, ShareState.class);
        // The round-tripped map is discarded before filling; keys come from this state's live map,
        // and each value is passed through copy$default with mask 127.
        res.shareControllerState.setTextStyleStateMap(new HashMap());
        Iterator iterator = this.shareControllerState.readTextStyleStateMap().entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ((HashMap)res.shareControllerState.readTextStyleStateMap()).put(entry.getKey(), TextStyleState.copy$default((TextStyleState)entry.getValue(), 0, 0, (String)null, 0, false, 0, 0, 127, (Object)null));
        }

        // Fails with an exception rather than returning a null result.
        Intrinsics.checkExpressionValueIsNotNull(res, "res");
        return res;
    }

    @NotNull
    public final ShareControllerState readShareControllerState() {
        return this.shareControllerState;
    }

    @NotNull
    public final ShareViewState readShareViewState() {
        return this.shareViewState;
    }

    public final void setShareControllerState(@NotNull ShareControllerState shareControllerState) {
        Intrinsics.checkParameterIsNotNull(shareControllerState, "<set-?>");
        this.shareControllerState = shareControllerState;
    }

    public final void setShareViewState(@NotNull ShareViewState shareViewState) {
        Intrinsics.checkParameterIsNotNull(shareViewState, "<set-?>");
        this.shareViewState = shareViewState;
    }

    @Override
    @NotNull
    public String toString() {
        return "ShareState(shareControllerState=" + this.shareControllerState + ", shareViewState=" + this.shareViewState + ")";
    }

    @Override
    public int hashCode() {
        // The controller state hash times 31, plus the view state hash, each taken from the part's
        // own hashCode.
        ShareControllerState controllerState = this.shareControllerState;
        int result = (controllerState != null ? controllerState.hashCode() : 0) * 31;
        ShareViewState viewState = this.shareViewState;
        return result + (viewState != null ? viewState.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShareState)) {
            return false;
        } else {
            ShareState that = (ShareState)other;
            // Compares the controller state first and returns false on a mismatch before looking
            // at the view state.
            if (!Intrinsics.areEqual(this.shareControllerState, that.shareControllerState)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.shareViewState, that.shareViewState);
            }
        }
    }
}
