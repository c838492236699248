/*
 * Holds one event as an actor id plus an event string. It is built either directly through a
 * constructor or step by step: the no-argument constructor starts a buffer that append fills,
 * setActorId records the actor, and finalizeEventStr turns the buffer into the event string and
 * rejects it if no actor was set.
 */
package com.bellatix.evam.sdk.parsing;

public class EventContainer {
    String actorId;
    String eventStr;
    /**
     * Only the two-argument constructor and setActorId set this; the other constructors leave it
     * false.
     */
    boolean isScenKeySet = false;
    StringBuilder sb;

    public EventContainer(String actorId, String eventStr) {
        this.actorId = actorId;
        this.eventStr = eventStr;
        this.isScenKeySet = true;
    }

    public EventContainer(String eventStr) {
        this.eventStr = eventStr;
    }

    /**
     * append and finalizeEventStr need a container built this way, because the other constructors
     * leave sb null.
     */
    public EventContainer() {
        sb = new StringBuilder();
    }

    public void append(String str) {
        sb.append(str);
    }

    public void append(char c) {
        sb.append(c);
    }

    /**
     * The event string is stored before the check, so it is already set when the exception is
     * thrown.
     */
    public void finalizeEventStr() throws ParsingException {
        eventStr = sb.toString();
        if (!isScenKeySet) {
            throw new ParsingException("Event String does not have a actor field [" + eventStr + "]");
        }
    }

    public String getActorId() {
        return actorId;
    }

    public String getEventString() {
        return eventStr;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
        isScenKeySet = true;
    }
}
