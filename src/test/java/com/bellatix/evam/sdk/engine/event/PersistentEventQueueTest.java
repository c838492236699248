/*
 * Tests the Chronicle-backed event queue across a simulated restart. Before the queue singleton is
 * first asked for, setup writes two excerpts into one worker's low-priority chronicle. One is left
 * plain, and the other carries an int at byte offset 2 and is named Taken. The queue's size at
 * start must count only the plain one. Enqueue must write into the owning worker's high and low
 * directories, and dequeue must return each untaken event once, with the generated event first.
 * Sizes are compared relative to a prior value or to one captured during setup, so test order does
 * not matter.
 */
package com.bellatix.evam.sdk.engine.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.bellatix.evam.engine.properties.EngineProperties;
import com.evam.utils.model.domain.Event;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.openhft.chronicle.Chronicle;
import net.openhft.chronicle.ChronicleQueueBuilder;
import net.openhft.chronicle.ExcerptAppender;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class PersistentEventQueueTest {

    /**
     * Root of all chronicles; each worker's live under DEST + workerId + "/high" or "/low".
     */
    static final String DEST = EngineProperties.chronicleDest.get();
    static final Event LEFT = Event.fromString("event=Left,actorId=restart-actor");
    /**
     * Worker that owns restart-actor's segment; the dequeue test drains this worker.
     */
    static int leftWorker;
    /**
     * Captured during setup, before any test enqueues, so the restart check does not depend on
     * test order.
     */
    static long sizeAtStart;

    /**
     * Plays an earlier run: one event left untaken and one taken, written before the queue class
     * loads.
     */
    @BeforeClass
    public static void writeEarlierRunThenOpenQueue() throws Exception {
        // Removes chronicles from earlier runs so that the size at start reflects only the two
        // excerpts written here.
        FileUtils.deleteDirectory(new File(DEST));
        leftWorker = SegmentAccessController.getInstance().getWorkerId(LEFT.getSegmentId());
        // The cycle length property is multiplied from hours to milliseconds, e.g. 24 gives
        // 86,400,000; files are named with an hourly date pattern.
        Chronicle earlier = ChronicleQueueBuilder.vanilla(new File(DEST + leftWorker + "/low"))
                .cycleLength(EngineProperties.chronicleCycleLength.get() * 60 * 60 * 1000)
                .cycleFormat("yyyyMMddHH").build();
        ExcerptAppender appender = earlier.createAppender();
        appender.startExcerpt();
        LEFT.writeMarshallable(appender);
        appender.finish();
        appender.startExcerpt();
        Event.fromString("event=Taken,actorId=restart-actor").writeMarshallable(appender);
        // Writes int 1 at byte offset 2 of this excerpt, which is what marks it as taken, so the
        // reopened queue must not count or return it.
        appender.writeInt(2L, 1);
        appender.finish();
        earlier.close();

        // getInstance is first called here, after the files exist, so the queue opens and counts
        // them.
        sizeAtStart = PersistentEventQueue.getInstance().getQueueSize();
    }

    @Test
    public void restartCountsOnlyEventsNotTaken() {
        // Only Left counts; the excerpt marked at offset 2 does not.
        assertEquals(1, sizeAtStart);
    }

    @Test
    public void enqueueWritesEventsAndDecodedBytesToTheirWorkersChronicle() {
        PersistentEventQueue queue = PersistentEventQueue.getInstance();
        // Other tests share the singleton, so the check is relative to this value.
        long before = queue.getQueueSize();
        Event generated = Event.fromString("event=Timer,actorId=enqueue-actor");
        generated.setGenerated(true);
        queue.enqueue(generated);
        queue.enqueue(NonPersistentEventQueueTest.decode("event=Purchase,actorId=enqueue-actor"));

        assertEquals(before + 2, queue.getQueueSize());
        int worker = SegmentAccessController.getInstance().getWorkerId(generated.getSegmentId());
        // Both events belong to enqueue-actor and so to one worker; the generated one lands under
        // high and the decoded bytes under low.
        assertTrue(new File(DEST + worker + "/high").list().length > 0);
        assertTrue(new File(DEST + worker + "/low").list().length > 0);
    }

    /**
     * x86 only: on aarch64 the compareAndSwapInt at excerpt offset 2 is a misaligned atomic and
     * the JVM dies with SIGBUS.
     */
    @Test
    public void dequeueTakesEachEventOnceHighPriorityFirst() {
        String arch = System.getProperty("os.arch");
        // assumeTrue skips the test on other architectures instead of failing it.
        assumeTrue(arch.equals("amd64") || arch.equals("x86_64"));
        PersistentEventQueue queue = PersistentEventQueue.getInstance();
        Event generated = Event.fromString("event=Tick,actorId=restart-actor");
        generated.setGenerated(true);
        queue.enqueue(generated);

        List<String> taken = new ArrayList<>();
        // Drains the worker until dequeue returns null.
        for (Event event; (event = queue.dequeue(leftWorker)) != null; ) {
            taken.add(event.getName());
        }
        assertTrue(taken.contains("Left"));
        // Tick is generated, so it comes out before Left, which was left over from the earlier
        // run.
        assertTrue(taken.indexOf("Tick") < taken.indexOf("Left"));
        assertFalse(taken.contains("Taken"));
        // No name appears twice, so nothing was returned more than once.
        assertEquals(taken.size(), taken.stream().distinct().count());

        // Rewinding the worker's tailer must not bring back events already taken.
        queue.resetTailer(leftWorker);
        assertNull(queue.dequeue(leftWorker));
    }
}
