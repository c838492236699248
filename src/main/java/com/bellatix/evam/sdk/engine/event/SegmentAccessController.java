/*
 * Fixed round-robin assignment of segments to workers, built once at class load from the
 * configured worker and segment counts. It is held in two maps read in opposite directions.
 * hasSegment tells whether a worker owns a segment, and getWorkerId gives a segment's owner. Any
 * failure while building becomes ExceptionInInitializerError, so the class cannot load.
 */
package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.logging.ELogger;
import com.evam.utils.logging.ELoggerFactory;
import com.bellatix.evam.engine.properties.EngineProperties;
import com.bellatix.evam.engine.properties.TopologyProperties;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class SegmentAccessController {

    private final static ELogger logger = ELoggerFactory.getLogger(SegmentAccessController.class);

    private static final ConcurrentHashMap<Integer, HashSet<Short>> workerSegments;

    private static final ConcurrentHashMap<Short, Integer> segmentWorkers;

    private static SegmentAccessController instance;

    static{
        try{
            Integer numWorkers = EngineProperties.numWorkers.get();
            Short numSegments = TopologyProperties.numberOfSegments.get();
            workerSegments = new ConcurrentHashMap<Integer, HashSet<Short>>();
            segmentWorkers = new ConcurrentHashMap<Short, Integer>();
            for(int workerNum = 0; workerNum < numWorkers; workerNum++){
                HashSet<Short> ownedSegments = new HashSet<Short>();
                workerSegments.put(workerNum, ownedSegments);
            }
            for(short segmentNum = 0; segmentNum < numSegments; segmentNum++){
                // Example: with 10 segments and 4 workers, worker 0 owns 0, 4 and 8, worker 1 owns
                // 1, 5 and 9, and segment 6 maps to worker 2. With at least one segment, a worker
                // count of 0 throws ArithmeticException here, which is caught below.
                int workerIndexForSegment = segmentNum % numWorkers;
                if(workerIndexForSegment < 0) workerIndexForSegment += numWorkers;
                workerSegments.get(workerIndexForSegment).add(segmentNum);
                segmentWorkers.put(segmentNum, workerIndexForSegment);
            }
        } catch (Exception e) {
            logger.fatal("SegmentManager could not be initialized", e);
            throw new ExceptionInInitializerError("SegmentManager could not be initialized");
        }
        logger.trace("SegmentAccessControlled initialized as ["+workerSegments.toString()+"]");
        instance = new SegmentAccessController();
    }

    public static SegmentAccessController getInstance(){
        return instance;
    }

    private SegmentAccessController(){}

    public boolean hasSegment(short segmentId, int workerId) {

        // The short argument is boxed to Short, matching the stored keys. A workerId outside 0 to
        // numWorkers-1 finds no set and throws NullPointerException.
        return workerSegments.get(workerId).contains(segmentId);
    }

    public Integer getWorkerId(short segmentId){
        // Returns null for a segment outside 0 to numberOfSegments-1.
        return segmentWorkers.get(segmentId);
    }

}
