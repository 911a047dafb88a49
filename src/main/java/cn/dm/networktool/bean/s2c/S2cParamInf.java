package cn.dm.networktool.bean.s2c;

import java.io.Serializable;

/**
 * 
 * DES:	服务器返回至客户端参数类型的父类
 */

public class S2cParamInf implements Serializable{

}
