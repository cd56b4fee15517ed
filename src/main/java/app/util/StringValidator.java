/*
 * Validates text used in account forms: digit-only strings, 15- and 18-character ID numbers,
 * mobile phone numbers and passwords. isValidPassword combines the other helpers, rejecting
 * passwords whose distinct characters (from removeDuplicateChars) number one or fewer, or that
 * isConsecutive flags. The password and phone-length checks show a toast for each rejection, so
 * they need AndroidUtils' context.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {
    /**
     * 校验字符串是否连续
     *
     * @param s
     * @return
     */
    public static boolean isConsecutive(String s) {
        // Null and empty strings count as consecutive, and so does any single character.
        if (s != null) {
            int s_len = s.length();
            for (int i = 0; i < s_len; i++) {
                int char_int = s.charAt(i) + 1;
                char inte = (char) char_int;
                if ((i + 1) < s_len) {
                    // The last character compares against its own successor value, so only
                    // adjacent pairs decide: "abc" passes, while "abd" fails at i=1 because 'c' is
                    // not 'd'.
                    inte = s.charAt(i + 1);
                }
                if (inte != char_int) {
                    Logger.debug(AndroidUtils.class, "字符串不连续！");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 验证字符串是否由数字组成
     * @param s
     * @return true:字符串由数字组成
     */
    public static boolean isDigitsOnly(String s){
        // Null is reported as digits-only, but an empty string is not, since the pattern needs at
        // least one digit.
        if (s==null)return true;
        Pattern pattern = Pattern.compile("^[0-9]+$");
        Matcher matcher = pattern.matcher(s);
        // With both anchors in the pattern, find succeeds only when the whole string is digits.
        return matcher.find();
    }

    /**
     * 正则表达式判断真实身份证号码的有效性
     * @param reg
     * @return true:有效
     */
    public static boolean isValidIdCard(String reg) {
        if (TextUtils.isEmpty(reg)) return false;
        // The first branch is 18 characters with the year's first two digits 18, 19 or 20 and a
        // last character that may be X or x; the second branch is 15 digits with a two-digit year.
        String regEx = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)" ; // 18位或15位
        boolean rs = reg.matches(regEx);
        if (rs && reg.length() == 18) {   //若身份证号为18位，进一步作校验
            try {
                char[] charArray = reg.toCharArray();
                //前17位
                int[] idCardWi = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                int sum = 0;
                for (int i = 0; i < idCardWi.length; i++) {
                    // Each of the first 17 characters is multiplied by the weight for its position
                    // and the products are summed.
                    sum = sum + TextUtil.parseIntOrZero(String.valueOf(charArray[i])) * idCardWi[i];
                }
                //第18位
                char id18 = charArray[17];
                int mode = sum % 11;
                //验证码字符集
                String[] idCardY = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                // The remainder picks the expected check character: a sum of 22 gives remainder 0
                // and so "1".
                String lastCode = idCardY[mode];
                // Uppercasing both sides lets a lowercase 'x' match the expected "X".
                if (lastCode.toUpperCase().equals(String.valueOf(id18).toUpperCase())) { //不区分大小写
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return rs;
    }
    public static boolean isValidPhone(String phome) {
        if (TextUtils.isEmpty(phome)) {
            return false;
        }
        // Exactly 11 digits: "1", a digit 3–9, any digit, then eight more, so "13812345678"
        // matches and "12812345678" does not.
        Pattern p = Pattern.compile("^(1[3-9]{1}[0-9])\\d{8}$");
        Matcher m = p.matcher(phome);
        return m.matches();
    }


    public static boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            AndroidUtils.showToast("密码不能为空");
            return false;
        } else if (password.length() < 6) {
            AndroidUtils.showToast("密码长度不够");
            return false;
        } else if (password.length() > 20) {
            AndroidUtils.showToast("您输入的密码太长，请重新输入");
            return false;
        }
        // Six identical characters, such as "aaaaaa", reduce to "a" and are rejected below.
        String s = removeDuplicateChars(password);
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (s.length() <= 1) {
            AndroidUtils.showToast("所有字符全部重复,请重新输入");
            return false;
        }
        if (isConsecutive(password)) {
            AndroidUtils.showToast("字符为连续字符,请重新输入");
            return false;
        }
        return true;
    }


    public static boolean isPhoneLengthValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            AndroidUtils.showToast("请输入手机号");
            return false;
        }
        // Only the length after trimming is checked, so " 13812345678 " passes and the content is
        // not validated.
        if (phone.trim().length() != 11) {
            AndroidUtils.showToast("请输入11位正确手机号");
            return false;
        }
        return true;
    }
    public static String removeDuplicateChars(String str) {
        // Returns null, not an empty string, for null or empty input.
        if (TextUtils.isEmpty(str)) return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < str.length(); i++) {
            list.add(str.substring(i, i + 1));
        }
        StringBuilder result = new StringBuilder();
        for (String ch : list) {
            // 如果不存在，就拼接
            if (result.indexOf(ch) < 0) {
                // Keeps the first occurrence of each character in its original order: "aabac"
                // becomes "abc".
                result.append(ch);
            }
        }
        return result.toString();
    }
}
