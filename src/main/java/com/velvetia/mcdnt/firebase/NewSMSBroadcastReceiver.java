/*
 * Reads one-time codes from SMS messages delivered by the SMS Retriever API and hands each code to
 * a listener the caller sets. onReceive accepts only the retrieved-SMS action with a success
 * status, extracts a six-digit code, and calls the listener if one is present.
 */
package com.velvetia.mcdnt.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewSMSBroadcastReceiver extends BroadcastReceiver {

    private OtpListener listener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

            Bundle extras = intent.getExtras();
            if (extras != null) {
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // Get SMS message contents
                    String otp = "";

                    // Matches exactly six digits wrapped in double angle brackets, and the first
                    // match wins. Example: "Your code <<123456>>" gives "123456".
                    String otpPattern = "\\<<(\\d{6})\\>\\>";
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Pattern pattern = Pattern.compile(otpPattern);
                    Matcher matcher = pattern.matcher(message);
                    // With no match the listener still receives an empty string, so it must handle
                    // "".
                    if (matcher.find()) {
                        otp = matcher.group(1);
                    }
                    // Pass the OTP to the listener
                    if (null != listener) {
                        // The listener comes from setListener; if none was set, the code is
                        // dropped.
                        listener.onOtpReceived(otp);
                    }
                }
            }
        }

    }

    public void setListener(OtpListener listener) {
        this.listener = listener;
    }

    public interface OtpListener {
        void onOtpReceived(String otp);
    }

}
