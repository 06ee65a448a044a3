/*
 * Offers one static method per mirrored ItemActionListener event. Each takes the listener first
 * and then that event's own arguments in the listener's order. No argument is read, the listener
 * is not called back, and no state is kept, so a call behaves the same whatever is passed and in
 * whatever order calls come.
 */
package app.listener;

import android.view.View;

import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;

/**
 * The default bodies of the ItemActionListener events that an implementer hands back here: each
 * one does nothing, like the interface's own defaults.
 */
public final class ActivityCallbackHelper {

    /**
     * Private, and the class is final, so the methods are only reached statically.
     */
    private ActivityCallbackHelper() {
    }

    /**
     * Forwards nothing: an implementer's own onApprovedDealersClicked override is not invoked by
     * this call, and a null listener is accepted because it is never dereferenced.
     */
    public static void onApprovedDealersClicked(ItemActionListener listener) {
    }

    public static void onBackClick(ItemActionListener listener) {
    }

    public static void onBackClicked(ItemActionListener listener) {
    }

    public static void onCancelClick(ItemActionListener listener) {
    }

    /**
     * Shares its name with a listener event that callers do reach, yet calling this still does not
     * reach that listener's override.
     */
    public static void onCancelRequested(ItemActionListener listener) {
    }

    public static void onCloseClick(ItemActionListener listener) {
    }

    public static void onCloseClicked(ItemActionListener listener) {
    }

    public static void onCloseRequested(ItemActionListener listener) {
    }

    public static void onConfirmClick(ItemActionListener listener) {
    }

    public static void onDealerListClicked(ItemActionListener listener) {
    }

    public static void onDialogCancelled(ItemActionListener listener) {
    }

    public static void onDialogConfirmed(ItemActionListener listener) {
    }

    public static void onDismissRequested(ItemActionListener listener) {
    }

    public static void onDownloadCompleted(ItemActionListener listener) {
    }

    /**
     * Arguments follow the listener's onDownloadDataClick order, position then view then item;
     * none is checked, so a negative position or a null view passes without error.
     */
    public static void onDownloadDataClick(ItemActionListener listener, int position, View view, Object item) {
    }

    public static void onDownloadStarted(ItemActionListener listener) {
    }

    public static void onEmptyList(ItemActionListener listener) {
    }

    public static void onExitClicked(ItemActionListener listener) {
    }

    public static void onFinishClick(ItemActionListener listener) {
    }

    public static void onHelpClick(ItemActionListener listener) {
    }

    public static void onHoReportClicked(ItemActionListener listener) {
    }

    public static void onHomeClick(ItemActionListener listener) {
    }

    public static void onHomeClicked(ItemActionListener listener) {
    }

    /**
     * Takes a view and an item but no position, like the listener's onImageClick.
     */
    public static void onImageClick(ItemActionListener listener, View view, Object item) {
    }

    public static void onItemAdded(ItemActionListener listener, int position, Object item) {
    }

