/*
 * Shows the splash layout for about three seconds, then closes itself and opens PhoneVerification
 * with a fade-out. onCreate starts exitanimation's 2200 ms delay, which then schedules exit's 800
 * ms delay before the switch, 3000 ms in total.
 */
package com.sydevo.jival.driver;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class splash extends AppCompatActivity {
    TextView text1,text2,text3;

    Typeface custom_fonts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        exitanimation();
    }

    private void exitanimation() {
        // A Handler built without a Looper uses the calling thread's Looper, here the main thread,
        // so both runnables run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exit();
            }
        }, 2200);
    }
    private void exit(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing first removes the splash from the back stack, so pressing Back in
                // PhoneVerification does not return here.
                finish();
                Intent intent=new Intent(splash.this,PhoneVerification.class);
                startActivity(intent);
                // Passing 0 gives the new screen no enter animation while the splash fades out.
                overridePendingTransition(0, R.anim.fade_out);

            }

        }, 800);
    }
}
