/*
 * Disk-backed event queue built on Chronicle Vanilla queues. Each worker has one high-priority and
 * one low-priority queue, rolled over by time cycle. Generated events go to the high queue and
 * others to the low one; the worker is the event's segment id modulo numWorkers, and each
 * enqueuing thread gets its own appender. A worker's dequeue advances its own tailers, high before
 * low, and claims the first excerpt whose int at offset 2 is 0 by setting it to 1. Directories of
 * cycles the tailer has passed are collected for getDeletionPaths. A counter seeded at startup
 * from unclaimed excerpts tracks the queue size.
 */
package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.logging.ELogger;
import com.evam.utils.logging.ELoggerFactory;
import com.evam.utils.model.domain.Event;
import com.bellatix.evam.engine.properties.EngineProperties;
import com.bellatix.utils.util.property.FileDefinitions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import net.openhft.chronicle.Chronicle;
import net.openhft.chronicle.ChronicleQueueBuilder;
import net.openhft.chronicle.ExcerptAppender;
import net.openhft.chronicle.ExcerptTailer;
import net.openhft.chronicle.VanillaChronicle;
import net.openhft.lang.io.Bytes;
import net.openhft.lang.io.DirectBytes;
import net.openhft.lang.io.DirectStore;
import net.openhft.lang.io.FileLifecycleListener;

public class PersistentEventQueue implements EventQueue {

    private final static ELogger logger = ELoggerFactory.getLogger(PersistentEventQueue.class);

    public static final String CHRONICLE_PATH = EngineProperties.chronicleDest.get();

    /**
     * Read once at class load; it sizes every per-worker array and is the modulus for routing
     * events by segment.
     */
    public static final int numWorkers = EngineProperties.numWorkers.get();

    private static final String CYCLE_FORMAT = "yyyyMMddHH";

    /**
     * Counts appended but not yet claimed excerpts: seeded from disk in the constructor, raised by
     * each enqueue and lowered by each successful dequeue.
     */
    private AtomicLong currentQueueSize;

    /**
     * Written by worker threads in cleanupProcessedFiles and drained by getDeletionPaths; both
     * hold the queue's lock while they touch it.
     */
    private List<File> safeToCleanUpFiles = new ArrayList<File>();

    private Chronicle [] highPriorityChronicles = new Chronicle[numWorkers];
    private Chronicle [] lowPriorityChronicles = new Chronicle[numWorkers];

    /**
     * Each slot gives every enqueuing thread its own appender for that worker's queue, created on
     * that thread's first write.
     */
    private ThreadLocalExcerptAppender[] highPCEventAppenders = new ThreadLocalExcerptAppender[numWorkers];
    private ThreadLocalExcerptAppender[] lowPCEventAppenders = new ThreadLocalExcerptAppender[numWorkers];

    private ExcerptTailer[] highPCTailers = new ExcerptTailer[numWorkers];
    private ExcerptTailer[] lowPCTailers = new ExcerptTailer[numWorkers];

    private static final PersistentEventQueue instance;

    static {
        // A failure here becomes ExceptionInInitializerError, so the class cannot load and
        // getInstance is never reached.
        try{
            instance = new PersistentEventQueue();
        } catch (IOException e) {
            logger.error("Could not initialize PersistentEventQueue", e);
            throw new ExceptionInInitializerError("Could not initialize PersistentEventQueue");
        }
    }

    public static PersistentEventQueue getInstance() {
        return instance;
    }

