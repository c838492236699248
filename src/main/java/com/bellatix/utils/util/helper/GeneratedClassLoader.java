package com.bellatix.utils.util.helper;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A URLClassLoader to be named by -Djava.system.class.loader, so that jars can be added to the
 * system class loader at run time, as OutputActionsClassLoader does.
 */
public class GeneratedClassLoader extends URLClassLoader {

    /**
     * The JVM calls this one-argument constructor, with the application loader as parent, when the
     * class is named as system class loader.
     */
    public GeneratedClassLoader(ClassLoader parent) {
        // Starts with no jars; lookups go to the parent first.
        super(new URL[0], parent);
    }

    /**
     * The system class loader, which sees the jars added to it.
     */
    public static ClassLoader getDefaultClassLoader() {
        return ClassLoader.getSystemClassLoader();
    }
}
