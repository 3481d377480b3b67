package com.eldero.android.product.util;

import com.norlario.android.utilslibrary.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringMasker {

    /**
     * Keeps the first two chars and replaces each remaining char with "*", so the length is
     * preserved. For example "张三丰" gives "张三*". Null or empty input returns "", and a single
     * char is kept as it is.
     */
    public static String maskAllExceptFirstTwo(String str) {
        if(StringUtils.isEmpty(str)){
            return "";
        }
        int firstTwoLength = Math.min(2, str.length());
        int totalLength = str.length();
        // 获取前两位字符
        String firstTwoChars = str.substring(0, firstTwoLength);
        // 计算需要遮掩的字符数量
        int maskLength = totalLength - firstTwoLength;
        // 遮掩剩余的字符
        for (int i = 0; i < maskLength; i++) {
            firstTwoChars += "*";
        }
        return firstTwoChars;
    }

    /**
     * 身份证号居中*
     */
    public static String maskIdNumber(String idNumber) {
        if(StringUtils.isEmpty(idNumber)){
            return "";
        }
        // 获取前3位和后4位
        String firstPart = idNumber.substring(0, 3);
        String lastPart = idNumber.substring(idNumber.length() - 4);

        // 使用星号(*)替换中间部分
        String maskedIdNumber = firstPart + "****" + lastPart;

        return maskedIdNumber;
    }

    /**
     * 除了最后一位其他用星号代替
     */
    public static String maskAllExceptLastChar(String str) {
        if(StringUtils.isEmpty(str)){
            return "";
        }
        int totalLength = str.length();
        // 计算需要遮掩的字符数量
        int maskLength = totalLength - 1;
        // 构建遮掩后的字符串
        StringBuilder maskedStr = new StringBuilder();
        // 遮掩其他字符
        for (int i = 0; i < maskLength; i++) {
            maskedStr.append("*");
        }
        // 获取最后一位字符
        char lastChar = str.charAt(totalLength - 1);
        // 拼接最后一位字符
        maskedStr.append(lastChar);
        return maskedStr.toString();
    }


    /**
     * 字符串中从0开始指定正则匹配的第几次出现的下标
     * @param input 字符串
     * @param regex 正则
     * @param nth 第几次出现 如:2
     * @return 下标，出现次数不足时为-1
     */
    public static int indexOfNthMatch(String input, String regex, Integer nth) {
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regex);
        // 创建匹配器
        Matcher matcher = pattern.matcher(input);
        int count = 0;
        while (matcher.find()) {
            count++;
            if (count == nth) {
                break;
            }
        }
        return count == nth ? matcher.start() : -1;
    }
}
