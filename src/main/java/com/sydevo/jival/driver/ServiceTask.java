package com.sydevo.jival.driver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One service call of the newer screens, run as the older screens run theirs: a progress dialog
 * while it lasts, the service's ErrorMessage as a toast, and the reply handed to onSuccess when
 * ErrorMessage is null and no exception is flagged.
 */
abstract class ServiceTask extends AsyncTask<Void, Void, JSONObject> {

    private final Activity activity;
    private final String request, address, operation, action;
    private ProgressDialog progress;

    ServiceTask(Activity activity, JSONObject request, String address, String operation, String action) {
        this.activity = activity;
        this.request = request.toString();
        this.address = address;
        this.operation = operation;
        this.action = action;
    }

    abstract void onSuccess(JSONObject reply) throws JSONException;

    @Override
    protected void onPreExecute() {
        progress = new ProgressDialog(activity);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected JSONObject doInBackground(Void... nothing) {
        try {
            return new JSONObject(new SoapCall(request, address, Url.WSDL_TARGET_NAMESPACE, operation, action).Call());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        try {
            String error = reply.getString("ErrorMessage");
            if (!"null".equals(error) || reply.getBoolean("IsExceptionOccured")) {
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            } else {
                onSuccess(reply);
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        } finally {
            progress.dismiss();
        }
    }
}
