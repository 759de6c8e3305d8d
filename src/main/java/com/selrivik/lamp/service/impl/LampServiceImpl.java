/*
 * Keeps lamp brightness in one stored row, reached two ways: MyBatis-Plus mapper calls and the JPA
 * LampRepo. Both getLighteness variants read through the mapper and default to 30. getLight reads
 * through the repository and defaults to 50. updateLightness writes through the mapper, inserting
 * a row when none exists.
 */
package com.selrivik.lamp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selrivik.lamp.dao.entity.LampEntity;
import com.selrivik.lamp.dao.repo.LampRepo;
import com.selrivik.lamp.mapper.LampMapper;
import com.selrivik.lamp.pojo.Lamp;
import com.selrivik.lamp.service.LampService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LampServiceImpl extends ServiceImpl<LampMapper, Lamp> implements LampService {


    @Autowired
    private LampMapper lampMapper;

    @Autowired
    private LampRepo lampRepo;
    /**
     * 根据芯片id查询灯光的亮度
     */
    @Override
    public int getLighteness(String chipId) {

        // chipId is not used in the query, so every chip gets the same single-row result.
        Lamp lamp = this.lampMapper.selectOne2();
        System.out.println("lamp="+lamp);

        int lightness = 30;
        if(lamp != null){
            lightness = lamp.getLightness();
        }
        return lightness;
    }


    /**
     * 查询灯光的亮度
     */
    @Override
    public Integer getLighteness() {

        QueryWrapper<Lamp> queryWrapper = new QueryWrapper();
        // A wrapper with no conditions matches every row, so this expects the table to hold at
        // most one.
        Lamp lamp = this.lampMapper.selectOne(queryWrapper);

        Integer lightness = 30;
        if(lamp != null){
            lightness = lamp.getLightness();
        }
        return lightness;
    }

    /**
     * 修改灯光的亮度值
     *
     * @param lightness 亮度值
     */
    @Override
    public Boolean updateLightness(Integer lightness) {

        QueryWrapper<Lamp> queryWrapper = new QueryWrapper();
        Lamp lamp = this.lampMapper.selectOne(queryWrapper);
        if(lamp == null){
            //表中还没有记录时新增一条
            lamp = new Lamp();
            lamp.setLightness(lightness);
            // insert returns the affected row count, and any count above zero reports success.
            return this.lampMapper.insert(lamp) > 0;
        }

        lamp.setLightness(lightness);
        // updateById targets the id of the row just loaded, and zero affected rows returns false.
        Integer rows = this.lampMapper.updateById(lamp);

        if(rows > 0){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int getLight() {

        LampEntity lampEntity = lampRepo.getLightness();

        System.out.println("lampEntity>>"+lampEntity);

        // This default of 50 differs from the mapper reads' 30: with an empty table, TCP command 7
        // answers 50 while the REST getLightness returns 30.
        int lightness = 50;
        if(lampEntity != null){
            lightness = lampEntity.getLightness();
        }
        return lightness;
    }
}
