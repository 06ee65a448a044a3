/*
 * Gathers list, dialog and screen actions as default methods, so callers can fire any of them on
 * any implementer. Callers get no result back and cannot tell whether an event was handled.
 * Because no method is abstract, the interface is not functional and cannot be implemented by a
 * lambda; it needs a class, an anonymous class or a Kotlin object expression.
 */
package app.listener;

import android.view.View;

import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;

/**
 * The one click/action listener that adapters, fragments and dialogs report to. Every method is a
 * no-op by default, so an implementer overrides only the events it handles.
 */
public interface ItemActionListener {

    // Reached from callers (adapters, fragments, BaseActivity.showAlertDialog, ListDialogBuilder).

    default void onCancelRequested() {
    }

    /**
     * Each default returns without touching its arguments, so a null View, item or model is
     * accepted unless an override reads it.
     */
    default void onClearRequested() {
    }

    default void onCloseRequested() {
    }

    default void onCollapseRequested() {
    }

    default void onDashboardRestart() {
    }

    default void onDetailsClick(View view, Object item) {
    }

    default void onDownloadClick(int position, View view, Object item) {
    }

    default void onDownloadDataClick(int position, View view, Object item) {
    }

    default void onFilterRequested() {
    }

    default void onFinishRequested() {
    }

    /**
     * The int position is primitive: a caller holding a null Integer fails while unboxing, before
     * the override runs.
     */
    default void onItemBound(int position, Object item) {
    }

    default void onItemClick(int position, Object item) {
    }

    default void onItemClicked(int position, Object item) {
    }

    default void onItemRemoved(int position, Object item) {
    }

    /**
     * Overloads are resolved at compile time by argument count: onItemSelected(3) reaches this one
     * and onItemSelected(3, row) the next, so an implementer that overrides only one leaves the
     * other as a no-op.
     */
    default void onItemSelected(int position) {
    }

    default void onItemSelected(int position, Object item) {
    }

    default void onItemViewAction(int position, View view, Object item) {
    }

    default void onItemViewClick(int position, View view, Object item) {
    }

    default void onModelClick(int position, Object item) {
    }

    /**
     * Receives a StepFilesModel, the same type the onStepFile methods take.
     */
    default void onNotificationSelected(StepFilesModel stepFile) {
    }

    default void onPcodeSelected(int position, Object item) {
    }

    default void onPreviewRequested() {
    }

    default void onRetryRequested() {
    }

    default void onSaveRequested() {
    }

    /**
     * Argument order is position, item, checked state; onSymptomBound below puts its model before
     * its position instead.
     */
    default void onSelectionChanged(int position, Object item, boolean checked) {
    }

    /**
     * onStepDeleted and onStepSelected take a PreChecksMechanicalModel, while the onSymptom
     * methods with a model take a StepActionModel.
     */
    default void onStepDeleted(PreChecksMechanicalModel preCheck) {
    }

    default void onStepSelected(PreChecksMechanicalModel preCheck) {
    }

    default void onSubmitClick(View view, Object item) {
    }

    /**
     * The model comes first and the position second, the reverse of onItemBound; a swapped call
     * such as onSymptomBound(4, action) does not compile, since neither type converts to the
     * other.
     */
    default void onSymptomBound(StepActionModel stepAction, int position) {
    }

    default void onSymptomChecked(StepActionModel stepAction) {
    }

    /**
     * Unlike onSymptomChecked, this one carries a position and a plain Object item rather than a
     * StepActionModel, so an override has to cast it, and a wrong type throws ClassCastException
     * at that cast.
     */
    default void onSymptomSelected(int position, Object item) {
    }

    default void onSymptomSwiped(StepActionModel stepAction, int position) {
    }

    default void onSyncRequested() {
    }

    default void onViewAction(View view, Object item) {
    }

    default void openContactUs() {
    }

    // Implemented (as no-ops through ActivityCallbackHelper) but reached by no caller.

    default void onAddRequested() {
    }

    default void onApprovedDealersClicked() {
    }

    default void onBackClick() {
    }

    default void onBackClicked() {
    }

    default void onCancelClick() {
    }

    default void onCloseClick() {
    }

    default void onCloseClicked() {
    }

    default void onConfirmClick() {
    }

    default void onDealerListClicked() {
    }

    default void onDialogCancelled() {
    }

    default void onDialogConfirmed() {
    }

    default void onDismissRequested() {
    }

    default void onDownloadCompleted() {
    }

    default void onDownloadStarted() {
    }

    default void onEmptyList() {
    }

    default void onExitClicked() {
    }

    default void onFinishClick() {
    }

    default void onHelpClick() {
    }

    default void onHoReportClicked() {
    }

    default void onHomeClick() {
    }

    default void onHomeClicked() {
    }

    default void onImageClick(View view, Object item) {
    }

