/*
 * Runs a chat-style support screen: stored SupportModel rows for the current user fill a
 * RecyclerView, and typed messages become new rows that a SupportWorker job is queued to submit.
 * Sending inserts the row with sent set to false, enqueues unique work named by the row's
 * messageId, then clears the input and attachment and reloads the list. An optional image
 * attachment comes from the camera or the gallery. It is resized, copied into an "attachFile"
 * folder in app storage, and its path is kept in attachedFilePath, which is saved and restored
 * across recreation. While resumed, a local "ReloadDataSupport" broadcast reloads the list. On
 * pause and destroy, every loaded row is marked read.
 */
package com.velvetia.mcdnt.activity.activated.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.adapter.ChatAdapter;

import app.listener.ItemActionListener;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.transaction.SupportModelDao;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;
import com.velvetia.mcdnt.service.work.SupportWorker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;

import enums.DeliveryStatus;

import app.ui.base.BaseFragment;

import app.util.DateUtils;
import app.util.FilePathResolver;
import app.util.ImageUtils;
import app.util.MessageUtils;


    public class SupportFragment extends BaseFragment implements ItemActionListener {


        private RecyclerView recyclerView;
        private EditText messageInput;
        private ImageView attachButton;
        private ImageView sendButton;
        private RelativeLayout attachmentContainer;
        private ImageView attachmentPreview;
        /**
         * Path of the pending attachment. It is null or empty when none is attached, and
         * sendSupportTicket reads it.
         */
        private String attachedFilePath;
        /**
         * Request code that routes the camera result in onActivityResult.
         */
        private final int requestCodeCamera = 123;
        /**
         * Request code that routes the gallery pick result in onActivityResult.
         */
        private final int requestCodePickFile = 125;
        /**
         * Rows from the last loadMessages call. markAllRead iterates over the same list.
         */
        private List<SupportModel> supportModels = new ArrayList<>();
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_support, container, false);
        }

        @Override
        public void onViewCreated(View rootView, Bundle savedInstanceState) {
            super.onViewCreated(rootView, savedInstanceState);

            bindViews(rootView);
            // Restores the path written in onSaveInstanceState, so the preview reappears after
            // recreation.
            if (savedInstanceState != null) {
                attachedFilePath = savedInstanceState.getString("attachedFilePath");
                showAttachmentPreview();
            }
            setupListeners();
            loadMessages();
            // May show the system permission prompt. The answer arrives later through the
            // activity.
            checkPermissions();
        }

        private void bindViews(View rootView) {
            recyclerView = rootView.findViewById(R.id.rv_chat);
            attachButton = rootView.findViewById(R.id.iv_attach);
            sendButton = rootView.findViewById(R.id.iv_send);
            messageInput = rootView.findViewById(R.id.et_message);
            attachmentContainer  = rootView.findViewById(R.id.rl_file_attached);
            attachmentPreview = rootView.findViewById(R.id.iv_file_attached);

            // Send starts hidden and disabled. The text watcher below is the only place that turns
            // it on.
            sendButton.setEnabled(false);
            rootView.findViewById(R.id.iv_remove).setOnClickListener(this::onRemoveAttachmentClick);
            sendButton.setVisibility(View.INVISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            // Stacking from the end keeps the list pinned to the bottom, so the last rows in the
            // query order are visible.
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            attachmentContainer.setVisibility(View.GONE);
        }

        private void setupListeners() {
            attachButton.setOnClickListener(this::onAttachClick);
            sendButton.setOnClickListener(this::onSendClick);

            messageInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence,
                                              int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence,
                                          int start, int before, int count) {
                    // Send is shown only while there is text. A ticket therefore cannot be sent
                    // with an attachment alone.
                    if (charSequence == null || charSequence.length() <= 0) {
                        sendButton.setEnabled(false);
                        sendButton.setVisibility(View.INVISIBLE);
                    } else {
                        sendButton.setEnabled(true);
                        sendButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) { }
            });
        }

        private void onAttachClick(View view) {
            showAttachMenu();
        }

        private void onSendClick(View view){
            sendSupportTicket();
        }

        private void onRemoveAttachmentClick(View view) {
            resetAttachment();
        }

        private void showAttachMenu() {
            if (getContext() == null) return;
            hideKeyboard();
            // Vertical drop-down anchored to the attach button. The action ids 0 and 1 are matched
            // in onAttachOptionSelected.
            final QuickAction quickAction = new QuickAction(getContext(), QuickAction.VERTICAL);
            quickAction.setColorRes(R.color.color_white);
            quickAction.setTextColorRes(R.color.color_body_bg);
            // add set of actions
            quickAction.addActionItem(new ActionItem(0, getString(R.string.from_camera),
                    R.drawable.ic_take_photo));
            quickAction.addActionItem(new ActionItem(1, getString(R.string.from_gallery),
                    R.drawable.ic_select_file_));
            // on action item clicked listener
            quickAction.setOnActionItemClickListener(this::onAttachOptionSelected);
            // to show QuickAction
            quickAction.show(attachButton);  // show it as dropdown
        }

        private void onAttachOptionSelected(ActionItem item) {
            try {
                final int id = item.getActionId();
                // camera
                if (id == 0) {
                    // The target path is recorded once the camera is launched so onActivityResult can find
                    // the photo. getUriForFile throws if no provider with this authority is
                    // declared. That exception is only logged, so the tap then does nothing.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo target is a new file named by a UUID plus ".jpg" inside
                    // DateUtils.dcimPath. The camera writes to it through the content Uri passed
                    // as EXTRA_OUTPUT.
                    File photo = new File(new File(DateUtils.dcimPath),
                            ImageUtils.generateUuid() + ".jpg");
                    Uri photoURI = FileProvider.getUriForFile(getContext(), "com.velvetia.mcdnt.fileprovider", photo);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    startActivityForResult(cameraIntent, requestCodeCamera);
                    attachedFilePath = photo.getPath();
                }
                // gallery
                else if (id == 1) {
                    // The gallery returns the chosen item's Uri in the result intent's data, which
                    // onActivityResult copies.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCodePickFile);
                }
            } catch (Exception ex) {
                // Any failure while launching is only logged, and no message is shown.
                MessageUtils.logMessage("E:" + Log.getStackTraceString(ex));
            }
        }
        /**
         * True on API 33 and later, where the media read permissions replace the external storage
         * ones in requestPermissionsIfNeeded.
         */
        protected boolean isAndroid13OrLater() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }

        private void sendSupportTicket() {
            hideKeyboard();
            // Email and display name come from stored preferences at send time, not from the User
            // table.
            String supportTicketMail = appComponent.repository.getPreference("userEmail");
            String supportTicketCustomerName = appComponent.repository.getPreference("userName");
            SupportModel supportModel = new SupportModel();
            supportModel.setUserId(userId);
            supportModel.setUserMailId(supportTicketMail);
            supportModel.setMessage(messageInput.getText().toString());
            supportModel.setUserName(supportTicketCustomerName);
            supportModel.setTicketDate(ImageUtils.currentDateTime());
            // Sent marks the message as outgoing. setSent(false) below keeps it pending until
            // submitted.
            supportModel.setMessageType(DeliveryStatus.SENT);

            // With an attachment, the stored name is the last path segment. For example,
            // ".../attachFile/12345.jpg" gives "12345.jpg". Without one, both fields become empty
            // strings.
            if (attachedFilePath != null && attachedFilePath.length() > 0){
                File file = new File(attachedFilePath);
                supportModel.setFileName(file.getName());
                supportModel.setFilePath(attachedFilePath);
                supportModel.setFileAttached(true);
            }else{
                supportModel.setFileAttached(false);
                supportModel.setFileName("");
                supportModel.setFilePath("");
            }

            supportModel.setSent(false);
            // The user's own message counts as already read.
            supportModel.setRead(true);

            supportModel.setCreatedDate(DateUtils.isoMillisFormat.format(new Date()));
            // The UUID is both the row's messageId and, in enqueueSubmission, the unique work name
            // and tag.
            supportModel.setMessageId(ImageUtils.generateUuid());
            // The row is written before the work is queued, so it already exists when the job
            // starts.
            appComponent.repository.getDaoSession().getSupportModelDao().insertInTx(supportModel);

            enqueueSubmission(supportModel.getMessageId());
            messageInput.setText("");
            // Clearing the text also hides send through the text watcher. The list is then
            // reloaded from the database, so the new row appears.
            resetAttachment();
            loadMessages();
        }

        /**
         * Queues one SupportWorker run. Its input holds only the ticket title string and the
         * integer 6 under "ServicePos"; the messageId is used only as the work name and tag. The
         * job waits for a network connection and starts no sooner than one second after
         * enqueueing. Under APPEND_OR_REPLACE, a request whose name already has pending work is
         * chained after it, and one whose earlier work failed or was cancelled replaces it.
         */
        private void enqueueSubmission(String messageId) {
            if (getContext() == null) return;
            String title = getString(R.string.supportTicket);
            Data data = new Data.Builder()
                    .putString("ServiceTitle", title)
                    .putInt("ServicePos", 6)
                    .build();
            // Build the request
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresCharging(false)
                    .build();
            OneTimeWorkRequest uploaderRequest =
                    new OneTimeWorkRequest.Builder(SupportWorker.class)
                            .addTag(messageId)
                            .setConstraints(constraints)
                            .setInputData(data)
                            .setInitialDelay(1, TimeUnit.SECONDS)
                            .build();
            WorkManager
                    .getInstance(getContext())
                    .enqueueUniqueWork(messageId, ExistingWorkPolicy.APPEND_OR_REPLACE, uploaderRequest);
        }

        private void loadMessages() {
            // Replaces the cached list with this user's rows and builds a new adapter on each
            // call. This fragment is passed as the adapter's ItemActionListener.
            supportModels = appComponent.repository.getDaoSession().getSupportModelDao().queryBuilder().where(SupportModelDao.Properties.UserId.eq(userId)).list();
            ChatAdapter chatAdapter = new ChatAdapter(supportModels, this,
                    getContext());
            recyclerView.setAdapter(chatAdapter);
        }

        /**
         * Collects every missing permission and requests them in one call with request code 1. On
         * API 33 and later it checks images and video media access. On older versions it checks
         * external storage write and read. Camera is checked on every version. Returns true only
         * when nothing is missing; otherwise it returns false immediately, before the user has
         * answered.
         */
        private boolean requestPermissionsIfNeeded() {
            int cameraPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA);
            List<String> permissionsToRequest = new ArrayList<>();

            if(isAndroid13OrLater()){
                int readMediaImagesPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES);
                int readMediaVideoPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO);

                if (readMediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
                if (readMediaVideoPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.READ_MEDIA_VIDEO);
                }
            }else{
                int writePermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (writePermission != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (readPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.CAMERA);
            }

            if (!permissionsToRequest.isEmpty()) {
                String[] permissionsArray = new String[permissionsToRequest.size()];
                permissionsArray = permissionsToRequest.toArray(permissionsArray);

                ActivityCompat.requestPermissions(getActivity(), permissionsArray, 1);
                return false;
            } else {
                return true;
            }
        }

        private boolean checkPermissions() {
            // Only API levels above 21 go through the request path. Older levels are treated as
            // granted without checking.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                //noinspection RedundantIfStatement
                if (requestPermissionsIfNeeded()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        /**
         * Copies in 1 KB chunks and creates or overwrites the destination. Both streams are closed
         * by try-with-resources. Returns false after any IOException, and a partly written
         * destination may then remain.
         */
        private boolean copyFile(File source, File destination) {
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(destination)) {

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                return false;
            }
            return true;
        }
    /**
     * The name is the current time in milliseconds, so two calls in the same millisecond give the
     * same name.
     */
    protected String generateFileName() {
        return String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Builds only a path in the "attachFile" folder of the app's files directory; the file itself
     * is created later by copyFile. mkdirs returns false when the folder already exists, so the
     * log line appears only on first creation.
     */
    private File createImageFile() {
        File folder = new File(requireContext().getFilesDir(),
                "attachFile");
        boolean result = folder.mkdirs();
        if (result) {
            Log.d("DD", "Directory Created");
        }
        final String extension = "jpg";
        String fileName = generateFileName() + "." + extension;
        return new File(folder, fileName);
    }

    private File createFileFromUri(final Uri uri) {
        File folder = new File(requireContext().getFilesDir(),
                "attachFile");
        boolean result = folder.mkdirs();
        if (result) {
            Log.d("Data", "Directory Created");
        }
        if (uri != null) {
            String extension;

            // For content Uris, the extension comes from the resolver's MIME type; for example,
            // "image/png" gives "png".
            if (uri.getScheme() != null && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                //If scheme is a content
                final MimeTypeMap mime = MimeTypeMap.getSingleton();
                extension = mime.getExtensionFromMimeType(requireContext().getContentResolver().getType(uri));
            } else {
                //If scheme is a File
                extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());

            }

            return new File(folder, generateFileName() + "." + extension);
        } else {
            // A null Uri gives null, which onActivityResult reports as an invalid file.
            return null;
        }
    }

    @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            try {
                if (getActivity() == null) return;
                // Camera path: the photo written to the recorded target path is resized. The
                // resized file is then copied into "attachFile", and only a successful copy makes
                // the copy the attachment.
                if (requestCode == requestCodeCamera && resultCode == Activity.RESULT_OK) {
                    final String srcFilePath = ImageUtils.resizeImage(attachedFilePath);
                    if (srcFilePath != null) {
                        File destFile = createImageFile();
                        File srcFile = new File(srcFilePath);
                        // The path points at the resized file during the copy. On failure,
                        // resetAttachment then clears it.
                        attachedFilePath = srcFilePath;
                        if (copyFile(srcFile, destFile)) {
                            attachedFilePath = destFile.getAbsolutePath();
                            showAttachmentPreview();
                        } else {
                            MessageUtils.showToast(getResources().getString(R.string.generic_error_message));
                            resetAttachment();
                        }
                    } else {
                        MessageUtils.showToast(getResources().getString(R.string.generic_error_message));
                        resetAttachment();
                    }
                } else if (requestCode == requestCodePickFile && resultCode == Activity.RESULT_OK
                        && data != null && data.getData() != null) {
                    Uri selectedFileUri = data.getData();
                    MessageUtils.logMessage("selectedFileUri.getPath:" + selectedFileUri.getPath());
                    MessageUtils.logMessage("selectedFileUri.getScheme:" + selectedFileUri.getScheme());
                    MessageUtils.logMessage("selectedFileUri:toString" + selectedFileUri.toString());
                    File destFile = createFileFromUri(selectedFileUri);
                    String srcFilePath = FilePathResolver.getPath(getActivity(), selectedFileUri);
                    if (destFile != null && srcFilePath != null) {
                       String filePath = ImageUtils.resizeImage(srcFilePath);
                        if(filePath!=null) {
                            File srcFile = new File(filePath);
                            if (copyFile(srcFile, destFile)) {
                                attachedFilePath = destFile.getAbsolutePath();
                                showAttachmentPreview();
                            } else {
                                MessageUtils.showToast(getResources().getString(R.string.generic_error_message));
                                resetAttachment();
                            }
                        }else{
                            MessageUtils.showToast(getResources().getString(R.string.number_file_invalid_file));
                            resetAttachment();
                        }
                    } else {
                        MessageUtils.showToast(getResources().getString(R.string.number_file_invalid_file));
                        resetAttachment();
                    }
                } else {
                    resetAttachment();
                    MessageUtils.showToast(getResources().getString(R.string.generic_error_text));
                }
            } catch (Exception ex) {
                MessageUtils.showToast(getResources().getString(R.string.generic_error_text));
                MessageUtils.logMessage(Log.getStackTraceString(ex));
                resetAttachment();
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Keeps the attachment path across recreation. onViewCreated reads it back under the
            // same key.
            outState.putString("attachedFilePath", attachedFilePath);
        }

        /**
         * Only forgets the path and hides the preview. The copied file stays on disk.
         */
        public void resetAttachment() {
            attachedFilePath = null;
            attachmentContainer.setVisibility(View.GONE);
        }

        public void showAttachmentPreview() {
            // A null or empty path leaves the preview hidden. The plain path string is passed to
            // setImageURI as a Uri without a scheme.
            if (attachedFilePath != null && !attachedFilePath.equals("")) {
                attachmentContainer.setVisibility(View.VISIBLE);
                attachmentPreview.setImageURI(Uri.parse(attachedFilePath));
            }
        }

        /**
         * Reloads the list whenever a "ReloadDataSupport" broadcast arrives while registered.
         */
        private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadMessages();
            }
        };

        @Override
        public void onResume() {
            super.onResume();
            if (getContext()!=null){
                // Registered here and unregistered in onPause, so reloads happen only while the
                // screen is resumed.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.reloadReceiver, new IntentFilter("ReloadDataSupport"));
            }
        }

        @Override
        public void onSyncRequested() {
            // When the network is available, it queues a worker under a fresh UUID, so this
            // request never joins an existing named chain.
            if(appComponent.sessionManager.isNetworkAvailable()){
                enqueueSubmission(ImageUtils.generateUuid());
            }
        }

        /**
         * Sets read on each row from the last load and writes it back with its own update(). Rows
         * added after that load are not touched.
         */
        private void markAllRead(){
            if (supportModels.size()>0){
                for (SupportModel supportModel: supportModels) {
                    supportModel.setRead(true);
                    supportModel.update();
                }
            }
        }
        @Override
        public void onDestroy() {
            // Runs before super.onDestroy. It repeats the marking already done in onPause.
            markAllRead();
            super.onDestroy();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (getContext()!=null){
                // Marks rows read before unregistering. Both steps are skipped if the fragment has
                // no context.
                markAllRead();
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.reloadReceiver);
            }
        }
    }
