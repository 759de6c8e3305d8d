/*
 * JPA mapping of the lamp table with one brightness value per row; the database fills the id from
 * its identity column on insert.
 */
package com.selrivik.lamp.dao.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 灯光(JPA实体)
 */
@Data
@Entity
@Table(name = "lamp")
public class LampEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    //亮度值
    private Integer lightness;
}
