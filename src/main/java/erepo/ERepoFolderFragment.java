/*
 * Shows the top-level folders of an e-repository in a two-column grid and lets the user search
 * files by name from a text field. loadFolders and loadFiles each read the stored access token,
 * send a bearer-authorised Retrofit request, and write the result into folderList or fileList.
 * showState then toggles the loading, error and list layouts and rebuilds the adapter from
 * folderList. Taps on a folder open SubFolderActivity or ERepoFileActivity, and taps on a file go
 * to openFile. Every ItemActionListener callback is passed straight to ActivityCallbackHelper.
 */
package erepo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ActivityCallbackHelper;
import app.listener.ItemActionListener;

import com.airbnb.lottie.LottieAnimationView;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activated.erepo.ERepoFileActivity;
import com.velvetia.mcdnt.activity.activated.erepo.SubFolderActivity;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import app.model.AttachmentList;
import app.model.FileInfo;
import app.model.FileListResponse;
import app.model.FolderInfo;
import app.model.FolderResponse;
import app.model.FolderTree;
import app.erepo.FolderAdapter2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.base.BaseFragment;
import app.util.MessageUtils;

/**
 * Views are null until onCreateView runs, so every use of them below is null-guarded; the lists
 * are filled by the network callbacks and read back through the getters when an item is clicked.
 */
public final class ERepoFolderFragment extends BaseFragment implements ItemActionListener {
   private EditText searchEditText;
   private CardView actionCard;
   private Button retryButton;
   private LinearLayout loadingLayout;
   private LinearLayout errorLayout;
   private LottieAnimationView animationView;
   private RecyclerView recyclerView;
   /**
    * Replaced on every showState call, even with null; loadFiles pushes its results into whichever
    * adapter is current at that moment.
    */
   private FolderAdapter2 adapter;
   /**
    * Null until a successful folder response arrives, and also null when that response carries no
    * data; showState does not treat null as empty.
    */
   private List<FolderInfo> folderList;
   /**
    * Latest search results; a click on a non-folder row uses its position as an index into this
    * list.
    */
   private List<FileInfo> fileList;

   /**
    * The card and the retry button both re-run the full folder request and ignore the clicked
    * view.
    */
   private static final void onCardClick(ERepoFolderFragment fragment, View view) {
      fragment.loadFolders();
   }

   private static final void onRetryClick(ERepoFolderFragment fragment, View view) {
      fragment.loadFolders();
   }

