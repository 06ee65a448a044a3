package com.velvetia.mcdnt.activity.activated.cfm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes one photo through the device's camera app (MediaStore.ACTION_IMAGE_CAPTURE) into a new
 * file under the app's external Pictures folder, shared through the app's FileProvider. On success
 * it returns RESULT_OK with the file's path in the "imageFilePath" extra; otherwise RESULT_CANCELED.
 */
public class CustomCameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_PATH = "imageFilePath";

    private String imageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Coming back after the system recreated this screen: the capture is already running.
            imageFilePath = savedInstanceState.getString(KEY_PATH);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "CFM_" + System.currentTimeMillis() + ".jpg");
        imageFilePath = photo.getAbsolutePath();
        Uri photoUri = FileProvider.getUriForFile(this, "com.velvetia.mcdnt.fileprovider", photo);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No camera app found", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, imageFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("imageFilePath", imageFilePath));
        } else {
            // A cancelled capture leaves no photo behind.
            new File(imageFilePath).delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
