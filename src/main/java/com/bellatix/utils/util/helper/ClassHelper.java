package com.bellatix.utils.util.helper;

public class ClassHelper {

    /**
     * True when clazz is superClass or extends or implements it.
     */
    public static boolean doesExtend(Class<?> clazz, Class<?> superClass) {
        // Argument order matters: doesExtend(String.class, Object.class) is true, the reverse
        // false.
        return superClass.isAssignableFrom(clazz);
    }
}
