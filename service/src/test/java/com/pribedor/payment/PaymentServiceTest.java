/*
 * Integration tests that boot the Spring context, with Nuvei calls going to a local gateway stub,
 * and exercise the payment services end to end. They cover behaviour records, gateway choice,
 * repeated-payment checks, payment creation, wallet sessions, discounts, callbacks, card fields,
 * retrieval, lookups, the init/payment/settle/refund/cancel chain, card storage, retries and risk
 * decisions. The helpers create a fresh order per test and build payments or authorized bills on
 * it. Results are read back through PaymentBillManager and the mappers. Fixed reference rows are
 * deleted and reinserted so the tests can rerun on the same database.
 */
package com.pribedor.payment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.pribedor.payment.api.req.*;
import com.pribedor.payment.cash.PaymentBurialPointReq;
import com.pribedor.payment.data.*;
import com.pribedor.payment.data.mapper.*;
import com.pribedor.payment.gateway.GatewayClient;
import com.pribedor.payment.riskified.RiskResultRequest;
import com.pribedor.payment.service.*;
import com.pribedor.payment.service.impl.PaymentBillManager;
import com.pribedor.payment.stub.GatewayStub;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Base64;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.pribedor.payment.PaymentStatus.*;
import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class PaymentServiceTest {
    /**
     * fastjson accepts this single-quoted JSON. card() overrides the expiry year per test, e.g.
     * 2020 to trigger the expiry error.
     */
    private static final String CARD = "{'cardNumber':'4111111111111111','expirationMonth':'12','expirationYear':'2099'}";
    @Autowired
    PaymentBurialPointService burialPointService;
    @Autowired
    OrderService orderService;
    @Autowired
    CheckRepeatedPaymentService checkRepeatedPaymentService;
    @Autowired
    PaymentFacade facade;
    @Autowired
    NuveiApplePaySessionService applePay;
    @Autowired
    NuveiGoogleSessionService googlePay;
    @Autowired
    PaymentApiService api;
    @Autowired
    RiskControlFacade risk;
    @Autowired
    PaymentBillManager billManager;
    @Autowired
    GatewayClient gatewayClient;
    @Autowired
    OrderGeneralMapper orderMapper;
    @Autowired
    CashRegisterUserBehaviorMapper behaviorMapper;
    @Autowired
    CardInfoExceMapper cardInfoMapper;
    @Autowired
    PaymentErrorMapper errorMapper;
    @Autowired
    PaymentCardMapper cardMapper;

    @BeforeAll
    static void startStub(@Value("${payment.nuvei.url}") String nuveiUrl) throws Exception {
        GatewayStub.start(URI.create(nuveiUrl).getPort());
    }

    private String newOrder(String payPrice) {
        // Order price and pay price are equal, the currency is always USD, and IdWorker keeps each
        // order number unique.
        OrderGeneral order = new OrderGeneral().setOrderNo("T" + IdWorker.getIdStr()).setOrderPrice(new BigDecimal(payPrice)).setPayPrice(new BigDecimal(payPrice)).setPayCurrency("USD");
        orderMapper.insert(order);
        return order.getOrderNo();
    }

    private Map<String, String> pay(String gateway, String orderNo) {
        // Returns only the data. For a failed result that data is whatever the result carries, so
        // callers chaining get should expect success.
        return facade.pay(gateway, new PaymentRequest(orderNo, "CARD", "buyer@example.com")).getData();
    }

    private PaymentApiReqDto card(String orderNo, String expirationYear) {
        PaymentApiReqDto req = JSON.parseObject(CARD, PaymentApiReqDto.class);
        req.setOrderNo(orderNo);
        req.setExpirationYear(expirationYear);
        return req;
    }

    private PaymentBill authorize(String orderNo) {
        // The bill number from initPayment must go on the request before payment runs. The bill is
        // then reloaded to see the status and transaction id that payment wrote.
        PaymentApiReqDto req = card(orderNo, "2099");
        req.setBillNo(api.initPayment("NUVEI", req).getData().get("billNo"));
        api.payment("NUVEI", req);
        return billManager.findBill(req.getBillNo());
    }

    private Integer status(String billNo) {
        return billManager.findBill(billNo).getStatus();
    }

    private JSONObject nuveiCallback(String billNo, String transactionId) {
        // The Nuvei callback shape used throughout: clientUniqueId carries the bill number, and
        // Status APPROVED is what maps to PAID.
        return JSON.parseObject("{'clientUniqueId':'" + billNo + "','TransactionID':'" + transactionId + "','Status':'APPROVED'}");
    }

    @Test
    void burialPointStoresDerivedTimesAndRejectsNonNumericOnes() {
        String orderNo = newOrder("10");
        PaymentBurialPointReq request = new PaymentBurialPointReq();
        // 1600-1000 gives "600" and 2500-2000 gives "500". The same request is then resent with a
        // non-numeric end and must fail.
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
    void gatewayTypeAndRepeatedPaymentFollowTheBills() {
        String orderNo = newOrder("10");
        // With no bill yet the gateway type fails. Once NUVEI and then STRIPE bills exist, the
        // latest one decides, so the result is STRIPE.
        assertFalse(orderService.getPaymentGateWayType(orderNo).isSuccess());
        String billNo = pay("NUVEI", orderNo).get("billNo");
        pay("STRIPE", orderNo);
        assertEquals("STRIPE", orderService.getPaymentGateWayType(orderNo).getData());
        facade.callback("NUVEI", nuveiCallback(billNo, "tx-1"));
        // After tx-1 pays the order, a different transaction id counts as repeated, while tx-1
        // itself does not.
        assertTrue(checkRepeatedPaymentService.checkRepeatedPayment("tx-2", orderNo).getData());
        assertFalse(checkRepeatedPaymentService.checkRepeatedPayment("tx-1", orderNo).getData());
    }

    @Test
    void payOpensANuveiSessionOrAStripeIntentForTheOrdersAmount() {
        Map<String, String> session = pay("NUVEI", newOrder("25.50"));
        PaymentBill bill = billManager.findBill(session.get("billNo"));
        assertEquals(session.get("sessionToken"), bill.getSessionToken());
        // The detail keeps the amount as a string with its scale, so "25.50" and not "25.5".
        assertEquals("25.50", billManager.findDetail(bill.getId()).getPayAmount());
        assertEquals("ORDER_NOT_FOUND", facade.pay("NUVEI", new PaymentRequest("none", "CARD", null)).getCode());
        assertEquals("UNSUPPORTED_GATEWAY", facade.pay("PAYPAL", new PaymentRequest("none", "CARD", null)).getCode());
        String intentId = pay("STRIPE", newOrder("12.34")).get("transactionId");
        // The stub echoes Stripe amounts in minor units, so 12.34 USD reads back as 1234.
        assertEquals(1234, gatewayClient.stripe("payment_intents/" + intentId, null).getIntValue("amount"));
    }

    @Test
    void walletSessionsCarryTheirMethodAndOnlyPayingApplePayBillsTurnUnpaid() {
        String orderNo = newOrder("40");
        String apple = applePay.getSessionInfo(new PaymentRequest(orderNo, null, null)).getData().get("billNo");
        String google = googlePay.getSessionInfo(new PaymentRequest(orderNo, null, null)).getData().get("billNo");
        // Both wallet bills sit on the same order, but only the Apple Pay one is reset, so the
        // count is 1.
        assertEquals(1, facade.updateApplePayToUnpaid(orderNo).getData());
        assertEquals(UNPAID, status(apple));
        assertEquals("GOOGLE_PAY", billManager.findBill(google).getPaymentMethod());
    }

    @Test
    void discountsUseTheConfiguredRate() {
        PaymentDiscountReq discountReq = new PaymentDiscountReq();
        // An empty request fails with INVALID_AMOUNT. An amount of 100 gives a discount of 5.00,
        // and an order of 19.99 gives an actual price of 18.99.
        assertEquals("INVALID_AMOUNT", applePay.paymentDiscount(discountReq).getCode());
        discountReq.setAmount(new BigDecimal("100"));
        assertEquals(new BigDecimal("5.00"), applePay.paymentDiscount(discountReq).getData().getDiscountPrice());
        discountReq.setOrderNo(newOrder("19.99"));
        assertEquals(new BigDecimal("18.99"), applePay.cashPaymentDiscount(discountReq).getData().getActualPrice());
    }

    @Test
    void callbacksMapTheGatewayStatus() {
        String orderNo = newOrder("30");
        JSONObject params = nuveiCallback(pay("NUVEI", orderNo).get("billNo"), "9001");
        // The approved Nuvei callback maps to PAID, and its raw JSON is kept and returned for
        // NUVEI only.
        assertEquals(PAID, facade.callback("NUVEI", params).getData().getStatus());
        assertEquals(params.toJSONString(), risk.findCallBackInfoForRisk("NUVEI", orderNo).getData());
        assertFalse(risk.findCallBackInfoForRisk("STRIPE", orderNo).isSuccess());
        String stripeBill = pay("STRIPE", orderNo).get("billNo");
        // A Stripe event finds its bill through the intent's metadata.billNo, and requires_capture
        // maps to AUTHORIZED.
        JSONObject event = JSON.parseObject("{'data':{'object':{'id':'pi_1','status':'requires_capture','metadata':{'billNo':'" + stripeBill + "'}}}}");
        assertEquals(AUTHORIZED, facade.callback("STRIPE", event).getData().getStatus());
        // fluentPut changes params in place, so this last call sends an unknown bill number.
        assertEquals("PAYMENT_NOT_FOUND", facade.callback("NUVEI", params.fluentPut("clientUniqueId", "none")).getCode());
    }

    @Test
    void paymentMessageKeepsOnlyCardFieldsAndRetrieveAsksTheGateway() {
        String orderNo = newOrder("30");
        JSONObject params = new JSONObject().fluentPut("billNo", pay("NUVEI", orderNo).get("billNo"));
        assertEquals("NO_TRANSACTION", facade.retrieve("NUVEI", params).getCode());
        // The transaction id comes from a different, authorized bill of the same order. The status
        // key is not a card field and is dropped, so the detail stays PAYING.
        params.fluentPut("transactionId", authorize(orderNo).getTransactionId()).fluentPut("cardBin", "411111").fluentPut("status", PAID);
        PaymentDetail detail = facade.savePaymentMessage("NUVEI", params).getData();
        assertEquals(PAYING, detail.getStatus());
        assertEquals("411111", detail.getCardBin());
        // Retrieve asks the stub for that transaction, and the stored status becomes PAID.
        assertEquals(PAID, facade.retrieve("NUVEI", params).getData().getStatus());
    }

    @Test
    void riskControlDecisionAndDetailLookup() {
        assertTrue(facade.isWillRiskControl("NUVEI", "APPROVED").getData());
        PaymentBill bill = billManager.findBill(pay("NUVEI", newOrder("5")).get("billNo"));
        assertEquals(bill.getBillNo(), facade.getDetail(String.valueOf(bill.getId())).getData().getBillNo());
        // "0" matches no detail, so the result fails.
        assertFalse(facade.getDetail("0").isSuccess());
    }

    @Test
    void cardBinAndAreaCodeLookups() {
        // The fixed BIN row is deleted before it is inserted, so a rerun still finds exactly one
        // row.
        cardInfoMapper.delete(new QueryWrapper<CardInfoExce>().eq(CardInfoExce.BIN, "999001"));
        cardInfoMapper.insert(new CardInfoExce().setBin("999001").setBrand("VISA"));
        CardBinQueryReq binQuery = new CardBinQueryReq();
        binQuery.setBin("9990011234567890");
        assertEquals("VISA", facade.queryCardBinInfo(binQuery).getData().getBrand());
        binQuery.setBin("999002");
        assertFalse(facade.queryCardBinInfo(binQuery).isSuccess());
        // "us" is upper-cased by the facade. A blank code lists every region, which is over 200,
        // and ZZ is rejected.
        assertEquals("+1", facade.queryAreaCode("us").getData().get(0).getAreaCode());
        assertTrue(facade.queryAreaCode("").getData().size() > 200);
        assertFalse(facade.queryAreaCode("ZZ").isSuccess());
    }

    @Test
    void initThenPaymentAuthorizesTheBill() {
        PaymentApiReqDto req = card(newOrder("30"), "2099");
        req.setBillNo(api.initPayment("NUVEI", req).getData().get("billNo"));
        // Payment reports APPROVED, the bill becomes AUTHORIZED and the detail records the init
        // status. initPayment rejects STRIPE.
        assertEquals("APPROVED", api.payment("NUVEI", req).getData().get("transactionStatus"));
        PaymentBill bill = billManager.findBill(req.getBillNo());
        assertEquals(AUTHORIZED, bill.getStatus());
        PaymentDetail detail = billManager.findDetail(bill.getId());
        assertEquals("APPROVED", detail.getInitStatus());
        assertEquals("UNSUPPORTED_GATEWAY", api.initPayment("STRIPE", req).getCode());
    }

    @Test
    void declinedCardsFailTheBillThroughPaymentError() {
        // Maps Nuvei error code 54 to CARD_EXPIRED with a readable message. The row is deleted
        // first so reruns insert it cleanly.
        errorMapper.delete(new QueryWrapper<PaymentError>().eq(PaymentError.GATEWAY, "NUVEI").eq(PaymentError.GW_ERROR_CODE, "54"));
        errorMapper.insert(new PaymentError().setGateway("NUVEI").setGwErrorCode("54").setErrorCode("CARD_EXPIRED").setErrorMsg("The card has expired"));
        String orderNo = newOrder("30");
        // An expiry year of 2020 makes init fail. The mapped message comes back, the latest bill
        // is FAILED and its detail says "init fail".
        assertEquals("The card has expired", api.initPayment("NUVEI", card(orderNo, "2020")).getMessage());
        PaymentBill bill = billManager.latestBill(orderNo, "NUVEI");
        assertEquals(FAILED, bill.getStatus());
        assertEquals("init fail", billManager.findDetail(bill.getId()).getGatewayFailType());
        PaymentApiReqDto badNumber = card(orderNo, "2099");
        badNumber.setCardNumber("4111111111111112");
        // The altered card number comes back with gateway code "14" as the result code.
        assertEquals("14", api.initPayment("NUVEI", badNumber).getCode());
    }

    @Test
    void settleRefundAndCancel() {
        String billNo = authorize(newOrder("30")).getBillNo();
        api.settle("NUVEI", new SettleApiReqDto(billNo));
        assertEquals(PAID, status(billNo));
        // A refund of 31 on a 30 order is refused with code 1140, while a refund of 10 marks the
        // bill REFUNDED.
        assertEquals("1140", api.refund("NUVEI", JSON.parseObject("{'billNo':'" + billNo + "','amount':31}", RefundApiReqDto.class)).getCode());
        api.refund("NUVEI", JSON.parseObject("{'billNo':'" + billNo + "','amount':10}", RefundApiReqDto.class));
        assertEquals(REFUNDED, status(billNo));
        String cancelled = authorize(newOrder("30")).getBillNo();
        api.cancel("NUVEI", new CancelApiReqDto(cancelled));
        assertEquals(CANCELLED, status(cancelled));
        // Once a bill is CANCELLED, settling it fails.
        assertFalse(api.settle("NUVEI", new SettleApiReqDto(cancelled)).isSuccess());
    }

    @Test
    void sessionCardAndTransactionLookups() throws Exception {
        assertNotNull(api.getSessionToken("NUVEI", new SessionTokenApiReqDto("x")).getData().get("sessionToken"));
        Object cardId = api.getCardDetails("NUVEI", new CardDetailApiReqDto("4111111111111111")).getData().get("cardId");
        PaymentCard card = cardMapper.selectById(cardId.toString());
        Cipher cipher = Cipher.getInstance("AES");
        // The stored key is Base64 AES key material. Decrypting the stored number with it must
        // give back the original card number, and the displayed form keeps the first six and last
        // four digits.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(card.getEncryKey()), "AES"));
        assertEquals("4111111111111111", new String(cipher.doFinal(Base64.getDecoder().decode(card.getEncryCardNumber()))));
        assertEquals("411111******1111", card.getShowCardNumber());
        String transactionId = authorize(newOrder("30")).getTransactionId();
        assertEquals("Auth", api.getTransactionDetails("NUVEI", new TransactionDetailApiReqDto(transactionId)).getData().getTransactionType());
        // Unknown transaction "0" fails, while an authorized one reports type Auth.
        assertFalse(api.getTransactionDetails("NUVEI", new TransactionDetailApiReqDto("0")).isSuccess());
    }

    @Test
    void retryPaymentAndTheApiCallbackKeepMethodAndPaymentType() {
        String orderNo = newOrder("30");
        facade.pay("NUVEI", new PaymentRequest(orderNo, "APPLE_PAY", null));
        // The retry bill keeps the order's APPLE_PAY method. The API callback then records
        // "ApplePay" as the payment type and marks the bill PAID.
        String billNo = api.retryPayment("NUVEI", "retry@example.com", orderNo).getData().get("billNo");
        assertEquals("APPLE_PAY", billManager.findBill(billNo).getPaymentMethod());
        assertEquals(PAID, api.callback("NUVEI", "ApplePay", nuveiCallback(billNo, "1")).getData().getStatus());
        assertEquals("ApplePay", billManager.findBill(billNo).getPaymentType());
        // Once the order is paid, a further retry is refused with ORDER_ALREADY_PAID.
        assertEquals("ORDER_ALREADY_PAID", api.retryPayment("NUVEI", "retry@example.com", orderNo).getCode());
    }

    @Test
    void riskResultsDecideTheLatestBill() {
        RiskResultRequest result = new RiskResultRequest();
        result.setOrderNo(newOrder("30"));
        result.setRiskStatus("approved");
        // Saving fails before any bill exists for the order.
        assertFalse(risk.save(result).isSuccess());
        PaymentBill bill = authorize(result.getOrderNo());
        risk.save(result);
        assertEquals("approved", risk.selectRiskResult(result.getOrderNo()).getData().getRiskStatus());
        // An approved result settles the latest bill to PAID. A declined one on a fresh order
        // cancels its bill to CANCELLED.
        risk.callback(result.getOrderNo());
        assertEquals(PAID, status(bill.getBillNo()));
        result.setOrderNo(newOrder("30"));
        result.setRiskStatus("declined");
        bill = authorize(result.getOrderNo());
        risk.save(result);
        risk.callback(result.getOrderNo());
        assertEquals(CANCELLED, status(bill.getBillNo()));
    }
}
