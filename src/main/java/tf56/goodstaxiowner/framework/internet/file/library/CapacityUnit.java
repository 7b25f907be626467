/*
 * Converts a quantity given in each constant's own unit into bytes, kilobytes or megabytes, in
 * steps of 1024. The base methods return the input unchanged, except that toByte rounds it, and
 * each constant overrides only the conversions that differ for its unit.
 */
package tf56.goodstaxiowner.framework.internet.file.library;

/**
 * 容量单位枚举类<br>
 * 可根据需要自定义其他转换算法
 */
public enum CapacityUnit {
    /* Mega-Byte */
    MB {
        @Override
        public long toByte(float capacity) {
            // For example, MB.toByte(10) = 10*1024*1024 = 10485760; the cast drops any fraction.
            return (long)(toKB(capacity) * 1024);
        }

        @Override
        public float toKB(float capacity) {
            return 1024 * capacity;
        }

        @Override
        public float toMB(float capacity) {
            return super.toMB(capacity);
        }
    },

    /* Kilo-Byte */
    KB {
        @Override
        public long toByte(float capacity) {
            return (long)(super.toKB(capacity) * 1024);
        }

        @Override
        public float toKB(float capacity) {
            return super.toKB(capacity);
        }

        @Override
        public float toMB(float capacity) {
            // Divides kilobytes by 1024, e.g. 512 KB gives 0.5 MB.
            return toKB(capacity) / 1024;
        }
    },

    /* Byte */
    BYTE {
        @Override
        public long toByte(float capacity) {
            return super.toByte(capacity);
        }

        @Override
        public float toKB(float capacity) {
            // The cast drops the fraction first, e.g. 1536.7 bytes gives 1536/1024 = 1.5 KB.
            return toByte((long)capacity) / 1024F;
        }

        @Override
        public float toMB(float capacity) {
            return toKB(capacity) / 1024;
        }
    };

    /* 以Byte为单位 */
    public long toByte(float capacity) {
        return Math.round(capacity);
    }

    /**
     * 以KiloByte为单位
     */
    public float toKB(float capacity) {
        return capacity;
    }

    /** 以MegaByte为单位 */
    public float toMB(float capacity) {
        return capacity;
    }
}
