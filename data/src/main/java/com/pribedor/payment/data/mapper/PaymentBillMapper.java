/*
 * MyBatis-Plus mapper for PaymentBill rows, used for lookups, exists checks and insertOrUpdate.
 */
package com.pribedor.payment.data.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pribedor.payment.data.PaymentBill;

public interface PaymentBillMapper extends BaseMapper<PaymentBill> {
}
