/*
 * Contract for something set up once, handed synchronous event responses to send, then shut down.
 */
package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.model.domain.SynchronousEventResponse;

public interface SynchronousEventResponseSender {

	void init();

	void execute(SynchronousEventResponse synchronousEventResponse);

	void releaseResourcesAndCloseGracefully();

}
