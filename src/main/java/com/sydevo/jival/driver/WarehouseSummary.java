/*
 * Shows the current trip's loaded articles grouped by warehouse, and lets the driver load more,
 * start delivery, mark the load as final or log out. On creation it wires a navigation drawer
 * whose slide shifts the main layout, then runs GetLoadCounts. That task fetches the trip's loads
 * from a SOAP service keyed by StartCreateTrip.tripHeader.TH_ID, fills Warehouse_det, rebuilds the
 * local Article_detail table through SaveArticleDetail and binds the list. FinalLoadCount posts
 * load option 3 for the trip and, on success, reruns GetLoadCounts, which then hides the
 * final-load button. DeleteLoadCount is static and takes its inputs from the static fields context
 * and deleteLoadId, so callers set those before executing it.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.adapter.WarehouseSummarylist;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.WarehouseProductLoadModel;
import com.sydevo.jival.driver.dataModel.WarehouseSummaryModel;
import com.sydevo.jival.driver.extras.GenFunction;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseSummary extends Activity {
	RelativeLayout bt_warehouse, btn_Exist_customer,bt_new_Customer,bt_Load_Qty,bt_logout,bt_order;
	RelativeLayout navi_layout;
	/**
	 * Static so the static DeleteLoadCount can build its progress dialog and toasts; it must hold
	 * a live activity context before that task runs.
	 */
	public static Context context;
	ListView warehouse_list;
	String userId, firstName, lastName;
	RelativeLayout bt_complete_trip;
	Button btn_load_more, btn_start_delivery, btn_final_load;
	DrawerLayout drawer;
	SQLiteDatabase sqLiteDatabase;
	LinearLayout ll_main,bt_navy;
	Trip_Order_Detail_handler trip_order_detail_handler;
	Article_detail_handler article_detail_handler;
	WarehouseSummarylist adapter;
	ActionBarDrawerToggle toggle;
	public int deliveryStarted = 0;
	/**
	 * Shared by GetLoadCounts and DeleteLoadCount; each overwrites it in onPreExecute and
	 * dismisses whatever it holds in onPostExecute, so two tasks running at once end up sharing
	 * the latest dialog.
	 */
	static ProgressDialog mProgressDialog;
	/**
	 * Load id that DeleteLoadCount sends; set it before executing that task.
	 */
	public static int deleteLoadId;
	/**
	 * Set to 1 once the first fetched load carries LOAD_OPTION_ID 3, the option FinalLoadCount
	 * posts; being static it outlives this screen and is not reset anywhere here.
	 */
	public static int finalLoad;
	ArrayList<WarehouseProductLoadModel> Product_list = null;
	/**
	 * Loads from the last GetLoadCounts reply; it starts empty, so the final-load button refuses
	 * until a non-empty reply arrives.
	 */
	ArrayList<WarehouseSummaryModel> Warehouse_det = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warehouse_summary);
		
		bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
		btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
		bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);
		bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
		bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
		bt_order = (RelativeLayout) findViewById(R.id.bt_order);

		warehouse_list = (ListView) findViewById(R.id.lv_warehouse_list);
		btn_load_more = (Button) findViewById(R.id.btn_load_more);
		btn_start_delivery = (Button) findViewById(R.id.btn_start_delivery);
		btn_final_load = (Button) findViewById(R.id.btn_final_load);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
		navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);

		trip_order_detail_handler = new Trip_Order_Detail_handler(
				getApplicationContext());
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		userId = prefs.getString("userId", "");
		firstName = prefs.getString("firstName", "");
		lastName = prefs.getString("lastName", "");
		bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
		article_detail_handler = new Article_detail_handler(getApplicationContext());

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle subclass overrides onDrawerSlide so the main content moves along with the
		// drawer as it opens.
		toggle = new ActionBarDrawerToggle(this, drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			// Last X offset used on the pre-Honeycomb path; each zero-length animation starts from
			// it so the content continues from where it was.
			private float lastTranslate = 1.0f;

			@SuppressLint("NewApi")
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// The offset is the drawer width times the slide fraction: a 300 px drawer half
				// open (0.5) moves the content 150 px.
				float moveFactor = (navi_layout.getWidth() * slideOffset);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ll_main.setTranslationX(moveFactor);
				} else {
					// Without setTranslationX, a zero-duration animation with fillAfter holds the
					// content at the new offset.
					TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
					anim.setDuration(0);
					anim.setFillAfter(true);
					ll_main.startAnimation(anim);

					lastTranslate = moveFactor;
				}
			}
		};
		
		drawer.setDrawerListener(toggle);
		// Aligns the toggle's indicator with the drawer's current open or closed state.
		toggle.syncState();
		
		bt_navy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drawer.openDrawer(Gravity.START);
			}
		});
		
		// This screen is the warehouse screen already, so the item only closes the drawer.
		bt_warehouse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.START);
			}
		});
		
		bt_new_Customer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(WarehouseSummary.this,NewCustomersSavedDetails.class);
			    startActivity(i);
			}
		});
		
		btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(WarehouseSummary.this,ExistCustomersSavedDetails.class);
			    startActivity(i);
			}
		});
		
		bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(WarehouseSummary.this,LoadQuantity.class);
			    startActivity(i);
			}
		});
		
		bt_order.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(WarehouseSummary.this,OrderList.class);
				startActivity(i);				
			}
		});
		
		bt_complete_trip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(WarehouseSummary.this,CompleteTrip.class);
			    startActivity(i);
			}
		});
		
		bt_logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drawer.closeDrawers();
				Handler handler = new Handler();
				// The 250 ms delay lets the drawer start closing before the logout dialog appears.
				handler.postDelayed(new Runnable() {
					public void run() {
						LogoutDialog();
					}
				}, 250);
				
			}
		});
		
		Warehouse_det = new ArrayList<WarehouseSummaryModel>();
		
		btn_load_more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears the static selection so WarehouseSelection opens with no warehouse
				// preselected.
				WarehouseSelection.SelectedWarehouse = null;
				Intent i=new Intent(WarehouseSummary.this,WarehouseSelection.class);
			    startActivity(i);
			}
		});
		
		btn_start_delivery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(WarehouseSummary.this);
				builder.setMessage(R.string.obey_traffic_rules);
				// OrderList opens only after the driver taps Ok on the traffic-rules message.
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i=new Intent(WarehouseSummary.this,OrderList.class);
						startActivity(i);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		btn_final_load.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Warehouse_det stays empty until GetLoadCounts returns rows, so an early tap only
				// shows the minimum-article toast.
				if(Warehouse_det.size()>0){
					AlertDialog.Builder builder = new AlertDialog.Builder(WarehouseSummary.this);
					builder.setMessage(R.string.sure_final_load);
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 new FinalLoadCount().execute();
						}
					});
					// Cancel adds nothing beyond the dialog's own dismissal.
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}else{
					Toast.makeText(WarehouseSummary.this, R.string.min_1_article, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Default label; GetLoadCounts changes it to Continue Delivery when any fetched load has
		// editLoad 0.
		btn_start_delivery.setText("Start Delivery");
		new GetLoadCounts().execute();
	}
	
	/**
	 * saving article detail
	 */
	
	private void SaveArticleDetail(){
		// The handler's delete query runs before rebuilding; inside the loop an article met again
		// is added onto its stored quantity instead of being inserted a second time.
		deleteArticleDetail();
		WarehouseSummaryModel wsm = new WarehouseSummaryModel();
		for (int i = 0; i < Warehouse_det.size(); i++) {
			wsm = new WarehouseSummaryModel();
			wsm = Warehouse_det.get(i);
			
			sqLiteDatabase = article_detail_handler.getWritableDatabase();
        	
        	// Looks up any stored row for this article id.
        	Cursor cursor=article_detail_handler.getArticleIdWise(sqLiteDatabase, wsm.Article_ID); 
        	if (cursor.getCount()>0) {
        		if (cursor.moveToFirst()) {
        			int k=0;
        			do {
        				// k is this load's Quantity plus the stored quantity; for example, a
        				// stored 5 and a Quantity of 3 give k = 8.
        				k=k+wsm.Quantity+cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));
        				// The statement is built by concatenating the integer k and the integer
        				// Article_ID.
        				sqLiteDatabase.execSQL("UPDATE Article_detail SET ARTICLE_LOAD_QTY = "+k+" WHERE Article_ID = "+wsm.Article_ID);
        			} while (cursor.moveToNext());
        		}
			}else {
				// No row yet, so the article is inserted with its name and this load's quantity.
				article_detail_handler.addinnformation(wsm.Article_ID, wsm.Article_Name, wsm.Quantity, sqLiteDatabase);
			}
		}
		// Reads the rebuilt table back through the shared sqLiteDatabase, then the handler is
		// closed.
		getArticleLoad();
		article_detail_handler.close();
	}
	
	/**
	 * get product quantity count
	 */	
	
	int GetProductwiseCount(int ProductId) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        int productCount = 0;
        Cursor cursor = trip_order_detail_handler.GetProductwiseCount(sqLiteDatabase, ProductId);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                	productCount = cursor.getInt(1);
                } while (cursor.moveToNext());
            }
        }
		return productCount;
    }
	
	/**
	 * get article load qty from database
	 */
	public void getArticleLoad(){
		ArticleModel AM = new ArticleModel();
		Cursor cursor = article_detail_handler.getinformation(sqLiteDatabase);
		if (cursor.moveToFirst()) {
			do {		
				AM = new ArticleModel();
				AM.Article_Name = cursor.getString(cursor.getColumnIndex("ARTICLE_NAME"));
				AM.Article_Id = cursor.getInt(cursor.getColumnIndex("Article_ID"));
				AM.LoadQty = cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));
			} while (cursor.moveToNext());
		}
		article_detail_handler.close();
	}
	
	/**
	 * Opens the writable database into the shared field, which getArticleLoad later reads, and
	 * runs the handler's delete query on it.
	 */
	private void deleteArticleDetail() {
		sqLiteDatabase = article_detail_handler.getWritableDatabase();
		article_detail_handler.deletequery(sqLiteDatabase);
	}
	
	/**
	 * show warehouse's load details
	 */
	class GetLoadCounts extends AsyncTask<String, Void, Void> {
		/**
		 * The namespace is fixed here; the action, operation name and address come from
		 * Url.GetLoadCounts.
		 */
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		Url.GetLoadCounts url = new Url.GetLoadCounts();
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
		public SoapCall cs;
		JSONObject jsonObject;
		String isError;
		Boolean isException;
		JSONArray returnValue;

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(WarehouseSummary.this);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		protected Void doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				// The trip header must already be set in StartCreateTrip before this task runs.
				json.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);

				cs = new SoapCall(json.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				// The reply text is kept as a JSONObject for onPostExecute to read.
				String result = cs.Call();

				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// The reply carries ErrorMessage, IsExceptionOccured and ReturnValue.
				isError = jsonObject.getString("ErrorMessage");
				isException = jsonObject.getBoolean("IsExceptionOccured");
				if (!isException) {
					// An absent load list arrives as the text "null"; the local article table is
					// then cleared and reread, while the list and adapter are left as they were.
					if (jsonObject.getString("ReturnValue").equals(null) || jsonObject.getString("ReturnValue").equals("null")) {
						deleteArticleDetail();
						getArticleLoad();
					} else {
						returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
						if (returnValue.length() > 0) {
							// A fresh list, so rows from an earlier fetch are not kept alongside
							// the new ones.
							Warehouse_det = new ArrayList<WarehouseSummaryModel>();
							for (int i = 0; i < returnValue.length(); i++) {
								JSONObject obj = returnValue.getJSONObject(i);
								WarehouseSummaryModel warehouseDet = new WarehouseSummaryModel();
								
								warehouseDet.Count = obj.getString("Count");
								warehouseDet.Trip_Header_ID = obj.getInt("Trip_Header_ID");
								warehouseDet.Load_ID = obj.getInt("Load_ID");
								warehouseDet.Article_ID = obj.getInt("Article_ID");
								warehouseDet.Warehouse_ID = obj.getInt("Warehouse_ID");
								warehouseDet.Warehouse_Name = obj.getString("Warehouse_Name");
								warehouseDet.Quantity = obj.getInt("Quantity");
								warehouseDet.Load_Date = obj.getString("Load_Date");
								warehouseDet.Defect_Quantity = obj.getInt("Defect_Quantity");
								warehouseDet.Lost_Quantity = obj.getInt("Lost_Quantity");
								warehouseDet.Is_Loaded = obj.getString("Is_Loaded");
								warehouseDet.Is_Un_Loaded = obj.getString("Is_Un_Loaded");
								warehouseDet.LOAD_OPTION_VALUE = obj.getString("LOAD_OPTION_VALUE");
								warehouseDet.LOAD_UNOPTION_VALUE = obj.getString("LOAD_UNOPTION_VALUE");
								warehouseDet.LOAD_OPTION_ID = obj.getInt("LOAD_OPTION_ID");
								warehouseDet.LOAD_UNOPTION_ID = obj.getInt("LOAD_UNOPTION_ID");
								warehouseDet.Article_Name = obj.getString("Article_Name");
								warehouseDet.Warehouse_Name = obj.getString("Warehouse_Name");
								warehouseDet.editLoad = obj.getInt("editLoad");
								// A single load with editLoad 0 is enough to relabel the button,
								// and nothing in the loop sets the label back.
								if (warehouseDet.editLoad==0) {
									btn_start_delivery.setText("Continue Delivery");
								}
								Warehouse_det.add(warehouseDet);
							}
							
							// Only the first load's option is checked; 3 is the value
							// FinalLoadCount posts, so the reload after a final load hides the
							// button and sets finalLoad.
							if (Warehouse_det.get(0).LOAD_OPTION_ID==3) {
								btn_final_load.setVisibility(View.GONE);
								finalLoad=1;
							}
							
							// The article table is rebuilt from Warehouse_det before the adapter
							// is bound to the same list.
							SaveArticleDetail();
							adapter = new WarehouseSummarylist(WarehouseSummary.this, Warehouse_det);
							warehouse_list.setAdapter(adapter);
							// Sizes the ListView to the height of its rows after binding.
							GenFunction.setListViewHeightBasedOnItems(warehouse_list);
						}else {
							// An empty array leaves Warehouse_det holding its previous contents.
							Toast.makeText(getApplicationContext(), "No Load available", Toast.LENGTH_SHORT).show();
						}
					}
				}else {
					Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// The dialog is dismissed in finally, so it also closes when a field is missing
				// from the reply.
				mProgressDialog.dismiss();
			}
		}
	}
	
	/**
	 * mark the trip's load as final
	 */
	class FinalLoadCount extends AsyncTask<String, Void, Void> {
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		Url.FinalLoadCount url = new Url.FinalLoadCount();
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
		public SoapCall cs;
		JSONObject jsonObject;
		String isError;
		Boolean isException;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("TripHeaderId", StartCreateTrip.tripHeader.TH_ID);
				// The option is sent as the string "3", the same value GetLoadCounts compares
				// LOAD_OPTION_ID against.
				json.put("LoadOptionId", "3");

				cs = new SoapCall(json.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String result = cs.Call();

				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				isError = jsonObject.getString("ErrorMessage");
				isException = jsonObject.getBoolean("IsExceptionOccured");

				// Success needs ErrorMessage to be the literal text "null" and no exception flag;
				// a ReturnValue of 1 then shows a toast and reruns GetLoadCounts so the list and
				// buttons reflect the final load.
				if (("null".equals(isError)) && (!isException)) {
					if (jsonObject.getInt("ReturnValue") == 1) {	
						Toast.makeText(getApplicationContext(), R.string.load_save_start_delivery, Toast.LENGTH_LONG).show();
						new GetLoadCounts().execute();
					} else {						
						// Any ReturnValue other than 1 shows the reply's ErrorMessage.
						Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), isError, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * delete Load counts
	 */
	public static class DeleteLoadCount extends AsyncTask<String, Void, Void> {
		public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		Url.DeleteLoadCount url = new Url.DeleteLoadCount();
		public final String SOAP_ACTION = url.SOAP_ACTION;
		public final String OPERATION_NAME = url.OPERATION_NAME;
		public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
		public SoapCall cs;
		JSONObject jsonObject;
		Boolean isException;
		Boolean returnValue;

		public DeleteLoadCount() {}

		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog uses the static context, since a static class has no outer activity.
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		protected Void doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("TripHeaderId", StartCreateTrip.tripHeader.TH_ID);
				json.put("LoadId", deleteLoadId);
				json.put("UserId", PhoneVerification.UserId);

				cs = new SoapCall(json.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
				String result = cs.Call();

				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				isException = jsonObject.getBoolean("IsExceptionOccured");
				if (!isException) {
					// ReturnValue is read as a boolean here, while GetLoadCounts reads it as a JSON
					// array string and FinalLoadCount reads it as an int. A failed call sends none.
					returnValue = jsonObject.getBoolean("ReturnValue");
					// True shows Load Deleted; false, like a set exception flag, shows Item not
					// deleted.
					if (returnValue) {
						Toast.makeText(context, "Load Deleted", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, "Item not deleted", Toast.LENGTH_LONG).show();
					}
				}else {
					Toast.makeText(context, "Item not deleted", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Dismissed in finally, so the dialog closes even when the reply lacks a field.
				mProgressDialog.dismiss();
			}
		}
	}
	
	/**
	 * show logout confirmation dialog
	 */
	private void LogoutDialog() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.logout, null);
		final android.support.v7.app.AlertDialog logoutdialog = new android.support.v7.app.AlertDialog.Builder(this).create();
		logoutdialog.setView(dialogView);
		Button button1 = (Button) dialogView.findViewById(R.id.button1);
		Button button2 = (Button) dialogView.findViewById(R.id.button2);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				logoutdialog.dismiss();
				SharedPreferences.Editor LoginDetails;
				LoginDetails = PreferenceManager.getDefaultSharedPreferences(WarehouseSummary.this).edit();
				// Stores LoginScreenShown as No and commits it synchronously before the screen
				// finishes.
				LoginDetails.putString("LoginScreenShown", "No");
				LoginDetails.commit();
				// The activity finishes, local tables are dropped through the application context
				// and the phone verification screen starts, so going back does not return here.
				WarehouseSummary.this.finish();
				GenFunction.DropTables(getApplicationContext());
				Intent i = new Intent(WarehouseSummary.this, PhoneVerification.class);
				startActivity(i);
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				logoutdialog.dismiss();
			}
		});
		logoutdialog.show();
	}
}
