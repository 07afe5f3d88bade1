package com.sydevo.jival.driver.extras;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the screens: emptying the local database on logout, sizing lists that sit
 * inside ScrollViews to the full height of their rows, and the connection and location checks of
 * the newer screens.
 */
public class GenFunction {

    /**
     * Empties every table of the app's database. The tables stay, so screens that only query
     * them keep working until StartCreateTrip fills them again.
     */
    public static void DropTables(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(db_class.DATABASE_NAME, Context.MODE_PRIVATE, null);
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : tables) {
            db.execSQL("DELETE FROM " + table);
        }
        db.close();
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so that a ListView inside a
     * ScrollView shows every row. Returns false when the list has no adapter yet.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            height += measuredHeight(adapter.getView(i, null, listView), listView);
        }
        if (adapter.getCount() > 1) {
            height += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        setHeight(listView, height);
        return true;
    }

    /**
     * Sets an expandable list's height to its group rows plus the child rows of the groups that
     * are expanded. extraRows adds that many group rows of room below the last one (OrderList
     * passes 1 from Android N on).
     */
    public static void setListViewHeightBasedOnItemsOnExpand(ExpandableListView listView, int extraRows) {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        int rows = 0;
        int groupHeight = 0;
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            View groupView = adapter.getGroupView(group, listView.isGroupExpanded(group), null, listView);
            groupHeight = measuredHeight(groupView, listView);
            height += groupHeight;
            rows++;
            if (listView.isGroupExpanded(group)) {
                for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                    boolean last = child == adapter.getChildrenCount(group) - 1;
                    height += measuredHeight(adapter.getChildView(group, child, last, null, listView), listView);
                    rows++;
                }
            }
        }
        if (rows > 1) {
            height += listView.getDividerHeight() * (rows - 1);
        }
        setHeight(listView, height + extraRows * groupHeight);
    }

    private static int measuredHeight(View row, ListView listView) {
        int width = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return row.getMeasuredHeight();
    }

    private static void setHeight(ListView listView, int height) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Mobile or Wi-Fi connected or connecting, as every screen checks it. */
    public static boolean isOnline(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null for a radio the device does not have.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
    }

    /** The last fix of GPS, else of the network; null without one or without the permission. */
    public static Location lastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
