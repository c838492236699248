// Stand-in for sun.misc.Cleaner, which Java 9 removed and OpenHFT lang 6.8.2 (DirectStore, mapped
// files) still calls. Patched into the module jdk.unsupported by --patch-module (see the pom's
// jvm.options); it hands the clean-up on to java.lang.ref.Cleaner.
package sun.misc;

public class Cleaner {

    private static final java.lang.ref.Cleaner CLEANER = java.lang.ref.Cleaner.create();

    private final java.lang.ref.Cleaner.Cleanable cleanable;

    private Cleaner(Object referent, Runnable action) {
        cleanable = CLEANER.register(referent, action);
    }

    /**
     * Runs action once referent is unreachable, or at clean(), whichever comes first.
     */
    public static Cleaner create(Object referent, Runnable action) {
        // A null action throws here; sun.misc.Cleaner returns null.
        return new Cleaner(referent, action);
    }

    public void clean() {
        cleanable.clean();
    }
}
