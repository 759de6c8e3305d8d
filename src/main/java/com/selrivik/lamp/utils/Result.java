/*
 * Response wrapper whose code and message are copied from a ResultCode, with a data payload set
 * only by the two-argument constructor.
 */
package com.selrivik.lamp.utils;

import lombok.Data;

/**
 * 接口统一返回结果
 */
@Data
public class Result {

    //返回码
    private Integer code;

    //返回信息
    private String message;

    //返回数据
    private Object data;

    public Result(ResultCode code) {
        this.code = code.code();
        this.message = code.message();
    }

    public Result(ResultCode code, Object data) {
        this(code);
        this.data = data;
    }
}
