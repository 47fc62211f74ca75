/*
 * Parses server replies for the settings area: the "e" field as text, a version number from a
 * version list, and a user profile from a user list. Instances come from a lazily created shared
 * singleton, while the "e" reader is static. Both list parsers overwrite a single object for each
 * array element, so the last element wins; on a JSON error they return whatever was filled before
 * it.
 */
package com.soltenix.cfdweather.function.mainbody.service;

import com.soltenix.cfdweather.function.farm.plantationcommunication.entry.Userinfo;
import com.soltenix.cfdweather.function.mainbody.entity.Version;
import com.soltenix.cfdweather.function.mainbody.view.BaseService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Setting_Service  extends BaseService{
		/**
		 * Created on the first getInstance call; the class-level lock stops two threads from each
		 * building one.
		 */
		private static Setting_Service setting_service;
		
		/**
		 * 单例模式获得实例对象
		 */
		public static synchronized Setting_Service getInstance() {
		       if(	setting_service == null){
		    	   setting_service = new Setting_Service();
		          }
			  return setting_service;
		 }
		/**
		 * 获取E
		 * @param result
		 */
	public static String getResultEByresults(String result) {
		
		String resultE = "";
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			resultE = jsonObject.get("e").toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
		}
		/**
		 * 解析版本号
		 * */
	    public int getVersion(String result){
	    	// If the array is empty or the first element fails to parse, versions keeps its
	    	// default 0, and that is returned.
	    	Version v=new Version();
		    System.out.println("result================"+result);
	    	try {
				
	    		  JSONArray jsonArray=new JSONArray(result);   
					// For example, two elements with versions 3 then 5 return 5.
					for(int i=0;i<jsonArray.length();i++){  
			           JSONObject o = jsonArray.getJSONObject(i);
			           
			           v.setId(o.getInt("id"));
			           v.setVersions(o.getInt("versions"));
			           v.setTimeDate(o.getString("timeDate"));
			           
			    
					}	  
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	
			return v.getVersions();
	    }

	    
	    
	    public Userinfo getuserinfo(String result){
		    // On an empty array every field keeps Userinfo's defaults; a missing key stops parsing
		    // and keeps the fields already set.
		    Userinfo user=new Userinfo();
	    	try {
							    		  
								JSONArray jsonArray=new JSONArray(result);   
								for(int i=0;i<jsonArray.length();i++){  
						           JSONObject o = jsonArray.getJSONObject(i);
			
						           user.setUsername(o.getString("name"));
						           user.setProvince(o.getString("province"));
						           user.setCity(o.getString("city"));
						           user.setCounty(o.getString("county"));
						           user.setEmail(o.getString("email"));
						           user.setPhone(o.getString("tel"));
						           user.setTname(o.getString("tname"));
						           user.setHead(o.getString("img"));
						           user.setRole(o.getString("type"));
								}	  
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	
			return user;
	    }

	    
}
