/*
 * Runs a checklist screen where each sub-category item under an infrastructure header needs a
 * photo and may take a comment. onCreate builds an InfraForm from repository categories and
 * sub-categories and hands it to InfraFormAdapter. A click on an item records its group and child
 * positions, goes through the camera permission check and opens CustomCameraActivity, whose
 * returned file path onActivityResult writes into that item. Save writes every item back through
 * the repository after a delay. Submit checks that every item has a photo, uploads each file to
 * Azure blob storage on a worker thread and posts the resulting URLs to the REST API. The saved
 * flag is cleared by clicks and edits and set by saving, and it decides whether leaving the screen
 * asks for confirmation.
 */
package com.velvetia.mcdnt.activity.activated.cfm;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.model.db.cfm.Category;
import com.velvetia.mcdnt.model.db.cfm.CfmBlobDetails;
import com.velvetia.mcdnt.model.db.cfm.InfraHeader;
import com.velvetia.mcdnt.model.db.cfm.SubCategoryComment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.BlobContainerPermissions;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import collections.ListUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ui.InfraFormAdapter;
import ui.LoadingDialog;
import app.model.ChecklistSearchRequest;
import app.model.FileDetail;
import app.model.StatusResponse;
import app.util.DateUtils;
import app.util.MessageUtils;

