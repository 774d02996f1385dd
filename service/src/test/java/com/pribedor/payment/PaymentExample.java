/*
 * Boots the whole application from main as a manual demonstration. It starts the gateway stub on
 * the port of the configured Nuvei URL, inserts a USD 99.90 order and opens a Nuvei payment for
 * it. It then prints that result and the US calling code as JSON before shutting down.
 */
package com.pribedor.payment;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.pribedor.payment.data.OrderGeneral;
import com.pribedor.payment.data.mapper.OrderGeneralMapper;
import com.pribedor.payment.service.PaymentFacade;
import com.pribedor.payment.stub.GatewayStub;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

import java.math.BigDecimal;
import java.net.URI;

public class PaymentExample {
    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = SpringApplication.run(PaymentApplication.class, args);
        // URI.getPort returns -1 when the configured URL has no explicit port.
        GatewayStub.start(URI.create(context.getEnvironment().getProperty("payment.nuvei.url")).getPort());
        // IdWorker gives each run a new order number, so reruns against the same database do not
        // collide.
        OrderGeneral order = new OrderGeneral().setOrderNo("EX" + IdWorker.getIdStr()).setOrderPrice(new BigDecimal("99.90")).setPayPrice(new BigDecimal("99.90")).setPayCurrency("USD");
        context.getBean(OrderGeneralMapper.class).insert(order);
        PaymentFacade facade = context.getBean(PaymentFacade.class);
        System.out.println("pay: " + JSON.toJSONString(facade.pay("NUVEI", new PaymentRequest(order.getOrderNo(), "CARD", "buyer@example.com"))));
        System.out.println("queryAreaCode: " + JSON.toJSONString(facade.queryAreaCode("US")));
        context.close();
        // The context is closed first, and then the process is ended outright, whatever threads
        // are still running.
        System.exit(0);
    }
}
