/*
 * Frames a SynchronousEventResponse as a four-byte length followed by its marshalled form. This is
 * the binary counterpart of the ASCII response encoder, and messages of any other type are passed
 * on untouched.
 */
package com.bellatix.evam.sdk.engine.event.transfer;

import com.evam.utils.model.domain.SynchronousEventResponse;

import net.openhft.lang.io.ByteBufferBytes;
import net.openhft.lang.io.Bytes;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class SynchronousEventResponseEncoder extends OneToOneEncoder {

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel,
							Object msg) throws Exception {
		if (!(msg instanceof SynchronousEventResponse)) {
			return msg;
		}

		SynchronousEventResponse synchronousEventResponse = (SynchronousEventResponse) msg;

		int size = synchronousEventResponse.size();

		// The capacity is the response size plus the int length prefix, so one allocation holds
		// the whole frame.
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer(size + 4);

		buffer.writeInt(size);

		// Writing through a ByteBuffer view at offset 4 bypasses the buffer's writer index, which
		// still stands just after the prefix.
		Bytes messageBytes = ByteBufferBytes.wrap(buffer.toByteBuffer(4, buffer.capacity() - 4));

		synchronousEventResponse.writeMarshallable(messageBytes);
		// Moving the writer index to the capacity makes the marshalled bytes part of the readable
		// frame.
		buffer.writerIndex(buffer.capacity());

		return buffer;
	}

}
