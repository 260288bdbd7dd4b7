/*
 * Checks Chinese identity card numbers of 15 or 18 characters and provides an input filter that
 * blocks emoji. isValidIdCard checks, in order, digits (allowing a final X on 18 characters), a
 * known two-digit region code, birth year, month and day ranges, and, for 18 characters only, a
 * check character from a weighted sum of the first 17 digits.
 */
package com.lorrera.master20.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator{
    /**
     * Two-digit region prefixes that are accepted; only the keys are consulted.
     */
    static final Map<Integer, String> regionCodes = new HashMap<>();
    /**
     * Check characters stored as char codes, indexed by the weighted sum mod 11.
     */
    static final int[] checkCodes = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
    /**
     * One weight per position of the first 17 digits of an 18-character number.
     */
    static final int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    static {
        regionCodes.put(11, "北京");
        regionCodes.put(12, "天津");
        regionCodes.put(13, "河北");
        regionCodes.put(14, "山西");
        regionCodes.put(15, "内蒙古");
        regionCodes.put(21, "辽宁");
        regionCodes.put(22, "吉林");
        regionCodes.put(23, "黑龙江");
        regionCodes.put(31, "上海");
        regionCodes.put(32, "江苏");
        regionCodes.put(33, "浙江");
        regionCodes.put(34, "安徽");
        regionCodes.put(35, "福建");
        regionCodes.put(36, "江西");
        regionCodes.put(37, "山东");
        regionCodes.put(41, "河南");
        regionCodes.put(42, "湖北");
        regionCodes.put(43, "湖南");
        regionCodes.put(44, "广东");
        regionCodes.put(45, "广西");
        regionCodes.put(46, "海南");
        regionCodes.put(50, "重庆");
        regionCodes.put(51, "四川");
        regionCodes.put(52, "贵州");
        regionCodes.put(53, "云南");
        regionCodes.put(54, "西藏");
        regionCodes.put(61, "陕西");
        regionCodes.put(62, "甘肃");
        regionCodes.put(63, "青海");
        regionCodes.put(64, "宁夏");
        regionCodes.put(65, "新疆");
        regionCodes.put(71, "台湾");
        regionCodes.put(81, "香港");
        regionCodes.put(82, "澳门");
        regionCodes.put(91, "国外");
    }
    /**
     * 检查给定的身份证号码是否合法<br>
     * 检查内容：长度，省份代码，出生日期，校验码
     */
    public static boolean isValidIdCard(String idCardNo) {
        if (idCardNo == null || (idCardNo.length() != 15 && idCardNo.length() != 18)) return false;
        idCardNo = idCardNo.toUpperCase();

        // 检查是否都是数字，同时加权求和
        char[] chars = idCardNo.toCharArray();
        int sum = 0;
        for (int i = 0; i < chars.length; i++) {
            // 'X' is accepted only as the last character of an 18-character number, and it ends the
            // loop before the digit check.
            if (chars.length == 18 && i == chars.length - 1 && (chars[i] == 'X' || chars[i] == 'x')) break;
            if (chars[i] < '0' || chars[i] > '9') return false;
            // The last character is never summed; for 15-character numbers the sum is computed but
            // not used.
            if (i < chars.length - 1) sum += (chars[i] - '0') * weights[i];
        }

        // 检查省份代码是否正确
        if (!regionCodes.containsKey(Integer.valueOf(idCardNo.substring(0, 2)))) return false;

        // 检查出生年份
        int year;
        if (idCardNo.length() == 15) {
            // A 15-character number has a two-digit year read as 19xx, month at 8-10 and day at
            // 10-12; an 18-character number has the year at 6-10, month at 10-12 and day at 12-14.
            year = Integer.parseInt("19" + idCardNo.substring(6, 8)); //15位身份证年份
        } else {
            year = Integer.parseInt(idCardNo.substring(6, 10));

        }
        // Years run from 1900 through the current calendar year.
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) return false;

        // 检查出生月份
        int month;
        if (idCardNo.length() == 15){
             month = Integer.parseInt(idCardNo.substring(8, 10));
        }else {
            month = Integer.parseInt(idCardNo.substring(10, 12));
        }
        if (month < 1 || month > 12) return false;

        // 检查出生日期
        int date;
        if (idCardNo.length() == 15){
            date= Integer.parseInt(idCardNo.substring(10, 12));
        }else {
            date= Integer.parseInt(idCardNo.substring(12, 14));
        }
        // Days are limited to 1 to 31 for every month; 15-character numbers stop here with no
        // checksum.
        if (date < 1 || date > 31 || !isValidDate(year, month, date)) return false;
        if (idCardNo.length() == 15) return true;

        // 检查校验码
        return chars[chars.length - 1] == checkCodes[sum % 11]; //根据前面的和取模决定校验码
    }

    /**
     * 年月日合法性校验，目前不做任何判断，始终返回 true
     */
    static boolean isValidDate(int year, int month, int date) {
        return true;
    }

    /**
     * Rejects a whole insertion, such as a paste, when any character in it falls in the listed
     * ranges, including surrogate-pair code points; returning null keeps the input as typed.
     */
    public static InputFilter emojiFilter = new InputFilter() {

        Pattern pattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = pattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }

    };
}
