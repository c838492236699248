/*
 * Returns a synchronous event response over the Netty channel carried inside the response itself.
 * init and releaseResourcesAndCloseGracefully do nothing because the class holds no resources.
 */
package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.logging.ELogger;
import com.evam.utils.logging.ELoggerFactory;
import com.evam.utils.model.domain.SynchronousEventResponse;

import org.jboss.netty.channel.Channel;

public class DefaultSynchronousEventResponseSender implements SynchronousEventResponseSender {

    private static final ELogger logger = ELoggerFactory.getLogger(DefaultSynchronousEventResponseSender.class);

	@Override
	public void init() {
		
	}

	@Override
	public void execute(SynchronousEventResponse synchronousEventResponse) {
        
		Channel channel = synchronousEventResponse.getChannel();
        
		// Without a channel there is nowhere to reply, so the response is dropped after a warning
		// rather than raising an error.
		if (channel == null) {
			logger.warn("Response channel is null. Cannot return response for event.");
			return;
		}
		
		// Netty 3 writes are asynchronous, so this returns without waiting for delivery.
		channel.write(synchronousEventResponse);
		
	}

	@Override
	public void releaseResourcesAndCloseGracefully() {
		
	}

}
