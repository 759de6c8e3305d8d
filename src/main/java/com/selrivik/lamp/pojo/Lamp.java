/*
 * MyBatis-Plus mapping of the same lamp table, with the id left to database auto-increment on
 * insert.
 */
package com.selrivik.lamp.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 灯光(MyBatis-Plus实体)
 */
@Data
@TableName("lamp")
public class Lamp {

    @TableId(type = IdType.AUTO)
    private Integer id;

    //亮度值
    private Integer lightness;
}
