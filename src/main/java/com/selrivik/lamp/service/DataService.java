/*
 * Supplies the values the TCP handler puts into replies: a device code for a chip id, the current
 * time as text, and brightness numbers. Each result is either a constant or read from the clock;
 * none of these methods reads stored data.
 */
package com.selrivik.lamp.service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * @Description 调用数据相关的接口
 */
@Component
public class DataService {



    public String getDeviceCodeByChipId(String chipId){

        System.out.println("chipId" + chipId);
        // Every chip id, null included, maps to this same code, so the handler's unregistered
        // branch is never reached through this method.
        String deviceCode = "802001";

        return deviceCode;
    }


    public String getNowText() throws ParseException {


        // A new formatter per call keeps the non-thread-safe SimpleDateFormat out of shared use
        // across Netty threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date());


        return date;
    }


    /**
     * 根据请求数据获取亮度
     *      hm,808000,7,-1
     */
    public Integer getLighteness(String askText){

        // The text needs at least two comma-separated fields or this throws
        // ArrayIndexOutOfBoundsException; the result is 10 whatever the id.
        String[] askTextArray = askText.split(",");
        String id = askTextArray[1];
        return 10;
    }

    /**
     * 获取默认亮度
     */
    public int getLighteness(){

        return 10;
    }




}
