/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Attribute names to values, in the order they were put. Typed getters answer null for an absent
 * key and accept a Boolean or Number as well as its string form.
 */
public class AttrMap extends LinkedHashMap<String, Object> {

    public Set<String> keys() {
        return keySet();
    }

    public Boolean getBoolean(String key) {
        Object value = get(key);
        return value == null || value instanceof Boolean ? (Boolean) value : Boolean.valueOf(value.toString());
    }

    public Integer getInteger(String key) {
        Number value = getNumber(key);
        return value == null ? null : value.intValue();
    }

    public Float getFloat(String key) {
        Number value = getNumber(key);
        return value == null ? null : value.floatValue();
    }

    public boolean optBoolean(String key, boolean fallback) {
        Boolean value = getBoolean(key);
        return value == null ? fallback : value;
    }

    public float optFloat(String key, float fallback) {
        Float value = getFloat(key);
        return value == null ? fallback : value;
    }

    public String optString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    private Number getNumber(String key) {
        Object value = get(key);
        return value == null || value instanceof Number ? (Number) value : Double.valueOf(value.toString());
    }
}
