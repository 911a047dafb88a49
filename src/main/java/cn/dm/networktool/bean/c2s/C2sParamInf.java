package cn.dm.networktool.bean.c2s;

import java.io.Serializable;

/**
 * 
 * DES:	客户端上传至服务器的参数类型的父类
 */

public class C2sParamInf implements Serializable{

}
