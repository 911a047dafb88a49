/*
 * Holder for the RegionType enum, which decides how site lists read their entries.
 */
package com.solvavo.udo.tools;

public class EnumTypeClass {

	/**
	 * 地址选择的区域类型：行政区、热门地标、地铁线路、地点
	 */
	public enum RegionType {
		DISTRICT, LANDMARKS, METROLINE, DX
	}
}
