/*
 * Fills audit timestamps on MyBatis-Plus entities: on insert, createTime, initiateCreateTime and
 * updateTime get one shared instant, and on update updateTime is set to the current time.
 */
package com.pribedor.payment;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import org.apache.ibatis.reflection.MetaObject;
import org.springframework.stereotype.Component;

import java.time.LocalDateTime;

@Component
public class FieldFillHandler implements MetaObjectHandler {

    @Override
    public void insertFill(MetaObject metaObject) {
        // One instant for all three so a new row's timestamps match exactly; strictInsertFill
        // writes only a field that is still null, so values the caller already set are kept.
        LocalDateTime now = LocalDateTime.now();
        strictInsertFill(metaObject, "createTime", LocalDateTime.class, now);
        strictInsertFill(metaObject, "initiateCreateTime", LocalDateTime.class, now);
        strictInsertFill(metaObject, "updateTime", LocalDateTime.class, now);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        // setFieldValByName overwrites, so updateTime moves on every update
        setFieldValByName("updateTime", LocalDateTime.now(), metaObject);
    }
}
