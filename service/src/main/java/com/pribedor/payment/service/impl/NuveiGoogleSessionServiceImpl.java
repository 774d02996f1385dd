/*
 * Starts a Nuvei payment after forcing the request's payment method to GOOGLE_PAY, returning the
 * facade's session result unchanged.
 */
package com.pribedor.payment.service.impl;

import com.pribedor.payment.PaymentRequest;
import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.gateway.GatewayClient;
import com.pribedor.payment.service.NuveiGoogleSessionService;
import com.pribedor.payment.service.PaymentFacade;
import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

import java.util.Map;

@Service
@RequiredArgsConstructor
public class NuveiGoogleSessionServiceImpl implements NuveiGoogleSessionService {
    private final PaymentFacade paymentFacade;

    @Override
    public PaymentResult<Map<String, String>> getSessionInfo(PaymentRequest paymentRequest) {
        // Mutates the caller's request, replacing any method it already carried.
        paymentRequest.setPaymentMethod("GOOGLE_PAY");
        return paymentFacade.pay(GatewayClient.NUVEI, paymentRequest);
    }
}
