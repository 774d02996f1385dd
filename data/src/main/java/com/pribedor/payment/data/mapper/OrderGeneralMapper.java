/*
 * MyBatis-Plus mapper for OrderGeneral rows, queried by PaymentBillManager.findOrder through a
 * QueryWrapper.
 */
package com.pribedor.payment.data.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pribedor.payment.data.OrderGeneral;

public interface OrderGeneralMapper extends BaseMapper<OrderGeneral> {
}
