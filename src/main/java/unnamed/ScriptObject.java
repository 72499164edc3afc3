/*
 * Base for script-visible objects that keep named properties in a map and identify themselves by a
 * class name. Equality and hashing use only that name, so two instances with the same name are
 * equal whatever their properties. Truthiness is always true and the numeric value is NaN. Calls
 * other than toString go to the shared builtin dispatch, and subclasses supply invoke.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ScriptObject implements JsValue, JsCallable {
    public final String className;
    /**
     * Raw map from property names to JsValue; setProperty is the only writer shown and deletes
     * keys on null.
     */
    public final HashMap properties = new HashMap();

    public ScriptObject(String state) {
        this.className = state;
    }

    @Override
    public final JsValue callMethod(String methodName, CallContext callContext, ArrayList args) {
        if ("toString".equals(methodName)) {
            return new JsString(this.className);
        }
        return JsCallable.invokeBuiltin(this, new JsString(methodName), callContext, args);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScriptObject)) {
            return false;
        }
        ScriptObject that = (ScriptObject) obj;
        String name = this.className;
        // With a null name the object equals only itself.
        if (name != null) {
            return name.equals(that.className);
        }
        return false;
    }

    @Override
    public final Boolean toBoolean() {
        return true;
    }

    public abstract JsValue invoke(CallContext callContext, List list);

    @Override
    public final Iterator keyIterator() {
        Set<String> keySet = this.properties.keySet();
        return new JsIterator(keySet.iterator());
    }

    @Override
    public final String getClassName() {
        return this.className;
    }

    @Override
    public final JsValue getProperty(String name) {
        if (this.properties.containsKey(name)) {
            return (JsValue) this.properties.get(name);
        }
        // A missing key yields UNDEFINED rather than null, so callers never see a Java null here.
        return JsValue.UNDEFINED;
    }

    @Override
    public JsValue getSelf() {
        return this;
    }

    @Override
    public final boolean hasProperty(String name) {
        return this.properties.containsKey(name);
    }

    @Override
    public final int hashCode() {
        return this.className != null ? this.className.hashCode() : 0;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final void setProperty(String key, JsValue value) {
        // Assigning null deletes the key, so hasProperty then reports false and keyIterator no
        // longer yields it.
        if (value == null) {
            this.properties.remove(key);
        } else {
            this.properties.put(key, value);
        }
    }
}
