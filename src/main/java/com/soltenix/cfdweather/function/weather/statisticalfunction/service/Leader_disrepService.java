/*
 * Parses several server JSON shapes into Leader_Disrep, DisrepVO and Disrep_xxVO objects through
 * one shared instance. Most methods first pull the payload out with BaseService.getO. switchdate
 * takes payload text that has already been extracted, and switchRows reads a top-level "rows"
 * array instead. Parse errors are printed, and the list built up to that point is returned.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.DisrepVO;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.Disrep_xxVO;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.Leader_Disrep;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leader_disrepService extends BaseService {

	private static Leader_disrepService instance;

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public synchronized static Leader_disrepService getInstance() { // 单例模式
		if (instance == null) {
			instance = new Leader_disrepService();
		}
		return instance;
	}

	/**
	 * Expects the bare array text, not a whole response; callers must apply getO first.
	 */
	public List<Leader_Disrep> switchdate(String data) {
		List<Leader_Disrep> disreps = new ArrayList<Leader_Disrep>();
		Leader_Disrep disrep;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				disrep = new Leader_Disrep();
				JSONObject o = jsonArray.getJSONObject(i);
				disrep.setMh(o.getInt("mh"));
				disrep.setWz(o.getInt("wz"));
				disrep.setTp(o.getInt("tp"));
				disrep.setSp(o.getInt("sp"));
				disrep.setYp(o.getInt("yp"));
				disreps.add(disrep);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return disreps;
	}
	
	
	/**
	 * Static parser mapping "area" to name and prefixing each url with BASEPATH plus
	 * "uploadInfo/image/".
	 */
	public static List<DisrepVO> findAllImage(String result){
		List<DisrepVO> disres = new ArrayList<DisrepVO>();
		try {
			JSONArray jsonArray = new JSONArray(getO(result));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				DisrepVO dis = new DisrepVO();
				dis.setId(o.getString("id"));
				dis.setName(o.getString("area"));
				dis.setImageurl(SharedPreferencesUtils.BASEPATH + "uploadInfo/image/"+o.getString("url"));
				disres.add(dis);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return disres;
		
	}
	/**
	 * Same as findAllImage but without image URLs: only id and area are kept.
	 */
	public List<DisrepVO> switchAreas(String data) {
		List<DisrepVO> disreps = new ArrayList<DisrepVO>();
		DisrepVO disrep;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(getO(data));
			for (int i = 0; i < jsonArray.length(); i++) {
				disrep = new DisrepVO();
				JSONObject o = jsonArray.getJSONObject(i);
				disrep.setId(o.getString("id"));
				disrep.setName(o.getString("area"));
				disreps.add(disrep);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return disreps;
	}

	/**
	 * A null result gives null, not an empty list. Otherwise it reads the "rows" array, and image
	 * URLs use the "/images/uploadInfo/image/" prefix after BASEPATH, unlike findAllImage.
	 */
	public List<DisrepVO> switchRows(String result) {
		List<DisrepVO> list = null;
		if (result != null) {
			list = new ArrayList<DisrepVO>();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray jsonArray = jsonObject.getJSONArray("rows");
				if (jsonArray.length() > 0){
					for (int i = 0; i < jsonArray.length(); i++) {
						DisrepVO disp = new DisrepVO();
						JSONObject row = jsonArray.getJSONObject(i);
						disp.setId(row.getString("id"));
						disp.setName(row.getString("area"));
						disp.setTime(row.getString("time"));
						disp.setImageurl(SharedPreferencesUtils.BASEPATH + "/images/uploadInfo/image/"
								+ row.getString("url"));
						list.add(disp);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Every element is parsed, but only the first is returned. The response must hold at least one
	 * element, because with none, or with a parse failure before the first is added, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public Disrep_xxVO switchDetail(String data) {
		List<Disrep_xxVO> disreps = new ArrayList<Disrep_xxVO>();
		Disrep_xxVO disrep;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(getO(data));
			for (int i = 0; i < jsonArray.length(); i++) {
				disrep = new Disrep_xxVO();
				JSONObject o = jsonArray.getJSONObject(i);
				disrep.setState(o.getString("state"));
				disrep.setLog(o.getString("log"));
				disrep.setContent(o.getString("content"));
				disrep.setTime(o.getString("time"));
				disrep.setSource(o.getString("source"));
				disrep.setLat(o.getString("lat"));
				disrep.setName(o.getString("fname"));
				disrep.setArea(o.getString("area"));
				disrep.setUrl(o.getString("url"));
				disreps.add(disrep);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return disreps.get(0);
	}

}
