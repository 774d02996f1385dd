/*
 * Starts Nuvei payments with method APPLE_PAY and quotes a discount at
 * payment.apple-pay.discount-rate, either for a given amount or for an order's pay price. Both
 * quote paths share discount, which rounds the discount to two places and subtracts it from the
 * original.
 */
package com.pribedor.payment.service.impl;

import com.pribedor.payment.PaymentDiscountDto;
import com.pribedor.payment.PaymentDiscountReq;
import com.pribedor.payment.PaymentRequest;
import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.data.OrderGeneral;
import com.pribedor.payment.gateway.GatewayClient;
import com.pribedor.payment.service.NuveiApplePaySessionService;
import com.pribedor.payment.service.PaymentFacade;
import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

@Service
@RequiredArgsConstructor
public class NuveiApplePaySessionServiceImpl implements NuveiApplePaySessionService {
    private final PaymentFacade paymentFacade;
    private final PaymentBillManager billManager;
    @Value("${payment.apple-pay.discount-rate}")
    private BigDecimal discountRate;

    @Override
    public PaymentResult<Map<String, String>> getSessionInfo(PaymentRequest paymentRequest) {
        // Overwrites any method the caller set, mutating the request, so the facade sees
        // APPLE_PAY.
        paymentRequest.setPaymentMethod("APPLE_PAY");
        return paymentFacade.pay(GatewayClient.NUVEI, paymentRequest);
    }

    @Override
    public PaymentResult<PaymentDiscountDto> paymentDiscount(PaymentDiscountReq paymentDiscountReq) {
        BigDecimal amount = paymentDiscountReq.getAmount();
        // Null, zero and negative amounts stop here, before discount would multiply a null.
        if (amount == null || amount.signum() <= 0) {
            return PaymentResult.fail("INVALID_AMOUNT", "amount must be positive: " + amount);
        }
        return PaymentResult.success(discount(amount, paymentDiscountReq.getCurrency()));
    }

    @Override
    public PaymentResult<PaymentDiscountDto> cashPaymentDiscount(PaymentDiscountReq paymentDiscountReq) {
        // Uses the order's payPrice and payCurrency; the request's amount and currency are
        // ignored.
        OrderGeneral order = billManager.findOrder(paymentDiscountReq.getOrderNo());
        return order == null ? billManager.orderNotFound(paymentDiscountReq.getOrderNo())
                : PaymentResult.success(discount(order.getPayPrice(), order.getPayCurrency()));
    }

    private PaymentDiscountDto discount(BigDecimal amount, String currency) {
        PaymentDiscountDto dto = new PaymentDiscountDto();
        dto.setOriginalPrice(amount);
        // e.g. amount 19.99 at rate 0.05 gives 0.9995, rounded HALF_UP to 1.00, actual 18.99; a
        // rate of 0 gives 0.00 and isDiscount false.
        dto.setDiscountPrice(amount.multiply(discountRate).setScale(2, RoundingMode.HALF_UP));
        dto.setActualPrice(amount.subtract(dto.getDiscountPrice()));
        dto.setIsDiscount(dto.getDiscountPrice().signum() > 0);
        dto.setCurrency(currency);
        return dto;
    }
}
