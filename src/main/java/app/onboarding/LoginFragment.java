/*
 * Collects a phone number or email address, validates it and starts the matching login flow.
 * Digits-only input is stored and sent through requestOtp; on success, the listener opens the step
 * screen. Other input goes through verifyUserType, and a successful list-type result hands over to
 * the listener's ad login. The login button animates while a request runs, and showResult reverts
 * it. A local "LoginFailed" broadcast, received only between onResume and onPause, also reverts
 * it.
 */
package app.onboarding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import callback.IActivityCallbackListener;
import app.callback.LoginCallback;

import message.MessageType;

import com.velvetia.mcdnt.R;

import app.ui.base.BaseFragment;

import app.util.MessageUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LoginFragment extends BaseFragment {

    private CircularProgressButton loginButton;
    private LinearLayout messageContainer;
    private IActivityCallbackListener listener;
    private EditText contactInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        applySavedLanguage();
        bindViews(view);
    }

    private void bindViews(View view)
    {
        messageContainer = view.findViewById(R.id.loginMessageContainer);
        contactInput = view.findViewById(R.id.contactInput);
        loginButton = view.findViewById(R.id.button_submit);
        loginButton.setText(getResources().getString(R.string.log_in));

        loginButton.setOnClickListener(v -> onLoginClicked(v));
        contactInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each edit puts the log_in label back on the button.
                loginButton.setText(getResources().getString(R.string.log_in));
            }
        });
    }

    private void onLoginClicked(View view)
    {
        hideKeyboard();
        // Validation runs before the network check; with no network, the click does nothing
        // further.
        if (!validateInput()) return;
        if (isNetworkAvailable())
        {
            // The raw input is saved as userEmail even when it is a phone number.
            appComponent.repository.savePreference("userEmail", contactInput.getText().toString());

            // Digits-only input is treated as a phone number, anything else as an email address.
            if (TextUtils.isDigitsOnly(contactInput.getText()))
            {
                loginWithPhone();
            }
            else
            {
                loginWithEmail();
            }
        }
    }

    private boolean validateInput()
    {
        // The empty check must come first, because TextUtils.isDigitsOnly returns true for an
        // empty string and would otherwise send it to the phone check.
        if (contactInput.getText().toString().isEmpty())
        {
            MessageUtils.showSnackbar(messageContainer, getResources().getString(R.string.field_required), MessageType.FAILURE);
            return false;
        }

        if (TextUtils.isDigitsOnly(contactInput.getText()))
        {
            // A phone number needs exactly 10 digits and must match Patterns.PHONE: "9876543210"
            // passes, while "12345" fails on length. Input such as "+919876543210" is not
            // digits-only, so it goes to the email check and fails there.
            if(contactInput.getText().toString().length() != 10 || !isValidPhone(contactInput.getText().toString()))
            {
                MessageUtils.showSnackbar(messageContainer, getResources().getString(R.string.valid_phone), MessageType.FAILURE);
                return false;
            }
        }
        else
        {
            if(!isValidEmail(contactInput.getText().toString()))
            {
                MessageUtils.showSnackbar(messageContainer, getResources().getString(R.string.valid_email), MessageType.FAILURE);
                return false;
            }
        }

        return true;
    }

    private void loginWithPhone()
    {
        // The button keeps animating until showResult reverts it in the callback.
        loginButton.startAnimation();

        appComponent.repository.savePreference("mobileNumber", contactInput.getText().toString());
        requestOtp(new LoginCallback()
        {
            @Override
            public void onOtpRequested(boolean success, String message)
            {
                showResult(success, message);

                if(success)
                {
                    // The listener must have been set through setListener, since it is used here
                    // without a null check.
                    listener.openStepScreen();
                }
            }
        });
    }

    private void loginWithEmail()
    {
        loginButton.startAnimation();

        verifyUserType(contactInput.getText().toString(), new LoginCallback()
        {
            @Override
            public void onUserType(boolean success, boolean isList, String message)
            {
                // On success with isList, the button is not reverted here and control passes to
                // the listener through showAd. Otherwise the message is shown as a failure and the
                // button reverts.
                if (success && isList)
                {
                    showAd();
                }
                else
                {
                    showResult(false, message);
                }
            }
        });
    }

    private void showAd()
    {
        MessageUtils.logMessage("Calling Ad ******************************");
        listener.callAdLogin();
    }

    private void showResult(boolean isSuccess, String message)
    {

        // An empty or null message skips the snackbar, but revertAnimation() still runs.
        if (message != null && message.length() > 0)
        {
            if(isSuccess) MessageUtils.showSnackbar(messageContainer, message, MessageType.SUCCESS);
            else MessageUtils.showSnackbar(messageContainer, message, MessageType.FAILURE);
        }
        loginButton.revertAnimation();
    }

    public void setListener(IActivityCallbackListener listener)
    {
        this.listener = listener;
    }

    private boolean isValidEmail(String email)
    {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isValidPhone(String phone)
    {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Handles the local "LoginFailed" broadcast by reverting the login button without showing a
     * snackbar.
     */
    private final BroadcastReceiver loginFailedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageUtils.logMessage("failedLogin **********************************");
            // Posting defers showFailure to a later pass of the current thread's looper instead of
            // running it inside onReceive.
            new Handler().post(() -> showFailure());
        }

        private void showFailure() {
            showResult(false, "");
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        MessageUtils.logMessage("onResume:************************");
        if(getActivity() != null)
        {
            MessageUtils.logMessage("getActivity onResume:************************");
            // Registered in onResume and unregistered in onPause. The two must stay paired so the receiver is
            // never registered twice.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginFailedReceiver, new IntentFilter("LoginFailed"));
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MessageUtils.logMessage("onResume:************************");
        if(getActivity() != null)
        {
            MessageUtils.logMessage("getActivity onPause:************************");
            // Unregistering here keeps broadcasts from reaching the fragment while it is paused.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginFailedReceiver);
        }
    }
}