import form.InfraForm;
import form.InfraSection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ImageUploadActivity extends BaseActivity {
    private InfraFormAdapter adapter;
    /**
     * Header id as it arrives in the extras. It is the repository key for categories, and
     * loadSections parses it to an int for the form.
     */
    private String infraHeaderId = "";
    private InfraForm infraForm;
    /**
     * MediaStore row inserted by openCamera; onActivityResult deletes it for request code 1 and
     * clears this field.
     */
    private Uri imageUri;
    /**
     * Group and child positions of the last clicked item. applyCapturedImage uses them to find the
     * item that receives the photo, so they are set before the camera opens.
     */
    private int selectedGroupIndex;
    private int selectedItemIndex;
    /**
     * True when there are no unsaved edits. It starts true so an untouched screen closes without
     * asking, turns false on any item click or comment edit, and is set back by saveData.
     */
    private boolean saved = true;
    /**
     * Status from the extras: 2 shows the amendment comment panel, and 3 hides save and submit.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageupload);

        // Reads the header name, id and status supplied by the launching screen.
        Bundle bundle = getIntent().getExtras();
        String infraName = bundle.getString("infraName");
        infraHeaderId = String.valueOf(bundle.getString("infraHeaderId"));
        status = bundle.getInt("status");

        TextView infraNameTxtView = findViewById(R.id.activity_submit_header_textview);
        infraNameTxtView.setText(infraName);

        RecyclerView mRecyclerView = findViewById(R.id.category_sub_category_options_layout);
        final LinearLayout commentsLayout = findViewById(R.id.comments_layout);
        Button saveButton = findViewById(R.id.btn_save);
        Button submitButton = findViewById(R.id.btn_submit);
        ImageView backButton = findViewById(R.id.rightImg);
        // loadSections must run before populateInfraDetails and before the adapter is built below,
        // since both read the infraForm it creates.
        if (infraHeaderId != null) {
            loadSections(infraHeaderId);
        } else {
            loadSections("0");
        }

        // The header back image follows the same rule as onBackPressed: close at once if saved,
        // otherwise prompt.
        backButton.setOnClickListener(view -> {
            if (saved) finish();
            else showExitConfirmation();
        });

        // false keeps the activity open after the delayed save; showExitConfirmation passes true
        // so the activity closes once the write is done.
        saveButton.setOnClickListener(v -> saveData(false));
        submitButton.setOnClickListener(v -> submitForm());

        if (status != 2) {
            commentsLayout.setVisibility(View.GONE);
        } else {
            populateInfraDetails();
            commentsLayout.setVisibility(View.VISIBLE);
        }

        // Forcing saved to true means back navigation never prompts on this form without save or
        // submit buttons.
        if (status == 3) {
            saved = true;
            saveButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        // The adapter receives this exact form instance, so comment edits and photo paths written
        // into it below show up in what save and submit read.
        adapter = new InfraFormAdapter(infraForm, getApplicationContext(),
                new InfraFormAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int childPosition) {
                // A click counts as an edit even before any photo comes back, so backing out from
                // the camera still leaves the form marked unsaved.
                saved = false;
                selectedGroupIndex = groupPosition;
                selectedItemIndex = childPosition;
                checkCameraPermission();
            }
        }, new InfraFormAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(int groupIndex, int childIndex, String text) {
                MessageUtils.logMessage("Text change i got");
                saved = false;
                // Walks from form to section to item using the adapter's positions, stopping at
                // any null level, and stores the new comment text on that item.
                List<InfraSection> infraSections = infraForm != null ? infraForm.getSections() : null;
                InfraSection infraSection = infraSections != null ? infraSections.get(groupIndex) : null;
                List<SubCategoryComment> subCategories = infraSection != null ? infraSection.getItems() : null;
                SubCategoryComment subCategoryComments = subCategories != null ? subCategories.get(childIndex) : null;
                if (subCategoryComments != null) subCategoryComments.setComment(text);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the header by the stored user email and the form's header id (0 when there is no
     * form) and fills in the amendment comment, its author and its display-formatted date. Only
     * onCreate calls it, and only when status is 2.
     */
    private void populateInfraDetails() {

        InfraHeader infraDetails = appComponent.repository.findInfraHeaderById(appComponent.repository.getPreference("userEmail"), infraForm != null ?
                infraForm.getInfraHeaderId() : 0);

        final TextView comment = findViewById(R.id.infraComment);
        final TextView date = findViewById(R.id.infraCommentDate);
        final TextView commentBy = findViewById(R.id.infraCommentBy);

        if (infraDetails != null) {
            comment.setText(infraDetails.getAmendedComment());
            commentBy.setText(infraDetails.getAmendedBy());
            date.setText(DateUtils.formatDisplayDate(infraDetails.getAmendedDate()));
        } else MessageUtils.logMessage("Infra Details is null");

    }

    // Launches the custom camera screen
    private void openCamera() {
        // Inserts a placeholder image row and keeps its Uri so onActivityResult can remove it. The
        // camera screen is not given this Uri; it reports a file path in its result instead.
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.TITLE, "New Picture");
        cv.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);

        Intent takePictureIntent = new Intent(this, CustomCameraActivity.class);
        // onActivityResult matches request code 1 to handle the camera result.
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Builds the form from the repository. Categories for the field infraHeaderId and the stored
     * email are sorted by ListUtils.sorted, and each becomes an InfraSection whose items are that
     * category's sub-categories. The form's header id comes from the parameter through
     * Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private void loadSections(String infraHeaderId) {
        String userEmail = appComponent.repository.getPreference("userEmail");
        List<Category> categories = appComponent.repository.findCategories(this.infraHeaderId, userEmail);
        infraForm = new InfraForm();
        // Status is copied onto the form so that code holding only the form can read it.
        infraForm.setStatus(status);
        if (infraForm != null) infraForm.setInfraHeaderId(Integer.parseInt(infraHeaderId));

        List<InfraSection> infraSections = new ArrayList<>();
        List<Category> sectionItemList = ListUtils.sorted(categories);
        for (Category localCategory : sectionItemList) {
            InfraSection infraSection = new InfraSection();
            infraSection.setName(localCategory.getCategoryName());
            infraSection.setId(localCategory.getCategoryId());
            infraSection.setItems(appComponent.repository.findSubCategories(localCategory.getCategoryId(), userEmail));
            infraSections.add(infraSection);
        }
        if (infraForm != null) infraForm.setSections(infraSections);
    }

    /**
     * Requests only CAMERA through Dexter. When it is granted the camera opens, and on permanent
     * denial a settings dialog is offered. A plain denial does nothing, so the user taps the item
     * again to retry.
     */
    private void checkCameraPermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            openCamera();
                        }
                        // check for permanent denial of any permission
                        else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showGoToSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing without showing a rationale lets the system permission dialog
                        // appear directly.
                        permissionToken.continuePermissionRequest();
                    }
                })
                .withErrorListener(error -> Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show())
                .onSameThread()
                .check();
    }

    // This method is used for setting selected image to the recyclerview
    private void applyCapturedImage(final String filePath) {
        // Shows a loading dialog, then after a 100 ms post stores the path on the selected item
        // and refreshes the whole adapter.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        new Handler().postDelayed(() -> {
            List<InfraSection> infraSections = infraForm != null ? infraForm.getSections() : null;
            InfraSection infraSection = infraSections != null ? infraSections.get(selectedGroupIndex) : null;
            List<SubCategoryComment> subCategories1 = infraSection != null ? infraSection.getItems() : null;
            SubCategoryComment subCategoryComments1 = subCategories1 != null ? subCategories1.get(selectedItemIndex) : null;
            // Marks the item's data as replaced; a successful submit resets this flag to false
            // before saving the items.
            if (subCategoryComments1 != null) subCategoryComments1.setIsAsmDataReplaced(true);

            SubCategoryComment subCategoryComment = null;
            List<InfraSection> infraSections2 = infraForm != null ? infraForm.getSections() : null;
            InfraSection infraSection2 = infraSections2 != null ? infraSections2.get(selectedGroupIndex) : null;
            List<SubCategoryComment> subCategories2 = infraSection2 != null ? infraSection2.getItems() : null;
            SubCategoryComment subCategoryComments3 = subCategories2 != null ? subCategories2.get(selectedItemIndex) : null;
            if (subCategoryComments3 != null) {
                subCategoryComment = subCategoryComments3;
            }
            if (subCategoryComment != null) {
                // The stored path is what submitForm checks for presence and later uploads.
                subCategoryComment.setFilePath(filePath);
            }
            if (adapter != null) adapter.notifyDataSetChanged();
            loadingDialog.dismiss();
        }, 100);
    }

    /**
     * Opens this app's details page in system settings with request code 101. onActivityResult
     * does not handle 101, so after returning the user taps the item again and the permission
     * check reruns.
     */
    private void showGoToSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 101);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Sets saved before the write starts, so a back press during the delay closes without a
     * prompt. The try only covers scheduling: the success toast appears at once, and exceptions
     * thrown inside the posted block do not reach this catch.
     */
    private void saveData(final boolean isFinished) {
        saved = true;
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        final Handler handler = new Handler();
        try {
            saveToDb(handler, loadingDialog, isFinished);
            if (!isFinished) {
                Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Failed to save the data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After 2000 ms on the main thread, flattens the items of every section into one list and
     * saves them in a single repository call, skipping the call when there are no items. It then
     * dismisses the dialog and, when isFinished is true, closes the activity. Example: sections
     * with 3 and 2 items give one saveSubCategories call carrying 5 items.
     */
    private void saveToDb(Handler handler, final LoadingDialog loadingDialog, final boolean isFinished) {
        handler.postDelayed(() -> {

            final List<SubCategoryComment> addSubItemList = new ArrayList<>();

            List<InfraSection> infraSections = infraForm != null ? infraForm.getSections() : null;
            for (InfraSection infraSection : infraSections) {

                List<SubCategoryComment> subCategories = infraSection.getItems();

                for (SubCategoryComment subCategoryComment : subCategories) {
                    addSubItemList.add(subCategoryComment);
                }
            }

            if (!addSubItemList.isEmpty()) {
                // The repository receives a read-only view of the collected list.
                List<SubCategoryComment> updatedSubcategories = Collections.unmodifiableList(addSubItemList);
                appComponent.repository.saveSubCategories(updatedSubcategories);
            }

            loadingDialog.dismiss();

            if (isFinished) {
                finish();
            }
        }, 2000);
    }

    /**
     * Shown by back navigation while there are unsaved edits. Save runs saveData(true), which
     * closes the screen after the delayed write; Cancel keeps the user here.
     */
    public void showExitConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Customer Facility Mapping");
        builder.setMessage("Please save the data before going back");
        builder.setPositiveButton("Save", (dialog, which) -> {
            dialog.cancel();
            saveData(true);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Runs the whole submit path. It checks that every item has a photo, loads the blob settings
     * and header for the current user, then uploads on a worker thread and posts the request. Each
     * exit path dismisses the loading dialog shown here.
     */
    private void submitForm() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        boolean allPhotosTaken = true;

        List<InfraSection> infraSections = infraForm != null ? infraForm.getSections() : null;

        for (InfraSection infraSection : infraSections) {
            List<SubCategoryComment> subCategories = infraSection.getItems();
            for (SubCategoryComment subCategoryComment : subCategories) {
                // A null or empty path counts as missing. break leaves only the inner loop, but
                // the flag stays false, so later sections cannot change the outcome.
                if (subCategoryComment.getFilePath() == null || Objects.equals(subCategoryComment.getFilePath(), "")) {
                    allPhotosTaken = false;
                    break;
                }
            }
        }

        if (allPhotosTaken) {

            final String email = appComponent.repository.getPreference("userEmail");

            // Blob details supply the storage connection string and container name for every
            // upload below.
            final CfmBlobDetails blob = appComponent.repository.findCfmBlobDetails(email);

            final InfraHeader infraDetails = appComponent.repository.findInfraHeaderById(email,
                    infraForm != null ? infraForm.getInfraHeaderId() : 0);

            if (infraDetails != null) {

                final ChecklistSearchRequest submit = new ChecklistSearchRequest();

                // The blob SDK calls block on file and network I/O, so uploads run on a new thread
                // instead of the main thread.
                Thread thread = new Thread(() -> {
                    try {

                        List<FileDetail> uploadFile = new ArrayList<>();

                        List<InfraSection> infraSections1 = infraForm != null ? infraForm.getSections() : null;

                        for (InfraSection infraSection : infraSections1) {
                            List<SubCategoryComment> subCategories = infraSection.getItems();
                            for (SubCategoryComment subItem : subCategories) {
                                FileDetail fileDetail = new FileDetail();
                                fileDetail.setComments(subItem.getComment());
                                fileDetail.setSubcategoryId(subItem.getSubCategoryId());
                                fileDetail.setCategoryId(infraSection.getId());
                                String imagePath = subItem.getFilePath();
                                // Any single failed upload throws into the catch below and aborts
                                // the submission. Items uploaded before it keep their uploaded
                                // flags and blob paths in memory, but nothing is posted.
                                String uploadUrl = uploadToBlobStorage(imagePath, blob.getConnectionstring(), blob.getContainer());
                                if (uploadUrl.isEmpty()) throw new IllegalStateException("Upload failed");
                                fileDetail.setUploadFile(uploadUrl);
                                subItem.setIsFileUploaded(true);
                                subItem.setFileBlobPath(uploadUrl);
                                subItem.setIsSaved(true);
                                fileDetail.setSubcategoryName(subItem.getSubCategoryName());
                                uploadFile.add(fileDetail);
                            }
                        }

                        // The image count equals the number of items, because each item adds
                        // exactly one uploaded file.
                        submit.setImageCount(uploadFile.size());
                        submit.setMobileChecklistId(infraDetails.getMobilechecklistid());
                        submit.setInfraHeaderId(infraForm != null ? infraForm.getInfraHeaderId() : 0);
                        // The request spans from the header's recorded start date to the moment of
                        // submission.
                        submit.setFromDate(infraDetails.getActStartDate());
                        submit.setToDate(getCurrentTimestamp());
                        submit.setFileDetails(uploadFile);

                        String token = appComponent.repository.getPreference("accessToken");
                        // Authenticates with the stored access token under a "bearer " prefix;
                        // enqueue runs the call asynchronously.
                        appComponent.secondaryRestApi.submitCfmDetails("bearer " + token, submit)
                                .enqueue(new Callback<StatusResponse>() {
                                    @Override
                                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                                        String message;
                                        StatusResponse statusResponse = response.body();
                                        Integer statusCode = statusResponse != null ? statusResponse.getStatusCode() : null;
                                        // Success requires a body whose statusCode is 200. A
                                        // missing body or any other code follows the failure
                                        // branch and shows the server's message.
                                        boolean isSuccess = statusCode != null && statusCode == 200;
                                        if (isSuccess) {
                                            infraDetails.setActEndDate(getCurrentTimestamp());
                                            // Sets the header to status 3, the value for which
                                            // onCreate hides save and submit.
                                            appComponent.repository.updateInfraHeaderStatusValue(infraDetails, 3);
                                            final List<SubCategoryComment> addSubItemList = new ArrayList<>();

                                            List<InfraSection> infraSections2 = getInfraForm() != null ? getInfraForm().getSections() : null;
                                            for (InfraSection infraSection : infraSections2) {

                                                List<SubCategoryComment> subCategories = infraSection.getItems();

                                                for (SubCategoryComment subCategoryComment : subCategories) {
                                                    // Clears the replaced flag on every item before all
                                                    // items, now carrying their upload flags and blob
                                                    // paths, are saved in one call.
                                                    if (Boolean.TRUE.equals(subCategoryComment.getIsAsmDataReplaced()))
                                                        subCategoryComment.setIsAsmDataReplaced(false);
                                                    addSubItemList.add(subCategoryComment);
                                                }
                                            }

                                            if (!addSubItemList.isEmpty()) {
                                                List<SubCategoryComment> updatedSubcategories = Collections.unmodifiableList(addSubItemList);
                                                appComponent.repository.saveSubCategories(updatedSubcategories);
                                            }

                                            loadingDialog.dismiss();
                                            finish();
                                        } else {
                                            loadingDialog.dismiss();
                                            StatusResponse statusResponse2 = response.body();
                                            // The toast shows the message from the body, or null
                                            // when there is no body.
                                            message = statusResponse2 != null ? statusResponse2.getMessage() : null;
                                            MessageUtils.showToast(message);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                                        // Transport-level failures end here; the user may submit
                                        // again, and the upload starts over.
                                        loadingDialog.dismiss();
                                        MessageUtils.showToast("Unable to upload the images! Try again later");
                                    }
                                });

                    } catch (Exception e) {
                        // Reached for a failed upload or any other exception thrown while building
                        // the request.
                        loadingDialog.dismiss();
                        MessageUtils.showToast("Unable to upload the images. Something went wrong");
                    }
                });

                thread.start();

            } else {
                loadingDialog.dismiss();
                MessageUtils.showToast("Unable to load infra details");
            }

        } else {
            loadingDialog.dismiss();
            MessageUtils.showToast("Please click all images");
        }
    }

    /**
     * Parses the connection string, creates the container if needed and sets blob-level public
     * read access on it. It then uploads the file under its own file name, so the file name alone
     * decides the blob it writes to. Returns the blob URI, or an empty string on any exception,
     * which submitForm treats as failure.
     */
    private String uploadToBlobStorage(String imagePath, String storageConnectionString,
            String storageContainerName) {
        String uploadUrl = "";
        try {
            CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
            CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
            CloudBlobContainer container =
                    blobClient.getContainerReference(storageContainerName);
            container.createIfNotExists();

            BlobContainerPermissions containerPermissions = new BlobContainerPermissions();
            containerPermissions.setPublicAccess(BlobContainerPublicAccessType.BLOB);
            container.uploadPermissions(containerPermissions);

            File source = new File(imagePath);
            CloudBlockBlob blob = container.getBlockBlobReference(source.getName());

            // The content type follows the path's extension: "photo.png" gives "png", which maps
            // to image/png. An empty or missing extension falls back to image/jpeg.
            String ext = MimeTypeMap.getFileExtensionFromUrl(imagePath);
            String contentType = ext != null && !ext.isEmpty() ?
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) : "image/jpeg";
            blob.getProperties().setContentType(contentType);
            // Uploads exactly the file's length in bytes from the stream; try-with-resources
            // closes the stream whether or not the upload throws.
            try (FileInputStream in = new FileInputStream(source)) {
                blob.upload(in, source.length());
            }
            uploadUrl = blob.getUri().toString();
            MessageUtils.logMessage("uploadUrl******:" + uploadUrl);

        } catch (Exception ex) {
            MessageUtils.logMessage(Log.getStackTraceString(ex));
            uploadUrl = "";
        }
        return uploadUrl;
    }

    /**
     * Formats in the device's default time zone with no offset or milliseconds.
     */
    public String getCurrentTimestamp() {
        String timeStamp;
        final Calendar cal = Calendar.getInstance();
        // Produces local time in the pattern yyyy-MM-dd'T'HH:mm:ss. A clock reading of 14:05:09
        // ends in "T14:05:09", with no zone suffix.
        final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        timeStamp = timestampFormat.format(cal.getTime());
        return timeStamp;
    }

    @Override
    public void onBackPressed() {
        // An unsaved form shows the save prompt instead of leaving.
        if (saved) super.onBackPressed();
        else showExitConfirmation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The placeholder row is deleted for any camera result, including a cancellation, before
        // the result code is checked.
        if (requestCode == 1 && imageUri != null) {
            getContentResolver().delete(imageUri, null, null);
            imageUri = null;
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String imageFilePath = null;
            if (data != null) {
                // The camera screen returns the captured file's path under the "imageFilePath"
                // key; without it, no item changes.
                imageFilePath = data.getStringExtra("imageFilePath");
            }
            Log.d("ContentValues", "Image file path: " + imageFilePath);
            if (imageFilePath != null) {
                applyCapturedImage(imageFilePath);
            }
        }
    }

    /**
     * The submit callback reads the form through this getter when collecting items to save.
     */
    public InfraForm getInfraForm() {
        return infraForm;
    }

    /**
     * Lets other code set the target group for the next photo, the same way an item click does.
     */
    public void setSelectedGroupIndex(int selectedGroupIndex) {
        this.selectedGroupIndex = selectedGroupIndex;
    }

    /**
     * Lets other code mark the form saved or unsaved, which changes the back navigation prompt.
     */
    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * Lets other code set the target item within the group for the next photo.
     */
    public void setSelectedItemIndex(int selectedItemIndex) {
        this.selectedItemIndex = selectedItemIndex;
    }

}
