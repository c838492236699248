/*
 * Turns each incoming text frame into an Event's binary form. Netty's string decoder yields a
 * String in the engine's configured charset, Event.fromString parses it, and the event is
 * marshalled into a store sized by event.size().
 */
package com.bellatix.evam.sdk.engine.event.transfer;

import com.evam.utils.model.domain.Event;
import com.bellatix.evam.engine.properties.EngineProperties;

import java.nio.charset.Charset;

import net.openhft.lang.io.DirectBytes;
import net.openhft.lang.io.DirectStore;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.string.StringDecoder;

public class AsciiEventDecoder extends StringDecoder {

    public AsciiEventDecoder() {
        // The charset is read from engine properties once, when the decoder is built.
        super(Charset.forName(EngineProperties.charSet.get()));
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, Channel channel,
                            Object msg) throws Exception {

        String decoded = (String) super.decode(ctx, channel, msg);

        Event event = Event.fromString(decoded);

        DirectStore directStore = new DirectStore(event.size());
        DirectBytes eventBytes = directStore.bytes();

        event.writeMarshallable(eventBytes);
        // flip makes the written bytes readable from the start for the next handler.
        eventBytes.flip();

        return eventBytes;
    }

}
