/*
 * Reads the device ID from TelephonyManager into UserSession.imei when READ_PHONE_STATE is
 * granted, and requests that permission otherwise. fetchImei is the entry point. On a call that
 * has to request the permission, nothing is read, so a later call is needed to fill the value.
 */
package in.solnodor.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import in.solnodor.userContent.UserSession;

 public class ImeiFetcher {

    /**
     * Must be an Activity whenever the permission is missing, because the request casts it.
     */
    Context context;
    public ImeiFetcher(Context context){
        this.context=context;
    }

    private void requestPhoneStatePermission() {
        // Both branches send the same request with code 0, so the rationale result does not change
        // the outcome.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.READ_PHONE_STATE},0);
        } else {
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }

    public void fetchImei(){

        int permissionState = ActivityCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE);

        // Without the permission, the request is asynchronous and this call returns with
        // UserSession.imei unchanged.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {

            requestPhoneStatePermission();
        } else {

            readImeiWithPermission();
        }
    }

    public void readImeiWithPermission(){
        readDeviceId();
    }

    public void readDeviceId() {
        TelephonyManager manager = (TelephonyManager)context. getSystemService(Context.TELEPHONY_SERVICE);
        // Overwrites the shared session value on every call.
        UserSession.imei= manager.getDeviceId();
        Log.i("IMEI", UserSession.imei);
    }
}
