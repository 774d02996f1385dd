/*
 * MyBatis-Plus mapper for PaymentError rows, which turn a gateway error code into the code and
 * message returned.
 */
package com.pribedor.payment.data.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pribedor.payment.data.PaymentError;

public interface PaymentErrorMapper extends BaseMapper<PaymentError> {
}
