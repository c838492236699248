/*
 * Frames an Event for the wire as a four-byte size prefix followed by the event's marshalled
 * bytes. Any other message passes through unchanged.
 */
package com.bellatix.evam.sdk.engine.event.transfer;

import com.evam.utils.model.domain.Event;

import net.openhft.lang.io.ByteBufferBytes;
import net.openhft.lang.io.Bytes;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class EventEncoder extends OneToOneEncoder {

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel,
							Object msg) throws Exception {
		if (!(msg instanceof Event)) {
			return msg;
		}

		Event event = (Event) msg;

		int size = event.size();

		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer(size + 4);

		buffer.writeInt(size);

		// The event is written through a ByteBuffer view that starts after the prefix, so these
		// writes do not move the channel buffer's writer index.
		Bytes eventBytes = ByteBufferBytes.wrap(buffer.toByteBuffer(4, buffer.capacity() - 4));

		event.writeMarshallable(eventBytes);
		// Setting the writer index to the capacity exposes the bytes written through the view; for
		// example, a 20-byte event gives a 24-byte frame.
		buffer.writerIndex(buffer.capacity());

		return buffer;
	}

}
