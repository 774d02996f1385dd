package com.pribedor.payment;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.pribedor.payment.cash.PaymentBurialPointReq;
import com.pribedor.payment.data.CashRegisterUserBehavior;
import com.pribedor.payment.data.mapper.CashRegisterUserBehaviorMapper;
import com.pribedor.payment.service.CheckRepeatedPaymentService;
import com.pribedor.payment.service.OrderService;
import com.pribedor.payment.service.PaymentBurialPointService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OrderAndBurialPointTest extends PaymentTestBase {
    @Autowired
    PaymentBurialPointService burialPointService;
    @Autowired
    CashRegisterUserBehaviorMapper behaviorMapper;
    @Autowired
    OrderService orderService;
    @Autowired
    CheckRepeatedPaymentService checkRepeatedPaymentService;

    @Test
    void burialPointStoresDerivedTimesAndRejectsNonNumericOnes() {
        String orderNo = newOrder("10", "USD").getOrderNo();
        PaymentBurialPointReq request = new PaymentBurialPointReq();
        request.setUserOrder(orderNo).setThreedResponseTimeStart("1000").setThreedResponseTimeEnd("1600")
                .setRiskControlCompletionTimeStart("2000").setRiskControlCompletionTimeEnd("2500");
        assertEquals(1, burialPointService.savePaymentBurialPoint(request).getData());
        CashRegisterUserBehavior row = behaviorMapper.selectOne(new QueryWrapper<CashRegisterUserBehavior>().eq(CashRegisterUserBehavior.USER_ORDER, orderNo));
        assertEquals("600", row.getThreedResponseTime());
        assertEquals("500", row.getRiskControlCompletionTime());

        request.setThreedResponseTimeEnd("later");
        assertFalse(burialPointService.savePaymentBurialPoint(request).isSuccess());
    }

    @Test
    void gatewayTypeIsTheLatestBillsPlatform() {
        String orderNo = newOrder("10", "USD").getOrderNo();
        assertFalse(orderService.getPaymentGateWayType(orderNo).isSuccess());
        newBill(orderNo, "NUVEI", PaymentStatus.FAILED, null);
        newBill(orderNo, "STRIPE", PaymentStatus.PAYING, null);
        assertEquals("STRIPE", orderService.getPaymentGateWayType(orderNo).getData());
    }

    @Test
    void repeatedPaymentIsAPaidBillUnderAnotherTransaction() {
        String orderNo = newOrder("10", "USD").getOrderNo();
        newBill(orderNo, "NUVEI", PaymentStatus.PAID, "tx-1");
        newBill(orderNo, "NUVEI", PaymentStatus.FAILED, "tx-2");
        assertTrue(checkRepeatedPaymentService.checkRepeatedPayment("tx-2", orderNo).getData());
        assertFalse(checkRepeatedPaymentService.checkRepeatedPayment("tx-1", orderNo).getData());
    }
}
