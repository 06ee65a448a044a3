/*
 * Fades the logo in over four seconds, then asks Google Play whether an app update is available.
 * If one is, an update dialog leads to the store; otherwise, or when the lookup fails, it waits
 * two seconds and opens DashBoard when authSuccessful is stored true, else ActivationScreen.
 * animationFinished lets onResume restart the flow once the animation has ended, for example after
 * returning from a permission prompt or the store.
 */
package com.velvetia.mcdnt.activity.activation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import app.util.MessageUtils;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.activity.activated.DashBoard;

public class SplashScreen extends BaseActivity implements Animator.AnimatorListener {

    private AppCompatImageView logoView ;
    /**
     * Stays false until the fade ends; onResume uses it to avoid starting the flow while the
     * animation still runs.
     */
    private boolean animationFinished = false;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_splash);
        this.logoView = findViewById(R.id.logo_view);
        this.progressBar = findViewById(R.id.progress_bar);
        // Hidden until the update lookup starts.
        this.progressBar.setVisibility( View.GONE);
        startLogoAnimation();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Before the fade ends, onAnimationEnd starts the flow itself, so onResume skips it then.
        if (this.animationFinished) {
            startAppFlow();
        }
    }

    void startLogoAnimation() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(logoView, "alpha", 0.0f, 1.0f );
        anim.setDuration(4000L);
        anim.addListener( this);
        anim.start();
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        this.animationFinished = true;
        startAppFlow();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }


    private void startAppFlow() {
        // When checkAndRequestPermissions returns false, only a toast is shown and the flow stops
        // until onResume runs it again.
        if (isHomeEnabled()) {
            if (checkAndRequestPermissions()) {
                requestUpdateInfo();
            } else {
                MessageUtils.showToast( getResources().getString( R.string.mcdnt_network_error));
            }
        } else {
            requestUpdateInfo();
        }
    }

    private void requestUpdateInfo() {
        MessageUtils.logMessage("Package>"+getPackageName());
        this.progressBar.setVisibility( View.VISIBLE);
        // The result arrives asynchronously through one of the two listeners, each of which hides
        // the progress bar.
        AppUpdateManagerFactory.create(getApplicationContext()).getAppUpdateInfo()
                .addOnSuccessListener( this::onUpdateInfoLoaded ).addOnFailureListener( this::onUpdateInfoFailed );
    }

    private void onUpdateInfoLoaded(AppUpdateInfo info) {
        this.progressBar.setVisibility( View.GONE);
        // 2 marks an available update
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            MessageUtils.logMessage("Update available");
            // Waits 2000 ms before showing the dialog.
            new Handler().postDelayed( this::showUpdateDialog, 2000);
        } else {
            MessageUtils.logMessage("Update not available");
            new Handler().postDelayed( this::navigateNext, 2000);
        }
    }

    private void onUpdateInfoFailed(Exception ex) {
        MessageUtils.logMessage("On failure error:" + Log.getStackTraceString(ex));
        this.progressBar.setVisibility(View.GONE);
        // A failed lookup is treated like no update available.
        new Handler().postDelayed( this::navigateNext, 2000);
    }

    /**
     * Has the DialogInterface.OnClickListener signature so it can be passed as a method reference
     * to the dialog button.
     */
    private void openPlayStore(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            // The market: scheme needs a store app to handle it; if starting it throws, the https
            // store page is opened instead.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (Exception e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void navigateNext() {
        Intent mainIntent;
        // ActivationScreen sets this true after storing the profile and false on a sign-in error
        // or session reset.
        if(appComponent.repository.getBooleanPreference("authSuccessful")){
            mainIntent = new Intent(this, DashBoard.class);
        }
        else{
            mainIntent = new Intent(this, ActivationScreen.class);
        }
    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
    }

    private void showUpdateDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString( R.string.app_name));
            // Not cancelable, so the only way out is the update button.
            builder.setCancelable(false);
            builder.setMessage(getString( R.string.mcdnt_update_message));
            builder.setPositiveButton(getString( R.string.mcdnt_update_appdialog_buttontitle), this::openPlayStore);
            // Showing a dialog on a finishing activity is skipped; in that case it navigates on
            // after 2000 ms instead.
            if (!this.isFinishing()) {
                builder.create().show();
            } else {
                new Handler().postDelayed( this::navigateNext, 2000);
            }
    }
}
