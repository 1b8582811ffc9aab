/*
 * Planar helpers for map results: straight-line distance between coordinate pairs, choosing the
 * nearer of two candidates, and joining address parts without repeating a shared prefix.
 */
package net.cybevex.example.util;

public class MapUtil {
	public static final String strKey = "YOUR_MAP_API_KEY";

	// 两点间的距离:(x,y),(x1,y1)
	public static double pointToPoint(double x, double y, double x1, double y1) {
		// Euclidean distance on the raw values with no earth curvature; (0,0) to (3,4) gives 5.
		return Math.sqrt(Math.pow((x - x1), 2) + Math.pow((y - y1), 2));
	}
	public static double getDistance(Double x, Double y, String x1, String y1) {
		return pointToPoint(x, y, sToDou(x1), sToDou(y1));
	}
	public static double sToDou(String loc) {
		return Double.parseDouble(loc);
	}

	/**
	 * 获取贴合搜索关键字的那条线
	 *
	 * @param i
	 * @param distanceI
	 * @param j
	 * @param distanceJ
	 * @return
	 */
	public static int getLine(int i, double distanceI, int j, double distanceJ) {
		// Returns the index with the smaller distance, and ties go to j: getLine(1, 2.0, 2, 2.0)
		// gives 2.
		return !(distanceI > distanceJ) ? j : i;
	}

	/**
	 * 查询的返回的地址
	 *
	 * @param province
	 * @param city
	 * @param district
	 * @param address
	 * @return
	 */
	public static String address(String province, String city, String district, String address) {
		// Parts already present at the start of the next part are not repeated, via checkSame.
		String addr = checkSame(province, city);
		if (addr.length() > address.length()) {
			addr += district + address;
		} else {
			addr = checkSame(addr + district, address);
		}
		return addr;
	}

	// 若str2已以str1开头则返回str2，否则拼接两者
	public static String checkSame(String str1, String str2) {
		// checkSame("ab", "abc") gives "abc", while checkSame("ab", "cd") gives "abcd".
		return !str2.startsWith(str1) ? str1 + str2 : str2;
	}
}
