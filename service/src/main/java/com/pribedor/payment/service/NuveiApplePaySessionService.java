/*
 * Declares three calls that each return a PaymentResult: one turns a PaymentRequest into a
 * string-keyed session map, and two compute a discount from a PaymentDiscountReq as a
 * PaymentDiscountDto.
 */
package com.pribedor.payment.service;

import com.pribedor.payment.PaymentDiscountDto;
import com.pribedor.payment.PaymentDiscountReq;
import com.pribedor.payment.PaymentRequest;
import com.pribedor.payment.PaymentResult;

import java.util.Map;

public interface NuveiApplePaySessionService {

    /**
     * 获取session信息
     */
    PaymentResult<Map<String, String>> getSessionInfo(PaymentRequest paymentRequest);


    /**
     * 计算优惠金额
     */
    PaymentResult<PaymentDiscountDto> paymentDiscount(PaymentDiscountReq paymentDiscountReq);


    /**
     * 收银台计算优惠金额
     */
    PaymentResult<PaymentDiscountDto> cashPaymentDiscount(PaymentDiscountReq paymentDiscountReq);

}
