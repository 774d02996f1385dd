/*
 * MyBatis-Plus mapper supplying the inherited CRUD and wrapper queries for
 * CashRegisterUserBehavior records, with no methods of its own.
 */
package com.pribedor.payment.data.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pribedor.payment.data.CashRegisterUserBehavior;

public interface CashRegisterUserBehaviorMapper extends BaseMapper<CashRegisterUserBehavior> {
}
