/*
 * In-memory event queue with two unbounded queues per worker: generated events go to a
 * high-priority queue and all others to a low-priority one. Each event goes to the worker that
 * SegmentAccessController assigns to its segment. A worker's dequeue drains its high queue before
 * its low one, waiting briefly on each. A shared counter tracks events queued across all workers.
 * Nothing survives a restart, and resetTailer only logs a warning.
 */
package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.model.domain.Event;
import com.bellatix.evam.engine.properties.EngineProperties;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import net.openhft.lang.io.Bytes;

import org.apache.log4j.Logger;

public class NonPersistentEventQueue implements EventQueue {

	private static Logger logger = Logger.getLogger(NonPersistentEventQueue.class);

    private final AtomicLong currentQueueSize;

    /**
     * Both maps are filled in the constructor with keys 0 to numWorkers-1 and not altered
     * afterwards, so every valid worker id finds a queue.
     */
    private ConcurrentHashMap<Integer, LinkedTransferQueue<Event>> lowPCQueue = new ConcurrentHashMap<Integer, LinkedTransferQueue<Event>>();
    private ConcurrentHashMap<Integer, LinkedTransferQueue<Event>> highPCQueue = new ConcurrentHashMap<Integer, LinkedTransferQueue<Event>>();

    private static final NonPersistentEventQueue instance = new NonPersistentEventQueue();

    public static NonPersistentEventQueue getInstance() {
        return instance;
    }

    private NonPersistentEventQueue() {
        Integer numWorkers = EngineProperties.numWorkers.get();
        for(int workerNum = 0; workerNum < numWorkers; workerNum++){
            lowPCQueue.put(workerNum, new LinkedTransferQueue<Event>());
            highPCQueue.put(workerNum, new LinkedTransferQueue<Event>());
        }
        currentQueueSize = new AtomicLong(0);
    }

    public void enqueue(Event event){
        short segmentId = event.getSegmentId();
        // segmentId must be one that SegmentAccessController maps; otherwise workerId is null and
        // the ConcurrentHashMap lookup throws NullPointerException.
        Integer workerId = SegmentAccessController.getInstance().getWorkerId(segmentId);
        if(event.isGenerated()){
            highPCQueue.get(workerId).put(event);
        } else {
            lowPCQueue.get(workerId).put(event);
        }
        currentQueueSize.incrementAndGet();
    }
    
    public void enqueue(Bytes eventBytes){
    	enqueue(new Event(eventBytes));
    }

    public Event dequeue(int workerId) {
    	
    	try {
    		// Waits up to 1 ms for a high-priority event, then up to 10 ms for a low-priority one,
    		// so an idle worker gets null after about 11 ms.
    		Event event = highPCQueue.get(workerId).poll(1, TimeUnit.MILLISECONDS);
            if(event == null) event = lowPCQueue.get(workerId).poll(10, TimeUnit.MILLISECONDS);
            if(event != null) currentQueueSize.decrementAndGet();
            return event;
    	}
    	catch(InterruptedException ex){
    		logger.error("Queue interrupted during poll", ex);
    		return null;
    	}
        
    }

    public void resetTailer(int workerId){ //NOOP
        logger.warn("Non persistent implementation is used reset procedure is not available");
    }

    public long getQueueSize(){
        return currentQueueSize.get();
    }
    
}