    default void onItemAdded(int position, Object item) {
    }

    default void onItemChecked(int position, Object item) {
    }

    /**
     * The three-argument form adds the checked flag; the two-argument onItemChecked above is a
     * separate method with its own empty default.
     */
    default void onItemChecked(int position, Object item, boolean checked) {
    }

    default void onItemConfirmed(int position, Object item) {
    }

    default void onItemDelete(int position, Object item) {
    }

    default void onItemDeleted(int position, Object item) {
    }

    default void onItemEdit(int position, Object item) {
    }

    default void onItemEdited(int position, Object item) {
    }

    default void onItemExpanded(int position, Object item) {
    }

    default void onItemInfoClick(int position, Object item) {
    }

    default void onItemLongClick(int position, Object item) {
    }

    default void onItemLongClicked(int position, Object item) {
    }

    default void onItemMenuClicked(int position, View view, Object item) {
    }

    default void onItemOpened(int position, Object item) {
    }

    default void onItemPlay(int position, Object item) {
    }

    default void onItemShare(int position, Object item) {
    }

    default void onItemShared(int position, Object item) {
    }

    default void onItemToggled(int position, Object item, boolean checked) {
    }

    default void onItemUnchecked(int position, Object item) {
    }

    default void onItemUpdated(int position, Object item) {
    }

    default void onItemViewClicked(int position, View view, Object item) {
    }

    default void onItemViewLongClicked(int position, View view, Object item) {
    }

    default void onItemViewed(int position, Object item) {
    }

    default void onLoadMoreRequested() {
    }

    default void onLogoutClicked() {
    }

    default void onMenuClick() {
    }

    default void onMenuClicked() {
    }

    default void onNextClick() {
    }

    default void onNextClicked() {
    }

    default void onNextRequested() {
    }

    default void onPositionChanged(int position) {
    }

    default void onPreCheckChanged(PreChecksMechanicalModel preCheck) {
    }

    default void onPreCheckSelected(PreChecksMechanicalModel preCheck) {
    }

    default void onPreCheckUpdated(PreChecksMechanicalModel preCheck) {
    }

    default void onPreviousClick() {
    }

    default void onPreviousClicked() {
    }

    default void onPreviousRequested() {
    }

    default void onProfileClicked() {
    }

    default void onRefresh() {
    }

    default void onRefreshClicked() {
    }

    default void onRefreshRequested() {
    }

    default void onReloadRequested() {
    }

    default void onResetClick() {
    }

    default void onResetClicked() {
    }

    default void onResetRequested() {
    }

    default void onRetryClick() {
    }

    default void onSaveClicked() {
    }

    default void onSearchServiceClicked() {
    }

    default void onSelectionCleared() {
    }

    default void onSettingsClicked() {
    }

    default void onSkipClick() {
    }

    default void onSkipClicked() {
    }

    default void onSkipRequested() {
    }

    default void onStepActionChanged(StepActionModel stepAction, int position) {
    }

    default void onStepActionClick(StepActionModel stepAction) {
    }

    /**
     * Two overloads share this name, with and without a position; each must be overridden on its
     * own to catch both call shapes.
     */
    default void onStepActionClicked(StepActionModel stepAction) {
    }

    default void onStepActionClicked(StepActionModel stepAction, int position) {
    }

    default void onStepActionRemoved(StepActionModel stepAction, int position) {
    }

    default void onStepActionSelected(StepActionModel stepAction) {
    }

    default void onStepActionSelected(StepActionModel stepAction, int position) {
    }

    default void onStepChanged(int position) {
    }

    default void onStepFileClick(StepFilesModel stepFile) {
    }

    default void onStepFileClicked(StepFilesModel stepFile) {
    }

    default void onStepFilesSelected(StepFilesModel stepFile) {
    }

    /**
     * onSubmitClicked() and onSubmitClick() differ by one letter and are distinct; onSubmitClick
     * also has a (View, Object) overload higher up, which a no-argument override does not cover.
     */
    default void onSubmitClicked() {
    }

    default void onSubmitClick() {
    }

    default void onSyncClick() {
    }

    default void onSyncClicked() {
    }

    default void onSyncCompleted() {
    }

    default void onSyncStarted() {
    }

    default void onTechRegistrationClicked() {
    }

    default void onUploadClicked() {
    }

    default void onUploadCompleted() {
    }

    default void onUploadStarted() {
    }

    default void onVideoClick(View view, Object item) {
    }

    default void onViewClick(View view, Object item) {
    }

    default void onViewClicked(View view, Object item) {
    }

    default void onViewLongClicked(View view, Object item) {
    }

    /**
     * An implementer that leaves this alone gets a call that returns at once with its view and
     * item unread.
     */
    default void onViewSelected(View view, Object item) {
    }
}
