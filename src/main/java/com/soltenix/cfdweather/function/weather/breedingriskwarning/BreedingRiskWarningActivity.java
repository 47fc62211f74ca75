/*
 * Lists breeding risk images for several farms in an expandable list, one group per farm name. The
 * farm ids and names come as comma-separated strings from SharedPreferencesUtils; init() requests
 * the first id, and each successful reply is parsed with BreedingImgJson, appended to allData and
 * followed by a request for the next id, so farms are fetched strictly one after another. After
 * the last reply the adapter is built from names and allData and the first group is expanded. An
 * empty body or a network failure dismisses the loading overlay and stops the chain with a toast.
 */
package com.soltenix.cfdweather.function.weather.breedingriskwarning;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BreedingRiskWarningActivity extends BaseActivity{
    private ExpandableListView expandableListView;
    private ExpandableListAdapter adapter;
    private BreedingRiskEntry entry;
    private ImageView back;

    private List<BreedingRiskChildEntry> childEntries;
    private List<BreedingRiskFather> fathers;
    private List<BreedingRiskEntry.OBean> item_each;
    private List<List<BreedingRiskEntry.OBean>> item_list;
    /**
     * Read once when the activity is created; ids and names are split on the same comma and used
     * by position.
     */
    private String farmId= SharedPreferencesUtils.PlantTypeId;
    private String name= SharedPreferencesUtils.PlantTypeName;
    private String[] names;
    private String[] ids;
    /**
     * One parsed group list per farm, appended in request order, so entry k belongs to ids[k] when
     * every reply succeeds.
     */
    private List<List<BreedingRiskFather>> allData=new ArrayList<>();
    /**
     * Index of the next id to fetch; it starts at 1 because init requests ids[0]. Example with ids
     * a,b,c: the reply for a requests b and sets flag to 2, the reply for b requests c and sets 3,
     * and the reply for c finds 3 not below 3 and builds the list.
     */
    private int flag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breeding_risk_warning);
        init();
    }

    public void init(){
        names=name.split(",");
        ids=farmId.split(",");
        // Starting the request before the list view is looked up works because Retrofit posts the
        // callback to the main thread, where it cannot run until init has returned.
        getBreedingRiskImg(ids[0]);
        back = (ImageView) findViewById(R.id.breedingwarningback);
        back.setOnClickListener(this);
        try {

            expandableListView = (ExpandableListView)findViewById(R.id.expandable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the default group arrow.
        expandableListView.setGroupIndicator(null);
        // Both listeners return false, so the list's default expand, collapse and child handling
        // still apply.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return false;
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.breedingwarningback:
                finish();
                break;
        }
    }


    public void getBreedingRiskImg(String farmId){
        // flag is still 1 both for the call from init and for the first chained call, since the
        // chain increments it only after calling.
        if(flag==1){
            SimpleHUD.showLoadingMessage(BreedingRiskWarningActivity.this,"正在加载",true);
        }
        WeatherService service = null;
        try {
            service = RetrofitManager.getInstance().getRetrofit()
                    .create(WeatherService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> allcall = service.getBreedingRiskImg(farmId);
        allcall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("hhy","" + response.body());
                // A null or empty body ends the chain without building the list, as a failure
                // does.
                if (response.body()!=null&&!"".equals(response.body())) {
                    // An empty group list from an unparsable reply is still added, keeping allData
                    // in step with ids.
                    fathers = BreedingImgJson.getInfo(response.body());
                    allData.add(fathers);
                    // fetch the next farm's data one after another
                    if(flag<ids.length){
                        getBreedingRiskImg(ids[flag]);
                        // Runs right after the next call is queued and before its reply can arrive
                        // on the main thread, so flag already points past the farm just requested.
                        flag++;
                    }else{
                        SimpleHUD.dismiss();
                        SimpleHUD.context=null;
                        // Built only after the last farm's reply, with every farm's groups in
                        // allData.
                        adapter = new ExpandableListViewAdapter(BreedingRiskWarningActivity.this,names,allData);
                        expandableListView.setAdapter(adapter);
                        // Opens the first farm's group when the list appears.
                        if(names.length>=1){
                            expandableListView.expandGroup(0);
                        }
                    }
                } else {
                    // The chain stops here: later farms are never requested and no adapter is set,
                    // so the list stays empty.
                    SimpleHUD.dismiss();
                    SimpleHUD.context=null;
                    Toast.makeText(BreedingRiskWarningActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure ends the chain the same way an empty body does.
                SimpleHUD.dismiss();
                SimpleHUD.context=null;
                Toast.makeText(BreedingRiskWarningActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
