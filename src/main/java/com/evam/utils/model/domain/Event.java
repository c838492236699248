package com.evam.utils.model.domain;

import com.bellatix.evam.engine.properties.TopologyProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.openhft.lang.io.Bytes;

/**
 * An event for an actor. Its marshalled form starts with a fixed header that the persistent queue
 * reads in place: short segment id at 0, int processed flag at 2 (written as 0), short parameter
 * count at 6, boolean generated at 8; then name, actor id, scenario, event id and correlation id,
 * then the parameters as key and value pairs.
 */
public class Event {

    /**
     * From actorId's hash, so every event of one actor lands in the same segment.
     */
    private short segmentId;
    private boolean generated;
    private String name;
    private String actorId;
    private String scenarioName;
    private String eventId;
    private String correlationId;
    /**
     * Initialised here so both constructors start with an empty map.
     */
    private HashMap<String, String> parameterMap = new HashMap<>();

    private Event() {
    }

    /**
     * Reads a marshalled event from the current position of bytes.
     */
    public Event(Bytes bytes) {
        segmentId = bytes.readShort();
        // Skips the processed flag at offset 2.
        bytes.readInt();
        // A signed short, so writer and reader agree only up to 32767 parameters.
        int parameterCount = bytes.readShort();
        generated = bytes.readBoolean();
        // Must follow the order of writeMarshallable exactly.
        name = MarshalledStrings.read(bytes);
        actorId = MarshalledStrings.read(bytes);
        scenarioName = MarshalledStrings.read(bytes);
        eventId = MarshalledStrings.read(bytes);
        correlationId = MarshalledStrings.read(bytes);
        for (int i = 0; i < parameterCount; i++) {
            // Key is read before value because Java evaluates arguments left to right.
            parameterMap.put(MarshalledStrings.read(bytes), MarshalledStrings.read(bytes));
        }
    }

    /**
     * Parses a text frame of comma-separated key=value pairs. The keys event, actorId, scenario,
     * _eventId and _correlationId set those fields and every other pair is a parameter. An event
     * id is made when none is given; a frame without an event name or an actor id is refused.
     */
    public static Event fromString(String frame) {
        Event event = new Event();
        // trim drops a trailing newline; trailing commas vanish in split, but an empty pair, as in
        // "a=1,,b=2", has no '=' and is refused. An empty frame is refused the same way.
        for (String pair : frame.trim().split(",")) {
            // Only the first '=' splits: "x=a=b" gives key x and value "a=b".
            int equals = pair.indexOf('=');
            if (equals < 0) {
                throw new IllegalArgumentException("Not a key=value pair [" + pair + "] in event [" + frame + "]");
            }
            String key = pair.substring(0, equals).trim();
            String value = pair.substring(equals + 1).trim();
            // A repeated key keeps its last value.
            switch (key) {
                case "event": event.name = value; break;
                case "actorId": event.actorId = value; break;
                case "scenario": event.scenarioName = value; break;
                case "_eventId": event.eventId = value; break;
                case "_correlationId": event.correlationId = value; break;
                default: event.parameterMap.put(key, value);
            }
        }
        // "event=" with nothing after it counts as missing.
        if (event.name == null || event.name.isEmpty() || event.actorId == null || event.actorId.isEmpty()) {
            throw new IllegalArgumentException("Event has no event name or no actorId [" + frame + "]");
        }
        // Only a missing key gets a new id; "_eventId=" keeps the empty id.
        if (event.eventId == null) {
            event.eventId = UUID.randomUUID().toString();
        }
        // floorMod keeps the result in 0..numberOfSegments-1 even for a negative hash: -7 with 4
        // segments gives 1. Zero segments throws ArithmeticException.
        event.segmentId = (short) Math.floorMod(event.actorId.hashCode(), TopologyProperties.numberOfSegments.get());
        return event;
    }

    /**
     * The number of bytes writeMarshallable writes.
     */
    public int size() {
        // Header is 2 + 4 + 2 + 1 = 9 bytes; each string adds 4 plus its UTF-8 length. Name "a",
        // four null strings and no parameters: 9 + 5 + 16 = 30.
        int size = 2 + 4 + 2 + 1 + MarshalledStrings.size(name) + MarshalledStrings.size(actorId)
                + MarshalledStrings.size(scenarioName) + MarshalledStrings.size(eventId)
                + MarshalledStrings.size(correlationId);
        // Must count the same strings writeMarshallable writes, or size and written bytes differ.
        for (Map.Entry<String, String> parameter : parameterMap.entrySet()) {
            size += MarshalledStrings.size(parameter.getKey()) + MarshalledStrings.size(parameter.getValue());
        }
        return size;
    }

    public void writeMarshallable(Bytes bytes) {
        // The queue reads the header at fixed offsets, so these four writes keep their order and
        // widths.
        bytes.writeShort(segmentId);
        // Every newly written event starts with the flag at 0.
        bytes.writeInt(0);
        bytes.writeShort(parameterMap.size());
        bytes.writeBoolean(generated);
        MarshalledStrings.write(bytes, name);
        MarshalledStrings.write(bytes, actorId);
        MarshalledStrings.write(bytes, scenarioName);
        MarshalledStrings.write(bytes, eventId);
        MarshalledStrings.write(bytes, correlationId);
        // Map order is free here: the reader puts pairs back into a map.
        for (Map.Entry<String, String> parameter : parameterMap.entrySet()) {
            MarshalledStrings.write(bytes, parameter.getKey());
            MarshalledStrings.write(bytes, parameter.getValue());
        }
    }

    public short getSegmentId() {
        return segmentId;
    }

    public boolean isGenerated() {
        return generated;
    }

    /**
     * Marks an event the engine made itself; the queues take those first.
     */
    public void setGenerated(boolean generated) {
        // Written at offset 8; fromString leaves it false.
        this.generated = generated;
    }

    /**
     * An event with a correlation id waits for a response.
     */
    public boolean isSynchronous() {
        // "_correlationId=" with an empty value still makes the event synchronous.
        return correlationId != null;
    }

    public String getName() {
        return name;
    }

    public String getActorId() {
        return actorId;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * The live map: changes show in size and writeMarshallable.
     */
    public HashMap<String, String> getParameterMap() {
        return parameterMap;
    }
}
