package io.influx.library.utils;

import java.math.BigDecimal;

/**
 * @desc : 数学处理工具类
 */

public class MathUtils {

    /**
     * float类型截取保留几位
     * @param val 截取的数据值
     * @param num 几位
     * @return float类型
     */
    public static float exactFloat(double val, int num) {
        //保留num位四舍五入
        BigDecimal decimalObj = BigDecimal.valueOf(val);
        return decimalObj.setScale(num, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
