/*
 * Declares one call that turns a PaymentRequest into a string-keyed session map wrapped in
 * PaymentResult.
 */
package com.pribedor.payment.service;

import com.pribedor.payment.PaymentRequest;
import com.pribedor.payment.PaymentResult;

import java.util.Map;

public interface NuveiGoogleSessionService {

    /**
     * 获取session信息
     */
    PaymentResult<Map<String, String>> getSessionInfo(PaymentRequest paymentRequest);
}
