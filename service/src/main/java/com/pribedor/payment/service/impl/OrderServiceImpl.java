/*
 * Reports which gateway platform an order's newest bill was made on.
 */
package com.pribedor.payment.service.impl;

import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.data.PaymentBill;
import com.pribedor.payment.service.OrderService;
import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class OrderServiceImpl implements OrderService {
    private final PaymentBillManager billManager;

    @Override
    public PaymentResult<String> getPaymentGateWayType(String orderNo) {
        // A null platform filter takes the highest-id bill across all gateways, so a later bill on
        // another gateway changes the answer; no bill gives PAYMENT_NOT_FOUND.
        PaymentBill bill = billManager.latestBill(orderNo, null);
        return bill == null ? PaymentResult.fail("PAYMENT_NOT_FOUND", "no bill for order " + orderNo) : PaymentResult.success(bill.getPlatform());
    }
}
