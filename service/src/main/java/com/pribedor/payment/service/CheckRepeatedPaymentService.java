package com.pribedor.payment.service;

import com.pribedor.payment.PaymentResult;

/**
 * <p>
 *  检查重复支付接口
 * </p>
 *
 */
public interface CheckRepeatedPaymentService {

    /**
     * 检查是否重复支付
     */
    PaymentResult<Boolean> checkRepeatedPayment(String transactionId, String orderNo);

}
