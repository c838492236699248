/*
 * Renders a SynchronousEventResponse as one text message and hands it to Netty's string encoder.
 * Each response's string form is followed by the configured end-of-response delimiter, and the
 * correlation id is appended in square brackets when present.
 */
package com.bellatix.evam.sdk.engine.event.transfer;

import com.evam.utils.model.domain.SynchronousEventResponse;
import com.bellatix.evam.engine.properties.EngineProperties;

import java.util.List;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.string.StringEncoder;

public class AsciiSynchronousEventResponseEncoder extends StringEncoder {

    @Override
    protected Object encode(ChannelHandlerContext ctx, Channel channel,
                            Object msg) throws Exception {

        // Other message types are returned as they are, so this encoder does not consume them.
        if (!(msg instanceof SynchronousEventResponse)) {
            return msg;
        }

        SynchronousEventResponse synchronousEventResponse = (SynchronousEventResponse) msg;

        List<Object> responses = synchronousEventResponse.getResponses();
        StringBuilder sb = new StringBuilder();
        for (Object response : responses) {
            sb.append(response);
            // The delimiter follows every response, including the last. With responses A and B,
            // delimiter ';' and correlation id 7, the text is A;B;[7].
            sb.append(EngineProperties.endOfResponseDelimiter.get());
        }

        // With no correlation id, the text ends with the last delimiter.
        if (synchronousEventResponse.getCorrelationId() != null) {
            sb.append('[').append(synchronousEventResponse.getCorrelationId()).append(']');
        }

        return super.encode(ctx, channel, sb.toString());
    }

}
