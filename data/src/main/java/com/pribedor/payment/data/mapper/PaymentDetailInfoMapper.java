/*
 * MyBatis-Plus mapper for PaymentDetailInfo, the per-bill detail row that saveBill keeps in step.
 */
package com.pribedor.payment.data.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pribedor.payment.data.PaymentDetailInfo;

public interface PaymentDetailInfoMapper extends BaseMapper<PaymentDetailInfo> {
}
