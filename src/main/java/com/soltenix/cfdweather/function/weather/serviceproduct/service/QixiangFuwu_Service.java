package com.soltenix.cfdweather.function.weather.serviceproduct.service;

import com.soltenix.cfdweather.function.weather.serviceproduct.entity.ServiceMain;
import com.soltenix.cfdweather.function.weather.serviceproduct.entity.qixiang_Products;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QixiangFuwu_Service {


    public static String getE(String result) {
        String resultE = "";
        try {
            JSONObject jsonAll = new JSONObject(result);
            resultE = jsonAll.get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;
    }

    //服务产品 产品消息
    public static List<qixiang_Products> getProductsByresult(String result) {
        List<qixiang_Products> list = new ArrayList<qixiang_Products>();
        try {
            JSONObject jsonO = new JSONObject(result);
            JSONArray jsonArray = jsonO.getJSONArray("o");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                qixiang_Products productitem = new qixiang_Products();
                productitem.setPro_addr(item.getString("pro_addr"));
                productitem.setPro_getTime(item.getString("pro_getTime"));
                productitem.setPro_id(item.getString("pro_id"));
                productitem.setPro_ImgName(item.getString("pro_ImgName"));
                productitem.setPro_name(item.getString("pro_name"));
                productitem.setPt_id(item.getString("pt_id"));
                productitem.setState(item.getString("msgLook"));
                list.add(productitem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    //首页 服务产品菜单
    public static List<ServiceMain> getMainServiceAll(String result) {
        List<ServiceMain> list = new ArrayList<ServiceMain>();
        if (Utils.Nonull(result)) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("e").equals("1")) {
                    JSONArray array = object.getJSONArray("o");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        ServiceMain itemEntity = new ServiceMain();
                        itemEntity.setAddr(item.getString("addr"));
                        itemEntity.setPdTem_name(item.getString("pdTem_name"));
                        itemEntity.setPt_desc(item.getString("pt_desc"));
                        itemEntity.setPt_id(item.getString("pt_id"));
                        itemEntity.setPt_name(item.getString("pt_name"));
                        itemEntity.setCount(item.getString("count"));
                        list.add(itemEntity);
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }
}
