package com.sydevo.jival.driver;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends DriverTestCase {

    /** The code the service writes to its log in place of the SMS. */
    static String lastOtp;

    static {
        Logger.getLogger("driverservice").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Matcher otp = Pattern.compile("OTP for \\d+: (\\d+)").matcher(String.valueOf(record.getMessage()));
                if (otp.find()) {
                    lastOtp = otp.group(1);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    static PhoneVerification askForCode() {
        PhoneVerification login = start(PhoneVerification.class);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText(DRIVER_MOBILE);
        click(login, R.id.btn_get_otp);
        return login;
    }

    @Test
    public void driverLogsInWithTheSmsCodeAndLogsOut() {
        PhoneVerification login = askForCode();
        // The SMS receiver hands the code on as this local broadcast.
        LocalBroadcastManager.getInstance(login).sendBroadcast(new Intent("otp").putExtra("message", "\r\n" + lastOtp + "\r\n"));
        idle();
        assertEquals(lastOtp, ((EditText) login.findViewById(R.id.et_otp)).getText().toString());
        click(login, R.id.btn_verify_otp);

        StartCreateTrip home = next(login, StartCreateTrip.class);
        assertEquals(DRIVER, PhoneVerification.EmployeeId);
        assertEquals(1, TripHomeTest.count("SELECT COUNT(*) FROM Trip_header WHERE TH_ID = '5001'"));

        click(home, R.id.bt_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button1).performClick();
        idle();
        PhoneVerification again = next(home, PhoneVerification.class);
        assertEquals(0, TripHomeTest.count("SELECT COUNT(*) FROM Trip_header"));
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.btn_get_otp).getVisibility());
    }

    @Test
    public void wrongCodeKeepsTheDriverOnTheLogin() {
        PhoneVerification login = askForCode();
        ((EditText) login.findViewById(R.id.et_otp)).setText(lastOtp.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_verify_otp);

        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void shortNumberAsksForNoCode() {
        PhoneVerification login = start(PhoneVerification.class);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("98765");
        lastOtp = null;
        click(login, R.id.btn_get_otp);

        assertEquals(login.getString(R.string.number_10_digit), ShadowToast.getTextOfLatestToast());
        assertNull(lastOtp);
    }

    @Test
    public void unknownNumberGetsTheServiceError() {
        PhoneVerification login = start(PhoneVerification.class);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("9000000000");
        click(login, R.id.btn_get_otp);

        assertEquals("Mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, login.findViewById(R.id.ll_otp).getVisibility());
    }
}
