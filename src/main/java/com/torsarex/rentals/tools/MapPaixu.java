/*
 * Orders location lists. paiweizhi rearranges a MapInfo list so its towns follow the order of a
 * Mapbidui list. luli works out each Xinxi's great-circle distance in metres from a given lat/lon
 * and passes the distances to paixu, which sorts the entries nearest first. Lists are changed in
 * place and returned.
 */
package com.torsarex.rentals.tools;

import com.torsarex.rentals.bean.MapInfo;
import com.torsarex.rentals.bean.Mapbidui;
import com.torsarex.rentals.bean.Xinxi;

import java.util.ArrayList;
import java.util.List;

public class MapPaixu {
	private static final double EARTH_RADIUS = 6378137;

	public static List<MapInfo> paiweizhi(List<Mapbidui> mapbiduis,
			List<MapInfo> mapInfos) {
		// For each index x whose towns differ, every MapInfo with the matching town is swapped
		// into slot x; mapInfos needs at least as many entries as mapbiduis.
		for (int x = 0; x < mapbiduis.size(); x++) {
			if (!mapbiduis.get(x).getTown().equals(mapInfos.get(x).getTown())) {
				for (int j = 0; j < mapInfos.size(); j++) {
					if (mapbiduis.get(x).getTown()
							.equals(mapInfos.get(j).getTown())) {
						MapInfo mapInfo = mapInfos.get(x);
						mapInfos.set(x, mapInfos.get(j));
						mapInfos.set(j, mapInfo);
					}
				}
			}
		}
		return mapInfos;
	}

	public static List<Xinxi> luli(List<Xinxi> Maplist, String lat, String lon) {
		int size = Maplist.size();
		// list[i] holds the distance of Maplist.get(i), so the two stay paired by index when paixu
		// sorts them.
		Double[] list = new Double[size];
		for (int i = 0; i < size; i++) {
			/**
			 * 遍历集合：经度、纬度...LatLng(纬度, 经度);
			 */
			Double points = DistanceOfTwoPoints(
					Double.parseDouble((Maplist.get(i).lat)),
					Double.parseDouble((Maplist.get(i).lon)),
					Double.parseDouble(lat), Double.parseDouble(lon));
			list[i] = points;
			System.out.println((points) + "排序前");
		}
		List<Xinxi> paixu = paixu(list, Maplist);
		return paixu;
	}

	// 冒泡排序
	public static List<Xinxi> paixu(final Double[] list, List<Xinxi> maplist) {
		// Both arrays swap together, and pass i leaves the smallest remaining distance at i. For
		// example, [300, 120.5, 50] becomes [120.5, 300, 50], then [50, 300, 120.5], then [50,
		// 120.5, 300].
		List<Integer> paiList = new ArrayList<Integer>();

		for (int i = 0; i < list.length; i++) {
			for (int j = i + 1; j <= list.length - 1; j++) {
				// The comparison is strict, so equal distances keep their relative positions.
				if (list[i] > list[j]) {
					Double temp = list[i];
					list[i] = list[j];
					list[j] = temp;

					Xinxi mapbidui = maplist.get(i);
					maplist.set(i, maplist.get(j));
					maplist.set(j, mapbidui);
				}
			}
			System.out.println(list[i] + "排序后");
			System.out.println(maplist.get(i).name);
		}

		return maplist;
	}

	/**
	 * 计算两个经纬度之间的直线距离
	 * 
	 * @param lat1
	 *            纬度1
	 * @param lng1
	 *            经度1
	 * @param lat2
	 *            纬度2
	 * @param lng2
	 *            经度2
	 * @return 返回距离 单位：米
	 */
	public static double DistanceOfTwoPoints(double lat1,
			double lng1, double lat2, double lng2) {
		double Lat1 = rad(lat1); // 纬度
		double Lat2 = rad(lat2);
		double a = Lat1 - Lat2;
		double b = rad(lng1) - rad(lng2);
		// Haversine formula: s is the central angle in radians between the two points, and
		// multiplying by the earth radius gives metres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimals; for example, 1234.567891 becomes 12345678.91, rounds to
		// 12345679, and gives 1234.5679.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	// 转化为弧度(rad)
	public static double rad(double d) {
		// Degrees to radians; for example, 180 becomes π.
		return d * Math.PI / 180.0d;
	}
}
