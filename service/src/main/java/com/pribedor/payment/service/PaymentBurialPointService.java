/*
 * Declares a single call that saves a PaymentBurialPointReq and returns an Integer in
 * PaymentResult.
 */
package com.pribedor.payment.service;

import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.cash.PaymentBurialPointReq;

/**
 * <p>
 * 支付埋点 服务类
 * </p>
 *
 *
 */
public interface PaymentBurialPointService {

    PaymentResult<Integer> savePaymentBurialPoint(PaymentBurialPointReq request);

}
