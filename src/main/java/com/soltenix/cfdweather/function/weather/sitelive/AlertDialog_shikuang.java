/*
 * Builds and immediately shows a custom dialog from the shikuang_dialog layout, then reads the
 * stored user id and requests that user's city list over Retrofit. A successful reply fills
 * spinner_1 through an ArrayAdapter, and a listener copies each pick into spinner_1_selected.
 * Callers add buttons into buttonLayout with setPositiveButton and setNegativeButton, then read
 * the chosen city through getCurrentCity. The constructor creates ad and looks up every view, so
 * the other methods depend on it having run.
 */
package com.soltenix.cfdweather.function.weather.sitelive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.ZhanDianVO;
import com.soltenix.cfdweather.function.weather.sitelive.entity.CompanyAndCityEntity;
import com.soltenix.cfdweather.function.weather.sitelive.service.Zhandian_Service;
import com.soltenix.cfdweather.net.CityService;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertDialog_shikuang {

	private EditText titleView;
	private LinearLayout buttonLayout;

	private Boolean Cancelable;
	private Context context;
	private Spinner spinner_2;
	private ArrayAdapter<String> CityAndCompany;
	private ArrayAdapter<String> adapterCity;
	private ArrayAdapter<String> adapterCounty;
	private String spinner_1Text;
	private String spinner_2Text;
	private List<String> CityAndCompanyTop = new ArrayList<String>();
	String spinner_1_selected = "";
	String spinner_2_selected = "";

	private AlertDialog ad;

	private Spinner spinner_1;

	private String ID;
	List<ZhanDianVO> data;
	/**
	 * Static, so every instance of this dialog shares it, and each successful load replaces it.
	 */
	private static CompanyAndCityEntity andCityEntity;
	List<String> shuju1;
	List<String> shuju2;

	public AlertDialog_shikuang(Context context) {
		Window window;
		// The dialog is shown here, so constructing this object already displays it; show() only
		// redisplays it after a dismiss.
		ad = new AlertDialog.Builder(context, R.style.Dialog).create();
		ad.show();
		window = ad.getWindow();
		window.setContentView(R.layout.shikuang_dialog);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
		spinner_1 = (Spinner) window.findViewById(R.id.spinner_shikuang1);
		this.context = context;
		SharedPreferences pref = context.getApplicationContext()
				.getSharedPreferences("login_usernames",
						context.MODE_PRIVATE);
		// With no stored userinfoId, the request still goes out, carrying the default value.
		ID = pref.getString("userinfoId", "");
		findCity();
		// Clearing these flags lets the dialog take focus and input-method events; the soft-input
		// mode keeps the keyboard hidden on open and resizes the window when it appears.
		ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		ad.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	private void findCity() {
		CityService service = RetrofitManager.getInstance().getRetrofit()
				.create(CityService.class);
		Call<String> call = service.getCity(ID);
		// enqueue is asynchronous, so the constructor returns before the list arrives and
		// spinner_1 stays empty until onResponse runs.
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call,
					Response<String> response) {
				// Conditions are checked in order: non-null body, non-empty body, then a status of
				// "1" from getE; any other reply, like onFailure, leaves the spinner unchanged and
				// shows nothing.
				if (response.body() != null && !"".equals(response.body())
						&& Zhandian_Service.getE(response.body())
						.equals("1")) {
					andCityEntity = Zhandian_Service.getAllCity(response.body());
					shuju1 = andCityEntity.getCityList();
					adapterCity = new ArrayAdapter<String>(
							context, android.R.layout.simple_spinner_item,
							shuju1);
					adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_1.setAdapter(adapterCity);
					spinner_1
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int position, long id) {
									// position indexes shuju1 directly because the adapter was
									// built on that same list.
									spinner_1_selected = shuju1
											.get(position);
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {

								}

							});
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}

	/**
	 * Posts the county name off the main thread; onPostExecute runs on the UI thread, so parsing
	 * and adapter creation happen there.
	 */
	private void findStations(String spinner_1_selected) {
		final String selected=spinner_1_selected;
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/stationAction.do?findStation";
				List<NameValuePair> params = new ArrayList<NameValuePair>(); // 参数
				params.add(new BasicNameValuePair("county", selected));
				String result = MyNetClient.getInstance().doPost(url, params);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// Same success test as findCity: non-null, non-empty, status "1".
				if (result != null && !"".equals(result)
						&& Zhandian_Service.getE(result).equals("1")) {
					andCityEntity = Zhandian_Service.getAllCounty(result);
					adapterCounty = new ArrayAdapter<String>(context,
							android.R.layout.simple_spinner_item, shuju2);
					adapterCounty
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				}
			}
		};
		task.execute(); // 执行异步任务

	}

	/**
	 * These texts, like Cancelable below, are held for callers only; nothing in this class applies
	 * them to the spinners or the dialog.
	 */
	public String getSpinner1String() {
		return spinner_1Text;
	}

	public String getSpinner2String() {
		return spinner_2Text;
	}

	public void setSpinner1String(String name) {
		this.spinner_1Text = name;
	}

	public void setSpinner2String(String name) {
		this.spinner_2Text = name;
	}

	public void show() {
		ad.show();
	}

	public Boolean getCancelable() {
		return Cancelable;
	}

	public void setCancelable(Boolean cancelable) {
		this.Cancelable = cancelable;
	}

	/**
	 * Each call appends another button at the end of buttonLayout, with 10 px top and 20 px bottom
	 * margins and 20 sp text.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {

		Button positiveButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 20);
		positiveButton.setLayoutParams(params);
		positiveButton.setText(text);
		positiveButton.setTextColor(Color.WHITE);
		positiveButton.setTextSize(20);
		positiveButton.setOnClickListener(listener);
		positiveButton.setBackgroundResource(R.drawable.dingwei_button_bg);
		buttonLayout.addView(positiveButton);

	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		Button negativeButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		negativeButton.setLayoutParams(params);
		negativeButton.setText(text);
		negativeButton.setTextColor(Color.WHITE);
		negativeButton.setTextSize(20);
		negativeButton.setOnClickListener(listener);
		negativeButton.setBackgroundResource(R.drawable.dingwei_button_bg);
		// With a button already present, this one goes to index 1 with a 20 px left gap; for
		// example, a positive button added first gives [positive, negative]. Called first, it sits
		// alone at index 0 and a later positive button appends after it.
		if (buttonLayout.getChildCount() > 0) {
			params.setMargins(20, 10, 0, 20);
			negativeButton.setLayoutParams(params);
			buttonLayout.addView(negativeButton, 1);
		} else {
			negativeButton.setLayoutParams(params);
			buttonLayout.addView(negativeButton);
		}

	}

	public void dismiss() {
		ad.dismiss();
	}

	/**
	 * Returns null until the city list has loaded: an empty spinner has no selected item.
	 */
	public String getCurrentCity() {
		Object city = spinner_1.getSelectedItem();
		return city == null ? null : city.toString();

	}

	public String getCurrentCounty() {
		return spinner_2.getSelectedItem().toString();
	}

}
