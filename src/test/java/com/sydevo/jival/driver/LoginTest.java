/*
 * Robolectric tests of the driver's phone login: asking for a code, filling it in from an incoming
 * SMS, verifying, reaching the trip home and logging out, plus a wrong code, a short number and an
 * unregistered number. A handler on the driverservice logger copies each logged code into lastOtp.
 * After askForCode has asked for a code, the tests read lastOtp as the code the service expects.
 */
package com.sydevo.jival.driver;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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
        // Added once, when the class loads, and never removed, so it keeps catching log records
        // for the rest of the run.
        Logger.getLogger("driverservice").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // String.valueOf turns a null message into the text "null", which cannot match; a
                // message "OTP for 9000000000: 4821" sets lastOtp to "4821".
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

    /** One part of an SMS as the radio hands it over: an SMS-DELIVER from 9876543210 in UCS-2. */
    static byte[] pdu(String text) {
        // UCS-2 user data is the text in big-endian UTF-16, two bytes per character, so "abc"
        // gives six bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // A fixed header whose last byte is body.length, the user data length in bytes, for
        // example 6 for "abc".
        byte[] head = {0x00, 0x04, 0x0A, (byte) 0x81, (byte) 0x89, 0x67, 0x45, 0x23, 0x01, 0x00, 0x08,
                0x52, 0x10, 0x12, (byte) 0x91, 0x00, 0x00, 0x00, (byte) body.length};
        // The array is sized for header plus body, and the body is copied in right after the
        // header.
        byte[] pdu = Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        return pdu;
    }

    /**
     * Returns right after the Get OTP tap; callers take lastOtp as the code this request made.
     */
    static PhoneVerification askForCode() {
        PhoneVerification login = start(PhoneVerification.class);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText(DRIVER_MOBILE);
        click(login, R.id.btn_get_otp);
        return login;
    }

    @Test
    public void driverLogsInWithTheSmsCodeAndLogsOut() {
        PhoneVerification login = askForCode();
        // The SMS arrives in two parts, the code in the first; the receiver hands the code on.
        new MySMSBroadCastReceiver().onReceive(login, new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("Your OTP is " + lastOtp), pdu(". It is valid for 10 minutes.")}).putExtra("format", "3gpp"));
        // idle lets queued main-thread work finish before the OTP field is read.
        idle();
        assertEquals(lastOtp, ((EditText) login.findViewById(R.id.et_otp)).getText().toString());
        click(login, R.id.btn_verify_otp);

        // Verifying leads to the trip home with the driver's id stored and exactly one stored
        // header for trip 5001.
        StartCreateTrip home = next(login, StartCreateTrip.class);
        assertEquals(DRIVER, PhoneVerification.EmployeeId);
        assertEquals(1, TripHomeTest.count("SELECT COUNT(*) FROM Trip_header WHERE TH_ID = '5001'"));

        click(home, R.id.bt_logout);
        // Logout asks for confirmation; tapping button1 and idling returns to a fresh login
        // screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button1).performClick();
        idle();
        PhoneVerification again = next(home, PhoneVerification.class);
        assertEquals(0, TripHomeTest.count("SELECT COUNT(*) FROM Trip_header"));
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.btn_get_otp).getVisibility());
    }

    @Test
    public void wrongCodeKeepsTheDriverOnTheLogin() {
        // lastOtp must be set by now, or the equals call below throws; the typed code then always
        // differs from it: "1111" when it is "0000", otherwise "0000".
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
        // Cleared before the tap so that assertNull proves this tap logged no code, rather than
        // passing or failing on a code left by an earlier test.
        lastOtp = null;
        click(login, R.id.btn_get_otp);

        assertEquals(login.getString(R.string.number_10_digit), ShadowToast.getTextOfLatestToast());
        assertNull(lastOtp);
    }

    @Test
    public void unknownNumberGetsTheServiceError() {
        PhoneVerification login = start(PhoneVerification.class);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("9000000000");
        // Ten digits pass the length check, so the service's own error message reaches the toast
        // and the code entry stays hidden.
        click(login, R.id.btn_get_otp);

        assertEquals("Mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, login.findViewById(R.id.ll_otp).getVisibility());
    }
}
