/*
 * Offers stateless checks on user input: phone numbers, passwords, names, e-mail addresses,
 * integers and 18-character identity numbers. Most checks go through matchesPattern, which
 * compiles the regex on each call and requires the whole input to match. The identity-number check
 * returns numeric error codes instead of a Boolean.
 */
package com.talnevel.tgb.util

import java.util.regex.Pattern

/**
 * 验证快捷工具类
 */
object ValidatorUtils {

    private const val EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
            "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
    private const val PASSWORD = "^[a-zA-Z0-9]{6,10}$" // 6-10位密码，正则表达式
    private val DIGITS_PATTERN = "^[0-9]{6,10}$" // 6-10位纯数字
    private const val LETTERS_PATTERN = "^[a-zA-Z]{6,10}$" // 6-10位纯字母
    private val CHINESE_NAME_PATTERN = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*" // 姓名校验
    private const val POSITIVE_INTEGER_PATTERN = "^[+]?(\\d+)\$"
    /**
     * Matches a digit followed by at least five copies of itself; because matches() is used, the
     * whole account must be that run, e.g. "111111" matches but "a111111" does not.
     */
    private const val REPEATED_DIGITS_PATTERN = "([\\d])\\1{5,}"


    /**
     * 检查是不是一个电话号码.
     */
    fun isMobile(phone: String?): Boolean {
        var result = false

        if (null != phone && !phone.isBlank() && phone.length == 11 && phone[0] == '1') {
            result = true

            for (i in 0 until phone.length) {
                if (!Character.isDigit(phone[i])) {
                    result = false
                    break
                }
            }
        }

        return result
    }


    /**
     * 检查密码是不是6-10位
     */
    fun isPassword(input: String): Boolean {

        return matchesPattern(PASSWORD, input)
    }

    /**
     * 检查密码是不是6-10纯数字或者纯字母
     */

    fun isSimplePassword(input: String): Boolean {

        return (matchesPattern(DIGITS_PATTERN, input)
                || matchesPattern(LETTERS_PATTERN, input))
    }

    /**
     * 检查是不是合法的名称
     */
    fun isChineseName(input: String): Boolean {

        return matchesPattern(CHINESE_NAME_PATTERN, input)
    }


    /**
     * 验证身份证号
     *
     * @return 0 表示合法，其余为错误码
     */
    fun checkIdCard(IdStr: String): Int {

        var idStr = IdStr

        if (idStr.length != 18) {
            return 1
        }

        //验证号码的正确性0~17是否为数字， 18位为x，或者是数字
        for (i in 0..16) {
            if (idStr[i] < '0' || idStr[i] > '9') {
                return 2
            }
        }

        if ('x' != idStr[17] && 'X' != idStr[17]) {
            if ('0' > idStr[17] || '9' < idStr[17]) {
                return 3
            }
        }
        // The digit checks above make these toInt calls safe; characters 6 to 9 are the year, 10
        // to 11 the month and 12 to 13 the day.
        val Y = idStr.substring(6, 10).toInt()

        if (Y < 1900 || Y > 2100) {
            return 4
        }

        val M = idStr.substring(10, 12).toInt()

        if (M < 1 || M > 12) {
            return 5
        }


        val D = idStr.substring(12, 14).toInt()

        // Gregorian leap rule: 2000 is divisible by 400, so February allows 29 days, while 1900 is
        // divisible by 100 but not 400, so February stops at 28.
        if (0 == Y % 4 && 0 != Y % 100 || 0 == Y % 400) {
            if (2 == M) {
                if (D < 1 || D > 29) {
                    return 6
                }
            } else if (1 == M || 3 == M || 5 == M || 7 == M || 8 == M || 10 == M || 12 == M) {
                if (D < 1 || D > 31) {
                    return 6
                }
            } else {
                if (D < 1 || D > 30) {
                    return 6
                }
            }
        } else {
            if (2 == M) {
                if (D < 1 || D > 28) {
                    return 6
                }
            } else if (1 == M || 3 == M || 5 == M || 7 == M || 8 == M || 10 == M || 12 == M) {
                if (D < 1 || D > 31) {
                    return 6
                }
            } else {
                if (D < 1 || D > 30) {
                    return 6
                }
            }
        }


        return 0
    }

    /**
     * 根据内容和正则验证.
     *
     * @param pattern 正则式.
     * @param content 内容.
     * @return 布尔值.
     */
    private fun matchesPattern(pattern: String?, content: String?): Boolean {
        var result = false

        if (null != content && null != pattern) {
            val p = Pattern.compile(pattern)
            val m = p.matcher(content)

            result = m.matches()
        }

        return result
    }


    /**
     * 验证是否是中文.
     */
    fun isChinese(string: String): Boolean {
        var result: Boolean = true

        for (i in 0..string.length - 1) {
            val ch: Char = string[i]
            if (('\u4e00' <= ch) && ('\u9fa4' >= ch)) {

            } else {
                result = false
                return result
            }

        }

        return result
    }


    fun isEmail(emial: String?): Boolean {
        return Pattern.matches(EMAIL, emial)
    }

    /**
     * 是否是非负整数
     */
    fun isPositiveInteger(content: String?): Boolean {
        return Pattern.matches(POSITIVE_INTEGER_PATTERN, content)
    }

    /**
     * 非法账号 -- 不能为数字 重复6位或6位以上
     * @param account
     * @return true 表示非法账号
     */
    fun isRepeatedDigits(account: String): Boolean {
        return matchesPattern(REPEATED_DIGITS_PATTERN, account)
    }

    /**
     * 判断是否连续登录密码如（123456）
     */
    fun isSequentialPassword(pwd: String): Boolean {
        var composeFlag = 0
        var decomposeFlag = 0
        // The counters are not reset when the direction changes, so "12321" counts 2 ascending and
        // 2 descending steps.
        for (i in 0 until pwd.length - 1) {
            var bit = pwd.substring(i, i + 2)

            if (bit.substring(0, bit.length - 1).toInt() + 1 == bit.substring(1, bit.length)
                            .toInt()) {
                composeFlag++
            } else if (bit.substring(0, bit.length - 1).toInt() - 1 == bit.substring(1, bit.length)
                            .toInt()) {
                decomposeFlag++
            } else {
                break
            }
        }

        return composeFlag >= 5 || decomposeFlag >= 5
    }
}
