/*
 * Stores one cash-register behaviour row per request. Before the insert, it turns each start/end
 * pair of epoch-millisecond strings into an elapsed-time string, and it stamps the create and
 * update times with the same instant. A non-numeric start or end stops the request with
 * INVALID_TIME, and nothing is inserted.
 */
package com.pribedor.payment.service.impl;

import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.cash.PaymentBurialPointReq;
import com.pribedor.payment.data.mapper.CashRegisterUserBehaviorMapper;
import com.pribedor.payment.service.PaymentBurialPointService;
import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

import java.time.LocalDateTime;

@Service
@RequiredArgsConstructor
public class PaymentBurialPointServiceImpl implements PaymentBurialPointService {
    private final CashRegisterUserBehaviorMapper behaviorMapper;

    @Override
    public PaymentResult<Integer> savePaymentBurialPoint(PaymentBurialPointReq request) {
        // Both pairs are derived inside one try. A bad 3-D Secure pair therefore fails the whole
        // request before the risk pair is even looked at.
        try {
            request.setThreedResponseTime(elapsed(request.getThreedResponseTimeStart(), request.getThreedResponseTimeEnd(), request.getThreedResponseTime()));
            request.setRiskControlCompletionTime(elapsed(request.getRiskControlCompletionTimeStart(), request.getRiskControlCompletionTimeEnd(), request.getRiskControlCompletionTime()));
        } catch (NumberFormatException e) {
            return PaymentResult.fail("INVALID_TIME", "start and end must be epoch milliseconds: " + e.getMessage());
        }
        request.setCreateTime(LocalDateTime.now());
        // The create time is copied rather than read from now() a second time, so the two stamps
        // are always identical.
        request.setUpdateTime(request.getCreateTime());
        // The mapper's affected-row count becomes the result data; the test expects 1.
        return PaymentResult.success(behaviorMapper.insert(request));
    }

    /**
     * When either endpoint is null, the caller's own elapsed value is kept. Otherwise the result
     * is end minus start, e.g. start "1000" and end "1600" give "600". Long.parseLong throws
     * NumberFormatException on text such as "later".
     */
    private static String elapsed(String start, String end, String given) {
        return start == null || end == null ? given : String.valueOf(Long.parseLong(end) - Long.parseLong(start));
    }
}
