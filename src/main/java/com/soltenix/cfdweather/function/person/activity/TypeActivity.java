/*
 * Lets the user pick farm product types from a grid loaded from the server and stores the choice.
 * onCreate reads the user id and the "type" extra, then showCheckBoxListView fetches the types
 * asynchronously, builds MyAdapter and installs the item click handler. That handler keeps the
 * adapter's selection map, checkNum and the parallel lists selectedItem and selectID in step. The
 * confirm button joins the lists into comma-separated names and ids and writes them into static
 * SharedPreferencesUtils fields, choosing the Register fields when type is "register" and
 * otherwise also sending the ids through updatePlant.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.ui.HomeFragment;
import com.soltenix.cfdweather.function.login.activity.RegisteredActivity;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.entity.TypeEnt;
import com.soltenix.cfdweather.function.person.entity.ViewHolder;
import com.soltenix.cfdweather.function.person.utils.MyAdapter;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypeActivity extends BaseActivity {
	public static HashMap map;
	private String defaul = "";
	private String selectall = "";
	String plantName = "";
	private MyAdapter myAdapter;
	private GridView lv;
	private TextView bt_cancel;
	private TextView bt_yes;
	private int checkNum;// 记录选中的条目数量
	private int id;
	private TypeEnt typeEnt;
	/**
	 * type is the launching Intent's "type" extra and is compared with "register" to choose which
	 * SharedPreferencesUtils fields receive the result; ID is the stored user id sent by
	 * updatePlant.
	 */
	private String phoneNum, type, userName, passWord, passWord2, ID, plantId,
			checktype;
	/**
	 * Selects multi-select (true) or single-select (false) in the click handler, the confirm
	 * button and the load callback; nothing in this class assigns it, so multi-select is in
	 * effect.
	 */
	private boolean isVIP = true;
	/**
	 * Ids of the chosen types as strings, kept index-aligned with selectedItem because every add
	 * and remove touches both lists together.
	 */
	private ArrayList<String> selectID;
	/**
	 * Names of the chosen types in the order they were picked; its size is what the confirm button
	 * checks.
	 */
	private ArrayList selectedItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type);
		initview();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"login_usernames", MODE_PRIVATE);
		// An empty string when no user id has been saved, and passed as is to updateUserPlant.
		ID = sharedPreferences.getString("userinfoId", "");
		type = getIntent().getStringExtra("type");
		// The load is asynchronous, so myAdapter stays null until the response arrives; the cancel
		// handler checks for that.
		showCheckBoxListView();
		initonClick();
	}

	private void initview() {
		lv = (GridView) findViewById(R.id.list);
		bt_cancel = (TextView) findViewById(R.id.bt_cancelselectall);
		bt_yes = (TextView) findViewById(R.id.ok);
		this.selectedItem = new ArrayList();
		this.selectID = new ArrayList();
	}

	private void initonClick() {
		bt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears every selection before closing, so nothing is written to
				// SharedPreferencesUtils. Before the list has loaded there is nothing to clear.
				if (myAdapter == null) {
					finish();
					return;
				}
				// Unchecks each loaded item marked selected and decrements checkNum once per
				// unchecked item.
				for (int i = 0; i < typeEnt.getO().size(); i++) {
					if (myAdapter.getIsSelected().get(i)) {
						myAdapter.getIsSelected().put(i, false);
						checkNum--;
						selectedItem.clear();
						selectID.clear();
					}
				}
				// Redraws the grid with the cleared flags before the activity closes.
				dataChanged();
				finish();
			}
		});

		bt_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isVIP) {
					if (selectedItem.size() > 0) {
						// Names are joined in selection order and ids in reverse. For names [A, B,
						// C] with ids [1, 2, 3], plantName is "A,B,C" and plantId is "3,2,1".
						for (int i = 0; i < selectedItem.size(); i++) {
							if (i == 0) {
								plantName = selectedItem.get(i).toString();
								plantId = selectID.get(0) + "";
							} else {
								plantName = plantName + "," + selectedItem.get(i);
								plantId = selectID.get(i) + "," + plantId;
							}
						}
						// With "register" the result is only kept locally in the Register fields;
						// any other type also sends the ids to the server.
						if (type.equals("register")) {
							SharedPreferencesUtils.RegisterTypeName = plantName;
							SharedPreferencesUtils.RegisterTypeId = plantId;
							finish();
						} else {
							SharedPreferencesUtils.PlantTypeName = plantName;
							SharedPreferencesUtils.PlantTypeId = plantId;
							updatePlant(plantId);
							finish();
						}
					} else {
						Toast.makeText(TypeActivity.this, "请至少选择一项农作物",
								Toast.LENGTH_SHORT).show();
					}
				}else {
					// The click handler refuses a second pick in single-select mode, so any size
					// other than one here means nothing was chosen.
					if (selectedItem.size() == 1) {
						plantName = plantName + selectedItem.get(0);
						plantId = selectID.get(0) + "";
						if (type.equals("register")) {
							SharedPreferencesUtils.RegisterTypeName = plantName;
							SharedPreferencesUtils.RegisterTypeId = plantId;
							finish();
						} else {
							SharedPreferencesUtils.PlantTypeName = plantName;
							SharedPreferencesUtils.PlantTypeId = plantId;
							updatePlant(plantId);
							finish();
						}
					}else {
						Toast.makeText(TypeActivity.this, "请至少选择一项养殖物",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void dataChanged() {
		myAdapter.notifyDataSetChanged();
	}

	private void showCheckBoxListView() {
		// The loading message is dismissed in onResponse only when the body is usable, and in
		// onFailure.
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		// 接口
		UserService service = RetrofitManager.getInstance().getRetrofit()
				.create(UserService.class);
		Call<String> call = service.getAllType();
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// The body arrives as a raw string; both a missing body and the literal text
				// "null" count as no data and leave the screen unchanged.
				if (response.body() != null
						&& !"null".equals(response.body())) {
					String result = response.body();
					SimpleHUD.dismiss();
					SimpleHUD.context = null;
					// typeEnt.getO() holds the items in grid order, so a grid position is also the
					// index into this list.
					typeEnt = new Gson().fromJson(result, TypeEnt.class);
					if ("null".equals(typeEnt) || "0".equals(typeEnt)) {
						return;
					}
					if (isVIP) {
						if (HomeFragment.breedtype != null) {
							if (HomeFragment.breedtype.length > 0) {
								for (int i = 0; i < typeEnt.getO().size(); i++) {
									for (int j = 0; j < HomeFragment.breedtype.length; j++) {
										if (typeEnt.getO().get(i).getName()
												.equals(HomeFragment.breedtype[j])) {
											myAdapter.getIsSelected().put(i,
													true);
											checkNum++;
											selectedItem.add(typeEnt.getO()
													.get(i).getName());
											selectID.add(typeEnt.getO().get(i)
													.getId()
													+ "");
											break;
										} else {
											myAdapter.getIsSelected().put(i,
													false);
										}
									}
								}
							} else {
								for (int i = 0; i < typeEnt.getO().size(); i++) {
									myAdapter.getIsSelected().put(i, false);
								}
							}
						} else {
							for (int i = 0; i < typeEnt.getO().size(); i++) {
								myAdapter.getIsSelected().put(i, false);
							}
						}
					} else {
						if (HomeFragment.breedtype != null) {
							for (int i = 0; i < typeEnt.getO().size(); i++) {
								if (typeEnt.getO().get(i).getName()
										.equals(HomeFragment.breedtype)) {
									myAdapter.getIsSelected().put(i, true);
									checkNum++;
									selectedItem.add(typeEnt.getO().get(i)
											.getName());
									selectID.add(typeEnt.getO().get(i).getId()
											+ "");
								} else {
									myAdapter.getIsSelected().put(i, false);
								}
							}
						} else {
							for (int i = 0; i < typeEnt.getO().size(); i++) {
								myAdapter.getIsSelected().put(i, false);
							}
						}
					}

					// The click listener below maps each grid position back to the same index in
					// typeEnt.getO() to get the name and id.
					myAdapter = new MyAdapter(getApplicationContext(), typeEnt);
					lv.setAdapter(myAdapter);
					lv.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The row view carries its ViewHolder as its tag, which gives direct
							// access to the row's checkbox cb.
							ViewHolder holder = (ViewHolder) view.getTag();

							// A checked item can always be unchecked; its name and id are removed
							// by value, so the first equal entry in each list is removed.
							if (holder.cb.isChecked() == true) {
								holder.cb.toggle();
								myAdapter.getIsSelected().put(position,
										holder.cb.isChecked());
								checkNum--;
								selectedItem.remove(typeEnt.getO().get(position)
										.getName());
								selectID.remove(typeEnt.getO().get(position)
										.getId()
										+ "");
							} else {
								if (isVIP) {
									holder.cb.toggle();
									myAdapter.getIsSelected().put(position,
											holder.cb.isChecked());
									checkNum++;
									selectedItem.add(typeEnt.getO()
											.get(position).getName());
									selectID.add(typeEnt.getO().get(position)
											.getId()
											+ "");
								} else {
									// In single-select mode a new pick is accepted only when
									// nothing is chosen yet, so the current item must be unchecked
									// first.
									if (selectedItem.size()<1) {
										holder.cb.toggle();
										myAdapter.getIsSelected().put(position,
												holder.cb.isChecked());
										checkNum++;
										selectedItem.add(typeEnt.getO()
												.get(position).getName());
										selectID.add(typeEnt.getO().get(position)
												.getId()
												+ "");
									}else {
										Toast.makeText(TypeActivity.this, "您只能选择一种产品", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Hides the loading HUD and resets its context field, the same cleanup as a
				// successful load.
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Toast.makeText(TypeActivity.this, "无法连接到服务器",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 修改用户的种植类型
	 */
	public void updatePlant(String farmProductId) {
		// Sends the comma-separated ids for user ID; the reply is JSON whose "e" field is "1" on
		// success.
		SimpleHUD.showLoadingMessage(TypeActivity.this, "正在修改", true);
		// 接口
		UserService service = RetrofitManager.getInstance().getRetrofit()
				.create(UserService.class);
		Call<String> call = service.updateUserPlant(ID, farmProductId);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.body() != null) {
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						// Any other value of "e" is reported as a failure, and a reply that isn't
						// valid JSON only prints the stack trace.
						if (jsonObject.getString("e").equals("1")) {
							Toast.makeText(TypeActivity.this, "修改成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(TypeActivity.this, "修改失败",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Toast.makeText(TypeActivity.this, "无法连接到服务器，修改失败",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Going back during registration reopens RegisteredActivity with an empty name and id and type
	 * "type", then closes this screen; any other caller just finishes.
	 */
	public void back(View view) {
		if (type.equals("register")) {
			Intent intent = new Intent();
			intent.putExtra("name", "");
			intent.putExtra("id", "");
			intent.putExtra("type", "type");
			intent.setClass(TypeActivity.this, RegisteredActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}
}
