package com.pribedor.payment;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.pribedor.payment.data.OrderGeneral;
import com.pribedor.payment.data.PaymentBill;
import com.pribedor.payment.data.mapper.OrderGeneralMapper;
import com.pribedor.payment.data.mapper.PaymentBillMapper;
import com.pribedor.payment.stub.GatewayStub;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;

@SpringBootTest
public abstract class PaymentTestBase {
    private static HttpServer stub;
    @Autowired
    protected OrderGeneralMapper orderMapper;
    @Autowired
    protected PaymentBillMapper billMapper;

    @BeforeEach
    void startStub(@Value("${payment.nuvei.url}") String nuveiUrl) throws IOException {
        if (stub == null) {
            stub = GatewayStub.start(URI.create(nuveiUrl).getPort());
        }
    }

    protected OrderGeneral newOrder(String payPrice, String currency) {
        OrderGeneral order = new OrderGeneral().setOrderNo("T" + IdWorker.getIdStr()).setBrand("pb").setMeta("web").setMarket("us")
                .setOrderPrice(new BigDecimal(payPrice)).setPayPrice(new BigDecimal(payPrice)).setPayCurrency(currency);
        orderMapper.insert(order);
        return order;
    }

    protected PaymentBill newBill(String orderNo, String platform, Integer status, String transactionId) {
        PaymentBill bill = new PaymentBill();
        bill.setBillNo(IdWorker.getIdStr());
        bill.setOrderNo(orderNo);
        bill.setPlatform(platform);
        bill.setStatus(status);
        bill.setTransactionId(transactionId);
        billMapper.insert(bill);
        return bill;
    }
}
