/*
 * Adds jar files to the system class loader at run time, walks each jar's class entries, loads
 * every class not seen before, and hands the classes that extend AbstractOutputAction to
 * OutputActionsInstanceRegistry. One shared instance keeps a map from class name to the name of
 * the jar it came from. That map both stops a class from being loaded twice and marks which jars
 * have already been processed. Callers such as the folder watcher reach it through getInstance.
 */
package com.bellatix.evam.sdk.outputaction.runtime;

import com.evam.utils.logging.ELogger;
import com.evam.utils.logging.ELoggerFactory;
import com.bellatix.evam.sdk.outputaction.AbstractOutputAction;
import com.bellatix.utils.util.helper.ClassHelper;
import com.bellatix.utils.util.helper.GeneratedClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.lang.StringUtils;

public class OutputActionsClassLoader {
    private static final ELogger logger = ELoggerFactory.getLogger(OutputActionsClassLoader.class);

    private static final Class[] parameters = new Class[]{URL.class};
    private static OutputActionsClassLoader instance = new OutputActionsClassLoader();
    /**
     * Keyed by fully qualified class name; the value is the bare file name, without directory, of
     * the jar the class was first loaded from.
     */
    private Map<String, String> loadedClasses = null;

    private OutputActionsClassLoader() {
        loadedClasses = new HashMap<>();
    }

    public static OutputActionsClassLoader getInstance() {
        return instance;
    }

    public boolean isLoaded(String className) {
        return loadedClasses.containsKey(className);
    }

    public void loadJar(File file) {
        URLClassLoader sysloader = (URLClassLoader) ClassLoader.getSystemClassLoader();
        JarFile jarFile = null;
        try {
            // The check compares file names against the map's values, so a jar that already
            // contributed a class is skipped entirely, including when the watcher reports the same
            // file as changed.
            if (!loadedClasses.containsValue(file.getName())) {
                // addURL is protected, so it is reached by reflection; the jar must be on the
                // class path before its classes can be resolved below.
                Method method = URLClassLoader.class.getDeclaredMethod("addURL", parameters);
                method.setAccessible(true);
                method.invoke(sysloader, file.toURI().toURL());

                jarFile = new JarFile(file);
                Enumeration<JarEntry> jarList = jarFile.entries();
                while (jarList.hasMoreElements()) {
                    JarEntry myJarEntry = jarList.nextElement();
                    if (myJarEntry.getName().endsWith(".class")) {
                        // Entry paths become class names, for example "com/acme/SendMail.class"
                        // turns into "com.acme.SendMail".
                        String className = StringUtils.chomp(myJarEntry.getName().replace("/", "."), ".class");
                        String fileName = loadedClasses.get(className);
                        // The first jar to supply a class name wins; later jars carrying the same
                        // class are only logged.
                        if (fileName != null) {
                            logger.info("Skipping [" + className + "], it was loaded from file [" + fileName + "].");
                        } else {
                            // An exception here ends the whole loop through the catch below,
                            // leaving the classes recorded so far in the map and the rest of the
                            // jar unloaded.
                            Class<?> oClass = loadClass(className);
                            if (ClassHelper.doesExtend(oClass, AbstractOutputAction.class)) {
                                logger.info("Loaded output action [" + className + "] from file [" + file.getName() + "].");
                                OutputActionsInstanceRegistry.register(oClass);
                            } else {
                                if (logger.isDebugEnabled()) {
                                    logger.debug("Loaded class [" + className + "] from file [" + file.getName() + "].");
                                }
                            }
                            // Every loaded class is recorded, not just output actions, so the
                            // file-name check above also covers jars that contain no action.
                            loadedClasses.put(className, file.getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Unable to load jar file [" + file.getName() + "].", e);
        } finally {
            try {
                if (jarFile != null) {
                    jarFile.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private Class<?> loadClass(String className) throws NoClassDefFoundError, ClassNotFoundException {
        return GeneratedClassLoader.getDefaultClassLoader().loadClass(className);
    }

}
