// Stand-in for Firebase Realtime Database: an immutable copy of one node, read as the database returns it
// (whole numbers as Long, other numbers as Double, a node with children as a Map).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return copy(value);
    }

    /**
     * Sets every declared field by name, private ones too, and skips missing children. Firebase
     * instead maps through public fields and getter/setter pairs. A mismatched type fails here
     * with a cast or reflection error rather than Firebase's DatabaseException.
     */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        try {
            T instance = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object child = at(value, field.getName());
                if (child == null || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Class<?> kind = field.getType();
                if (kind == String.class) field.set(instance, child.toString());
                else if (kind == int.class || kind == Integer.class) field.set(instance, ((Number) child).intValue());
                else if (kind == long.class || kind == Long.class) field.set(instance, ((Number) child).longValue());
                else if (kind == double.class || kind == Double.class) field.set(instance, ((Number) child).doubleValue());
                else field.set(instance, copy(child));
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + type.getName(), e);
        }
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(at(value, path));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    static Object at(Object node, String path) {
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Returns node with the value at keys[i..] replaced; empty nodes vanish, as in the database. */
    @SuppressWarnings("unchecked")
    static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = with(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    static Object normalize(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) map.put((String) entry.getKey(), copy(entry.getValue()));
        return map;
    }
}
