/*
 * Runs a TCP server on the configured port and puts one injected handler at the end of every
 * accepted connection's pipeline, so all protocol work and any state it keeps live in that single
 * handler instance. The calling thread stays blocked inside run until the listening channel
 * closes, and then both event loop groups are shut down.
 */
package com.selrivik.lamp.server;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 灯具设备的netty服务
 */
@Component
public class EartagServer2 {

    private static final Logger log = LoggerFactory.getLogger(EartagServer2.class);

    @Value("${netty.port}")
    private int port;

    @Autowired
    private EartagServerHandler2 eartagServerHandler2;

    /**
     * 启动服务,阻塞直到服务关闭
     */
    public void run() throws InterruptedException {
        // One boss thread only accepts connections, while the worker group uses Netty's default
        // thread count for connection I/O.
        EventLoopGroup bossGroup = new NioEventLoopGroup(1);
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        try {
            ServerBootstrap bootstrap = new ServerBootstrap();
            bootstrap.group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            // The same instance goes into every pipeline, which Netty allows only
                            // for a handler marked sharable.
                            ch.pipeline().addLast(eartagServerHandler2);
                        }
                    });
            // sync waits for the bind and rethrows its failure, for example a port already in use,
            // and the finally block still shuts both groups down.
            ChannelFuture future = bootstrap.bind(port).sync();
            log.info("netty服务已启动,端口>>" + port);
            // Blocks until the server channel closes, so a caller that must carry on has to run
            // this on its own thread.
            future.channel().closeFuture().sync();
        } finally {
            workerGroup.shutdownGracefully();
            bossGroup.shutdownGracefully();
        }
    }
}
