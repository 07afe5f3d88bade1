package com.sydevo.jival.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySMSBroadCastReceiver extends BroadcastReceiver {

    private static final String FORMAT = "format";
    public static final String OTP_REGEX = "[0-9]{1,6}";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        String full_mes="";

        if (bundle != null) {
            final Object[] pdusObj = (Object[]) bundle.get("pdus");
            SmsMessage[] message = new SmsMessage[pdusObj.length];
            String otpMessage="";
            for (int i = 0; i < message.length; i++) {
                message[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                full_mes=full_mes+message[i].getMessageBody().toString();
                message[i].getOriginatingAddress();
            }
            // A long message comes as several parts: the code is looked for and handed on once,
            // in the whole text
            otpMessage = otpMessage + "\r\n";
            // Pick the first 4-digit code out of the message text
            Pattern pattern = Pattern.compile("([0-9]){4}");
            Matcher matcher = pattern.matcher(full_mes);
            if(matcher.find()){
                otpMessage =otpMessage+matcher.group(0);
            }
            otpMessage = otpMessage + "\r\n";
            Intent intent1 = new Intent("otp");

            /** Sending the broadcast to the intended receiver */
            intent1.putExtra("message", otpMessage);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        }
    }
}
