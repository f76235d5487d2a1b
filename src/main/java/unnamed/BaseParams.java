/*
 * Untyped HashMap base for key-value parameter objects; every instance starts with UPDATE_FLAG
 * mapped to false, and getValue and setValue wrap get and put.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public class BaseParams extends HashMap implements Serializable {

    public BaseParams() {
        super.put("UPDATE_FLAG", false);
    }

    public final Object getValue(String key) {
        return super.get(key);
    }

    public final void setValue(String key, Object value) {
        super.put(key, value);
    }
}
