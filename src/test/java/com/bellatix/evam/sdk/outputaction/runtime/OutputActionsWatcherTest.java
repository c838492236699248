/*
 * Tests the watcher that loads output-action jars from the output actions folder. Jars are built
 * at test time by compiling sources with the system Java compiler against the SDK classes, then
 * moved into the folder at three points: before start, while running, and after stop. The catalog
 * must list only SendSms and Notify. Hidden, which sits in the builtin internal package, and
 * Helper, which is not an action, are still loaded by the class loader. A jar added after
 * stopGracefully is never cataloged.
 */
package com.bellatix.evam.sdk.outputaction.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellatix.evam.sdk.outputaction.AbstractOutputAction;
import com.bellatix.utils.util.property.FileDefinitions;
import com.evam.utils.model.domain.ActionDefinition;
import com.evam.utils.model.domain.ActionParamDefinition;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class OutputActionsWatcherTest {

    /**
     * Source template whose two %s are the package and class name; the action declares one
     * parameter, "to".
     */
    static final String ACTION = "package %s; import com.bellatix.evam.sdk.outputaction.*; import java.util.ArrayList;"
            + " public class %s extends AbstractOutputAction {"
            + " public int execute(OutputActionContext ctx) { return 0; }"
            + " public String getVersion() { return \"1\"; }"
            + " protected ArrayList<IOMParameter> getParameters() { ArrayList<IOMParameter> p = new ArrayList<>();"
            + " p.add(new IOMParameter(\"to\", \"receiver\", \"all\")); return p; } }";

    /**
     * Compiles the given classes (package, name, source) into a jar under target/.
     */
    static File buildJar(String jarName, String[]... classes) throws Exception {
        // Build directory is created under the working directory and is not deleted afterwards.
        Path build = Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "oa-build");
        // Compile classpath is wherever AbstractOutputAction was loaded from, a class directory or
        // a jar.
        String sdkClasses = new File(AbstractOutputAction.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        File jar = new File(build.toFile(), jarName);
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (String[] c : classes) {
                File source = new File(build.toFile(), c[1] + ".java");
                FileUtils.writeStringToFile(source, c[2], "UTF-8");
                // run returns 0 on success; null streams fall back to the system's standard
                // streams.
                assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                        "-cp", sdkClasses, "-d", build.toString(), source.getPath()));
                // Turns package and name into the class path inside the jar, e.g. sample.one and
                // SendSms give sample/one/SendSms.class. The compiler wrote the class file at that
                // same path under build, which is why resolve finds it.
                String entry = c[0].replace('.', '/') + "/" + c[1] + ".class";
                out.putNextEntry(new JarEntry(entry));
                out.write(Files.readAllBytes(build.resolve(entry)));
            }
        }
        return jar;
    }

    /**
     * Returns the first catalog definition with that class name, or null, so that callers can poll
     * for it.
     */
    static ActionDefinition catalogEntry(String className) {
        return OutputActionsInstanceRegistry.getActionCatalog().stream()
                .filter(definition -> definition.getClassName().equals(className)).findFirst().orElse(null);
    }

    @Test
    public void loadsJarsPresentAtStartAndDroppedInWhileRunningThenStops() throws Exception {
        File folder = new File(FileDefinitions.OUTPUT_ACTIONS_FOLDER);
        // Starts from an empty folder so that jars from earlier runs cannot change the catalog
        // count.
        FileUtils.deleteDirectory(folder);
        folder.mkdirs();
        String internal = "com.bellatix.evam.outputActions.builtin.internal";
        File first = buildJar("first.jar",
                new String[] {"sample.one", "SendSms", String.format(ACTION, "sample.one", "SendSms")},
                new String[] {internal, "Hidden", String.format(ACTION, internal, "Hidden")},
                new String[] {"sample.one", "Helper", "package sample.one; public class Helper {}"},
                new String[] {"sample.one", "Notify", String.format(ACTION, "sample.one", "Notify").replaceAll("ArrayList<IOMParameter> p =.*return p;", "return null;")});
        FileUtils.moveFileToDirectory(first, folder, false);

        OutputActionsWatcher watcher = OutputActionsWatcher.getInstance();
        watcher.start();
        // Checked right after start with no wait, so start itself loads the jars already present.
        ActionDefinition sendSms = catalogEntry("sample.one.SendSms");
        assertEquals("SendSms", sendSms.getName());
        assertEquals(Arrays.asList(new ActionParamDefinition("to", "receiver", "all")), sendSms.getParams());
        assertEquals(0, catalogEntry("sample.one.Notify").getParams().size());
        // Only SendSms and Notify are listed, while Hidden and Helper below are loaded but kept
        // out of the catalog.
        assertEquals(2, OutputActionsInstanceRegistry.getActionCatalog().size());
        assertTrue(OutputActionsClassLoader.getInstance().isLoaded(internal + ".Hidden"));
        assertTrue(OutputActionsClassLoader.getInstance().isLoaded("sample.one.Helper"));

        File second = buildJar("second.jar", new String[] {"sample.two", "SendMail", String.format(ACTION, "sample.two", "SendMail")});
        FileUtils.moveFileToDirectory(second, folder, false);
        // Polls up to 100 times at 100 ms, about 10 seconds, for the watcher to pick up the jar
        // added while running.
        for (int i = 0; i < 100 && catalogEntry("sample.two.SendMail") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("SendMail", catalogEntry("sample.two.SendMail").getName());

        assertFalse(watcher.isStopped());
        watcher.stopGracefully();
        assertTrue(watcher.isStopped());
        // This jar arrives after the stop, so it must not be loaded.
        File third = buildJar("third.jar", new String[] {"sample.three", "SendFax", String.format(ACTION, "sample.three", "SendFax")});
        FileUtils.moveFileToDirectory(third, folder, false);
        // Waits 2.5 seconds to give a running watcher time to react, then expects no catalog
        // entry.
        Thread.sleep(2500);
        assertNull(catalogEntry("sample.three.SendFax"));
    }
}
