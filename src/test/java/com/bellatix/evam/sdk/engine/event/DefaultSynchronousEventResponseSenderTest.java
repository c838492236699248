/*
 * Checks that the response sender writes a SynchronousEventResponse on the channel stored in it,
 * encoded by that channel's pipeline, using a real Netty 3 server and client on loopback. The
 * server's connect handler plays the engine and sends a response for correlation id 42 with a and
 * b. The client gathers the bytes, and the test expects a;b;[42]. A response with no channel must
 * be dropped without an exception.
 */
package com.bellatix.evam.sdk.engine.event;

import static org.junit.Assert.assertEquals;

import com.bellatix.evam.sdk.engine.event.transfer.AsciiSynchronousEventResponseEncoder;
import com.evam.utils.model.domain.SynchronousEventResponse;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.junit.Test;

public class DefaultSynchronousEventResponseSenderTest {

    @Test
    public void responseIsWrittenEncodedOnItsChannel() throws Exception {
        SynchronousEventResponseSender sender = new DefaultSynchronousEventResponseSender();
        // init comes before any execute, and releaseResourcesAndCloseGracefully ends the sender
        // after the channels close.
        sender.init();
        ServerBootstrap server = new ServerBootstrap(new NioServerSocketChannelFactory(
                Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        // plays the engine: a connection's request gets its response on the same channel
        server.setPipelineFactory(() -> Channels.pipeline(new AsciiSynchronousEventResponseEncoder(),
                new SimpleChannelUpstreamHandler() {
                    @Override
                    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
                        SynchronousEventResponse response = new SynchronousEventResponse("42");
                        response.addResponse("a");
                        response.addResponse("b");
                        // This is the channel the sender writes to; the encoder sits ahead of this
                        // handler in the pipeline, so the write passes through it.
                        response.setChannel(e.getChannel());
                        sender.execute(response);
                    }
                }));
        // Port 0 takes a free port, and the client connects to the address the bound channel
        // reports.
        Channel serverChannel = server.bind(new InetSocketAddress("127.0.0.1", 0));

        // StringBuffer because a Netty I/O thread appends while the test thread reads.
        StringBuffer received = new StringBuffer();
        ClientBootstrap client = new ClientBootstrap(new NioClientSocketChannelFactory(
                Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        client.setPipelineFactory(() -> Channels.pipeline(new SimpleChannelUpstreamHandler() {
            @Override
            public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
                // The text may arrive in several chunks, so each one is appended.
                received.append(((ChannelBuffer) e.getMessage()).toString(StandardCharsets.UTF_8));
            }
        }));
        Channel clientChannel = client.connect(serverChannel.getLocalAddress()).awaitUninterruptibly().getChannel();
        // Polls up to 100 times at 50 ms, about five seconds, until the expected eight characters
        // are in.
        for (int i = 0; i < 100 && received.length() < "a;b;[42]".length(); i++) {
            Thread.sleep(50);
        }
        clientChannel.close().awaitUninterruptibly();
        serverChannel.close().awaitUninterruptibly();
        // Releases the thread pools behind the channel factories.
        client.releaseExternalResources();
        server.releaseExternalResources();
        sender.releaseResourcesAndCloseGracefully();

        assertEquals("a;b;[42]", received.toString());
    }

    @Test
    public void responseWithoutChannelIsDropped() {
        // Passes as long as execute throws nothing for a response whose channel was never set.
        new DefaultSynchronousEventResponseSender().execute(new SynchronousEventResponse("42"));
    }
}
