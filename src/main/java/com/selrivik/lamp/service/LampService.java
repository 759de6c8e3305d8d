/*
 * Extends the MyBatis-Plus IService for Lamp with three brightness reads (by chip id, unkeyed, and
 * getLight) and an update that reports whether a row was written.
 */
package com.selrivik.lamp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selrivik.lamp.pojo.Lamp;

public interface LampService extends IService<Lamp> {


    /**
     * 根据芯片号查询灯光的亮度
     */
    int getLighteness(String chipId);

    /**
     * 查询灯光的亮度
     */
    Integer getLighteness();

    /**
     * 修改灯光的亮度值
     * @param lightness 亮度值
     */
    Boolean updateLightness(Integer lightness);

    /**
     * 获取亮度
     */
    int getLight();
}
