/*
 * MyBatis-Plus mapper for PaymentCard rows; getCardDetails inserts one per successful call.
 */
package com.pribedor.payment.data.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pribedor.payment.data.PaymentCard;

public interface PaymentCardMapper extends BaseMapper<PaymentCard> {
}