    /**
     * Overloads are picked by argument count at compile time: onItemChecked(listener, 2, item)
     * lands here, and adding true or false selects the four-argument form below; both bodies do
     * the same nothing.
     */
    public static void onItemChecked(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemChecked(ItemActionListener listener, int position, Object item, boolean checked) {
    }

    /**
     * position is a primitive int, so passing a null Integer fails with a NullPointerException
     * while unboxing, before this body is reached.
     */
    public static void onItemClicked(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemConfirmed(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemDelete(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemDeleted(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemEdit(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemEdited(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemExpanded(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemInfoClick(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemLongClick(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemLongClicked(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemMenuClicked(ItemActionListener listener, int position, View view, Object item) {
    }

    public static void onItemOpened(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemPlay(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemRemoved(ItemActionListener listener, int position, Object item) {
    }

    /**
     * Matches the listener's two-argument onItemSelected(int, Object), not its position-only
     * overload.
     */
    public static void onItemSelected(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemShare(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemShared(ItemActionListener listener, int position, Object item) {
    }

    /**
     * The checked flag is passed through unread, as with the four-argument onItemChecked.
     */
    public static void onItemToggled(ItemActionListener listener, int position, Object item, boolean checked) {
    }

    public static void onItemUnchecked(ItemActionListener listener, int position, Object item) {
    }

    public static void onItemUpdated(ItemActionListener listener, int position, Object item) {
    }

    /**
     * The view sits between position and item, matching the listener's onItemViewClicked.
     */
    public static void onItemViewClicked(ItemActionListener listener, int position, View view, Object item) {
    }

    public static void onItemViewLongClicked(ItemActionListener listener, int position, View view, Object item) {
    }

    public static void onItemViewed(ItemActionListener listener, int position, Object item) {
    }

    public static void onLoadMoreRequested(ItemActionListener listener) {
    }

    public static void onLogoutClicked(ItemActionListener listener) {
    }

    public static void onMenuClick(ItemActionListener listener) {
    }

    public static void onMenuClicked(ItemActionListener listener) {
    }

    /**
     * Same (position, item) shape as onItemClicked; a caller's choice between them changes only
     * the name called, since neither has any effect.
     */
    public static void onModelClick(ItemActionListener listener, int position, Object item) {
    }

    public static void onNextClick(ItemActionListener listener) {
    }

    public static void onNextClicked(ItemActionListener listener) {
    }

    public static void onNextRequested(ItemActionListener listener) {
    }

    public static void onPositionChanged(ItemActionListener listener, int position) {
    }

    /**
     * Takes a PreChecksMechanicalModel rather than a position, like the listener's
     * onPreCheckChanged; a null model is accepted.
     */
    public static void onPreCheckChanged(ItemActionListener listener, PreChecksMechanicalModel preCheck) {
    }

    public static void onPreCheckSelected(ItemActionListener listener, PreChecksMechanicalModel preCheck) {
    }

    public static void onPreCheckUpdated(ItemActionListener listener, PreChecksMechanicalModel preCheck) {
    }

    public static void onPreviousClick(ItemActionListener listener) {
    }

    public static void onPreviousClicked(ItemActionListener listener) {
    }

    public static void onPreviousRequested(ItemActionListener listener) {
    }

    public static void onProfileClicked(ItemActionListener listener) {
    }

    public static void onRefresh(ItemActionListener listener) {
    }

    public static void onRefreshClicked(ItemActionListener listener) {
    }

    public static void onRefreshRequested(ItemActionListener listener) {
    }

    public static void onReloadRequested(ItemActionListener listener) {
    }

    public static void onResetClick(ItemActionListener listener) {
    }

    public static void onResetClicked(ItemActionListener listener) {
    }

    public static void onResetRequested(ItemActionListener listener) {
    }

    public static void onRetryClick(ItemActionListener listener) {
    }

    public static void onRetryRequested(ItemActionListener listener) {
    }

    /**
     * onSaveClicked and onSaveRequested are distinct methods; a call to one never reaches the
     * other.
     */
    public static void onSaveClicked(ItemActionListener listener) {
    }

    public static void onSaveRequested(ItemActionListener listener) {
    }

    public static void onSearchServiceClicked(ItemActionListener listener) {
    }

    public static void onSelectionCleared(ItemActionListener listener) {
    }

    public static void onSettingsClicked(ItemActionListener listener) {
    }

    public static void onSkipClick(ItemActionListener listener) {
    }

    public static void onSkipClicked(ItemActionListener listener) {
    }

    public static void onSkipRequested(ItemActionListener listener) {
    }

    /**
     * The model comes first and the position second, the reverse of the item methods above, so a
     * call reads onStepActionChanged(listener, action, 4).
     */
    public static void onStepActionChanged(ItemActionListener listener, StepActionModel stepAction, int position) {
    }

    public static void onStepActionClick(ItemActionListener listener, StepActionModel stepAction) {
    }

    public static void onStepActionClicked(ItemActionListener listener, StepActionModel stepAction) {
    }

    /**
     * Passing a position selects this overload; onStepActionClicked(listener, action) resolves to
     * the one-argument form above instead.
     */
    public static void onStepActionClicked(ItemActionListener listener, StepActionModel stepAction, int position) {
    }

    public static void onStepActionRemoved(ItemActionListener listener, StepActionModel stepAction, int position) {
    }

    public static void onStepActionSelected(ItemActionListener listener, StepActionModel stepAction) {
    }

    public static void onStepActionSelected(ItemActionListener listener, StepActionModel stepAction, int position) {
    }

    public static void onStepChanged(ItemActionListener listener, int position) {
    }

    /**
     * Takes a StepFilesModel; the three step-file methods differ only in name and none has any
     * effect.
     */
    public static void onStepFileClick(ItemActionListener listener, StepFilesModel stepFile) {
    }

    public static void onStepFileClicked(ItemActionListener listener, StepFilesModel stepFile) {
    }

    public static void onStepFilesSelected(ItemActionListener listener, StepFilesModel stepFile) {
    }

    public static void onSubmitClick(ItemActionListener listener) {
    }

    /**
     * Takes only the listener, as does onSubmitClick above; the two names stay distinct methods.
     */
    public static void onSubmitClicked(ItemActionListener listener) {
    }

    public static void onSyncClick(ItemActionListener listener) {
    }

    public static void onSyncClicked(ItemActionListener listener) {
    }

    public static void onSyncCompleted(ItemActionListener listener) {
    }

    public static void onSyncRequested(ItemActionListener listener) {
    }

    public static void onSyncStarted(ItemActionListener listener) {
    }

    public static void onTechRegistrationClicked(ItemActionListener listener) {
    }

    public static void onUploadClicked(ItemActionListener listener) {
    }

    public static void onUploadCompleted(ItemActionListener listener) {
    }

    public static void onUploadStarted(ItemActionListener listener) {
    }

    /**
     * From here on the methods take a view and then an item, with no position.
     */
    public static void onVideoClick(ItemActionListener listener, View view, Object item) {
    }

    public static void onViewClick(ItemActionListener listener, View view, Object item) {
    }

    public static void onViewClicked(ItemActionListener listener, View view, Object item) {
    }

    public static void onViewLongClicked(ItemActionListener listener, View view, Object item) {
    }

    /**
     * Reads neither view nor item, so null for either is accepted.
     */
    public static void onViewSelected(ItemActionListener listener, View view, Object item) {
    }
}