    private PersistentEventQueue() throws IOException {
        try{
            currentQueueSize = new AtomicLong(0);
            int chronicleCycleLength = EngineProperties.chronicleCycleLength.get();
            // Converts hours to milliseconds in int arithmetic, so 1 hour gives 3,600,000 and
            // values above 596 hours overflow.
            int chronicleCycleLengthInMillis = chronicleCycleLength * 60 * 60 * 1000;
            for(int i = 0; i < numWorkers; i++){

                // The worker index is appended to CHRONICLE_PATH with no separator of its own,
                // followed by the priority subdirectory. mkdirs leaves existing directories in
                // place.
                File highPath = new File(CHRONICLE_PATH + i + File.separatorChar + FileDefinitions.HIGH_PRIORITY_CHRONICLE_PATH + File.separatorChar);
                File lowPath = new File(CHRONICLE_PATH + i + File.separatorChar + FileDefinitions.LOW_PRIORITY_CHRONICLE_PATH+ File.separatorChar);
                highPath.mkdirs();
                lowPath.mkdirs();

                FileLifecycleListener fileLifecycleListener = new FileLifecycleListener() {
                    @Override
                    public void onEvent(EventType type, File file, long timeInNanos) {
                        logger.debug("File "+file+" took "+(timeInNanos/1000L/1000.0) + " ms. to "+type);
                    }
                };
                
                highPriorityChronicles[i] = ChronicleQueueBuilder.vanilla(highPath)
                        .synchronous(false)
                        .syncOnRoll(false)
                        .fileLifecycleListener(fileLifecycleListener)
                        .cycleLength(chronicleCycleLengthInMillis)
                        .cycleFormat(CYCLE_FORMAT)
                        .build();
                
                lowPriorityChronicles[i] = ChronicleQueueBuilder.vanilla(lowPath)
                        .synchronous(false)
                        .syncOnRoll(false)
                        .fileLifecycleListener(fileLifecycleListener)
                        .cycleLength(chronicleCycleLengthInMillis)
                        .cycleFormat(CYCLE_FORMAT)
                        .build();
            }

            for(int i = 0; i < numWorkers; i++){
                highPCEventAppenders[i] = new ThreadLocalExcerptAppender(highPriorityChronicles[i]);
                lowPCEventAppenders[i] = new ThreadLocalExcerptAppender(lowPriorityChronicles[i]);
            }
            // Tailers start at the first retained excerpt, so after a restart, excerpts that were
            // already claimed are skipped by their flag rather than by position.
            for(int i = 0; i < numWorkers; i++){
                highPCTailers[i] = highPriorityChronicles[i].createTailer().toStart();
                lowPCTailers[i] = lowPriorityChronicles[i].createTailer().toStart();
            }
            // Must run after the tailers exist: each count walks a tailer to the end and then
            // rewinds it, so dequeue still starts from the beginning.
            for(int i = 0; i < numWorkers; i++){
                countUnprocessedEvents(highPCTailers[i]);
                countUnprocessedEvents(lowPCTailers[i]);
            }

            logger.info("There are [" + currentQueueSize + "] events in the queue.");
        } catch (IOException ex){
            logger.error("Unexpected exception while initializing the persistent event queue",ex);
            throw ex;
        }
    }

    public void enqueue(Event event){
        if(event.isGenerated()){
            appendHighPCEvent(event, null);
        } else {
            appendLowPCEvent(event, null);
        }
        // The counter is raised only after the append, so getQueueSize can briefly trail an event
        // a worker already sees.
        currentQueueSize.incrementAndGet();
    }
    
    /**
     * eventBytes must be a DirectBytes over a DirectStore; it is closed here once its contents are
     * appended, so the caller must not use it afterwards.
     */
    public void enqueue(Bytes eventBytes){
    	// the "generated" flag is stored at byte offset 8
    	boolean generated = eventBytes.readBoolean(8L);
    	// Resetting to 0 makes the later copy start from the first byte.
    	eventBytes.position(0);
        if(generated){
            appendHighPCEvent(null, eventBytes);
        } else {
            appendLowPCEvent(null, eventBytes);
        }
        DirectStore store = (DirectStore) ((DirectBytes)eventBytes).store();
        store.close();
        eventBytes.close();
        currentQueueSize.incrementAndGet();
    }

    private void appendHighPCEvent(Event event, Bytes eventBytes){
        writeToAppender(highPCEventAppenders, event, eventBytes);
    }

    private void appendLowPCEvent(Event event, Bytes eventBytes){
        writeToAppender(lowPCEventAppenders, event, eventBytes);
    }

    /**
     * Picks the worker from the segment id, taken from the Event or from eventBytes. If both are
     * null, nothing is written.
     */
    private void writeToAppender(ThreadLocalExcerptAppender[] appenders, Event event, Bytes eventBytes){
    	short segment;
    	if(event != null){
    		segment = event.getSegmentId();
    	} else if(eventBytes != null){
    		// the segment id is stored at the start of the serialized event
    		segment = eventBytes.readShort(0L);
    		eventBytes.position(0);
    	} else {
    		return;
    	}
        int workerId = segment % numWorkers;
        // Java's % keeps the dividend's sign: segment -3 with 4 workers gives -1, which is shifted
        // to worker 3.
        if(workerId < 0) workerId += numWorkers;

        writeToAppender(appenders[workerId].get(), event, eventBytes);
    }

    /**
     * Each event becomes exactly one excerpt between startExcerpt and finish. An Event marshals
     * itself, while raw bytes are copied as they are.
     */
    private void writeToAppender(ExcerptAppender appender, Event event, Bytes eventBytes){
    	if(event != null) {
    		appender.startExcerpt();
            event.writeMarshallable(appender);
            appender.finish();
    	} else if(eventBytes != null) {
    		appender.startExcerpt();
    		appender.write(eventBytes);
    		appender.finish();
    	}
    }

    /**
     * The low tailer is read only when the high one has nothing unclaimed. When both are empty,
     * the worker sleeps 1 ms and gets null; an interrupt during that sleep is swallowed.
     */
    public Event dequeue(int workerId) {
        Event event = dequeueFromChronicle(highPCTailers[workerId], workerId);
        if(event == null) event = dequeueFromChronicle(lowPCTailers[workerId], workerId);
        if(event != null){
            currentQueueSize.decrementAndGet();
        } else {
            try {
            	// no event available, wait briefly before polling again
                Thread.sleep(1);
            } catch(InterruptedException ignored){}
        }
        return event;
    }

