/*
 * Logs the driver in by mobile number and one-time code, or skips straight on when the preferences
 * show a login is still active. onCreate first checks LoginScreenShown and, for a returning
 * driver, reloads the four static driver fields from preferences. Otherwise it asks for the SMS
 * permission, registers otpReceiver for the local "otp" action and wires the two buttons. getOtp
 * and verifyOtp each run one ServiceTask. The code panel appears only after GetOtp succeeds, and
 * the session is written only after VerifyOtp returns a driver.
 */
package com.sydevo.jival.driver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.Url;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login by mobile number and one-time code. GetOtp has the service send the code by SMS;
 * MySMSBroadCastReceiver hands the code on through the local broadcast "otp", or the driver types
 * it; VerifyOtp returns the driver, whose ids and name every other screen reads from the statics
 * and preferences set here. A driver who has not logged out goes straight to StartCreateTrip.
 */
public class PhoneVerification extends AppCompatActivity {

    /**
     * Filled either from preferences on a returning start or from the VerifyOtp reply; both paths
     * set all four before StartCreateTrip opens.
     */
    public static String EmployeeId, UserId, FirstName, LastName;

    private static final int SMS_PERMISSION_RESULT = 102;

    EditText et_mobile_number, et_otp;
    Button btn_get_otp, btn_verify_otp;
    LinearLayout ll_otp;
    SharedPreferences shared;
    /**
     * Saved when a code is requested and reused by verifyOtp, so if the number field is edited
     * after the code was sent, the edited number is not the one verified.
     */
    String mobileNumber;

    /** Fills the code field from the SMS; the message is "\r\nNNNN\r\n". */
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            if (message != null) {
                // trim drops the surrounding line breaks, leaving only the code.
                et_otp.setText(message.trim());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = PreferenceManager.getDefaultSharedPreferences(this);

        // Logout writes "No"; a first start has no value and must log in as well.
        if (!shared.getString("LoginScreenShown", "No").equals("No")) {
            EmployeeId = shared.getString("EmpId", "");
            UserId = shared.getString("userId", "");
            FirstName = shared.getString("firstName", "");
            LastName = shared.getString("lastName", "");
            startActivity(new Intent(PhoneVerification.this, StartCreateTrip.class));
            finish();
            // Returns before setContentView, so on this path no views, receiver or permission
            // request are set up.
            return;
        }

        setContentView(R.layout.phone_verification);
        et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);
        et_otp = (EditText) findViewById(R.id.et_otp);
        btn_get_otp = (Button) findViewById(R.id.btn_get_otp);
        btn_verify_otp = (Button) findViewById(R.id.btn_verify_otp);
        ll_otp = (LinearLayout) findViewById(R.id.ll_otp);

        // From Android 6.0 the permission is granted at run time and is requested here; earlier
        // versions grant it at install. Typing the code by hand works either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, SMS_PERMISSION_RESULT);
        }
        // Registered on the app's local broadcast manager, so only broadcasts sent within this app
        // reach it; onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));

        btn_get_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumber = et_mobile_number.getText().toString().trim();
                if (mobileNumber.length() == 0) {
                    Toast.makeText(PhoneVerification.this, R.string.enter_contact_number, Toast.LENGTH_SHORT).show();
                } else if (mobileNumber.length() != 10) {
                    Toast.makeText(PhoneVerification.this, R.string.number_10_digit, Toast.LENGTH_SHORT).show();
                } else if (!GenFunction.isOnline(PhoneVerification.this)) {
                    Toast.makeText(PhoneVerification.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        getOtp();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btn_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_otp.getText().toString().trim().length() == 0) {
                    Toast.makeText(PhoneVerification.this, "Enter OTP", Toast.LENGTH_SHORT).show();
                } else if (!GenFunction.isOnline(PhoneVerification.this)) {
                    Toast.makeText(PhoneVerification.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        verifyOtp(et_otp.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so a later broadcast does not reach this
        // finished screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        super.onDestroy();
    }

    /** Asks the service to send a code to the entered number. */
    private void getOtp() throws JSONException {
        Url.GetOtp url = new Url.GetOtp();
        new ServiceTask(this, new JSONObject().put("MobileNumber", mobileNumber), url.SOAP_ADDRESS, url.OPERATION_NAME, url.SOAP_ACTION) {
            @Override
            void onSuccess(JSONObject reply) {
                // The code panel stays hidden until the service accepts the request.
                ll_otp.setVisibility(View.VISIBLE);
                Toast.makeText(PhoneVerification.this, "OTP sent", Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /** Checks the code; on success keeps the driver and opens the trip home. */
    private void verifyOtp(String otp) throws JSONException {
        Url.VerifyOtp url = new Url.VerifyOtp();
        JSONObject request = new JSONObject().put("MobileNumber", mobileNumber).put("Otp", otp);
        new ServiceTask(this, request, url.SOAP_ADDRESS, url.OPERATION_NAME, url.SOAP_ACTION) {
            @Override
            void onSuccess(JSONObject reply) throws JSONException {
                // ReturnValue holds a JSON array as text, and only its first element is used. If
                // that element is missing, the JSONException leaves onSuccess, ServiceTask shows
                // the connection toast, and nothing is saved.
                JSONObject driver = new JSONArray(reply.getString("ReturnValue")).getJSONObject(0);
                EmployeeId = driver.getString("EmployeeId");
                UserId = driver.getString("UserId");
                FirstName = driver.getString("FirstName");
                LastName = driver.getString("LastName");
                // These are the keys onCreate reads on the next start; commit writes them before
                // StartCreateTrip opens.
                shared.edit()
                        .putString("EmpId", EmployeeId)
                        .putString("userId", UserId)
                        .putString("firstName", FirstName)
                        .putString("lastName", LastName)
                        .putString("DriverMobileNumber", mobileNumber)
                        .putString("LoginScreenShown", "Yes")
                        .commit();
                startActivity(new Intent(PhoneVerification.this, StartCreateTrip.class));
                // Finishing removes the login screen from the back stack.
                finish();
            }
        }.execute();
    }
}
