/*
 * Checks the three response and event encoders by running them in Netty encoder embedders. The
 * binary encoders must emit a 4-byte length followed by exactly that many body bytes. Those bytes
 * are read back through the Event or SynchronousEventResponse constructor and must give equal
 * fields. The ASCII response encoder must render the responses joined by ';' and then the
 * correlation id in brackets, and it must pass any other message through untouched.
 */
package com.bellatix.evam.sdk.engine.event.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evam.utils.model.domain.Event;
import com.evam.utils.model.domain.SynchronousEventResponse;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.openhft.lang.io.ByteBufferBytes;
import net.openhft.lang.io.Bytes;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.handler.codec.embedder.EncoderEmbedder;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;
import org.junit.Test;

public class EncodersTest {

    /**
     * Encodes msg and checks the 4-byte length prefix; returns the bytes after it.
     */
    static Bytes encodeFrame(OneToOneEncoder encoder, Object msg, int size) {
        EncoderEmbedder<ChannelBuffer> embedder = new EncoderEmbedder<>(encoder);
        embedder.offer(msg);
        ChannelBuffer frame = embedder.poll();
        assertEquals(size, frame.readInt());
        assertEquals(size, frame.readableBytes());
        byte[] body = new byte[size];
        frame.readBytes(body);
        return ByteBufferBytes.wrap(ByteBuffer.wrap(body));
    }

    @Test
    public void eventEncoderWritesLengthThenEventThatReadsBack() {
        Event event = Event.fromString("event=Purchase,actorId=a1,scenario=Welcome,_correlationId=42,amount=10");
        // Rebuilds the event from the body bytes alone.
        Event back = new Event(encodeFrame(new EventEncoder(), event, event.size()));

        assertEquals(event.getSegmentId(), back.getSegmentId());
        assertEquals("Purchase", back.getName());
        assertEquals("a1", back.getActorId());
        assertEquals("Welcome", back.getScenarioName());
        // The event id is not in the source string, yet the one given at creation must survive the
        // round trip.
        assertEquals(event.getEventId(), back.getEventId());
        assertEquals("42", back.getCorrelationId());
        assertEquals(event.getParameterMap(), back.getParameterMap());
    }

    @Test
    public void responseEncoderWritesLengthThenResponseThatReadsBack() {
        SynchronousEventResponse response = new SynchronousEventResponse("42");
        response.addResponse("a");
        response.addResponse("b");
        SynchronousEventResponse back = new SynchronousEventResponse(
                encodeFrame(new SynchronousEventResponseEncoder(), response, response.size()));

        assertEquals("42", back.getCorrelationId());
        assertEquals(Arrays.asList("a", "b"), back.getResponses());
    }

    @Test
    public void asciiResponseEncoderJoinsResponsesThenCorrelationIdAndPassesOtherMessages() {
        SynchronousEventResponse response = new SynchronousEventResponse("42");
        response.addResponse("a");
        response.addResponse("b");
        EncoderEmbedder<Object> embedder = new EncoderEmbedder<>(new AsciiSynchronousEventResponseEncoder());
        embedder.offer(response);
        // For responses "a" and "b" with correlation id 42, the output is "a;b;[42]".
        assertEquals("a;b;[42]", ((ChannelBuffer) embedder.poll()).toString(StandardCharsets.UTF_8));

        Integer other = 7;
        embedder.offer(other);
        // assertSame: a message that is not a response is forwarded as the same object, not
        // encoded or copied.
        assertSame(other, embedder.poll());
    }
}
