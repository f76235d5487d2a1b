package com.talletia.utils.digit;

import java.math.BigDecimal;

/**
 * 
 *描述： 精确的浮点数运算，包括加减乘除和四舍五入.
 */
public class MathExtendUtil {
	// 四则运算
	// 默认除法运算精度
	private static final int DEFAULT_DIV_SCALE = 4;
	
	/**
	 * 
	 *描述： 提供（相对）精确的加法运算.
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static double add(double v1,double v2) {
		// Double.toString gives the shortest decimal that maps back to the same double, so 0.1
		// enters as exactly 0.1; add(0.1, 0.2) returns 0.3, not 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}
	
	/**
	 * 
	 *描述： 提供（相对）精确的加法运算.
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static String add(String v1,String v2){
		// Both strings must be decimal literals that BigDecimal accepts; other text throws
		// NumberFormatException.
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		// toString() may use exponent notation, e.g. add("1E-10", "0") returns "1E-10".
		return b1.add(b2).toString();
	}
	
	/**
	 * 
	 *描述： 提供（相对）精确的加法运算.
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
		return v1.add(v2);
	}

	/**
	 * 
	 *描述： 提供（相对）精确的除法运算。
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static double divide(double v1,double v2) {
		// Uses 4 decimals with half-even rounding, e.g. divide(1, 3) returns 0.3333.
		return divide(v1,v2,DEFAULT_DIV_SCALE);
	}

	/**
	 * 
	 *描述： 提供（相对）精确的除法运算.
	 *@param v1
	 *@param v2
	 *@param scale
	 *@return 
	 */
	public static double divide(double v1,double v2,int scale) {
		return divide(v1,v2,scale,BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * 
	 *描述： 提供（相对）精确的除法运算. 当发生除不尽的情况时，由scale参数指定精度，以后的数字按roundingMode舍入.
	 *@param v1
	 *@param v2
	 *@param scale
	 *@param roundingMode
	 *@return 
	 */
	public static double divide(double v1,double v2,int scale,int roundingMode) {
		// A negative scale is rejected here even though BigDecimal would accept it.
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b1=new BigDecimal(Double.toString(v1));
		BigDecimal b2=new BigDecimal(Double.toString(v2));
		// A zero divisor throws ArithmeticException. With scale 0, 2.5 / 1 gives 2 under
		// ROUND_HALF_EVEN and 3 under ROUND_HALF_UP.
		return b1.divide(b2,scale,roundingMode).doubleValue();
	}
	
	/**
	 * 
	 *描述：  提供（相对）精确的除法运算。
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static String divide(String v1, String v2){
		return divide(v1, v2, MathExtendUtil.DEFAULT_DIV_SCALE);
	}

	/**
	 * 
	 *描述： 提供（相对）精确的除法运算.
	 *@param v1
	 *@param v2
	 *@param scale
	 *@return 
	 */
	public static String divide(String v1, String v2, int scale) {
		return divide(v1, v2, scale, BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * 
	 *描述： 提供（相对）精确的除法运算. 当发生除不尽的情况时，由scale参数指定精度，以后的数字按roundingMode舍入.
	 *@param v1
	 *@param v2
	 *@param scale
	 *@param roundingMode
	 *@return 
	 */
	public static String divide(String v1, String v2, int scale, int roundingMode) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		// The result always has exactly scale decimals, so divide("1", "4", 4) returns "0.2500".
		return b1.divide(b2, scale, roundingMode).toString();
	}
	
	/**
	 * The product is "17.186052" (scale 4 + 2). Half-up rounding to 2 decimals prints "17.19".
	 */
	public static void main(String[] args) {
		String jj = MathExtendUtil.multiply("3.2244", "5.33");
		String round = MathExtendUtil.round(jj, 2, BigDecimal.ROUND_HALF_UP);
		System.out.println(jj);
		System.out.println(round);
	}
	
	/**
	 * 
	 *描述： 提供（相对）精确的乘法运算.
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static double multiply(double v1,double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}
	
	/**
	 * 
	 *描述：  提供（相对）精确的乘法运算.
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static String multiply(String v1, String v2){
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		// The product's scale is the sum of the input scales, with no rounding: "1.10" * "2.0" =
		// "2.200".
		return b1.multiply(b2).toString();
	}
	/**
	 * 保留两位小数
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static String multiplyFor2decimal(String v1, String v2){
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		
		String result = b1.multiply(b2).toString();
		
		// Rounds half-up, unlike round(String, int), which rounds half-even. "0.25" * "0.5" =
		// "0.125" gives "0.13" here and "0.12" there.
		String q=round(result,2,BigDecimal.ROUND_HALF_UP);
		
		return q;
	}
	
	/**
	 * 
	 *描述： 提供精确的小数位四舍五入处理.
	 *@param v
	 *@param scale
	 *@return 
	 */
	public static double round(double v, int scale) {
		// Half-even default: round(2.345, 2) returns 2.34, not 2.35.
		return round(v,scale,BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * 
	 *描述： 提供精确的小数位四舍五入处理.
	 *@param v
	 *@param scale 保留的位数
	 *@param round
	 *@return 
	 */
	public static double round(double v, int scale,int round) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		return b.setScale(scale,round).doubleValue();
	}
	
	/**
	 * 
	 *描述： 提供精确的小数位四舍五入处理.
	 *@param v
	 *@param scale
	 *@return 
	 */
	public static String round(String v, int scale){
		return round(v, scale,BigDecimal.ROUND_HALF_EVEN);
	}
	
	/**
	 * 
	 *描述： 提供精确的小数位四舍五入处理
	 *@param v
	 *@param scale 保留的位数
	 *@param round 舍入模式
	 *@return 
	 */
	public static String round(String v, int scale, int round){
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(v);
		// Trailing zeros are kept, so round("1.5", 3) returns "1.500".
		return b.setScale(scale, round).toString();
	}
	
	/**
	 * 
	 *描述：  提供（相对）精确的减法运算
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static double subtract(double v1,double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
	
	/**
	 * 
	 *描述： 提供（相对）精确的减法运算
	 *@param v1
	 *@param v2
	 *@return 
	 */
	public static String subtract(String v1,String v2){
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.subtract(b2).toString();
	}

}
