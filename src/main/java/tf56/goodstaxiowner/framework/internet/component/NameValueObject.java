/*
 * Holds a serializable name and value pair that cannot be changed after construction. Equality and
 * hashing use both fields, so equal pairs behave alike in hashed collections.
 */
package tf56.goodstaxiowner.framework.internet.component;

import java.io.Serializable;

/**
 * 键值对
 * 
 * @param <K>
 * @param <V>
 */
public class NameValueObject<K, V> implements Serializable {
    /* serialVersionUID */
    private static final long serialVersionUID = 7963744112709777748L;

    // 名称
    private K mName = null;

    // 值
    private V mValue = null;

    public NameValueObject(K name, V value) {
        mName = name;
        mValue = value;
    }

    // 比较对象是否相等
    private boolean equals(Object o1, Object o2) {
        // Compares with nulls allowed: two nulls are equal, a null and a non-null are not, and
        // otherwise the first object's equals decides.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    // 比较参数对象是否相同
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof NameValueObject<?, ?>)) {
            return false;
        } else {
            NameValueObject<?, ?> nvo = (NameValueObject<?, ?>) obj;
            // If either field differs, Object.equals decides; it compares identity, so the result
            // is false because the same-instance case has already returned.
            return equals(mName, nvo.getName())
                    && equals(mValue, nvo.getValue()) ? true : super
                    .equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals; for example, name "a" (hash 97) with a null value gives 31*97+0 =
        // 3007.
        return 31 * (mName == null ? 0 : mName.hashCode())
                + (mValue == null ? 0 : mValue.hashCode());
    }

    public K getName() {
        return mName;
    }

    public V getValue() {
        return mValue;
    }
}
