/*
 * Lets the user enter a one-time code, either by typing it or by having the SMS receiver fill it
 * in. The verify button then checks the code through loginWithOtp while the button spins. The
 * receiver is registered and the SMS retriever started in onResume, and both are undone in
 * onPause. On success, the listener given to setListener is asked to download the user's data, so
 * setListener must be called before a code can be verified.
 */
package onboarding;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.firebase.NewSMSBroadcastReceiver;

import callback.IActivityCallbackListener;
import app.callback.LoginCallback;

import message.MessageType;

import app.ui.base.BaseFragment;

import app.util.MessageUtils;

/**
 * The OTP step: the user enters the code sent by requestOtp, or it is filled in from the SMS, and
 * loginWithOtp checks it. A good code hands over to the listener to download the user's data.
 */
public class StepFragment extends BaseFragment implements NewSMSBroadcastReceiver.OtpListener {

    private CircularProgressButton verifyButton;
    private LinearLayout messageContainer;
    private IActivityCallbackListener listener;
    private EditText otpInput;
    /**
     * One receiver per fragment, reused across every resume and pause; its listener is set only
     * while it is registered.
     */
    private final NewSMSBroadcastReceiver smsReceiver = new NewSMSBroadcastReceiver();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.step_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        messageContainer = view.findViewById(R.id.otpMessageContainer);
        otpInput = view.findViewById(R.id.otpInput);
        verifyButton = view.findViewById(R.id.button_verify);
        verifyButton.setOnClickListener(v -> onVerifyClicked());
    }

    /**
     * A code that is empty after trimming shows a required-field snackbar and stops. With no
     * network, nothing happens and no message is shown.
     */
    private void onVerifyClicked()
    {
        hideKeyboard();
        String otp = otpInput.getText().toString().trim();
        if (otp.isEmpty())
        {
            MessageUtils.showSnackbar(messageContainer, getResources().getString(R.string.field_required), MessageType.FAILURE);
            return;
        }
        if (isNetworkAvailable())
        {
            // The button keeps spinning until the callback reverts it, which happens on success
            // and on failure alike.
            verifyButton.startAnimation();
            loginWithOtp(otp, new LoginCallback()
            {
                @Override
                public void onLoginResult(boolean success, String message)
                {
                    verifyButton.revertAnimation();
                    // A failure with a null or empty message only stops the spinner; only a
                    // non-empty message is shown to the user.
                    if (success)
                    {
                        listener.callUserDataDownload();
                    }
                    else if (message != null && message.length() > 0)
                    {
                        MessageUtils.showSnackbar(messageContainer, message, MessageType.FAILURE);
                    }
                }
            });
        }
    }

    /**
     * The SMS receiver hands the code over here; the user still confirms it with the button.
     */
    @Override
    public void onOtpReceived(String otp)
    {
        // otpInput is null until onViewCreated has run. Ignoring a null or empty code keeps any
        // text the user has already typed from being wiped.
        if (otpInput != null && otp != null && otp.length() > 0)
        {
            otpInput.setText(otp);
        }
    }

    /**
     * The receiver listens only while this screen is shown; SmsRetriever sends the SMS to it.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        smsReceiver.setListener(this);
        // Registered on the activity, so onPause must unregister it; each resume adds it once and
        // each pause removes it, which keeps the pair balanced.
        requireActivity().registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        // If the retriever can't start, the failure is only logged, and the code can still be
        // typed by hand.
        SmsRetriever.getClient(requireContext().getApplicationContext()).startSmsRetriever()
                .addOnFailureListener(e -> MessageUtils.logMessage("SmsRetriever not started: " + e.getMessage()));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        requireActivity().unregisterReceiver(smsReceiver);
        // Clearing the listener after unregistering means the receiver no longer refers to this
        // fragment.
        smsReceiver.setListener(null);
    }

    public void setListener(IActivityCallbackListener listener)
    {
        this.listener = listener;
    }
}
