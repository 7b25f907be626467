/*
 * Six public string constants naming vehicle body types in Chinese; the class holds no state and
 * no methods.
 */
package tf56.goodstaxiowner.vo;

public class PropertyTypes {

    // 中巴车
    public static final String CARSLONG_ZB = "中巴车";
    // 栏板车
    public static final String CARSLONG_LB = "栏板车";
    // 面包车
    public static final String CARSLONG_MB = "面包车";
    // 厢式货车
    public static final String CARSLONG_XSH = "厢式货车";
    // 三轮车
    public static final String CARSLONG_SL = "三轮车";
    //高栏车
    public static final String CARSLONG_GL = "高栏车";
}
