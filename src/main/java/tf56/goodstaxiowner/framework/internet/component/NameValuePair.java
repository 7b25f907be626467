/*
 * Fixes both name and value to String, which the URL and request builders render as name=value
 * text.
 */
package tf56.goodstaxiowner.framework.internet.component;

import java.io.Serializable;

/**
 * 键值对类
 * 
 */
public class NameValuePair extends NameValueObject<String, String> implements Serializable {  
    private static final long serialVersionUID = 1L; 
    public NameValuePair(String name, String value) {
        super(name, value);
    }
}
