/*
 * Static string helpers with no shared state. They cover blank and equality checks, coloured and
 * link-styled spans, human-readable byte sizes, spacing and insertion, stream reading, and format
 * checks for mobile numbers, landline numbers and 18-character ID numbers.
 */
package com.zendalia.stategy.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {

    public static final String CHARSET_UTF8 = "utf-8";

    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(String tmpStr) {
        // Blank means null, empty or whitespace only, or the literal word null in any case: "
        // NULL " trims to "NULL" and returns true.
        if (tmpStr == null || "".equalsIgnoreCase(tmpStr.trim()) || "null".equalsIgnoreCase(tmpStr.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 判断可变参数列表中的字符串是否都是一样的, 如果其中有空("")或者null,则返回false
     */
    public static boolean areAllEqual(String... strs) {
        String tmp = null;
        boolean result = true;
        // Comparison ignores case and stops at the first blank or mismatch; with no arguments the
        // loop never runs and the result stays true, and a single non-blank argument also gives
        // true.
        for (String s : strs) {
            if (isBlank(s)) {
                result = false;
                break;
            }
            if (tmp != null && !s.equalsIgnoreCase(tmp)) {
                result = false;
                break;
            } else {
                tmp = s;
            }
        }
        return result;
    }

    public static CharSequence colorSpan(String text, int colorValue, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            // Start is clamped to 0 and end to the text length, so start -2 and end 99 on "hello"
            // colour all five chars.
            int start2 = start < 0 ? 0 : start;
            int end2 = end > text.length() ? text.length() : end;
            SpannableString spanned = new SpannableString(text);
            spanned.setSpan(new ForegroundColorSpan(colorValue), start2, end2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanned;
        }
    }

    public static Spanned buildLinkHtml(int textResId) {
        StringBuilder sb = new StringBuilder();
        sb.append("<a href=\"\">");
        sb.append("<u>");
        sb.append("<b>");
        sb.append(AppUtils2.getString2(textResId));
        sb.append(" ");
        sb.append("</b>");
        sb.append("</u>");
        sb.append("</a>");
        // The resource text gets a trailing space and is wrapped in an anchor with an empty href
        // plus underline and bold tags; Html.fromHtml turns this into styled spans.
        return Html.fromHtml(sb.toString());
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(long contentLength) {
        return formatSizeDecimal(contentLength, false);
    }

    /**
     * 格式化文件大小
     *
     * @param contentLength 待格式化值
     * @param decimal       是否用固定小数位格式化, true 是, false否
     */
    public static String formatSizeDecimal(long contentLength, boolean decimal) {
        String result = "";
        // 精确保留两位小数
        DecimalFormat DF_SPEED = new DecimalFormat("#.00");
        DecimalFormat df_speed_one = new DecimalFormat("#.0"); // 几十M 10.3M这种
        // Each branch multiplies before dividing, so integer division keeps one or two decimals:
        // 5000 B gives 5000*100/1024 = 488, shown as 4.88KB. The decimal flag matters only in the
        // two lower MB branches: 1572864 B gives precision 150, printed as 1.50MB with the flag
        // and 1.5MB without it.
        if (contentLength < 1024) {
            result = String.valueOf(contentLength + "B");
        } else if (contentLength < 1024 * 10) {
            // 先乘100再除以100, 保留两位小数
            long precision = contentLength * 100 / 1024;
            result = String.valueOf((float) precision / 100) + "KB";
        } else if (contentLength < 1024 * 100) {
            long precision = contentLength * 10 / 1024;
            result = String.valueOf((float) precision / 10) + "KB";
        } else if (contentLength < 1024 * 1024) {
            result = String.valueOf(contentLength / 1024) + "KB";
        } else if (contentLength < 1024 * 1024 * 10) {
            long precision = contentLength * 100 / 1024 / 1024;
            if (decimal) {
                result = DF_SPEED.format((float) precision / 100) + "MB";
            } else {
                result = String.valueOf((float) precision / 100) + "MB";
            }
        } else if (contentLength < 1024 * 1024 * 100) {
            long precision = contentLength * 10 / 1024 / 1024;
            if (decimal) {
                result = df_speed_one.format((float) precision / 10) + "MB";
            } else {
                result = String.valueOf((float) precision / 10) + "MB";
            }
        } else if (contentLength < 1024 * 1024 * 1024) {
            result = String.valueOf(contentLength / 1024 / 1024) + "MB";
        } else {
            long precision = contentLength * 100 / 1024 / 1024 / 1024;
            result = String.valueOf((float) precision / 100) + "GB";
        }
        return result;
    }

    /**
     * 在字符串每隔N位插入空格 例如, 银行卡号, 电话号码
     *
     * @param str   要进行空格插入的字符串
     * @param index 每隔多少位插入
     */
    public static StringBuffer insertSpaces(String str, int index) {
        // index must be positive: with 0 the modulo throws ArithmeticException from the second
        // character on. For example, "12345678" with 4 gives "1234 5678".
        char[] chars = str.toCharArray();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // 假设index == 4, 要在每4位后面添加空格,但最后一位不添加
            if (i != 0 && i % index == 0) {
                buf.append(" ");
            }
            buf.append(chars[i]);
        }
        return buf;
    }

    /**
     * 在字符串的指定位置插入字符信息
     *
     * @param index 插入的位置, 从左至右
     */
    public static String insertAt(String origin, String s, int index) {
        // The text goes after the character at index: insertAt("abcd", "-", 1) gives "ab-cd".
        // index may range from -1, which prepends, to length - 1, which appends; outside that
        // range substring throws.
        String left = origin.substring(0, index + 1);
        String right = origin.substring(index + 1, origin.length());
        return left + s + right;
    }

    /**
     * 将InputStream 转换为 string
     */
    public static String readStream(InputStream inputStream) throws IOException {
        // Reads 4 KB chunks until read returns -1 and leaves inputStream open, so closing it is
        // the caller's job.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[4 * 1024];
        int len;
        while ((len = inputStream.read(b)) != -1) {
            // All bytes are decoded once at the end with the platform default charset, not CHARSET_UTF8.
            bos.write(b, 0, len);
        }

        return bos.toString();
    }

    public static boolean isPhoneNumber(String number) {
        Pattern pattern = Pattern.compile("^[1][3,4,5,8,7][0-9]{9}$");
        return pattern.matcher(number).matches();
    }

    public static boolean isTelephone(String tel) {
        Pattern pt = Pattern.compile("^[0][1-9][0-9]{1,2}-[0-9]{5,10}$"); //固定电话正则
        Pattern pt1 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$"); //固定电话正则
        // 判断固定电话
        if (tel.length()>9){
            if (!pt.matcher(tel).matches()) {

                return false;
            } else {

                return true;
            }
        }else {
            if (!pt1.matcher(tel).matches()) {

                return false;
            } else {

                return true;
            }
        }

    }

    public static String maskMiddle(String mobile) {
        // Replaces chars 3 to 6 with '*', so the string needs at least 7 chars: "13812345678"
        // becomes "138****5678".
        char[] c = mobile.toCharArray();
        c[3] = '*';
        c[4] = '*';
        c[5] = '*';
        c[6] = '*';
        return String.valueOf(c);
    }

    public static String validateIdCard(String Id) {
        String msg = "";
        int W[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};// 加权因子
        char VALIDATE[] = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};// 身份证验证位值，10代表X

        // Only "ok" means valid; every other outcome returns one of three error texts, for wrong
        // length, an x among the first 17 chars, or a checksum mismatch.
        if (Id.length() == 18) {
            char[] id = Id.toCharArray();// 得到身份证数组
            int S = 0;
            for (int i = 0; i < id.length - 1; i++) {
                // Each of the first 17 chars becomes a digit value by subtracting '0' (48) and is
                // multiplied by its weight in W. The sum mod 11 picks the expected check char from
                // VALIDATE: a sum of 200 gives 200 % 11 = 2, so 'X'.
                S = S + (id[i] - 48) * W[i];
            }
            int idx = S % 11;
            char N = VALIDATE[idx];// 算出校验码并和身份证校验码匹配
            char lastnum = Id.charAt(17);
            if (lastnum == 'x') {
                lastnum = 'X';
            }
            String first17 = Id.substring(0, 17);
            if (first17.contains("x") || first17.contains("X")) {
                msg = "身份证格式错误";
                return msg;
            }
            if (N == lastnum) {
                msg = "ok";
                return msg;
            } else {
                msg = "身份证输入错误";
            }
        } else {
            msg = "请输入18位身份证号码";
            return msg;
        }

        return msg;
    }
}
