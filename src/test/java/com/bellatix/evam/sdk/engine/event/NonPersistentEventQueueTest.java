/*
 * Checks the in-memory event queue end to end. A frame decoded by the ASCII decoder and a
 * generated event for the same actor are enqueued, then taken by worker id. Only the worker that
 * owns the actor's segment receives them, and the generated event comes out first. A frame that
 * lacks actorId is refused by the decoder. decode is also used by PersistentEventQueueTest.
 */
package com.bellatix.evam.sdk.engine.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellatix.evam.sdk.engine.event.transfer.AsciiEventDecoder;
import com.evam.utils.model.domain.Event;

import java.nio.charset.StandardCharsets;

import net.openhft.lang.io.Bytes;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.handler.codec.embedder.CodecEmbedderException;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.junit.Test;

public class NonPersistentEventQueueTest {

    /**
     * Feeds one UTF-8 frame through the decoder inside a Netty embedder and returns the first
     * decoded message, or null if none came out. A decoder exception reaches the caller wrapped in
     * CodecEmbedderException.
     */
    static Bytes decode(String frame) {
        DecoderEmbedder<Bytes> decoder = new DecoderEmbedder<>(new AsciiEventDecoder());
        decoder.offer(ChannelBuffers.copiedBuffer(frame, StandardCharsets.UTF_8));
        return decoder.poll();
    }

    @Test
    public void decodedAndGeneratedEventsReachTheOwningWorkerGeneratedFirst() {
        NonPersistentEventQueue queue = NonPersistentEventQueue.getInstance();
        queue.enqueue(decode("event=Purchase,actorId=actor-7,scenario=Welcome,amount=10"));
        Event generated = Event.fromString("event=Timer,actorId=actor-7");
        generated.setGenerated(true);
        queue.enqueue(generated);
        assertEquals(2, queue.getQueueSize());

        int worker = SegmentAccessController.getInstance().getWorkerId(generated.getSegmentId());
        // Any worker but the owner must get nothing; for a worker id in 0..3, (worker + 1) % 4 is
        // always a different id.
        assertNull(queue.dequeue((worker + 1) % 4));
        // The generated Timer was enqueued second but is dequeued first.
        assertEquals("Timer", queue.dequeue(worker).getName());
        Event purchase = queue.dequeue(worker);
        assertEquals("Purchase", purchase.getName());
        assertEquals("actor-7", purchase.getActorId());
        assertEquals("Welcome", purchase.getScenarioName());
        assertEquals("10", purchase.getParameterMap().get("amount"));
        assertEquals(0, queue.getQueueSize());
        assertNull(queue.dequeue(worker));
    }

    @Test
    public void frameWithoutActorIdIsRefused() {
        try {
            decode("event=Purchase,amount=10");
            fail("a frame without actorId was decoded");
        } catch (CodecEmbedderException e) {
            // The decoder's IllegalArgumentException is only visible as the cause of the
            // embedder's exception.
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