    /**
     * Advances the tailer until it claims an unclaimed excerpt or runs out. The tailer stays on
     * what it last read, so the next call continues after it.
     */
    private Event dequeueFromChronicle(ExcerptTailer tailer, int workerId){
        Event event = null;

        // These describe the last excerpt left behind; an index of -1 means none yet, which
        // cleanupProcessedFiles ignores.
        long previousIndex = tailer.index();
        File previousWorkingDirectory = ((VanillaChronicle.VanillaTailer)tailer).getActiveWorkingDirectory();

        while (event == null && tailer.nextIndex()) {
            cleanupProcessedFiles(tailer, previousIndex, previousWorkingDirectory);
            // processed flag at offset 2: 0 = not processed, 1 = processing
            int processedFlag = tailer.readInt(2L);
            // Zero means unclaimed; the CAS writes 1 into the file, so later scans and the startup
            // count treat the excerpt as claimed.
            if(processedFlag == 0) {
                //Try to own this event
                tailer.compareAndSwapInt(2L, 0, 1);
                event = new Event(tailer);
                tailer.finish();
            }
            else {
                tailer.finish();
                // Excerpts that were already claimed are skipped, but they become the new
                // reference point for detecting a cycle change.
                previousIndex = tailer.index();
                previousWorkingDirectory = ((VanillaChronicle.VanillaTailer)tailer).getActiveWorkingDirectory();
            }
        }
        return event;
    }

    /**
     * Marks the previous excerpt's directory for deletion once the current excerpt lies in a
     * different cycle.
     */
    private void cleanupProcessedFiles(ExcerptTailer tailer, long previousIndex, File previousWorkingDirectory){
        long currentIndex = tailer.index();
        if (previousIndex != -1 && getIndexCycle(currentIndex) != getIndexCycle(previousIndex)) {
            markWorkingDirectoryForDeletion(previousWorkingDirectory);
        }
    }

    /**
     * Rewinds both tailers of the worker, so following dequeues rescan from the start and skip
     * claimed excerpts by their flag. The log names the calling thread.
     */
    public void resetTailer(int workerId){
        highPCTailers[workerId].toStart();
        lowPCTailers[workerId].toStart();
        logger.info("Queue reset for " +
                "Async Worker ["+Thread.currentThread().getName()+"]");
    }

    public long getQueueSize(){
        return currentQueueSize.longValue();
    }

    public void close(){
        logger.info("Closing the event queue");
        try {
            for(int i = 0; i<numWorkers; i++){
                highPriorityChronicles[i].close();
                lowPriorityChronicles[i].close();
            }
        } catch (IOException ex){
            logger.error("Couldn't close chronicle.", ex);
        }
    }

    /**
     * Hands out each marked directory once by copying and then clearing under the lock; the queue
     * itself deletes nothing.
     */
    public synchronized List<File> getDeletionPaths(){
        List<File> clone =  new ArrayList<File>(safeToCleanUpFiles);
        safeToCleanUpFiles.clear();
        return clone;
    }

    private synchronized void markWorkingDirectoryForDeletion(File safeToDeleteDirectory){
        // A directory already gone is only logged, so it is never handed out.
        if(safeToDeleteDirectory.exists()) {
            safeToCleanUpFiles.add(safeToDeleteDirectory);
            logger.debug("Mark persistent queue folder for deletion [" + safeToDeleteDirectory + "]");
        } else {
            logger.debug("Mark persistent queue folder could not be found for deletion [" + safeToDeleteDirectory + "]");
        }
    }
    
    /**
     * The cycle sits in bits 40 and up, masked to 24 bits: index (5 << 40) | 123 gives cycle 5.
     */
    private static int getIndexCycle(long index) {
        return (int) ((index >> 40) & 0xFFFFFF);
    }    

    /**
     * Uses relative reads, so position moves to offset 2 for the flag and back to 0. Each excerpt
     * with flag 0 adds one to the count, and the tailer is rewound at the end.
     */
    private void countUnprocessedEvents(ExcerptTailer tailer) throws IOException {

        while (tailer.nextIndex()) {
            tailer.position(2L);
            int processed = tailer.readInt();
            tailer.position(0);
            if(processed == 0) currentQueueSize.incrementAndGet();
        }

        tailer.toStart();
    }

    /**
     * Gives each thread its own appender for one chronicle. A creation failure surfaces as
     * ExceptionInInitializerError from get in that thread.
     */
    class ThreadLocalExcerptAppender extends ThreadLocal<ExcerptAppender> {

        private Chronicle chronicle;

        public ThreadLocalExcerptAppender(Chronicle chronicle) {
            this.chronicle = chronicle;
        }

        @Override
        protected ExcerptAppender initialValue() {
            try {
                logger.trace("Creating appender for Thread [+" + Thread.currentThread().getName() + "+]");
                return chronicle.createAppender();
            } catch (IOException e) {
                logger.fatal("Could not create appender for Thread [+" + Thread.currentThread().getName() + "+]", e);
                throw new ExceptionInInitializerError(e);
            }
        }
    }
    
}
