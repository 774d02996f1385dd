/*
 * MyBatis-Plus mapper giving the inherited CRUD and wrapper queries for CardInfoExce rows.
 */
package com.pribedor.payment.data.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pribedor.payment.data.CardInfoExce;

public interface CardInfoExceMapper extends BaseMapper<CardInfoExce> {
}
