/*
 * Looks up a gateway type string for an order number.
 */
package com.pribedor.payment.service;

import com.pribedor.payment.PaymentResult;

public interface OrderService {
    PaymentResult<String> getPaymentGateWayType(String orderNo);
}
