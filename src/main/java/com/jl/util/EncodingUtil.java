/*
 * Helpers for a byte-level protocol that is carried as hex text. They convert between hex strings,
 * byte arrays and decimal or octal text, pad values with zeros, and turn calendar values into and
 * out of several string layouts, including an eight-byte hex clock. They also compute HMAC-SHA1
 * signatures and SHA-1 fingerprints, validate frames by their XOR check byte, and map status codes
 * to display text. Most byte conversions go through change, which splits hex into space-separated
 * pairs, and then hex2byte. The only shared state is the Paint that getString_Leng creates lazily.
 */
package com.jl.util;

import android.graphics.Paint;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncodingUtil {

	/**
	 * Created on the first call to getString_Leng and reused for every later measurement.
	 */
	public static Paint paintHead = null;
	/**
	 * Returns the width that a default-configured Paint gives for the text, with the fraction
	 * dropped by the int cast.
	 */
	public static int getString_Leng(String contex) 
	 {
	 if (paintHead == null)
	 {
	 paintHead = new Paint();
	 }
	 return (int) paintHead.measureText(contex);
	 }
	

	/**
	 * 计算显示的字符长度
	 * 
	 * @param value
	 * @return
	 */
	public static int String_length(String value) {
		int valueLength = 0;
		// Matches one character in the range U+4E00 to U+9FA5, so "ab中" counts as 1 + 1 + 2 = 4.
		String chinese = "[\u4e00-\u9fa5]";
		// 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
		for (int i = 0; i < value.length(); i++) {
			// 获取一个字符
			String temp = value.substring(i, i + 1);
			// 判断是否为中文字符
			if (temp.matches(chinese)) {
				// 中文字符长度为2
				valueLength += 2;
			} else {
				// 其他字符长度为1
				valueLength += 1;
			}
		}
		return valueLength;
	}

	/**
	 * 
	 * 字符串不足左位补零
	 * @param str
	 * @param i
	 * @return
	 */
	public static String addzero(String str,int i){
		
		// Pads on the left to 2*i characters. The loop runs 2*i times and adds at most one zero
		// per pass, which covers any shortfall: ("7", 2) gives "0007". Strings that are already
		// long enough are returned unchanged.
		for (int j = 0; j < 2*i; j++) {
			if (str.length()<2*i) {
				str="0"+str;
			}
		}
		return str;
		
	}
	
	
	/*
	 * 获得当天的日期
	 */
	public static String getThisDayDate(Calendar currentDate) {
		String year = String.valueOf(currentDate.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence the +1; addZero pads single digits to two.
		String month = addZero(String.valueOf(currentDate.get(Calendar.MONTH) + 1));
		String day = addZero(String.valueOf(currentDate.get(Calendar.DAY_OF_MONTH)));
		// The six trailing zeros stand for midnight, so the result lines up with the
		// fourteen-digit yyyyMMddHHmmss values built elsewhere.
		return year + month + day + "000000";
	}
	
	/*
	 * 获得当天的日期
	 */
	public static String getThisDBDayDate(Calendar currentDate) {
		String year = String.valueOf(currentDate.get(Calendar.YEAR));
		String month = addZero(String.valueOf(currentDate.get(Calendar.MONTH) + 1));
		String day = addZero(String.valueOf(currentDate.get(Calendar.DAY_OF_MONTH)));
		String hh = addZero(String.valueOf(currentDate.get(Calendar.HOUR_OF_DAY)));
		String mm = addZero(String.valueOf(currentDate.get(Calendar.MINUTE)));
		String ss = addZero(String.valueOf(currentDate.get(Calendar.SECOND)));
		// Fourteen digits on a 24-hour clock, the same layout that getSessionKeyDate(Date)
		// produces.
		return year + month + day + hh +mm +ss;
	}

	
	/**
	 * 将时间格式化为 yyyyMMddHHmmss
	 * @param date
	 * @return
	 */
	public static String getSessionKeyDate(Date date) {
		try {
			// Any exception, including one from a null date, yields null instead of propagating.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			return  df.format(date);			
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 将 yyyyMMddHHmmss 格式的字符串解析为时间
	 * @param date
	 * @return
	 */
	public static Date getSessionKeyDate(String date) {
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			// Any parse failure yields null instead of an exception.
			return  df.parse(date);			
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String analysisDate(String cardInfo){
		try {
			// The first two bytes hold the year low byte first, so they are swapped before
			// conversion: "D007" becomes "07D0", which is 2000. Byte 4 (chars 8–9) is skipped.
			// Fields are not zero-padded, so the result can read like "2000/1/5 9:3:7". Short
			// input or bad hex prints the trace and returns null.
			String yom = hexToDec(cardInfo.substring(2, 4) + cardInfo.substring(0, 2));
			yom += "/" + hexToDec(cardInfo.substring(4, 6));
			yom += "/" + hexToDec(cardInfo.substring(6, 8));
			yom += " " + hexToDec(cardInfo.substring(10, 12));
			yom += ":" + hexToDec(cardInfo.substring(12, 14));
			yom += ":" + hexToDec(cardInfo.substring(14, 16));
			return yom;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * 时间转化
	 * @param date
	 * @return
	 */
	public static Date dateFormat(String date){
		try {
			// Expects the slash-and-colon layout; on a ParseException it logs and returns null.
			SimpleDateFormat  sdf   =   new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss"  );   
			Date d = sdf.parse(date);
			return d;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static Date DateFormat(String date){
		try {
			// Like getSessionKeyDate(String), except that only ParseException is caught, so a null
			// argument throws.
			SimpleDateFormat  sdf   =   new SimpleDateFormat( "yyyyMMddHHmmss"  );   
			Date d = sdf.parse(date);
			return d;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 截取byte的某个值返回byte[]
	 * @param firstPosition
	 * @param b
	 * @param bytes
	 * @return
	 */
	public static byte[] subByte(int firstPosition,int b,byte[] bytes){
		// Copies 2*b bytes, not b, starting at firstPosition.
		byte[] byt = new byte[2*b];
		// firstPosition + 2*b must not exceed bytes.length, or ArrayIndexOutOfBoundsException is
		// thrown. The caller's int is not changed.
		for (int i = 0; i < byt.length; i++) {
			byt[i] = bytes[firstPosition];
			firstPosition += 1;
		}
		return byt;
	}
	
	/**
	 *  字符串左侧补零至指定长度
	 * @param date	需要补零的字符串
	 * @param leng	目标长度
	 * @return
	 */
	public static String topAddZero(String date,int leng){
		// Strings that are already leng characters or longer are returned unchanged.
		while (date.length() < leng) {
			date="0"+date;
		}
		return date;
	}
	
	/**
	 *  按字节截取内容
	 * @param onSet		起始字节的位置
	 * @param octet		结束字节的位置
	 * @param context		需要截取的内容
	 * @return
	 */
	public static String subString(int onSet,int octet,String context){
		// Offsets count bytes, so they are doubled to reach hex characters: (1, 3, "A1B2C3") gives
		// "B2C3". Null or empty input is returned as it is.
		if (context != null && !"".equals(context)) {
			return context.substring(onSet*2, octet*2);
		}else {
			return context;
		}
	}
	
	/**
	 *  处理需要发送外域的报文
	 * @param context
	 * @return
	 */
	public static byte[] sendBaowen(String context){
		// Expects unseparated hex text: "0A1B" becomes {0x0A, 0x1B}.
		return hex2byte(change(context));
	}
	
	
	public static String getPhoneName() {
		// Current time as twelve digits with a two-digit year.
		SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
		return df.format(new Date());
	}
	
	
	public static String getFileName() {
		// Current day as yyyyMMdd.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		return df.format(new Date());
	}
	

	
	/**
	 * Left-pads with zeros up to number characters: ("12", 5) gives "00012".
	 */
	public static String jointZero(String info,int number){
		String result = "";
		int x = info.length();
		for (int i = x; i < number; i++) {
			result += "0";
		}
		return result+info;
		
	}
	
	/**
	 * Joins with commas and adds no trailing comma; no arguments gives an empty result.
	 */
	public static String joint(String... strs){
		String result = "";
		for (int i = 0; i < strs.length; i++) {
			if (i == strs.length - 1) {
				result +=strs[i];
				break;
			}
			result +=strs[i]+","; 
		}
		return result;
	}
	

	/**
	 *  10 转 16
	 * @param date	需要转化的日期
	 * @param number	位数
	 * @return   对应的16进制字符串
	 */
	public static String LongTosix(long date,int number){
		// Long.toHexString gives lowercase digits, and for negative values sixteen
		// two's-complement digits. The result is left-padded to number: (255, 4) gives "00ff".
		String six = Long.toHexString(date);	
		String zero = "";
		for (int i = 0; i < number; i++) {
			if (zero.length()+six.length()<number) {
				zero+="0";
			}
		}
		return zero+six;
		
	}
	
	public static String vehicleColor(String color){
		String colo = "";
		// The literal is compared first, so a null code falls through to the undefined label
		// instead of throwing.
		if ("0".equals(color)) {
			colo = "蓝";
		}else if ("1".equals(color)) {
			colo = "黄";
		}else if ("2".equals(color)) {
			colo = "黑";
		}else if ("3".equals(color)) {
			colo = "白";
		}else if ("4".equals(color)) {
			colo = "绿";
		} else {
			colo = "未定义";
		}
		return colo;
	}
	
	public static String vehicleType(String type){
		String str = "";
		// Codes 01–06 and the truck codes 11–16 map to labels. An empty string gives the undefined
		// label; anything else, including null, gives the illegal-type label.
		if ("01".equals(type)) {
			str = "A型车";
		}else if ("02".equals(type)) {
			str = "B型车";
		}else if ("03".equals(type)) {
			str = "C型车";
		}else if ("04".equals(type)) {
			str = "D型车";
		}else if ("05".equals(type)) {
			str = "E型车";
		}else if ("06".equals(type)) {
			str = "F型车";
		}else if ("11".equals(type)) {
			str = "货车A型车";
		}else if ("12".equals(type)) {
			str = "货车B型车";
		}else if ("13".equals(type)) {
			str = "货车C型车";
		}else if ("14".equals(type)) {
			str = "货车D型车";
		}else if ("15".equals(type)) {
			str = "货车E型车";
		}else if ("16".equals(type)) {
			str = "货车F型车";
		}else if ("".equals(type)) {
			str = "未定义";
		}else {
			str = "非法车型";
		}
		return str;
	}
	
	public static void checkFing(String fingerprint,String baowen,String sessionKey) throws NumberFormatException{
		// Recomputes HMAC-SHA1 over the message with the session key and keeps the first 32 hex
		// characters (16 of 20 bytes). The comparison ignores case, and a mismatch throws
		// NumberFormatException.
		String str = EncodingUtil.getSignature(baowen, sessionKey).substring(0, 32);
		if (!(fingerprint.toUpperCase()).equals(str.toUpperCase())) {
			throw new NumberFormatException("指纹码验证失败");
		}
	}
	
	
	
	
	/**
	 * 生成签名
	 * @param data1
	 * @param key1
	 * @return
	 */
	public static String getSignature(String data1, String key1){  
			byte[] data;
			try {
				// Both the data and the key are hex text and are turned into bytes first. The
				// result is 40 uppercase hex characters; any exception yields null.
				data = hex2byte(change(data1));
				byte[] key = hex2byte(change(key1));
				SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
				Mac mac = Mac.getInstance("HmacSHA1");
				mac.init(signingKey);
				byte[] rawHmac = mac.doFinal(data);
				return bytesToHexString(rawHmac);
			} catch (Exception e) {
				return null;
			} 
	}  
	
	
	/**
	 * 生成签名
	 * @param data
	 * @param key1
	 * @return
	 */
	public static byte[] Signature(byte[] data, String key1){  
			try {
				// Same keying as getSignature, but the data is taken as raw bytes and the 20-byte
				// MAC is returned, or null on any exception.
				byte[] key = hex2byte(change(key1));
				SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
				Mac mac = Mac.getInstance("HmacSHA1");
				mac.init(signingKey);
				byte[] rawHmac = mac.doFinal(data);
				return rawHmac;
			} catch (Exception e) {
				return null;
			} 
	}  
	
	public static String getAscii(String c){
		String s = String.valueOf(c);  
		// Uses the platform default charset. Each byte is written as lowercase hex without
		// padding, so bytes below 0x10 give a single digit: "A1" gives "4131".
		byte[] bytes = s.getBytes();  
		String dd = "";
		for (int i = 0; i < bytes.length; i++) {  
			dd = dd + Integer.toHexString(bytes[i] & 0xff);  
		}  
		return dd;
	} 
	
	public static String getErrorResult(String result){
	// "0" means success and becomes "true"; codes not listed give the generic other-error text.
	if ("0".equals(result)) {
		result = "true";
	}else if ("100".equals(result)) {
		result = "寻不到OBU";
	}else if ("101".equals(result)) {
		result = "VST错误";
	}else if ("102".equals(result)) {
		result = "请插卡";
	}else if ("103".equals(result)) {
		result = "电子标签和IC卡密钥版本不一致";
	}else if ("104".equals(result)) {
		result = "车卡绑定错误";
	}else if ("105".equals(result)) {
		result = "车型错误";
	}else if ("106".equals(result)) {
		result = "输入当前日期错误";
	}else if ("107".equals(result)) {
		result = "输入启用日期错误";
	}else if ("108".equals(result)) {
		result = "输入失效日期错误";
	}else if ("109".equals(result)) {
		result = "比较输入日期错误";
	}else if ("110".equals(result)) {
		result = "不是ETC应用";
	}else if ("111".equals(result)) {
		result = "VST中无系统信息";
	}else if ("112".equals(result)) {
		result = "VST中长度错误";
	}else if ("113".equals(result)) {
		result = "VST中长度错误";
	}else if ("115".equals(result)) {
		result = "BST后收到非VST";
	}else if ("116".equals(result)) {
		result = "读车辆请求超时";
	}else if ("120".equals(result)) {
		result = "TrasferChannel超时";
	}else if ("122".equals(result)) {
		result = "TrasferChannel中SW错误";
	}else if ("125".equals(result)) {
		result = "Set超时";
	}else if ("128".equals(result)) {
		result = "激活标签不一致";
	}else {
		result = "其他错误";
	}
	return result;
	}
	
	public static Map<String, String> addMap(Map<String, String> map1,Map<String, String> map2){
		// Copies into map1 in place, so duplicate keys take map2's value; the returned map is map1
		// itself.
		for (Map.Entry<String, String> entry : map2.entrySet()) {
			map1.put(entry.getKey(), entry.getValue());
		}
		return map1;
	}
	
	
	public static String checking(String context){
		try {
			// The frame starts at the first "55AA", and hex chars 6–9 hold a byte count L. The
			// frame spans 2L + 14 chars, so a count of "0002" keeps 18, and anything after that is
			// dropped. The last two chars are the check byte, XOR of every byte after the marker.
			// No marker, short text, bad hex or a mismatch all end in null.
			int index = context.indexOf("55AA");
			context = context.substring(index);
			int Length = EncodingUtil.hexStringToInt(context.substring(6, 10))*2+14;
			context = context.substring(0, Length);
			String bcc = context.substring(context.length()-2);
			String str = context.substring(4, context.length()-2);
			// yihuo can return lowercase for values below 0x10, so the result is uppercased before
			// comparison; the frame's own check byte must be uppercase to match.
			String bc = yihuo(change(str)).toUpperCase();
			if (!bc.equals(bcc)) {
				throw new NoSuchElementException("异或失败!");
			}else{
				return context;
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 将签发日转化为文字
	 * @param time 时间
	 * @return
	 */
	public static String convert(String time){
		String date = null;
		// Expects sixteen digits holding two yyyyMMdd dates back to back. Both are written with
		// year, month and day characters and no separator between them.
		String  year = time.substring(0,4);
		String  month = time.substring(4,6);
		String  day = time.substring(6,8); 
		date =year+"年"+month+"月"+day+"日";
		year = time.substring(8,12);
		month = time.substring(12,14);
		day = time.substring(14,16); 
		date = date + year+"年"+month+"月"+day+"日";

		return date;
	}
	
	
	public static String repliceSend(String context,String type,String arg){
		int index = 0;
		// Replaces two characters at each match that starts on an even index, meaning aligned to a
		// byte, so type is expected to be two chars long. ("A55B55", "55", "XY") skips the odd
		// match at 1, which straddles bytes, and replaces the one at 4, giving "A55BXY".
		while (index != -1) {			
			index = context.indexOf(type,index);
			if (index >= 0 && index%2 == 0) {
				String first = context.substring(0, index);
				String last = context.substring(index+2);
				context = first+arg+last;
				index+=2;
			}else if (index > 0 && index%2 != 0) {
				index+=2;
				index = context.indexOf(type, index);
			}
		}
		return context;
	}
	
		/**
		 * 替换
		 * @param context
		 * @param type
		 * @param arg
		 * @return
		 */
	public static String repliceAdopt(String context,String type,String arg){
		int index = 0;
		while (index != -1) {			
			// Removes four characters per aligned match, so type is expected to be four chars
			// long. The index is not advanced after a replacement, so the search resumes at the
			// start of the inserted arg.
			index = context.indexOf(type,index);
			if (index >= 0 && index%2 == 0) {
				String first = context.substring(0, index);
				String last = context.substring(index+4);
				context = first+arg+last;
			}else if (index > 0 && index%2 != 0) {
				index+=2;
				index = context.indexOf(type, index);
			}
		}
		return context;
	}
	
	/**
	 * 获取指纹码
	 * @param bytes
	 * @return
	 */
	public static String fingerCode(byte[] bytes){
		// First 32 of the 40 uppercase hex characters of the SHA-1 digest.
		return sha1(bytes).substring(0, 32);
	}
	
	public static String subStr(String context,String strs,int type){
		String sb = "";
		String first = "";
		String str = "";
		// Type n copies the nth byte (two chars) of strs over the same byte of context: type 2
		// with strs "11223344" and context "AABBCC" gives "AA22CC". Types 3 and 4 also cut context
		// at char 32; other types return null.
		switch (type) {
		case 1:
			sb = strs.substring(0, 2);
			first = context.substring(2);
			return  sb+first;
		case 2:
			sb = strs.substring(2, 4);
			first = context.substring(0, 2);
			str = context.substring(4);
			return first+sb+str;
		case 3:
			sb = strs.substring(4, 6);
			first = context.substring(0, 4);
			str = context.substring(6, 32);
			return first+sb+str;
		case 4:
			sb = strs.substring(6, 8);
			first = context.substring(0, 6);
			str = context.substring(8, 32);
			return first+sb+str;

		default:
			break;
		}
		return null;
	}
		
	public static String sha1(byte[] str) {
	    try {
	        // The digest comes back as 40 uppercase hex characters; any failure is logged and
	        // yields null.
	        MessageDigest sha1 = MessageDigest.getInstance("sha1");
	        sha1.update(str);
	        byte[] hash = sha1.digest();
	        return byteArrayToHex(hash);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}

	
	public static String byteArrayToHex(byte[] byteArray) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		char[] resultCharArray = new char[byteArray.length * 2];
		int index = 0;
		for (byte b : byteArray) { 
			// >>> binds tighter than &, and the mask discards the sign extension of negative
			// bytes: (byte)0xA5 gives 'A' then '5'.
			resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
			resultCharArray[index++] = hexDigits[b & 0xf];
		}
		return new String(resultCharArray);
	}
	
	
	/**转化成十进制数
	 * @param str
	 * @return
	 */
	public static String hexToDec(String str){
		// Parses as a signed long, so "1F" gives "31". Values above Long.MAX_VALUE, such as
		// sixteen F digits, throw NumberFormatException.
		return Long.toString(Long.parseLong(str, 16));
	}
	
	public static String hexToDec(String str, int number){
		// The decimal result is left-padded to number digits: ("5", 2) gives "05".
		String strs = Long.toString(Long.parseLong(str, 16));
		for (int i = 0; i < number; i++) {
			if (strs.length() < number) {
				strs = "0"+strs;
			}
		}
		return strs;
	}
	
	/**
	 * 将ascii转化为字符串
	 * @param value
	 * @return
	 */
	public static String asciiToString(String value){
		try {
	        // Hex bytes are decoded as GBK, so "4142" gives "AB". If the charset is unsupported,
	        // the input is returned unchanged.
	        return new String(hex2byte(change(value)), "GBK");
	    } catch (UnsupportedEncodingException e) {
			return value;
	    }
	}
	
	
	/** 
	* 将字符编码转换成GBK码 
	* @param temp 原编码 
	* @return 转换后编码 
	*/
	  public static String convertEncoding(String temp) {
		try {
			// Reinterprets each char as an ISO-8859-1 byte, with chars above U+00FF becoming '?',
			// then decodes those bytes as GBK. Any exception yields an empty string.
			byte[] s = temp.getBytes("iso-8859-1");
			return new String(s, "GBK");
		} catch (Exception e) {return "";}
	}
	
	/**
	 * 字节转化为二进制数
	 * @param b
	 * @return
	 */
	 public static String getBooleanArray(byte b) { 
		 boolean[] array = new boolean[8];
	        // Filling from index 7 down puts the most significant bit at index 0. Only the low
	        // eight bits are ever read, so the sign extension from >> does not matter: 0x05 gives
	        // "00000101" and 0x80 gives "10000000".
	        for (int i = 7; i >= 0; i--) { 
	            array[i] = (b & 1) == 1; 
	            b = (byte) (b >> 1); 
	        } 
	        String str = "";
	        for (int i = 0; i < array.length; i++) {
	        	if (array[i]) {
					str+= 1;
				}else {
					str+= 0;
				}
			}
			return str; 
	    }
	
	public static String subString(String context,int firstIndex,int lastIndex){
		// Indices here are plain character positions, unlike subString(int, int, String), which
		// counts bytes.
		return context.substring(firstIndex, lastIndex);
	}
	/**将数值加一并左侧补零至8位
	 * @param str
	 * @return
	 */
	public static String randomNumber(String str){
		// "00000099" becomes "00000100". Non-numeric input throws NumberFormatException, and
		// results longer than eight digits are not cut.
		String number = (Integer.parseInt(str) + 1) + "";
		for (int i = 0; i < 8; i++) {
			if (number.length() < 8) {
				number = "0"+number;
			}
		}
		return number;
	}
	
	/**
	 * 字符串右侧补零至指定长度
	 * @param str
	 * @param number
	 * @return
	 */
	public static String addZeor(String str, int number){
		String result = "";
		// Appends number minus the length zeros on the right: ("AB", 4) gives "AB00".
		for (int i = 0; i < number - str.length(); i++) {
			if (str.length()<number) {
				result +="0";
			}
		}
		return str +result;
	}
	/**字符串左侧补零至指定长度
	 * @param str
	 * @param number
	 * @return
	 */
	public static String addZero(String str, int number){
		String result = str;
		// Left-pads to number characters: ("7", 3) gives "007".
		for (int i = 0; i < number - str.length(); i++) {
			if (str.length()<number) {
				result = "0"+ result;
			}
		}
		return result ;
	}
	
	public static byte[] longToByte(long number) { 
	        long temp = number; 
	        byte[] b = new byte[8]; 
	        // Little-endian, so b[0] is the lowest byte: 0x0102 gives {02, 01, 0, 0, 0, 0, 0, 0}.
	        // For negative input all eight bytes are still taken from the value.
	        for (int i = 0; i < b.length; i++) { 
	            b[i] = (byte) (temp & 0xff);//将最低位保存在最低位 
	            temp = temp >> 8; // 向右移8位 
	        } 
	        return b; 
	 }
    
    /** 
     * 将字节数组转换为十六进制字符串 
     * @param bArray byte[] 
     * @return String 
     */ 
    public static String bytesToHexString(byte[] bArray) { 
        // The initial capacity is only a hint; each byte adds two uppercase hex chars,
        // zero-padded, so {0x0A, (byte)0xFF} gives "0AFF".
        StringBuffer sb = new StringBuffer(bArray.length); 
        String sTemp; 
        for (int i = 0; i < bArray.length; i++) { 
            sTemp = Integer.toHexString(0xFF & bArray[i]); 
            if (sTemp.length() < 2) 
                sb.append(0); 
            sb.append(sTemp.toUpperCase()); 
        } 
        return sb.toString(); 
    } 

    /**按字节倒序排列并去掉"00"
     * @param cc
     * @return
     */
    public static String sortStr(String cc){
   	 StringBuffer stringbuffer = new StringBuffer();
   	 int i=cc.length();  
        // Walks from the end two chars at a time, reversing byte order and dropping every "00"
        // byte: "12003400" gives "3412". With odd length, the first char is never read.
        while(i>=2){  
          String  sub=cc.substring(i-2, i);  
          if(!sub.equals("00")){  
              stringbuffer.append(sub);  
         }  
          i--;  
          i--;  
        } 
   	 return stringbuffer.toString();
    }
    
    	public static String subLength(String context){
    		// Chars 2–3 give a byte count, and the text is cut to that many bytes: "AA03BBCCDD"
    		// gives "AA03BB".
    		int length = hexStringToInt(context.substring(2, 4));
    		return context.substring(0, length*2);
    	}
    	
	    /**计算空格分隔的16进制字节的异或值
     * @param str
     * @return
     */
    public static String yihuo(String str){
   	 String []arges  = str.split(" ");
   	 int shijinzhi;

         // XOR of every space-separated hex byte. Results below 0x10 get a leading zero but are
         // not uppercased, so "0F 01" gives "0e", while "0F F1" gives "FE".
         shijinzhi=Integer.parseInt(arges[0],16);    //16进制转换为10进制  

         for(int i=1;i<arges.length;i++){
           shijinzhi=shijinzhi^Integer.parseInt(arges[i], 16);    //求异或

           }

         String result = Integer.toHexString(shijinzhi);
         if (result.length() < 2) {
        	 return "0"+result;
		}
         return result.toUpperCase();
    }
    
    	/**
    	 * Uppercase nibble table used by both desToHex overloads.
    	 */
    	static final char[] digits = {   
		       '0' , '1' , '2' , '3' , '4' , '5' ,   
		       '6' , '7' , '8' , '9' , 'A' , 'B' ,   
		       'C' , 'D' , 'E' , 'F'};  
		
	    public static String desToHex(int num,int number){
	    	char[] result = new char[32];    // 一个int数只有32位  
	        int i = 32;  
	        // The buffer is filled from the end one nibble at a time. The do-while makes 0 give
	        // "0", and the unsigned shift makes negatives give eight digits: (10, 2) gives "0A"
	        // and (-1, 2) gives "FFFFFFFF".
	        do{  
	            i--;  
	            result[i] = digits[num & 0xf];//取最低4位对应的16进制字符  
	            num >>>= 4;//无符号右移4位  
	        }while(num != 0);//一直除没有了;  
	        String str = "";
	        for (int j = i; j < result.length; j++) {
	        	str += result[j];
			}
	        if (str.length() < number) {
	        	String count = "";
	        	for (int j = str.length(); j < number; j++) {
					count +="0";
				}
	        	str =count + str;
			}
			return str;
	    }
	    
		/**
		 * Unpadded form of the same conversion: 255 gives "FF".
		 */
		public static String desToHex(int num){
	    	char[] result = new char[32];    // 一个int数只有32位  
	        int i = 32;  
	        do{  
	            i--;  
	            result[i] = digits[num & 0xf];//取最低4位对应的16进制字符  
	            num >>>= 4;//无符号右移4位  
	        }while(num != 0);//一直除没有了;  
	        String str = "";
	        for (int j = i; j < result.length; j++) {
	        	str += result[j];
			}
			return str;
	    }
	    
	    public static int hexStringToInt (String context){
	    	// Accepts an optional sign. Values above 0x7FFFFFFF, such as "80000000", throw
	    	// NumberFormatException.
	    	return Integer.valueOf(context, 16);
	    	
	    }
    /**
     * 每两个字符之间插入空格
     * @param content
     * @return
     */
    public static String change(String content) {
    	String str = "";
    	// Puts a space before every even-index char and trims the leading one: "0A1B2" gives "0A
    	// 1B 2". An odd length leaves a one-digit last group, which hex2byte reads as a single
    	// nibble.
    	for (int i = 0; i < content.length(); i++) {
    		if (i % 2 == 0) {
				str += " "+content.substring(i, i+1);
			}else{
				str+=content.substring(i, i+1);
			}
		}
    	return str.trim();
    }
    
    
    /**
     * 将空格分隔的16进制字符串转化为字节数组
     * @param value
     * @return
     */
    public static byte[] hex2byte(String value) {
    	// Splits on single spaces. Each group is narrowed to a byte, so "FF" becomes -1, and
    	// groups longer than two digits keep only their low eight bits.
    	String [] str=value.split(" ");
    	byte[] b = new byte[str.length];
    	for (int i = 0; i < str.length; i++) {
    		b[i] = (byte) hexStringToInt(str[i]);
		} 
    	return b;
    }
    
    
    
    
    
	/**
	 *  获取日期，格式为 yyyyMMdd
	 * @return
	 */
	public static String getTime(Calendar currentDate){
		// Calendar day as yyyyMMdd, the same output as dbDate.
		return String.valueOf(currentDate.get(Calendar.YEAR))+addZero(String.valueOf(currentDate.get(Calendar.MONTH)+1))
		+addZero(String.valueOf(currentDate.get(Calendar.DAY_OF_MONTH)));
	}
	
	
	
	public static String getDate(Calendar currentDate){
		// Builds eight hex bytes: the year low byte first, then month, day, weekday, hour, minute
		// and second. Year 2000 is "7D0", which is reordered to "D0" + "0" + "7" = "D007"; this
		// assumes a three-digit hex year. analysisDate and toDate read this layout back and skip
		// the weekday byte.
		String year = desToHex(currentDate.get(Calendar.YEAR));
		year = year.substring(1,3) + "0" + year.substring(0,1);
		String month = desToHex(currentDate.get(Calendar.MONTH)+1,2);
		String day = plus(desToHex(currentDate.get(Calendar.DAY_OF_MONTH)));
		// DAY_OF_WEEK minus one gives Sunday 0 through Saturday 6. It is a single digit, so
		// decimal and hex are the same.
		String week = plus(currentDate.get(Calendar.DAY_OF_WEEK)-1+"");
		String hour = desToHex(currentDate.get(Calendar.HOUR_OF_DAY),2);
		String minute = desToHex(currentDate.get(Calendar.MINUTE),2);
		String second = desToHex(currentDate.get(Calendar.SECOND),2);
		return year+month+day+week+hour+minute+second;
	}
	
	public static String dbDate(Calendar currentDate){
		// Calendar day as yyyyMMdd.
		String  year = String.valueOf(currentDate.get(Calendar.YEAR));
		String month =addZero(String.valueOf(currentDate.get(Calendar.MONTH)+1));
		String day = addZero(String.valueOf(currentDate.get(Calendar.DAY_OF_MONTH)));
		return year+month+day;
	}
	
	public static String toDate(String date){
		// Swaps the two year bytes, converts each field to padded decimal and skips byte 4. The
		// result is yyyyMMddHHmmss, which DateFormat or getSessionKeyDate(String) can parse.
		date = date.substring(2,4) + date.substring(0,2) + date.substring(4);
		String result = "";
		result += sixToTen(date.substring(0,4));
		result += hexToDec(date.substring(4,6),2);
		result += hexToDec(date.substring(6,8),2);
		result += hexToDec(date.substring(10,12),2);
		result += hexToDec(date.substring(12,14),2);
		result += hexToDec(date.substring(14,16),2);
		return result;
	}
	
	/**
	 *  字符串不足位数进行补零
	 * @param str
	 * @return
	 */
	public static String addZero(String str){
		// Pads by one zero only: "5" gives "05", and longer strings are returned as they are.
		if (str.length()<2) {
			return "0"+str;
		}else{
			return str;
		}
	}
	
		/**
	 * 字符串不足位数进行补零
	 * @param value	需要补零的字符串
	 * @param number	目标长度
	 * @return
	 */
	public static String inserZero(String value,int number){
		// Left-pads until value reaches number characters.
		while (value.length() < number) {
			value ="0"+ value;
		}
		return value;
	}
	
	/**
	 * 8进制转10进制，不足两位进行补零
	 * @param str
	 * @return
	 */
	public static String converEightToTen(String str){
		// Octal to decimal, then padded to two digits: "17" gives "15" and "7" gives "07".
		str = eightToTen(str);
		if (str.length()<2) {
			return "0"+str;
		}else{
			return str;
		}
	}
	
	
	/**
	 *  一位字符串去掉一个零
	 * @param value
	 * @return
	 */
	public static String minusZero(String value){
		// When the first char is '0', only the second char is returned, so "05" gives "5".
		if (value.substring(0, 1).equals("0")) {
			return value.substring(1, 2);
		}else{
			return value;
		}
	}
	
	/**
	 * 16进制转10进制
	 * @param value	需要转化的值
	 * @return		返回相对应的10进制字符串
	 */
	public static String sixToTen(String value){
		// "07D0" gives "2000"; more than eight hex digits, or values above 0x7FFFFFFF, throw
		// NumberFormatException.
		return  Integer.valueOf(value, 16).toString();
	}
	
	/**
	 * The decimal result is left-padded to count digits: ("A", 3) gives "010".
	 */
	public static String sixToTen(String value,int count){
		String str = Integer.valueOf(value, 16).toString();
		String zero = "";
		for (int i = 0; i < count; i++) {
			if (zero.length()+str.length()<count) {
				zero += "0";
			}
		}
		return zero + str;
		
	}
	
	/**
	 * 8进制转10进制
	 * @param value	需要转化的值
	 * @return		返回相对应的10进制字符串
	 */
	public static String eightToTen(String value){
		// "10" gives "8".
		return  Integer.valueOf(value, 8).toString();
	}
	
	/**
	 * 自动补零
	 * @param value
	 * @return
	 */
	public static String plus(String value){
		// Pads one-character values to two, the same as addZero(String).
		if(value.length()<2){
			return "0"+value;
		}else{
				return value;
		}
	}
	
	/**
	 * 十进制转8进制
	 * @param value	需要转化的数
	 * @return		
	 */
	public static String desToEight(int value){
		// Negative values give the two's-complement form, for example -1 gives "37777777777".
		return Integer.toOctalString(value);
	}
	
		/**
	 * 字符串左侧补零至指定长度
	 * @param str
	 * @param length
	 * @return
	 */
	public static String plusZero(String str,int length){
		// Left-pads with zeros to length; longer strings are returned unchanged.
		String context = "";
		for (int i = str.length(); i < length; i++) {
			context += "0";
		}
		return context+str;
	}
}
