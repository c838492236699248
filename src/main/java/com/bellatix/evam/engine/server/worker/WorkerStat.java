/*
 * Holds one worker's counters and lifecycle flags as a snapshot, with Lombok generating accessors,
 * equality and toString.
 */
package com.bellatix.evam.engine.server.worker;

import java.util.Date;

import lombok.Data;

@Data
public class WorkerStat {

    private int workerId;
    private long processedCount;
    private Date recoveryTime;
    private Date startTime;
    private boolean isRecovered;
    private boolean isDead;
    private int recoverCount = 0;

    /**
     * Times arrive as epoch milliseconds and each is wrapped in a new Date, so zero gives the
     * epoch rather than null.
     */
    public WorkerStat(int workerId, long processedCount, long recoveryTime,
                      long startTime, boolean isRecovered, boolean isDead, int recoverCount) {
        this.workerId = workerId;
        this.processedCount = processedCount;
        this.recoveryTime = new Date(recoveryTime);
        this.startTime = new Date(startTime);
        this.isRecovered = isRecovered;
        this.isDead = isDead;
        this.recoverCount = recoverCount;
    }
}
