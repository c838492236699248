package com.evam.utils.model.domain;

import java.util.ArrayList;
import java.util.List;

import net.openhft.lang.io.Bytes;

import org.jboss.netty.channel.Channel;

/**
 * The responses to a synchronous event, sent back on the channel the event came in on. Marshalled
 * as the correlation id, the number of responses, then each response, strings as in Event.
 */
public class SynchronousEventResponse {

    private final String correlationId;
    /**
     * Held as Objects but marshalled as String.valueOf, so a read-back response holds Strings
     * only.
     */
    private final List<Object> responses = new ArrayList<>();
    /**
     * Not marshalled: a response read from bytes has a null channel until set.
     */
    private Channel channel;

    public SynchronousEventResponse(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Reads a marshalled response from the current position of bytes; it has no channel.
     */
    public SynchronousEventResponse(Bytes bytes) {
        correlationId = MarshalledStrings.read(bytes);
        // An int count here, unlike the short parameter count in Event.
        int count = bytes.readInt();
        for (int i = 0; i < count; i++) {
            responses.add(MarshalledStrings.read(bytes));
        }
    }

    public void addResponse(String response) {
        responses.add(response);
    }

    public List<Object> getResponses() {
        return responses;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Set by whoever received the request, so the response goes back on its channel.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * The number of bytes writeMarshallable writes.
     */
    public int size() {
        // Id "42" with responses "a" and "b": 6 + 4 + 5 + 5 = 20 bytes.
        int size = MarshalledStrings.size(correlationId) + 4;
        for (Object response : responses) {
            // Must use String.valueOf as writeMarshallable does, or non-String responses are sized
            // wrongly.
            size += MarshalledStrings.size(String.valueOf(response));
        }
        return size;
    }

    public void writeMarshallable(Bytes bytes) {
        MarshalledStrings.write(bytes, correlationId);
        bytes.writeInt(responses.size());
        for (Object response : responses) {
            // A null response is written as the text "null", not as -1.
            MarshalledStrings.write(bytes, String.valueOf(response));
        }
    }
}
