/*
 * Exposes two POST endpoints under /lamp, open to cross-origin calls, that read and set the stored
 * lamp brightness through LampService, wrapping each outcome in a SUCCESS Result.
 */
package com.selrivik.lamp.controller;

import com.selrivik.lamp.service.LampService;
import com.selrivik.lamp.utils.Result;
import com.selrivik.lamp.utils.ResultCode;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/lamp")
public class LampController {

    @Autowired
    private LampService lampService;


    @PostMapping("/getLightness")
    public Result getLightness(){
        Integer lightness=lampService.getLighteness();
        return new Result(ResultCode.SUCCESS,lightness);
    }

    @PostMapping("/updateLightness")
    public Result updateLightness(@RequestBody Map<String,Object> map){
        // A missing lightness key falls back to 0, so a body without it sets the brightness to
        // zero.
        Integer lightness=0;
        if(map.get("lightness")!=null){
            // The value is concatenated to text first, so both a JSON number and a numeric string
            // parse; 12.5 or "abc" throws NumberFormatException.
            lightness=Integer.parseInt(map.get("lightness")+"");
        }
        // The service's Boolean is not checked; the response reports success either way.
        lampService.updateLightness(lightness);
        return new Result(ResultCode.SUCCESS);
    }
}
