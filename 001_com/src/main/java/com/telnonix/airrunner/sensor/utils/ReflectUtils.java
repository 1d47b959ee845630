package com.telnonix.airrunner.sensor.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class ReflectUtils {
    /** calls a (possibly hidden) no-argument or Object-argument method by name */
    public static Object invokeMethod(Object target, String name, Object[] args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == (args == null ? 0 : args.length)) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** sets each String field of target whose name is a key of values */
    public static void setFieldValue(Object target, Map<String, String> values) {
        for (Field f : target.getClass().getDeclaredFields()) {
            if (f.getType() == String.class && values.containsKey(f.getName())) {
                try {
                    f.setAccessible(true);
                    f.set(target, values.get(f.getName()));
                } catch (IllegalAccessException e) {
                }
            }
        }
    }
}
