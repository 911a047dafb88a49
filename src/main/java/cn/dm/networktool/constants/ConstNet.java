/*
 * Holds the shared constants of the network code: int codes for flow steps, request results,
 * network status and return types, and String keys naming request and response fields. Codes from
 * different groups reuse the same numbers, for example FLOW_SUCCESS, NET_RETURN_SUCCESS,
 * JSON_SUCCESS and RETURN_CODE_SUCCES_VALUE are all 1, and FLOW_GETIMAGE and NET_RETURN_ERROR are
 * both 5, so a bare int does not tell which group it came from.
 */
package cn.dm.networktool.constants;

/**
 * 网络常量
 * 
 * @Title: ConstNet.java
 */
public class ConstNet {
	/** 成功 */
	public static final int FLOW_SUCCESS = 1;
	/** 失败 */
	public static final int FLOW_FAIL = 2;
	/** 网络设置 */
	public static final int FLOW_NET_SETTING = 3;
	/** 退出 */
	public static final int FLOW_EXIT = 4;
	/** 获取图片 */
	public static final int FLOW_GETIMAGE = 5;

	/** 请求URL */
	public static final String REQUEST_URL = "request_url";
	/** 请求类型 */
	public static final String REQUEST_TYPE = "request_type";
	// 传入参数
	public static final String REQUEST_PARAMETER = "json_parameter";
	/*****************************************************************/

	/** 网络访问RESPONSE返回值 */
	public static final String NET_RETURN = "response";
	/** 返回参数内容 */
	public static final String NET_RETURN_DATA = "response_data";
	/** 请求对应ID */
	public static final String NET_RETUNR_REQUESTID = "requestid";
	/** HTTP 返回错误代码 */
	public static final String NET_RETURN_HTTP_ERROR = "http_error";

	/** 错误 */
	public static final int NET_RETURN_ERROR = 5;
	/** 终止 */
	public static final int NET_RETURN_CANCEL = 6;
	/** 无网络连接 */
	public static final int NET_RETURN_NO_CONNECT = 0;
	/** 网络访问成功 */
	public static final int NET_RETURN_SUCCESS = 1;
	/** 访问超时 */
	public static final int NET_RETURN_TIMEOUT = 3;
	/** http返回异常 */
	public static final int NET_RETURN_HTTP = 4;
	/** 数据解析异常 */
	public static final int JSON_FAILED = -1;
	/** 请求参数内部异常 */
	public static final int NET_RETURN_PARAMETER = 7;
	/** 连接失败过多，不提供继续访问 */
	public static final int NET_RELOGIN = 8;
	/** 网络状态WIFI */
	public static final int NET_STATUS_WIFI = 9;
	/** 网络状态MOBILE */
	public static final int NET_STATUS_MOBILE = 10;
	/** 打开网络设置 */
	public static final int NET_SETTING = 11;

	/** 解析内容成功 */
	public static final int JSON_SUCCESS = 1;
	/** JSON_RETURN */
	public static final String JSON_RETURN = "json_return";

	/***************************************************************************/
	/** 解析json中包含返回参数标志 */
	/** 解析返回码 */
	public static final String REPONSE_PRET = "pret";
	/** 返回前端提醒 */
	public static final String REPONSE_PMESSAGE = "pmessage";
	/** 服务器内容 */
	public static final String REPONSE_PRESP = "presp";
	/** 异常描述 */
	public static final String REPONSE_PERROR = "perror";
	/** 客户端异常码 */
	public static final String REPONSE_PERRCODE = "perrcode";

	/**
	 * Success value paired with the pret return-code key; equal to the other success codes of 1.
	 */
	public static final int RETURN_CODE_SUCCES_VALUE = 1;

	/***************************************************************************/

	public static final String REQUEST_RNAME = "rname";
	/**
	 * Field names for a request's name, parameters and id; their strings differ from the
	 * REQUEST_URL, REQUEST_TYPE and REQUEST_PARAMETER keys above.
	 */
	public static final String REQUEST_RPARAMS = "rparams";
	public static final String REQUEST_RPID = "rpid";

	/**
	 * 返回类型为JSON字符串
	 * 
	 */
	public static final int RETURN_TYPE_STRING = 1;
	/**
	 * 返回类型为BYTE[]
	 * 
	 */
	public static final int RETURN_TYPE_BYTE = 2;

	/**
	 * Single-character strings for the opening and closing bracket of a JSON array.
	 */
	public static final String JSON_L_BRACKET = "[";
	public static final String JSON_R_BRACKET = "]";

	/** 网络连接地址 */
	public static final String URL_SERVER_REQUEST = "http://192.168.1.203:18080/";

}
