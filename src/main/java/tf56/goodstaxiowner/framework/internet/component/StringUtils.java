package tf56.goodstaxiowner.framework.internet.component;

/**
 * 字符串帮助类
 */
public final class StringUtils {

    /**
     * 将字符串数组的的字符(主要是[startIndex, endIndex)之间的字符)以separator为分割符连接字符串
     *
     * @param separator 分割字符
     * @param array     待合并的字符串
     * @param startIndex 开始字符索引
     * @param endIndex   结束字符索引
     * @return 合并后的字符串
     */
    public static String join(String separator, String[] array, int startIndex, int endIndex) {
        // Returns null when the array or the separator is null.
        String ret = null;
        if (array != null && separator != null) {
            // Indices are capped at the array length, so an end past the array is allowed.
            // startIndex must not be negative.
            final int startPos = Math.min(startIndex, array.length);
            final int endPos = Math.min(endIndex, array.length);
            StringBuilder buf = new StringBuilder();
            for (int i = startPos; i < endPos; i++) {
                String str = array[i];
                // Null elements are skipped with no separator: ["a", null, "b"] joined by "&"
                // gives "a&b".
                if (str != null) {
                    if (buf.length() == 0) {
                        buf.append(str);
                    } else {
                        buf.append(separator).append(str);
                    }
                }
            }
            ret = buf.toString();
        }
        return ret;
    }
    
    /**
     * 将字符串数组中的所有字符串按照分隔符 separator 连接起来组成新的字符串
     *
     * @param separator 分割字符
     * @param data      待合并的字符串
     * @return 合并后的字符串
     */
    public static String join(String separator, String[] data) {
        // A null array gives null, an empty array gives "".
        if (data == null) {
            return null;
        } else {
            return join(separator, data, 0, data.length);
        }
    }
    
    /**
     * 检测字符串是否为空
     *
     * @param text 字符串
     * @return 当字符串为null或者length=0时为True否则为false
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
