/*
 * Receives incoming SMS broadcasts, pulls an OTP out of each message body, and rebroadcasts it
 * within the app under the action "otp" with the extra "message". LoginActivity's otpReceiver
 * listens for that broadcast.
 */
package in.solnodor.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

 public class IncommingOTP extends BroadcastReceiver {

    final SmsManager smsManager = SmsManager.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {

        final Bundle bundle = intent.getExtras();
        try {
            if (bundle != null) {

                // "pdus" holds one raw PDU per message part, and each part is handled as a
                // separate message.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");

                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);

                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();
                    String message = currentMessage.getDisplayMessageBody();

                    // Takes the text after the first colon and drops its last character. Example:
                    // "Your OTP is:123456." becomes "123456." and then "123456". A body with no
                    // colon throws here, and the catch below stops processing the remaining parts.
                    String otp=message.split(":")[1];
                    otp = otp.substring(0, otp.length()-1);

                    Log.i("SmsReceiver", "senderNum: " + phoneNumber);

                    //Pass on the sms message to activity with help of local broadcast
                    Intent otpIntent = new Intent("otp");
                    otpIntent.putExtra("message", otp);
                    // A local broadcast keeps the OTP inside this app's process.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
                }
            }
        }
        catch(Exception e)
        {
            // Any failure is logged and swallowed, so a message without a colon simply produces no
            // broadcast.
            Log.e("SmsReceiver", "Exception smsReceiver" +e);
        }
    }
}
