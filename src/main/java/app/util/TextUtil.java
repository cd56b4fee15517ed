/*
 * Static text helpers for a few related jobs. The HTML setters pass content through Html.fromHtml
 * with an HtmlTagHandler into a TextView, while stripHtml removes markup by regex. The
 * parse*OrDefault methods catch NumberFormatException and fall back to the given default. The
 * format* methods build on them and on formatDoubleWithOptions, which pins Locale.CHINESE so its
 * decimal separator is a dot. Length helpers count certain CJK ranges as width 2, and the span
 * helpers wrap text in a SpannableString with colour, bold or relative-size spans.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class TextUtil {

	/**
	 * stripHtml applies these in this order: whole script and style blocks go first, because the
	 * generic tag pattern alone would remove only the tags and leave the script or CSS body as
	 * text.
	 */
	public static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>";
	public static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";
	public static final String REGEX_HTML = "<[^>]+>";
	/**
	 * The first alternative can match the empty string, and replacing an empty match changes
	 * nothing, so in effect every run of whitespace is removed.
	 */
	public static final String REGEX_SPACE = "\\s*|\t|\r|\n";
	public static final String EMPTY = "";
	public static final String DASH = "-";
	public static final String ZERO = "0";
	public static final String SPACE = " ";
	public static final String PLUS = "+";
	public static final String UTF_8 = "UTF-8";

	/**
	 * 设置带HTML标签的User Generated Content的文本
	 * 
	 * @param view
	 *            TextView
	 * @param clickable
	 *            内容是否可以点击
	 * @param content
	 *            文本内容
	 */
	public static void setHtmlText(TextView view, boolean clickable, String content) {
		// Null or empty content leaves the view's current text untouched.
		if (content != null && content.length() > 0) {
			Spanned spanned = Html.fromHtml(content, null, new HtmlTagHandler());
			view.setText(spanned);
			if (clickable) {
				view.setClickable(true);
				// LinkMovementMethod makes link spans react to taps; without it links are drawn
				// but do nothing.
				view.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}

	public static void setHtmlTextFromResource(TextView view, boolean clickable, int resId) {
		String content = AndroidUtils.getString(resId);
		content.trim();
		setHtmlText(view, clickable, content);
	}

	public static void setHtmlTextWithTag(TextView view, boolean clickable, String content, int imgResId, String tag) {
		if (content != null && content.length() > 0) {
			Spanned spanned = Html.fromHtml(content, null, new HtmlTagHandler(imgResId, tag));
			view.setText(spanned);
			if (clickable) {
				view.setClickable(true);
				view.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}

	public static void setHtmlTextFromResourceWithTag(TextView view, boolean clickable, int resId, int imgResId,
			String tag) {
		String content = AndroidUtils.getString(resId);
		setHtmlTextWithTag(view, clickable, content, imgResId, tag);
	}

	/**
	 * Each element is followed by a newline, the last included: [a, b] gives "a\nb\n", and an
	 * empty list gives an empty string.
	 */
	public static <E> String joinLines(List<E> list) {
		StringBuilder sb = new StringBuilder();
		for (E line : list) {
			sb.append(line.toString());
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * 编码文本，对secret text进行md5编码
	 */
	public static String md5String(String secret) {
		// getBytes uses the platform default charset before hashing.
		return md5Hex(secret.getBytes());
	}

	public static String md5Hex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(data);
			byte[] s = md5.digest();
			for (int i = 0; i < s.length; i++) {
				// Masking with 0xFF turns the signed byte into 0..255, and single digits get a
				// leading zero, e.g. byte 0x0A gives "0a", so a 16-byte digest yields 32 hex
				// characters.
				String hex = Integer.toHexString(0xFF & s[i]);
				if (hex.length() < 2) {
					hex = "0" + hex;
				}
				sb.append(hex);
			}
		} catch (Exception e) {
			// If MD5 is unavailable the exception is printed and an empty string is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 去除文本中的script、style、HTML标签、空白字符、&nbsp;和回车符号
	 */
	public static String stripHtml(String html) {
		String withoutScript = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");
		String withoutStyle = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE).matcher(withoutScript)
				.replaceAll("");
		String withoutTags = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE).matcher(withoutStyle)
				.replaceAll("");
		// Every whitespace character is removed, including the spaces between words ("a b" becomes
		// "ab"). After that the &nbsp; entity and the U+21B5 character are dropped, then the
		// result is trimmed.
		return Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE).matcher(withoutTags).replaceAll("")
				.replaceAll("&nbsp;", "").replaceAll("\u21b5", "").trim();
	}

	public static float parsePercentToFraction(String fractionString) {
		float fraction = 0f;
		if (TextUtils.isEmpty(fractionString)) {
			return fraction;
		}
		// The last character is dropped as the percent sign without being checked: "12.5%" becomes
		// "12.5", then 0.125; an unparseable remainder gives 0.
		fractionString = fractionString.substring(0, fractionString.length() - 1);
		float fractionFloat = parseFloatOrZero(fractionString);
		fraction = fractionFloat / 100;
		return fraction;
	}

	/**
	 * 返回字符串长度，中文按照2个字符算
	 */
	public static int getDisplayWidth(String s) {
		// Each UTF-16 char in U+0391..U+FFE5, a range spanning Greek, CJK and full-width forms,
		// counts 2 and every other char 1, whitespace included: "ab中" gives 4.
		if (TextUtils.isEmpty(s)) {
			return 0;
		}
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		/* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
		for (int i = 0; i < s.length(); i++) {
			/* 获取一个字符 */
			String temp = s.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为2 */
				valueLength += 2;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}

	public static String maskPhoneNumber(String phoneNumber) {
		// Only strings of exactly 11 chars are masked, at indexes 3 to 5: "12345678901" becomes
		// "123***78901"; anything else, null included, comes back unchanged.
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
			char[] chars = phoneNumber.toCharArray();
			chars[3] = '*';
			chars[4] = '*';
			chars[5] = '*';
			return new String(chars);
		} else {
			return phoneNumber;
		}
	}

	/**
	 * 取得字符串中字符的长度（不计空白字符），一个汉字当做两个字符处理，其他字符当做一个字符处理
	 * 
	 * @param text
	 *            要处理的字符
	 * @return 字符中的字符数量
	 */
	public static int getChineseAwareLength(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}

		// 去除字符串里面的空白字符
		text = text.replaceAll("\\s", "");
		// Whitespace is removed before counting, and only U+4E00..U+9FA5 counts 2, so "中 a" gives
		// 3 where getDisplayWidth gives 4.
		final int length = text.length();
		String regex = "[\\u4E00-\\u9FA5]+";
		// 半角或字母的长度
		int lower_len = 0;
		// 汉字的长度
		int chinese_len = 0;

		for (int i = 0; i < length; i++) {
			String temp = Character.toString(text.charAt(i));
			if (temp.matches(regex)) {
				chinese_len += 2;
			} else {
				lower_len += 1;
			}
		}
		return chinese_len + lower_len;
	}

	/**
	 * 检测一个字符是否是Unicode编码集中的Emoji或Symbol
	 * 
	 * @param codePoint
	 *            要判断的字符
	 */
	public static boolean isEmojiOrSymbol(int codePoint) {
		// The surrogate range U+D800..U+DFFF is included, so when a single UTF-16 char is passed,
		// either half of a surrogate pair returns true, as does any code point from U+10000 up.
		return (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号与符号字体
				|| codePoint == 0x303D
				|| codePoint == 0x2049
				|| codePoint == 0x203C
				|| (codePoint >= 0x2000 && codePoint <= 0x200F) || (codePoint >= 0x2028 && codePoint <= 0x202F)
				|| codePoint == 0x205f
				|| (codePoint >= 0x2065 && codePoint <= 0x206F)
				|| (codePoint >= 0x2100 && codePoint <= 0x214F) // 字母符号
				|| (codePoint >= 0x2300 && codePoint <= 0x23FF) // 杂项工业符号
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 杂项符号与箭头
				|| (codePoint >= 0x2900 && codePoint <= 0x297F) // 补充箭头B
				|| (codePoint >= 0x3200 && codePoint <= 0x32FF) // 中文符号
				|| (codePoint >= 0xD800 && codePoint <= 0xDFFF)
				|| (codePoint >= 0xE000 && codePoint <= 0xF8FF)
				|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
				|| (codePoint >= 0x10000); // 其他特殊符号
	}

	/**
	 * 获得当前字符串中编码字符的数量，每个编码字符当做一个unicode字符
	 * 
	 * @return 当前字符串中编码字符的数量
	 */
	public static int countCodePoints(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		// Java中每个字符占用2个字节
		int length = text.length();
		// 编码符号的长度
		int codePointCount = 0;
		// 扫描字符串中的每个字符
		for (int i = 0; i < length; i++) {
			// When a char matches, the loop also skips the next char and counts the two as one, so
			// an emoji stored as a surrogate pair counts 1: its high surrogate matches and the low
			// half is skipped.
			if (isEmojiOrSymbol(text.charAt(i))) {
				i++;
			}
			codePointCount += 1;
		}
		return codePointCount;
	}

	/**
	 * 将数值四舍五入到指定的小数位数
	 */
	public static double roundToDigits(double dVal, int iAfterDot) {
		// Scales, rounds half up and scales back: 3.14159 with 2 digits gives 314.159, then 314,
		// then 3.14.
		long lPlaces = (long) Math.pow(10, iAfterDot);
		double dRetVal = Math.round(dVal * lPlaces) / (double) lPlaces;
		return dRetVal;
	}

	public static float roundToFloat(double dVal) {
		// Fixed two-decimal variant returning float: 1.2345 gives 123.45, then 123, then 1.23.
		float dRetVal = Math.round(dVal * 100) / 100.0F;
		return dRetVal;
	}

	public static String formatFloatPercent(float floatPercent, int minDigits) {
		// Turns a fraction into a percent string: 0.25f with 1 digit gives 25.0, then "25.0%".
		double percent = floatPercent * 100.0F;
		return formatDouble(percent, minDigits) + "%";
	}

	/**
	 * 格式化数字，大于等于一万时以万为单位，格式形如10.02万
	 */
	public static String formatWanCount(int number, int minDigits) {
		String result = "";
		// From 10000 up the value is shown in units of 10000: 123456 gives 12.3456, which is
		// rounded to 12.35, formatted as "12.35" and suffixed to "12.35万"; 20000 gives 2.0, a
		// whole number that prints as "2万". Smaller numbers, negatives included, print as plain
		// digits.
		if (number >= 10000) {
			float number_wan = number / 10000F;
			// Round the unimportant digits away
			number_wan = roundToFloat(number_wan);
			result = formatDoubleWithOptions(number_wan, minDigits, true);
			// Removes zeros added by the fixed-decimal format: 105000 gives 10.5, printed "10.50"
			// and trimmed to "10.5".
			result = trimTrailingZeros(result);
			result = result + "万";
		} else {
			result = number + "";
		}
		return result;
	}

	public static String formatCount(int number) {
		return formatWanCount(number, 2);
	}

	/**
	 * 对于一个数据大于最大能显示的项目数量的值，返回最大能显示的项+"+"
	 * 
	 * @param number
	 *            原始数字
	 * @param max
	 *            能显示的最大数字
	 * @return 格式化后的值
	 */
	public static String formatCappedCount(int number, final int max) {
		// A value equal to max prints as itself; only larger ones become max plus "+", e.g. 120
		// with max 99 gives "99+".
		if (number > max) {
			return max + "+";
		} else {
			return number + "";
		}
	}
	
	/**
	 * 格式化一个底层传输过来的百分比字符串，保留2位小数
	 * 
	 * @param percentString
	 *            百分比值
	 * @return 格式化后的百分比字符串
	 */
	public static String formatPercentShort(String percentString) {
		return formatPercent(percentString, false);
	}

	/**
	 * 设置从底层传输过来的百分比字符串
	 * 
	 * @param percentStr
	 *            百分比值
	 * @param removeUnnecessaryZero
	 *            是否去除后面无效的0，如2倍的显示成2，而200.00%的显示成200%
	 * @return 格式化后的百分比字符串
	 */
	public static String formatPercent(String percentStr, boolean removeUnnecessaryZero) {
		// The string is parsed as an int (a decimal string is truncated) and its sign is dropped.
		// It is then treated as hundredths and printed with no percent sign: "250" gives "2.50",
		// "200" gives "2.00", or "2" when zeros are removed. Zero or unparseable input gives
		// "0.00", or "0".
		final int percentInt = parseIntOrZero(percentStr);
		int percent = percentInt;
		if (percent < 0) {
			percent = Math.abs(percentInt);
		}
		String result = "0";
		if (percent > 0) {
			result = formatDoubleWithOptions(percent * 0.01, 2, removeUnnecessaryZero);
		} else if (!removeUnnecessaryZero) {
			result = "0.00";
		}
		return result;
	}

	public static int parseIntOrZero(String element) {
		return parseIntOrDefault(element, 0);
	}

	/**
	 * 格式化百分比，最少保留minDigits位小数
	 * 
	 * @param percent
	 *            分数
	 * @param minDigits
	 *            需要保留的小数位数
	 * @return 格式化后的百分比
	 */
	public static String formatPercentDigits(float percent, int minDigits) {
		return formatPercentWithOptions(percent, minDigits, false);
	}

	public static String formatPercentString(String percentNumberString, int minDigits) {
		String formatedFloatString = "";
		try {
			// The input is a percent number such as "12.5"; it is divided by 100 and handed to
			// NumberFormat, which multiplies back and appends the sign, so "12.5" with 2 digits
			// gives "12.50%" under an English default locale.
			float floatTempZ = parseFloatOrDefault(percentNumberString, 0);
			float floatTempValue = floatTempZ / 100F;
			String floatPercentString = formatPercentDigits(floatTempValue, minDigits);
			formatedFloatString = floatPercentString;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return formatedFloatString;
	}

	public static String formatDouble(double numberDouble, int minDigits) {
		return formatDoubleWithOptions(numberDouble, minDigits, false);
	}

	public static String formatTwoDecimals(double value) {
		return formatDouble(value, 2);
	}

	public static String formatWithFractionDigits(String numberAsString, int minDigits) {
		return formatStringNumber(numberAsString, minDigits, false);
	}

	public static String formatFloatTwoDecimals(float floatNumber) {
		return formatDouble(floatNumber, 2);
	}

	/**
	 * 格式化字符串小数，保留maxDigits位小数
	 * 
	 * @param numberAsString
	 *            该数值的字符串格式
	 * @param maxDigits
	 *            保留的小数位数
	 * @param removeUnnecessaryZero
	 *            是整数时是否去除小数部分
	 * @return 格式化后的字符串
	 */
	public static String formatStringNumber(String numberAsString, int maxDigits, boolean removeUnnecessaryZero) {
		double parsedDouble = parseDoubleOrDefault(numberAsString, 0);
		return formatDoubleWithOptions(parsedDouble, maxDigits, removeUnnecessaryZero);
	}

	/**
	 * NumberFormat follows the default locale. Setting only the minimum also raises the maximum to
	 * match, so 0.021f with 2 gives "2.10%", while setting only the maximum allows up to that many
	 * digits, giving "2.1%".
	 */
	public static String formatPercentWithOptions(float percent, int minDigits, boolean removeUnnecessaryZero) {
		NumberFormat numberFormat = NumberFormat.getPercentInstance();
		if (removeUnnecessaryZero) {
			// 如果要去除无用的0，则最大1.01%可以格式化成1.01%，2.10%可以被格式化成2.1%
			numberFormat.setMaximumFractionDigits(minDigits);
		} else {
			// 不去除无用的0，则要保证最少minDigits位小数
			numberFormat.setMinimumFractionDigits(minDigits);
		}
		return numberFormat.format(percent);
	}

	public static String formatDoubleWithOptions(double numberDouble, int minDigits, boolean removeUnnecessaryZero) {
		String formatedValue;
		if (removeUnnecessaryZero) {
			// A value equal to its own rounding prints as a whole number, 3.0 giving "3";
			// otherwise, and whenever zeros are kept, it prints with exactly minDigits decimals,
			// 3.5 with 2 giving "3.50". Locale.CHINESE keeps a dot as the decimal separator
			// whatever the device locale.
			final double roundedNumber = Math.round(numberDouble);
			// 检查原始数字是否是整数
			if ((roundedNumber - numberDouble) == 0) {
				// 如果原始数字是整数
				formatedValue = String.valueOf((long) numberDouble);
			} else {
				// 不是整数，保留规定的小数位数
				formatedValue = String.format(Locale.CHINESE, "%1$." + minDigits + "f", numberDouble);
			}
		} else {
			// 不处理，保留规定的小数位数，包含无用的0
			formatedValue = String.format(Locale.CHINESE, "%1$." + minDigits + "f", numberDouble);
		}
		return formatedValue;
	}

	public static String trimTrailingZeros(String number) {
		if (number != null && number.indexOf(".") > 0) {
			// Applied only when a dot appears after the first char: "12.500" becomes "12.5", and
			// "3.00" becomes "3." and then "3"; "100" has no dot and keeps its zeros.
			number = number.replaceAll("0+?$", "");// 去掉多余的0
			number = number.replaceAll("[.]$", ""); // 如最后一位是.则去掉
		}
		return number;
	}

	public static int parseIntOrDefault(String element, int defaultValue) {
		int result = defaultValue;
		if (TextUtils.isEmpty(element)) {
			return result;
		}
		try {
			// Integer.parseInt is tried first; on failure the string is parsed as a double and
			// truncated toward zero, so "7.00" gives 7, "-2.9" gives -2, and " 7" gives 7 because
			// Double.valueOf ignores surrounding spaces. Out-of-range doubles clamp to the int
			// limits, and input that neither parser accepts returns the default.
			result = Integer.parseInt(element);
		} catch (NumberFormatException nfeInt) {
			try {
				// 对于 7.0 7.00的处理
				double elementDouble = Double.valueOf(element);
				result = (int) elementDouble;
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		return result;
	}

	public static long parseLongOrDefault(String element, long defaultValue) {
		long result = defaultValue;
		if (TextUtils.isEmpty(element)) {
			return result;
		}
		try {
			// Same two-step fallback for long: "7.00" gives 7 through Double.longValue.
			result = Long.valueOf(element);
		} catch (NumberFormatException nfeLong) {
			try {
				// 对于 7.0 7.00的处理
				result = Double.valueOf(element).longValue();
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		return result;
	}

	public static float parseFloatOrZero(String element) {
		return parseFloatOrDefault(element, 0f);
	}

	public static double parseDoubleOrDefault(String element, double defaultValue) {
		double result = defaultValue;
		if (TextUtils.isEmpty(element)) {
			return result;
		}
		try {
			// Null and empty input return the default without logging; other bad input prints a
			// stack trace and also returns it.
			result = Double.valueOf(element);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		return result;
	}

	public static float parseFloatOrDefault(String element, float defaultValue) {
		float result = defaultValue;
		if (TextUtils.isEmpty(element)) {
			return result;
		}
		try {
			result = Float.valueOf(element);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		return result;
	}

	public static String nullToEmpty(String text) {
		return TextUtils.isEmpty(text) ? "" : text;
	}

	public static String urlEncode(String value) {
		String result = "";
		if (value == null) {
			return result;
		}
		try {
			// URLEncoder produces form encoding, so a space becomes "+" and a "+" becomes "%2B".
			result = URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String urlDecode(String value) {
		String result = "";
		if (value == null) {
			return result;
		}
		String filteredStr = value.replace("+", " ");
		try {
			result = URLDecoder.decode(filteredStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String mapToString(Map<String, String> map) {
		Set<Entry<String, String>> entrySet = map.entrySet();
		Iterator<Entry<String, String>> iterator = entrySet.iterator();
		StringBuilder sb = new StringBuilder();
		while (iterator.hasNext()) {
			Entry<String, String> nextPair = iterator.next();
			// One "key:value" line per entry, in the map's own iteration order, each ending with a
			// newline.
			sb.append(nextPair.getKey()).append(":").append(nextPair.getValue()).append("\n");
		}
		return sb.toString();
	}

	/**
	 * 将一个颜色字符串转成颜色，如果转换失败，则使用默认颜色
	 * 
	 * @param colorStr
	 *            颜色字符串
	 * @param defaultColor
	 *            默认颜色
	 */
	public static int parseColorOrDefault(String colorStr, int defaultColor) {
		int color = defaultColor;
		try {
			if (!TextUtils.isEmpty(colorStr)) {
				// Color.parseColor throws IllegalArgumentException for an unrecognized string; it
				// is caught and the default kept, as for null or empty input.
				color = Color.parseColor(colorStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return color;
	}

	public static int getMapIntOrZero(Map<String, Integer> map, String key) {
		int resultNum = 0;
		if (map == null || map.isEmpty()) {
			return resultNum;
		}
		// A missing key and a key mapped to null both yield 0.
		Integer element = map.get(key);
		if (element != null) {
			resultNum = element;
		}
		return resultNum;
	}

	public static String listToString(List<String> list) {
		if (AndroidUtils.isListEmpty(list)) {
			return null;
		}
		// List.toString gives "[a, b]"; stripping bracket characters from both ends leaves "a, b".
		return StringUtils.strip(list.toString(), "[]");
	}

	/**
	 * 交集string
	 */
	public static String intersectToString(List<String> a, List<String> b) {
		if (AndroidUtils.isListEmpty(a) || AndroidUtils.isListEmpty(b)) {
			return null;
		}
		// The copies leave the callers' lists unchanged; retainAll keeps a's order and duplicates,
		// so [x, y, x] against [x] gives "x, x", and no common element gives null.
		List<String> copyA = new ArrayList<String>(a);
		List<String> copyB = new ArrayList<String>(b);
		copyA.retainAll(copyB);// 交集
		if (!AndroidUtils.isListEmpty(copyA)) {
			return listToString(copyA);
		} else {
			return null;
		}
	}

	public static String defaultIfEmpty(String text, String defStr) {
		if (TextUtils.isEmpty(text)) {
			// A null fallback becomes an empty string, so the result is never null.
			return defStr == null ? "" : defStr;
		} else {
			return text;
		}
	}

	/**
	 * 返回字符串数组中指定位置的字符串，如果该位置不存在，则返回默认的字符串
	 * 
	 * @param elements
	 *            字符串数组
	 * @param index
	 *            该字符串数组中的位置
	 * @param defaultValue
	 *            默认字符串
	 * @return 如果该索引不存在，则返回defaultValue
	 */
	public static String getStringOrDefault(String[] elements, int index, String defaultValue) {
		if (elements == null) {
			return defaultValue;
		}
		String result = defaultValue;
		// Out-of-range indexes, negatives included, give the default; a null element at a valid
		// index is returned as null.
		if (index >= 0 && index < elements.length) {
			result = elements[index];
		}
		return result;
	}

	/**
	 * 返回字符串数组中指定位置的元素，转成数字返回，如果该位置不存在，则返回defaultValue
	 * 
	 * @param elements
	 *            字符串数组
	 * @param index
	 *            该字符串数组中的位置
	 * @param defaultValue
	 *            默认整数
	 */
	public static int getIntOrDefault(String[] elements, int index, int defaultValue) {
		if (elements == null) {
			return defaultValue;
		}
		int result = defaultValue;
		if (index >= 0 && index < elements.length) {
			String element = elements[index];
			// An element that cannot be parsed also falls back to the default, through
			// parseIntOrDefault.
			result = parseIntOrDefault(element, defaultValue);
		}
		return result;
	}

	/**
	 * 返回字符串数组中指定位置的元素，转成数字返回，如果该位置不存在，则返回defaultValue
	 * 
	 * @param elements
	 *            字符串数组
	 * @param index
	 *            该字符串数组中的位置
	 * @param defaultValue
	 *            默认值
	 */
	public static double getDoubleOrDefault(String[] elements, int index, double defaultValue) {
		if (elements == null) {
			return defaultValue;
		}
		double result = defaultValue;
		if (index >= 0 && index < elements.length) {
			String element = elements[index];
			result = parseDoubleOrDefault(element, defaultValue);
		}
		return result;
	}

	/**
	 * 返回字符串数组中指定位置的元素，转成数字返回，如果该位置不存在，则返回defaultValue
	 * 
	 * @param elements
	 *            字符串数组
	 * @param index
	 *            该字符串数组中的位置
	 * @param defaultValue
	 *            默认值
	 */
	public static float getFloatOrDefault(String[] elements, int index, float defaultValue) {
		if (elements == null) {
			return defaultValue;
		}
		float result = defaultValue;
		if (index >= 0 && index < elements.length) {
			String element = elements[index];
			result = parseFloatOrDefault(element, defaultValue);
		}
		return result;
	}

	public static SpannableString highlightPatterns(String text, int color, String[] patterns, boolean isBold) {
		if (text == null) {
			return null;
		}
		SpannableString spannableString = new SpannableString(text);
		// 是否有要匹配的文本
		if (patterns != null && patterns.length > 0) {
			try {
				for (String pattern : patterns) {
					// Each pattern is a regular expression, and only its first match is styled
					// because find is called once. An invalid pattern throws out of the loop, so
					// later patterns are skipped while the spans already set stay.
					Pattern p = Pattern.compile(pattern);
					Matcher matcher = p.matcher(text);
					if (matcher.find()) {
						int start = matcher.start();
						int end = start + matcher.group().length();
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
						// EXCLUSIVE_INCLUSIVE gives the style to text later inserted at the span's
						// end but not to text inserted at its start.
						spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						if (isBold) {
							// 以下是设置字体样式
							StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
							spannableString.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return spannableString;
	}

	/**
	 * 将字符串中所有的数字变成另一个大小的字体
	 */
	public static SpannableString scaleNumbers(CharSequence text, float sizeScale) {
		if (text == null) {
			return null;
		}
		SpannableString spannableString = SpannableString.valueOf(text);
		try {
			// Matches an optional minus, digits, comma groups, an optional fraction and an
			// optional percent sign, so "-1,234.5%" is scaled as one unit; every match is scaled,
			// not just the first.
			Pattern pattern = Pattern.compile("(-?[0-9]+)(,[0-9]+)*(\\.[0-9]+)?(%)?");
			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				int start = matcher.start();
				int end = start + matcher.group().length();
				/* 设置文字大小 */
				CharacterStyle sizeSpan;
				sizeSpan = new RelativeSizeSpan(sizeScale);
				spannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return spannableString;
	}

	/**
	 * 将一个颜色应用到第Start到end位的字符上
	 */
	public static SpannableString applyColorSpan(String text, int start, int end, int color) {
		if (text == null) {
			return null;
		}
		// A negative start becomes 0, and an end that is negative or past the length becomes the
		// length; a start beyond the resolved end is not adjusted, and setSpan throws
		// IndexOutOfBoundsException for it.
		SpannableString spannableString = new SpannableString(text);
		// 开始位置小于0时从0开始
		int actualStart = start < 0 ? 0 : start;
		// 对于结束位置为-1和超出字符串长度的情况，结束位置是字符串的长度
		int actualEnd = (end > text.length() || end < 0) ? text.length() : end;
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		// INCLUSIVE_EXCLUSIVE extends the colour over text inserted at the span's start but not at
		// its end.
		spannableString.setSpan(colorSpan, actualStart, actualEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 将第start个到第end个字符的大小改变
	 */
	public static SpannableString applySizeSpan(String text, int start, int end, float sizeScale) {
		if (text == null) {
			return null;
		}
		SpannableString spannableString = new SpannableString(text);
		// 开始位置小于0时从0开始
		int actualStart = start < 0 ? 0 : start;
		// 对于结束位置为-1和超出字符串长度的情况，结束位置是字符串的长度
		int actualEnd = (end > text.length() || end < 0) ? text.length() : end;
		/* 设置文字大小 */
		CharacterStyle sizeSpan;
		sizeSpan = new RelativeSizeSpan(sizeScale);
		// Same index clamping as applyColorSpan; the factor is relative to the view's text size,
		// so 1.5 draws the range half again as large.
		spannableString.setSpan(sizeSpan, actualStart, actualEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
