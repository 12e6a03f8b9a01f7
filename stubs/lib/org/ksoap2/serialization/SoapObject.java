/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject: a small working replacement
 * written for this project; only the members the app calls (plus what the stand-in envelope needs).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML element with a namespace, a name and ordered named properties (child elements). A property
 * value is a String (leaf text), a nested SoapObject, null (nil) or, when sent, any object.
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<>();
    final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /** The value of the index-th property (0-based). */
    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyNames.size(); i++) {
            out.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return out.append('}').toString();
    }
}