   /**
    * Loads the top-level folders for userType and shows the result through showState: 0 on
    * success, 1 or 2 on failure.
    */
   private final void loadFolders() {
      // The token is read from preferences on every request, so a refreshed token is picked up
      // without recreating the fragment.
      String accessToken = appComponent.repository.getPreference("accessToken");
      Call<FolderResponse> request = appComponent.restApi.eRepoFolderDetails("bearer " + accessToken, userType, true);
      request.enqueue(new Callback<FolderResponse>() {
         @Override
         public void onResponse(Call<FolderResponse> call, Response<FolderResponse> response) {
            // A missing body, or a body whose status code is not 200, falls through to
            // showState(1); for example, a body reporting 404 shows the error layout.
            if (response.body() != null) {
               Integer statusCode = response.body().getStatusCode();
               if (statusCode != null && statusCode == 200) {
                  FolderResponse body = response.body();
                  List<FolderInfo> folders;
                  FolderTree data;
                  // If the body has no data, folders becomes null and showState(0) still shows the
                  // grid, now backed by a null list, rather than the empty-state layout.
                  if (body != null && (data = body.getResponse()) != null) {
                     folders = data.getFolderList();
                  } else {
                     folders = null;
                  }

                  // This must come before showState, because showState builds the new adapter from
                  // folderList.
                  ERepoFolderFragment.this.setFolderList(folders);
                  ERepoFolderFragment.this.showState(0);
                  return;
               }
            }

            ERepoFolderFragment.this.showState(1);
         }

         @Override
         public void onFailure(Call<FolderResponse> call, Throwable t) {
            // Timeouts and refused connections map to state 2, and parse errors and all other
            // failures map to 1; showState renders 1 and 2 the same way.
            if (t instanceof JsonSyntaxException) {
               ERepoFolderFragment.this.showState(1);
            } else if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
               ERepoFolderFragment.this.showState(2);
            } else {
               ERepoFolderFragment.this.showState(1);
            }
         }
      });
   }

   /**
    * Sends the search text with a null second argument to eRepoFileDetails. On a 200 status it
    * switches the screen into list mode with the results; any other status leaves the screen as it
    * was.
    */
   private final void loadFiles(String query) {
      String accessToken = appComponent.repository.getPreference("accessToken");
      appComponent.repository.getPreference("userRole");
      Call<FileListResponse> request = appComponent.restApi.eRepoFileDetails("bearer " + accessToken, null, query, true);
      request.enqueue(new Callback<FileListResponse>() {
         @Override
         public void onResponse(Call<FileListResponse> call, Response<FileListResponse> response) {
            // Only the response for the text currently in the search field is shown.
            EditText field = ERepoFolderFragment.this.searchEditText;
            // Example: typing "ab" then "abc" sends two requests; if the "ab" reply arrives last,
            // the field holds "abc" and that reply is dropped. When the field is null the reply is
            // applied.
            if (field != null && !query.equals(String.valueOf(field.getText()))) {
               return;
            }

            if (response.body() != null) {
               Integer statusCode = response.body().getStatusCode();
               if (statusCode != null && statusCode == 200) {
                  FileListResponse body = response.body();
                  List<FileInfo> files;
                  AttachmentList data;
                  if (body != null && (data = body.getResponse()) != null) {
                     files = data.getFileList();
                  } else {
                     files = null;
                  }

                  // fileList is stored before the adapter gets it, so row clicks index the same
                  // list the adapter is showing.
                  ERepoFolderFragment.this.setFileList(files);
                  FolderAdapter2 currentAdapter = ERepoFolderFragment.this.getAdapter();
                  if (currentAdapter != null) {
                     // If showState could not build an adapter because there was no context, the
                     // results are stored but not displayed.
                     currentAdapter.setFiles(ERepoFolderFragment.this.getFileList());
                  }

                  RecyclerView list = ERepoFolderFragment.this.getRecyclerView();
                  if (list != null) {
                     // Search results use a single-column list, shown also over an empty or failed
                     // folder load; showState switches back to a two-column grid.
                     list.setLayoutManager(new LinearLayoutManager(ERepoFolderFragment.this.getContext()));
                     list.setVisibility(View.VISIBLE);
                  }

                  // Both status layouts are hidden so an earlier error or empty screen does not
                  // cover the search results.
                  View hidden = ERepoFolderFragment.this.loadingLayout;
                  if (hidden != null) {
                     hidden.setVisibility(View.GONE);
                  }

                  hidden = ERepoFolderFragment.this.errorLayout;
                  if (hidden != null) {
                     hidden.setVisibility(View.GONE);
                  }

                  RecyclerView.Adapter<?> listAdapter = ERepoFolderFragment.this.getAdapter();
                  if (listAdapter != null) {
                     // Rebinds every row after setFiles, since the adapter gets no finer-grained
                     // change notice.
                     listAdapter.notifyDataSetChanged();
                  }
               }
            }

         }

         @Override
         public void onFailure(Call<FileListResponse> call, Throwable t) {
            // search failures are not reported to the user
            if (!(t instanceof JsonSyntaxException) && !(t instanceof SocketTimeoutException)) {
               boolean isConnectError = t instanceof ConnectException;
            }

         }
      });
   }

   // 1 and 2 are failures; otherwise shows the folders, or loadingLayout when the list is empty
   private final void showState(int state) {
      if (state != 2 && state != 1) {
         boolean isEmpty;
         // Only a non-null empty list counts as empty. Example: an empty list shows loadingLayout,
         // while a null list goes to the else branch and shows the recycler.
         if (this.folderList != null && this.folderList.isEmpty()) {
            isEmpty = true;
         } else {
            isEmpty = false;
         }

         if (isEmpty) {
            // animationView is hidden in all three branches.
            View target = this.loadingLayout;
            if (target != null) {
               target.setVisibility(View.VISIBLE);
            }

            target = this.animationView;
            if (target != null) {
               target.setVisibility(View.GONE);
            }

            target = this.recyclerView;
            if (target != null) {
               target.setVisibility(View.GONE);
            }

            target = this.errorLayout;
            if (target != null) {
               target.setVisibility(View.GONE);
            }
         } else {
            View target = this.recyclerView;
            if (target != null) {
               target.setVisibility(View.VISIBLE);
            }

            target = this.loadingLayout;
            if (target != null) {
               target.setVisibility(View.GONE);
            }

            target = this.animationView;
            if (target != null) {
               target.setVisibility(View.GONE);
            }

            target = this.errorLayout;
            if (target != null) {
               target.setVisibility(View.GONE);
            }
         }
      } else {
         // States 1 and 2 both show only errorLayout, whose retry button and card call loadFolders
         // again.
         View target = this.errorLayout;
         if (target != null) {
            target.setVisibility(View.VISIBLE);
         }

         target = this.loadingLayout;
         if (target != null) {
            target.setVisibility(View.GONE);
         }

         target = this.animationView;
         if (target != null) {
            target.setVisibility(View.GONE);
         }

         target = this.recyclerView;
         if (target != null) {
            target.setVisibility(View.GONE);
         }
      }

      RecyclerView list = this.recyclerView;
      if (list != null) {
         // A fresh two-column grid manager is set on every call, replacing the single-column
         // manager that loadFiles installs for search results.
         list.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
      }

      FolderAdapter2 newAdapter = null;
      Context context = this.getContext();
      List<FolderInfo> folders = this.folderList;
      if (context != null) {
         // The new adapter always gets a null second list, so search results from loadFiles are
         // dropped whenever folders are shown again. If getContext() yields null, no adapter is built and
         // the list is cleared.
         newAdapter = new FolderAdapter2(folders, null, context, new FolderAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isFolder) {
               // isFolder comes from the adapter and decides whether position indexes folderList
               // or fileList.
               if (isFolder) {
                  List<FolderInfo> currentFolders = ERepoFolderFragment.this.getFolderList();
                  MessageUtils.logMessage("Last Modified" + currentFolders.get(position).getLastModified());
                  // A one-element list holding the tapped folder's uuid, sent as the "SUBFOLDER
                  // LIST" extra whichever activity is opened.
                  ArrayList<String> subFolders = kotlin.collections.CollectionsKt.arrayListOf(new String[]{ERepoFolderFragment.this.getFolderList().get(position).getUuid()});
                  // The tapped folder keys the FileCache that ERepoFileActivity keeps its read marks in.
                  appComponent.repository.savePreference("cache_folder_key", ERepoFolderFragment.this.getFolderList().get(position).getUuid());
                  List<FolderInfo> folderItems = ERepoFolderFragment.this.getFolderList();
                  boolean hasSubFolders = false;
                  // Only folderType 1 routes to SubFolderActivity; any other value, or null, opens
                  // ERepoFileActivity. For example, folderType 2 opens the file screen.
                  if (folderItems != null) {
                     FolderInfo folder = folderItems.get(position);
                     if (folder != null) {
                        Integer folderType = folder.getFolderType();
                        if (folderType != null && folderType == 1) {
                           hasSubFolders = true;
                        }
                     }
                  }

                  if (hasSubFolders) {
                     Intent subFolderIntent = new Intent(ERepoFolderFragment.this.getContext(), SubFolderActivity.class);
                     List<FolderInfo> selected = ERepoFolderFragment.this.getFolderList();
                     // Both intents carry the same two extras, "UUID" and "SUBFOLDER LIST", so
                     // either target activity can read them the same way.
                     subFolderIntent.putExtra("UUID", selected.get(position).getUuid());
                     subFolderIntent.putStringArrayListExtra("SUBFOLDER LIST", subFolders);
                     ERepoFolderFragment.this.startActivity(subFolderIntent);
                  } else {
                     Intent fileIntent = new Intent(ERepoFolderFragment.this.getContext(), ERepoFileActivity.class);
                     List<FolderInfo> selected = ERepoFolderFragment.this.getFolderList();
                     fileIntent.putExtra("UUID", selected.get(position).getUuid());
                     fileIntent.putStringArrayListExtra("SUBFOLDER LIST", subFolders);
                     ERepoFolderFragment.this.startActivity(fileIntent);
                  }
               } else {
                  // Name, url and type are each read with their own null guard; a null list or
                  // null entry passes null for that value to openFile.
                  List<FileInfo> files = ERepoFolderFragment.this.getFileList();
                  String fileName = null;
                  if (files != null) {
                     FileInfo file = files.get(position);
                     if (file != null) {
                        fileName = file.getFileName();
                     }
                  }

                  files = ERepoFolderFragment.this.getFileList();
                  String fileUrl = null;
                  if (files != null) {
                     FileInfo file = files.get(position);
                     if (file != null) {
                        fileUrl = file.getUrl();
                     }
                  }

                  files = ERepoFolderFragment.this.getFileList();
                  String fileType = null;
                  if (files != null) {
                     FileInfo file = files.get(position);
                     if (file != null) {
                        fileType = file.getType();
                     }
                  }

                  ERepoFolderFragment.this.openFile(fileUrl, fileType, fileName);
               }

            }
         });
      }

      // Assigned even when null, so setAdapter below clears the list when no context was
      // available.
      this.adapter = newAdapter;
      list = this.recyclerView;
      if (list != null) {
         list.setAdapter(this.adapter);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflates the layout, binds and wires the views, then starts the first folder load before
      // returning the root view.
      View root = inflater.inflate(R.layout.activity_erepo, container, false);
      this.recyclerView = root.findViewById(R.id.rvFolder);
      this.actionCard = root.findViewById(R.id.retryCard);
      CardView card = this.actionCard;
      if (card != null) {
         // The lambdas pass this fragment to the static handlers, which reload the folders.
         card.setOnClickListener(clicked -> onCardClick(this, clicked));
      }

      this.retryButton = root.findViewById(R.id.retryButton);
      Button button = this.retryButton;
      if (button != null) {
         button.setOnClickListener(clicked -> onRetryClick(this, clicked));
      }

      this.loadingLayout = root.findViewById(R.id.loadingLayout);
      this.errorLayout = root.findViewById(R.id.errorLayout);
      this.animationView = root.findViewById(R.id.animationView);
      this.searchEditText = root.findViewById(R.id.searchEdit);
      RecyclerView list = this.recyclerView;
      if (list != null) {
         // Row content changes do not change the RecyclerView's own size, so layout passes can
         // skip re-measuring it.
         list.setHasFixedSize(true);
      }

      TextView searchField = this.searchEditText;
      if (searchField != null) {
         // Every edit sends a request. Clearing the field reloads folders, and that reload
         // rebuilds the grid adapter without search results.
         searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
               // The text is compared only with the empty string, so whitespace such as " " is
               // still sent to loadFiles as a query.
               if (String.valueOf(editable).equals("")) {
                  ERepoFolderFragment.this.loadFolders();
               } else {
                  ERepoFolderFragment.this.loadFiles(String.valueOf(editable));
               }

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
         });
      }

      // Runs on each view creation, so returning to this fragment with a new view fetches the
      // folders again.
      this.loadFolders();
      return root;
   }

   public final FolderAdapter2 getAdapter() {
      return this.adapter;
   }

   public final List<FileInfo> getFileList() {
      return this.fileList;
   }

   public final List<FolderInfo> getFolderList() {
      return this.folderList;
   }

   public final RecyclerView getRecyclerView() {
      return this.recyclerView;
   }

   /**
    * The setters only store the list; the screen changes only when showState runs or when the
    * adapter is updated, as loadFiles does.
    */
   public final void setFileList(List<FileInfo> fileList) {
      this.fileList = fileList;
   }

   public final void setFolderList(List<FolderInfo> folderList) {
      this.folderList = folderList;
   }

   /**
    * Every ItemActionListener method from here on passes its arguments unchanged to
    * ActivityCallbackHelper, with this fragment as the first argument; none of them reads or
    * changes folderList, fileList or the views.
    */
   @Override
   public void onRefreshRequested() {
      ActivityCallbackHelper.onRefreshRequested(this);
   }

   @Override
   public void onPreCheckSelected(PreChecksMechanicalModel model) {
      ActivityCallbackHelper.onPreCheckSelected(this, model);
   }

   @Override
   public void onPreCheckUpdated(PreChecksMechanicalModel model) {
      ActivityCallbackHelper.onPreCheckUpdated(this, model);
   }

   @Override
   public void onDialogCancelled() {
      ActivityCallbackHelper.onDialogCancelled(this);
   }

   @Override
   public void onItemClicked(int position, Object item) {
      ActivityCallbackHelper.onItemClicked(this, position, item);
   }

   @Override
   public void onDialogConfirmed() {
      ActivityCallbackHelper.onDialogConfirmed(this);
   }

   @Override
   public void onItemLongClicked(int position, Object item) {
      ActivityCallbackHelper.onItemLongClicked(this, position, item);
   }

   @Override
   public void onSyncStarted() {
      ActivityCallbackHelper.onSyncStarted(this);
   }

   @Override
   public void onSyncCompleted() {
      ActivityCallbackHelper.onSyncCompleted(this);
   }

   @Override
   public void onUploadStarted() {
      ActivityCallbackHelper.onUploadStarted(this);
   }

   @Override
   public void onItemSelected(int position, Object item) {
      ActivityCallbackHelper.onItemSelected(this, position, item);
   }

   @Override
   public void onUploadCompleted() {
      ActivityCallbackHelper.onUploadCompleted(this);
   }

   @Override
   public void onStepActionChanged(StepActionModel model, int position) {
      ActivityCallbackHelper.onStepActionChanged(this, model, position);
   }

   @Override
   public void onDownloadStarted() {
      ActivityCallbackHelper.onDownloadStarted(this);
   }

   @Override
   public void onStepActionSelected(StepActionModel model) {
      ActivityCallbackHelper.onStepActionSelected(this, model);
   }

   @Override
   public void onDownloadCompleted() {
      ActivityCallbackHelper.onDownloadCompleted(this);
   }

   @Override
   public void onSaveClicked() {
      ActivityCallbackHelper.onSaveClicked(this);
   }

   @Override
   public void onSubmitClicked() {
      ActivityCallbackHelper.onSubmitClicked(this);
   }

   @Override
   public void onItemAdded(int position, Object item) {
      ActivityCallbackHelper.onItemAdded(this, position, item);
   }

   @Override
   public void onItemRemoved(int position, Object item) {
      ActivityCallbackHelper.onItemRemoved(this, position, item);
   }

   @Override
   public void onItemViewClicked(int position, View view, Object item) {
      ActivityCallbackHelper.onItemViewClicked(this, position, view, item);
   }

   @Override
   public void onStepActionRemoved(StepActionModel model, int position) {
      ActivityCallbackHelper.onStepActionRemoved(this, model, position);
   }

   @Override
   public void onViewClicked(View view, Object item) {
      ActivityCallbackHelper.onViewClicked(this, view, item);
   }

   @Override
   public void onItemViewLongClicked(int position, View view, Object item) {
      ActivityCallbackHelper.onItemViewLongClicked(this, position, view, item);
   }

   @Override
   public void onItemUpdated(int position, Object item) {
      ActivityCallbackHelper.onItemUpdated(this, position, item);
   }

   @Override
   public void onStepFilesSelected(StepFilesModel model) {
      ActivityCallbackHelper.onStepFilesSelected(this, model);
   }

   @Override
   public void onItemEdited(int position, Object item) {
      ActivityCallbackHelper.onItemEdited(this, position, item);
   }

   @Override
   public void onItemChecked(int position, Object item, boolean checked) {
      ActivityCallbackHelper.onItemChecked(this, position, item, checked);
   }

   @Override
   public void onItemDeleted(int position, Object item) {
      ActivityCallbackHelper.onItemDeleted(this, position, item);
   }

   @Override
   public void onViewLongClicked(View view, Object item) {
      ActivityCallbackHelper.onViewLongClicked(this, view, item);
   }

   @Override
   public void onItemOpened(int position, Object item) {
      ActivityCallbackHelper.onItemOpened(this, position, item);
   }

   @Override
   public void onSkipClicked() {
      ActivityCallbackHelper.onSkipClicked(this);
   }

   @Override
   public void onNextClicked() {
      ActivityCallbackHelper.onNextClicked(this);
   }

   @Override
   public void onPreviousClicked() {
      ActivityCallbackHelper.onPreviousClicked(this);
   }

   /**
    * The new position is only passed on; recyclerView is not scrolled here.
    */
   @Override
   public void onPositionChanged(int position) {
      ActivityCallbackHelper.onPositionChanged(this, position);
   }

   @Override
   public void onCloseClicked() {
      ActivityCallbackHelper.onCloseClicked(this);
   }

   @Override
   public void onItemShared(int position, Object item) {
      ActivityCallbackHelper.onItemShared(this, position, item);
   }

   @Override
   public void onViewSelected(View view, Object item) {
      ActivityCallbackHelper.onViewSelected(this, view, item);
   }

   @Override
   public void onResetClicked() {
      ActivityCallbackHelper.onResetClicked(this);
   }
}
