/*
 * Shows a no-connection screen that closes itself once mobile data or Wi-Fi is connected or
 * connecting. The check runs on every resume and on each Retry tap. When the device is still
 * offline, Retry shows a "No Internet" toast and the screen stays open.
 */
package com.sydevo.jival.driver;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class NoInternet extends AppCompatActivity {

    Button btn_retry;
    LinearLayout ll_Network_Connection;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet);

        ll_Network_Connection=(LinearLayout)findViewById(R.id.ll_Network_Connection);

        // The connection-message block is made visible in code when the screen is created.
        ll_Network_Connection.setVisibility(View.VISIBLE);

        btn_retry = (Button) findViewById(R.id.btn_retry);

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry repeats the same check. On success, finish returns to whichever screen is
                // below this one.
                if(checkInternetConenction()){

                    finish();

                }else{

                    Toast.makeText(NoInternet.this, "No Internet", Toast.LENGTH_LONG).show();

                }

            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();

        // Checking on every resume closes the screen as soon as the user comes back with a working
        // connection, without needing to tap Retry.
        if(checkInternetConenction()){

            finish();

        }

    }

    /////////////This method Check internet connection.//////////////
    private boolean checkInternetConenction() {
        // Mobile or Wi-Fi: CONNECTING counts as online, and every other state returns false.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Example: Wi-Fi CONNECTING with mobile DISCONNECTED still returns true, because the true
        // branch is tested first.
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED

                || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {

            return true;
        } else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED

                ||  wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED ) {

            return false;
        }

        return false;
    }
}
