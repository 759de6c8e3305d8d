/*
 * MyBatis-Plus mapper giving Lamp the inherited CRUD calls plus one extra single-row query,
 * selectOne2.
 */
package com.selrivik.lamp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selrivik.lamp.pojo.Lamp;

public interface LampMapper extends BaseMapper<Lamp> {

    /**
     * 查询灯光的亮度
     */
    Lamp selectOne2();
}
