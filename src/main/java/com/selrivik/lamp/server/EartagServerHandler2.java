/*
 * Netty inbound handler that decodes each received buffer as UTF-8 text, splits it on '+' into
 * header, chip id and command, and answers with a '+'-delimited text reply ending in "end". Only
 * the header "hm" is served. Command 1 looks up a device code through DataService, 2 returns
 * server time, 3 and 4 send fixed replies, and 7 returns brightness from LampService. Each read is
 * parsed and answered on its own, because channelReadComplete does nothing.
 */
package com.selrivik.lamp.server;

import com.selrivik.lamp.service.DataService;
import com.selrivik.lamp.service.LampService;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.CharsetUtil;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Sharable lets the single Spring instance sit in every channel's pipeline, so its instance fields
 * are shared by all connections.
 */
@ChannelHandler.Sharable
@Component
public class EartagServerHandler2 extends ChannelInboundHandlerAdapter {

    private static final Logger log = LoggerFactory.getLogger(EartagServerHandler2.class);

    @Value("${data.input.flow}")
    private Integer dataInputFlow;

    @Value("${data.test.input}")
    private Integer dataTestInput;

    //当前客户端拼接后的请求数据
    private StringBuilder askTextSb = null;
    private int num = 0;


    @Autowired
    private DataService dataService;

    @Autowired
    private LampService lampService;


    /**
     * Creates the builder lazily on the first call, then appends the text to it.
     */
    public void appendClientAsk(String str) {
        if (askTextSb == null) {
            askTextSb = new StringBuilder();
        }
        askTextSb.append(str);
    }

    /**
     * The message must be a ByteBuf, otherwise the cast throws and exceptionCaught closes the
     * channel. The buffer is released right after decoding because this handler consumes it and
     * passes nothing on, and the String keeps its own copy of the text.
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        //1.获取客户端发送的数据
        ByteBuf data = (ByteBuf) msg;

        //2.将数据转化为字符串
        String clientAskText = data.toString(CharsetUtil.UTF_8);
        //转成字符串后释放缓冲区
        data.release();

        handleClientMessage(clientAskText, ctx);


    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {

    }

    /**
     * 处理客户端发来的消息
     *
     * @param askText 客户端请求数据
     */
    private void handleClientMessage(String askText, ChannelHandlerContext ctx) throws ParseException {

        //根据“+”进行数据拆分
        //eg:sx+zh5SAh8q4ZrqAMsQF+b+2020092110383180+20000+02 55 aa02 551+end
        String[] dataArray = askText.split("\\+");
        //命令头
        String cmdHeader = dataArray[0];
        //芯片id
        String idCode = dataArray[1];
        //通讯命令
        String cmd = dataArray[2];

        // The split needs at least three fields: "hm+1" gives two, which throws
        // ArrayIndexOutOfBoundsException and closes the channel. The sample above gives the header
        // "sx", which falls to the final else.
        if (cmdHeader.trim().equalsIgnoreCase("hm")) {

            // Header and command are compared after trim and ignoring case, so " HM" and "7 " also
            // match.
            if (cmd.trim().equalsIgnoreCase("0")) {
                System.out.println("==>命令0");

            } else if (cmd.trim().equalsIgnoreCase("1")) {
                System.out.println("==>命令1请求 askText>>" + askText.trim());

                //&&&判断：验证当前采集器是否注册

                String deviceCode = dataService.getDeviceCodeByChipId(idCode);
                log.info("获取设备编码结果,芯片id>>" + idCode + " ,deviceCode>>" + deviceCode);
                // A null code counts as unregistered: no reply is written and the connection stays
                // open.
                if (deviceCode != null) {
                    //如果注册了进行应答
                    //hm+1+0+306001+1234567890+8+end
                    String answer = "hm+1+0+" + deviceCode + "+123+8+end";
                    log.info(">>命令1设备编码-应答数据>>" + answer);
                    ctx.writeAndFlush(Unpooled.copiedBuffer(answer.getBytes()));
                } else {
                    log.error("检测到未注册的采集器设备,已舍弃请求.");
                }

            } else if (cmd.trim().equalsIgnoreCase("2")) {
                // The reply carries the 14-digit yyyyMMddHHmmss local time from DataService.
                String answer = "hm+2+" + dataService.getNowText() + "+4+end";
                log.info(">>命令2服务器时间-应答数据>>" + answer);
                ctx.writeAndFlush(Unpooled.copiedBuffer(answer.getBytes()));

            } else if (cmd.trim().equalsIgnoreCase("3")) {
                System.out.println("==>命令3请求 askText>>" + askText);

                String answer = "hm+3+6+end";

                //应答数据
                log.info(">>命令3心跳包-应答数据>>" + answer);
                ctx.writeAndFlush(Unpooled.copiedBuffer(answer.getBytes()));
            } else if (cmd.trim().equalsIgnoreCase("4")) {
                System.out.println("==>命令4请求 askText>>" + askText);

                //应答数据
                String answer = "hm+4+7+end";
                log.info(">>命令4环境温度-应答数据>>" + answer);
                ctx.writeAndFlush(Unpooled.copiedBuffer(answer.getBytes()));
            } else if (cmd.trim().equalsIgnoreCase("7")) {
                // Brightness comes from getLight, the JPA read that defaults to 50, so an empty
                // lamp table makes the reply hm+7+50+0+end.
                System.out.println("==>命令7请求 askText>>" + askText);
                //获取亮度
                Integer lighteness = lampService.getLight();
                System.out.println("lighteness>>" + lighteness);
                //应答数据
                String answer = "hm+7+" + lighteness + "+0+end";
                log.info(">>命令7亮度-应答数据>>" + answer);
                ctx.writeAndFlush(Unpooled.copiedBuffer(answer.getBytes()));

            } else {
                System.out.println("==>未知命令");
                log.error(">>当前数据为非法数据>>" + askText);
            }

        } else {
            System.out.println("==>未知命令");
            log.error("##当前请求数据为非法数据>>" + askText);
        }


    }


    /**
     * A "Connection reset" cause is logged at info as a device restart, and anything else is
     * logged as an error with its stack trace. In both cases the channel is closed.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {

        if (cause.getMessage() != null && cause.getMessage().indexOf("Connection reset") != -1) {
            log.info("相关采集器设备正在重启:" + cause.toString());
        } else {
            log.error("处理采集器请求异常,已关闭连接:" + cause.toString(), cause);
        }
        ctx.close();
    }

    /**
     * Returns true only when the trimmed tag equals sixteen 'f' characters (in any case) or
     * sixteen '0' characters; a null tag throws NullPointerException.
     */
    public boolean checkValidEarmark(String eartag) {
        if (eartag.trim().equalsIgnoreCase("ffffffffffffffff") || eartag.trim().equalsIgnoreCase("0000000000000000")) {
            return true;
        }
        return false;
    }


}
