/*
 * Answers whether an order already has a PAID bill under a transaction other than the given one,
 * wrapping one exists query in a success result.
 */
package com.pribedor.payment.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.PaymentStatus;
import com.pribedor.payment.data.PaymentBill;
import com.pribedor.payment.data.mapper.PaymentBillMapper;
import com.pribedor.payment.service.CheckRepeatedPaymentService;
import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CheckRepeatedPaymentServiceImpl implements CheckRepeatedPaymentService {
    private final PaymentBillMapper billMapper;

    @Override
    public PaymentResult<Boolean> checkRepeatedPayment(String transactionId, String orderNo) {
        // True means another paid transaction exists, e.g. a bill PAID with T1 checked against T2
        // gives true, against T1 gives false; this method itself builds no failure result.
        return PaymentResult.success(billMapper.exists(new LambdaQueryWrapper<PaymentBill>().eq(PaymentBill::getOrderNo, orderNo)
                .eq(PaymentBill::getStatus, PaymentStatus.PAID).ne(PaymentBill::getTransactionId, transactionId)));
    }
}
