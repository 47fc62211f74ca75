package com.soltenix.cfdweather.function.weather.livedata.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.livedata.entity.Home_ShiKuangVO;
import com.soltenix.cfdweather.function.weather.livedata.entity.ShiKuang_YuzhiAndXinxi;
import com.soltenix.cfdweather.function.weather.livedata.entity.YuZhi_Entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiKuangservice extends BaseService {

    public static ShiKuang_YuzhiAndXinxi shikuang(String result) {
        ShiKuang_YuzhiAndXinxi andXinxi = new ShiKuang_YuzhiAndXinxi();
        List<Home_ShiKuangVO> shis = new ArrayList<Home_ShiKuangVO>();
        try {
            JSONObject jsonO = new JSONObject(result);
            JSONArray jsonArray = jsonO.getJSONArray("skWeather");
            for (int i = 0; i < jsonArray.length(); i++) {
                Home_ShiKuangVO shi = new Home_ShiKuangVO();
                JSONObject o = jsonArray.getJSONObject(i);
                shi.setFs(o.getString("fs"));
                shi.setFx(o.getString("fx"));
                shi.setSd(o.getString("sd"));
                shi.setTime(o.getString("time"));
                shi.setWd(o.getString("wd"));
                shi.setYl(o.getString("yl"));
                shis.add(shi);
            }
            andXinxi.setHome_ShiKuangVOs(shis);
            JSONObject VTPLISTOBJECT = jsonO.getJSONObject("VTPLIST");
            YuZhi_Entity yuZhi_Entity = new YuZhi_Entity();
            yuZhi_Entity.setWdMax(VTPLISTOBJECT.getInt("wdMax"));
            yuZhi_Entity.setWdMin(VTPLISTOBJECT.getInt("wdMin"));
            yuZhi_Entity.setFsMax(VTPLISTOBJECT.getInt("fsMax"));
            yuZhi_Entity.setFsMin(VTPLISTOBJECT.getInt("fsMin"));
            yuZhi_Entity.setSdMax(VTPLISTOBJECT.getInt("sdMax"));
            yuZhi_Entity.setSdMin(VTPLISTOBJECT.getInt("sdMin"));
            yuZhi_Entity.setYlMin(VTPLISTOBJECT.getInt("ylMin"));
            yuZhi_Entity.setYlMax(VTPLISTOBJECT.getInt("ylMax"));
            andXinxi.setYuZhi_Entity(yuZhi_Entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andXinxi;
    }

}
