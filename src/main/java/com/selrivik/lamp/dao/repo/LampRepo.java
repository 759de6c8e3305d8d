/*
 * Spring Data JPA repository over LampEntity with Integer ids; its native query returns the first
 * row of the lamp table, in no set order, or null when the table is empty.
 */
package com.selrivik.lamp.dao.repo;

import com.selrivik.lamp.dao.entity.LampEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface LampRepo extends JpaRepository<LampEntity,Integer> ,
        JpaSpecificationExecutor<LampEntity> {


    @Query(value = "SELECT * FROM lamp limit 1",nativeQuery = true)
    LampEntity getLightness();
}
