package app.device;

/**
 * 数据验证工具类，如E-Mail地址验证
 */
public final class Validators
{
    /**
     * 判断字符串是否为合法的邮件地址 e-mail
     * 
     * @param stringToCheck 要检查的字符串
     * @return 如果符合，返回true；否则为false
     */
    public static boolean isEmail(String stringToCheck)
    {
        if (StringUtils.isEmpty(stringToCheck)) return false;
        // matches() must cover the whole string. The last domain label needs at least two word
        // characters.
        return stringToCheck.matches("(\\w-*\\.*)+@(\\w-?)+(\\.\\w{2,})+");
    }

    /**
     * 判断字符串是否为合法的电话号码,包括 带"+","00"号的国际号码
     * 
     * @param stringToCheck 要检查的字符串
     * @return 如果符合，返回true；否则为false
     */
    public static boolean isPhoneNumber(String stringToCheck)
    {
        if (StringUtils.isEmpty(stringToCheck)) return false;
        // The first form takes "+" or "00" and then 8–14 digits. The other two forms take 7–11
        // digits, one starting with 0 and one not.
        return stringToCheck.matches("(^(\\+|00)[1-9]\\d{7,13})|(^0[1-9]\\d{5,9})|(^[1-9]\\d{6,10})");
    }
}
