/*
 * Contract by which a worker, identified by id, takes its next event or resets its tailer.
 */
package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.model.domain.Event;

public interface EventQueue {

    Event dequeue(int workerId);

    void resetTailer(int workerId);
    
}
