/*
 * Turns a server reply shaped as {state, data or error} into a Bundle. parse reads state and picks
 * a target class name and JSON text. It then calls jsonParametersParse, which uses Gson and
 * reflection to build an S2cParamInf, or a list of them wrapped in S2cCommonList. The result goes
 * under "response_data" with its own "state" key, and the outcome goes under ConstNet.JSON_RETURN.
 */
package cn.dm.networktool.util;

import android.os.Bundle;
import android.text.TextUtils;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.bean.s2c.S2cParamInf;
import cn.dm.networktool.constants.ConstNet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON内容解析类 【说明】
 * 
 * 使用Gson文件基础对Json字符串解析
 * 
 * 返回数据为:
 * {state:0:失败,1:成功,data:对应具体数据data,error}
 * 
 * @Title: ConcreteJsonParse.java
 */
public class ConcreteJsonParse {
	/** Gson */
	public static Gson gson = new GsonBuilder().create();

	/**
	 * 参数说明: jsonStr, 解析字符串 classType,解析类型
	 */
	public Bundle parse(String jsonStr,String classType) {

		// Null or empty input returns this Bundle with no keys at all.
		Bundle bundle = new Bundle();
		MyLogcat.d("parse", jsonStr);
		
		if (jsonStr != null && jsonStr.length() > 0) {
			try {
				
				String dataJSON="";
				String className="";
				JSONObject obj = new JSONObject(jsonStr); 
				// A missing or non-integer state throws and is caught below as JSON_FAILED.
				int state=obj.getInt("state");
				bundle.putInt("state", state);
				switch (state) {
				// On failure, the error field is parsed into a fixed error class instead of
				// classType.
				case 0:
					className="com.solvavo.udo.model.s2c.S2cErrorInfo";
					dataJSON=obj.getString("error");
					break;
				case 1:
					// 忽略该字段
					if (TextUtils.isEmpty(classType)){
						Bundle data = new Bundle();
						data.putInt("state", state);
						bundle.putBundle("response_data", data);
						return bundle;
					}					
					className=classType;
					dataJSON=obj.getString("data");
					break;

				// Any other state leaves className empty, so the else branch below stores just the
				// state.
				default:
					break;
				}
				//对其他基础对象数据进行解析,return
				if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(dataJSON)) {
					Bundle data=jsonParametersParse(dataJSON,className);
					if (data == null) {
						// 解析失败，按JSON_FAILED处理
						bundle.putInt(ConstNet.JSON_RETURN, ConstNet.JSON_FAILED);
						return bundle;
					}
					data.putInt("state", state);
					bundle.putBundle("response_data", data);
					bundle.putInt(ConstNet.JSON_RETURN, ConstNet.JSON_SUCCESS);
				}else {
					Bundle data = new Bundle();
					data.putInt("state", state);
					bundle.putBundle("response_data", data);
				}
			
				
			} catch (Exception e) {
				bundle.putInt(ConstNet.JSON_RETURN, ConstNet.JSON_FAILED);
				MyLogcat.e("parse", e.toString());
			}
		}
		
		return bundle;
	}
	


	/*****************************************************************
	 * 只是返回RESPONSE_PARAMETER内容
	 * 
	 * @param jsonStr
	 * @param className
	 */
	protected Bundle jsonParametersParse(String jsonStr,String className) {
		Bundle bundle = null;
		if (jsonStr != null && jsonStr.length() > 0) {
			// 类名
			MyLogcat.d(getClass().toString(), jsonStr);

			bundle = new Bundle();

			try {
				// Only position 0, meaning the text begins with the constant, selects array
				// parsing; -1 or any later position takes the single-object branch.
				int flag = jsonStr.indexOf(ConstNet.JSON_L_BRACKET);
				// 判断是否需要进行数组解析
				switch (flag) {
				case 0:
					List<S2cParamInf> paramInfList = new ArrayList<S2cParamInf>();
					// 直接解析实体类对应组
					JSONArray jsonArray = new JSONArray(jsonStr);
					// Each element is deserialized by reflection into className; the class must
					// implement S2cParamInf or the cast throws.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// 解析json格式
						S2cParamInf paramInf = (S2cParamInf) gson.fromJson(
								jsonObject.toString(), Class.forName(className));
						paramInfList.add(paramInf);
					}
					
					S2cCommonList s2cCommonList = new S2cCommonList();
					s2cCommonList.setParamInfList(paramInfList);
					bundle.putSerializable("data", s2cCommonList);

					break;

				/**
				 * 共通处理
				 */
				default:
					// 直接解析对应对象
					S2cParamInf paramInf = (S2cParamInf) gson.fromJson(jsonStr,
							Class.forName(className));
					bundle.putSerializable("data", paramInf);
					break;
				}
			} catch (JsonSyntaxException e) {
				bundle = null;
				MyLogcat.e("ConcreteJsonParse.jsonParametersParse",
						"JsonSyntaxException \n" + e.toString());
			} catch (ClassNotFoundException e) {
				bundle = null;
				MyLogcat.e("ConcreteJsonParse.jsonParametersParse",
						"ClassNotFoundException \n" + e.toString());
			} catch (JSONException e) {
				bundle = null;
				MyLogcat.e("ConcreteJsonParse.jsonParametersParse",
						"JSONException \n" + e.toString());
			}

		} else {
			MyLogcat.e("ConcreteJsonParse.jsonParametersParse",
					"RESPONSE_PARAMETERS is NULL");
		}
		return bundle;
	}

	
}
