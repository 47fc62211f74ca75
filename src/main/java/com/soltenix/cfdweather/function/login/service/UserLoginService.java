package com.soltenix.cfdweather.function.login.service;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginService {

	
	 /**
	 * 解析登录结果中的用户信息（id、角色、手机号）
	 * @param result 
	 */
	public static Map<String,String> getUserInfo(String result){  
	      Map<String,String>map=new HashMap<String, String>();
	      String o=getO(result);  
	      // The "o" value must hold at least three comma-separated fields in the order id, role,
	      // phone. For example, "7,2,x" gives id "7", jiaose "2" and shouji "x"; "7,2," gives shouji "".
	      String id=o.split(",", -1)[0];
	      String jiaose=o.split(",", -1)[1];
	      String shouji=o.split(",", -1)[2];
	   
	      map.put("id", id);
	      map.put("jiaose",jiaose);
	      map.put("shouji",shouji);
	      return map;
	 }

   /**
    * Returns the "o" field as text. Returns an empty string when result is not JSON or has no "o".
    */
   public static String getO(String result){  
      String o=""; 
      try {
		 o = new JSONObject(result).get("o").toString();
	  } catch (JSONException e) {
		e.printStackTrace();
	  }
	  return o;
	}
   
   
   /**
    * Same as getO, but for the "e" field.
    */
   public static String getE(String result){
    	 String resultE="";
    	 try {
	    	 resultE = new JSONObject(result).get("e").toString();
	      } catch (JSONException e1) {
	    	  e1.printStackTrace();
	     }
		  return resultE; 
        }	
}
