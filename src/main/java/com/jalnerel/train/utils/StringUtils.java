/*
 * Static string helpers for an Android app: null and blank checks, splitting and joining on
 * delimiter characters, removing given characters, regex checks for short numeric or alphanumeric
 * codes, colouring every occurrence of a substring in a spannable, rounding cents to two decimals,
 * and building external-storage paths. The private constructor stops instantiation, so everything
 * is called statically. Most methods stand alone, but fold builds on split and getBooleanValue on
 * equalsIgnoreCase.
 */
package com.jalnerel.train.utils;

import android.content.Context;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public class StringUtils {

	private StringUtils() {
	}
	/**
	 * LF, CR and HTAB hold regex escapes (backslash plus letter) for replaceAll, while HT and CRLF
	 * hold the literal characters; CRLF ends each line written by fold.
	 */
	private static final String LF = "\\n";
	private static final String CR = "\\r";
	private static final String HTAB = "\\t";
	private static final String HT = "\t";
	private static final String CRLF = "\r\n";
	private static int limitNumEachDay;

		public static String removeSpecialCharacter(String str)
		{
			// The trim runs outside the try, so a null argument throws instead of being caught;
			// after trimming, every CR, LF and tab inside the string is removed as well.
			String tmp = str.trim();
			try
			{
				tmp = tmp.replaceAll(CR, "");//matches the carriage-return character
				tmp = tmp.replaceAll(LF, "");//matches the line-feed character
				tmp = tmp.replaceAll(HTAB, "");//matches the tab character
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return tmp;
		}
	
	
	/**
	 * Returns true if the string is null or contains only whitespace.
	 * @param str the string to be examined
	 * @return true if str is null or blank after trimming
	 */
	public static boolean isBlank(String str) {
		return (str == null || str.trim().length() == 0);
	}
	
	/**
	 * Splits a string into a string array along a delimiter
	 * @param str the string to be split
	 * @param delim the delimiter
	 * @return string array
	 */
	public static String[] split(String str, String delim) {
		// Every character in delim is a separator on its own, and the indices of all separator
		// characters are collected first.
		Vector<Integer> v = new Vector<Integer>(10);
		int len = str.length();
		for (int i = 0; i<len; i++) {
			if (delim.indexOf(str.charAt(i)) != -1) {
				v.addElement(new Integer(i));
			}
		}
		int limit = v.size();
		// The result always has one more element than the number of separators, so adjacent
		// separators give empty strings: "a,,b" with "," yields "a", "", "b".
		String[] ret = new String[limit + 1];
		
		if (limit == 0) {
			ret[0] = str;
		} else {
			String tmp = str.substring(0, v.elementAt(0).intValue());
			ret[0] = tmp;
			
			int i;
			for (i = 1; i<limit; i++) {
				tmp = str.substring(v.elementAt(i - 1).intValue() + 1,
						v.elementAt(i).intValue());
				ret[i] = tmp;
			}
			
			// After the loop i equals limit, so the last slot takes the text after the final
			// separator, or "" when the string ends with one.
			int ex = v.elementAt(i - 1).intValue() + 1;
			ret[i] = (ex < str.length()) ? str.substring(ex) : "";
		}
		return ret;
	}
	
	/**
	 * Joins the elements of the string array with the delimiter
	 * @param ary the string array to be joined
	 * @param delim the delimiter
	 * @return the joined string
	 */
	public static String join(String[] ary, String delim) {
		// Seeding the buffer with ary[0] means an empty array throws instead of returning "".
		StringBuffer buf = new StringBuffer(ary[0]);
		int len = ary.length;
		for (int i = 1; i<len; i++) {
			buf.append(delim);
			buf.append(ary[i]);
		}
		return buf.toString();
	}
	
	/**
	 * Returns the string array to the string vector
	 * @param v the string vector
	 * @return the string array
	 */
	 public static String[] getStringArray(Vector<String> v) {
		 if (v == null) { return null; }
		 String[] strs = new String[v.size()];
		 for (int i = 0; i < v.size(); i++) {
			 strs[i] = v.elementAt(i);
		 }
		 return strs;
	 }

	 /**
	  * Returns the index just past the first blank line, meaning a newline, any number of carriage
	  * returns, then another newline, or -1 if there is none. For "ab\n\r\ncd" the first newline
	  * is at 2, the carriage return is skipped, the newline at 4 matches, and 5 is returned.
	  */
	 public static int findEmptyLine(String cs){
		 int i=0;
		 while(i != -1){
			 i = cs.indexOf("\n",i);
			 if(i == -1) break;
			 int j = i + 1;
			 while(j < cs.length() && cs.charAt(j) == '\r') j++;
			 if(j < cs.length() && cs.charAt(j) == '\n'){
				 i = ++j;
				 break;
			 }
			 i = j;
		 }
		 return i;
	 }

	 public static String removeBlanks(String src) {
	        if(src == null) {
	        	return null;
	        }

	       StringBuffer srcBufffer = new StringBuffer();
	       srcBufffer.append(src);
	       
	       // Walking backwards means a deletion never shifts characters that are still to be
	       // checked. Only the plain space is removed, not tabs or other whitespace.
	       for(int i = srcBufffer.length() - 1; i >= 0; i--) {
	    	   if(' ' == srcBufffer.charAt(i)) {
	    	       srcBufffer.deleteCharAt(i);
	           }
	       }

	       return srcBufffer.toString();
	    }
	 
	 public static String removeBackslashes(String src) {
	        if(src == null) {
	        	return null;
	        }

	       StringBuffer srcBufffer = new StringBuffer();
	       srcBufffer.append(src);
	       
	       for(int i = srcBufffer.length() - 1; i >= 0; i--) {
	    	   if('\\' == srcBufffer.charAt(i)) {
	    	       srcBufffer.deleteCharAt(i);
	           }
	       }

	       return srcBufffer.toString();
	    }
	 
	 public static String fold(String cs){
		 String[] arr = split(cs,",");
		 StringBuffer sb = new StringBuffer();
		for(int i=0;i<arr.length;i++){
			// Commas stay on every piece except the last, every line ends in CRLF, and lines after
			// the first start with a tab: "a,b" becomes "a,\r\n\tb\r\n".
			String str = arr[i] + (i == arr.length-1 ? "" : ",");
			sb.append((i == 0 ? "" : "\t") + str + CRLF);
		 }
		return sb.toString();
	 }
	 
	 public static boolean equalsIgnoreCase(String str1, String str2) {
		 if (str1 == null && str2 == null) return true;
		 if (str1 != null && str2 != null && str1.toLowerCase().equals(str2.toLowerCase())) {
			 return true;
		 } else {
			 return false;
		 }
	 }
	 
	 public static boolean getBooleanValue(String str) {
		 // Only "true" in any letter case gives true; null, empty or any other text gives false.
		 if (str == null || str.equals("")) return false;
		 if (equalsIgnoreCase(str, "true")) {
			 return true;
		 } else {
			 return false;
		 }
	}
	 
	 /**
	 * 去掉首尾字符
	 */
	public static String trim(String src, char tag){
		String ret = "";
		// Strips runs of tag from both ends. For "--ab-" with '-', start stops at 2 and len at 3,
		// then substring(2, 4) gives "ab". Input made only of tag returns "", and an empty src
		// throws at charAt(0).
		int start = 0, len = src.length()-1;
		while(src.charAt(start) == tag) {
			start++;
			if(start > len) return ret;
		}
		while(src.charAt(len) == tag) {
			len--;
			if(len < start) return ret;
		}
		len ++;
		ret = src.substring(start, len);
		return ret;
	}
	
	public static boolean isNullOrEmpty(String str) {
		boolean ret = false;
		if (str == null) {
			ret = true;
		} else if (str.trim().equals("")) {
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}
	
	public static boolean isASCII(String str){
		// Null counts as ASCII, and any character above 127 makes the result false.
		if(str == null) return true;
		for (int i = 0; i < str.length(); i++) { 
			char c = str.charAt(i);                  
			if ((c < 0) || (c > 127)) return false; 
		}  
		return true;
	}
	 /**
	 * Checks whether the String is empty (needs to contain real characters and not just whitespaces).
	 */
	public static boolean isEmpty(String aString) {
        if (aString == null || "".equals(aString)) {
            return true;
        }
        char c;
        for (int i = 0; i < aString.length(); i++) {
            c = aString.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }
	 
	 /**
	 * 去掉字符串中的单引号
	 * @return 去掉单引号后的字符串
	 */
	public static String getNumberString(String c){
		StringBuilder result = new StringBuilder();
        // Every single quote is dropped wherever it occurs, and a null argument throws.
        for (char i : c.toCharArray()) {
            if(i != '\'')
                result.append(i);
        }
        return result.toString();
	}
	
	/**
	 * 解析月份
	 */
	public static int parseMonthFromStr(String date) {
		// Reads only the last two characters, so "...07" gives 7. Shorter strings or non-digits
		// throw.
		int month = Integer.parseInt(date.substring(date.length() - 2));
		return month;
	}
	
	/**
	 * 判断是否为最高四位小数
	 */
	public static boolean isDecimal(String numStr){
		if(numStr == null){
			return false;
		}
		// Needs at least one leading digit and allows at most four digits after an optional dot:
		// "12.3456" and "12." match, but ".5" and "1.23456" do not.
		Pattern pattern = Pattern.compile("^[0-9]+\\.{0,1}[0-9]{0,4}$");
		return pattern.matcher(numStr).matches();
	}

	/**
	 * 判断授权码是否合法
	 */
	public static boolean isAuthCode(String authorizationCode){
		if((TextUtils.isEmpty(authorizationCode))){
			return false;
		}
		Log.e("isAuthCode","------"+authorizationCode.matches("\\d{6}"));
		// matches requires the whole string, so exactly six digits pass.
		return authorizationCode.matches("\\d{6}");
	}
	
	/**
	 * 判断车牌号是否合法
	 */
	public static boolean isCarNo(String CarNo){
		if((TextUtils.isEmpty(CarNo))){
			return false;
		}
		// The whole string must be one or more letters followed by exactly five letters or digits,
		// so "AB12345" passes and "A1234" fails.
		return CarNo.matches("[A-Za-z]+[A-Za-z0-9]{5}");
	}
	/**
	 * 去除最后的汉字“市”
	 */
	public static String removeLastChar(String name){
		// Only one trailing character is removed. A null name throws.
		if(name.contains("市") && name.charAt(name.length()-1) == '市'){
			return name.substring(0,name.length()-1);
		}
		return name;
	}

	/**
	 * 找出目标文本中包含指定文本片段，并设置颜色
	 * @param targetStr
	 * @param findTextStr
	 * @param specifiedTextsColor
	 */
	public static SpannableStringBuilder setSpecifiedTextsColor(String targetStr, String findTextStr, int specifiedTextsColor) {
		//要凸显的字段的集合
		List<Integer> findTextList = new ArrayList<>();
		int temp = 0;
		String restr = targetStr;

		//获取跟findTextStr相同字段的所有的区段
		while (true) {
			// Each search runs on the rest of the text, and temp adds back the offset. For "abab"
			// and "ab" the matches are 0 and 2. The next search starts after the match, so
			// overlapping occurrences are not marked.
			int i = restr.indexOf(findTextStr);
			if (i != -1) {
				i += temp;
				findTextList.add(i);
				temp = i + findTextStr.length();
				restr = targetStr.substring(temp);
			} else {
				break;
			}
		}

		// Spans are set on a copy of targetStr that has the same indices, so the positions
		// collected from the string can be used directly.
		SpannableStringBuilder style = new SpannableStringBuilder(targetStr);
		for (Integer start : findTextList) {
			//设置颜色
			style.setSpan(new ForegroundColorSpan(specifiedTextsColor), start,
					start+findTextStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;
	}

	/**
	 * 设置三个指定区段颜色
	 * @param targetStr 待查找文本段
	 * @param subStr1 待匹配字段1
	 * @param subStr2 待匹配字段2
	 * @param subStr3 待匹配字段3
	 * @param col1 字段1和字段2的颜色value
	 * @param col2 字段3的颜色value
	 */
	public static SpannableStringBuilder setExamWaringMsg(String targetStr, String subStr1, String subStr2, String subStr3, int col1, int col2) {
		//要凸显的字段的集合
		List<Integer> findTextList = new ArrayList<>();
		// Runs the same offset scan three times. Before each pass the list, temp and restr are
		// reset so that indices count from the start of targetStr again. The first two substrings
		// get col1 and the third gets col2.
		int temp = 0;
		String restr = targetStr;

		//获取跟subStr1相同字段的所有的区段
		int i = 0;
		while (true) {
			i = restr.indexOf(subStr1);
			if (i != -1) {
				i += temp;
				findTextList.add(i);
				temp = i + subStr1.length();
				restr = targetStr.substring(temp);
			} else {
				break;
			}
		}

		SpannableStringBuilder style = new SpannableStringBuilder(targetStr);
		for (Integer start : findTextList) {
			//设置颜色
			style.setSpan(new ForegroundColorSpan(col1), start,
					start+subStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		//获取跟subStr2相同字段的所有的区段
		findTextList.clear();
		temp = 0;
		restr = targetStr;
		i = 0;
		while (true) {
			i = restr.indexOf(subStr2);
			if (i != -1) {
				i += temp;
				findTextList.add(i);
				temp = i + subStr2.length();
				restr = targetStr.substring(temp);
			} else {
				break;
			}
		}

		for (Integer start : findTextList) {
			//设置颜色
			style.setSpan(new ForegroundColorSpan(col1), start,
					start + subStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		//获取跟subStr3相同字段的所有的区段
		findTextList.clear();
		temp = 0;
		restr = targetStr;
		i = 0;
		while (true) {
			i = restr.indexOf(subStr3);
			if (i != -1) {
				i += temp;
				findTextList.add(i);
				temp = i + subStr3.length();
				restr = targetStr.substring(temp);
			} else {
				break;
			}
		}

		for (Integer start : findTextList) {
			//设置颜色
			style.setSpan(new ForegroundColorSpan(col2), start,
					start + subStr3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return style;
	}

	public static double decimal(long number) {
		// Divides by 100.0 in double precision and then rounds half up to two places, so 12345
		// gives 123.45.
		BigDecimal bd = new BigDecimal(number / 100.0);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	
	/**
	 * 获取存放地址
	 * 传入参数flag为0时返回录音存放地址，否则返回图片存放地址；SD卡不存在时返回null
	 */
	public static String getSDPath(Context context, int flag) {
		File sdDir = null;
		// Returns null unless external storage reports MEDIA_MOUNTED. Otherwise flag 0 selects a
		// recordVoice folder under the app's music files directory, and any other flag a
		// recordImage folder under its pictures directory. Only the path is built here; no
		// directory is created.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);//判断sd卡是否存在
		if (sdCardExist) {
			if (flag == 0)
				sdDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "recordVoice");
			else
				sdDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "recordImage");
			return sdDir.toString();
		}

		return null;
	}

	/**
	 * 字符串为null时返回空字符串
	 */
	public static String isNull(String str) {
		if (str == null) {
			return "";
		}else {
			return str;
		}
	}
	/**
	 * 字符串为null时返回空字符串
	 */
	public static String isNullReturnSpace(String str) {
		// Behaves exactly like isNull and returns an empty string, not a space.
		if (str == null) {
			return "";
		}else {
			return str;
		}
	}
	
}
