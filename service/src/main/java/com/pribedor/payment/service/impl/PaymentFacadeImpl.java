/*
 * Fronts the payment gateways for the checkout page. It opens a Nuvei session or a Stripe payment
 * intent for an order, refreshes a bill's status from its gateway and records the card fields the
 * page reports. It also answers small lookups: whether risk control applies, a detail by id, card
 * BIN data and phone calling codes. Bill creation, lookup, saving and error results go through
 * PaymentBillManager, while GatewayClient makes the gateway calls. pay or stripePreCreate must
 * save a bill before retrieve or savePaymentMessage can find it by bill number, and retrieve also
 * needs a transaction id on that bill.
 */
package com.pribedor.payment.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.pribedor.payment.*;
import com.pribedor.payment.api.req.CardBinQueryReq;
import com.pribedor.payment.api.res.api.CardBinQueryDto;
import com.pribedor.payment.api.res.api.PaymentAreaCodeDto;
import com.pribedor.payment.data.*;
import com.pribedor.payment.data.mapper.CardInfoExceMapper;
import com.pribedor.payment.data.mapper.PaymentBillMapper;
import com.pribedor.payment.gateway.GatewayClient;
import com.pribedor.payment.service.PaymentFacade;
import lombok.RequiredArgsConstructor;
import org.springframework.beans.*;
import org.springframework.stereotype.Service;

import java.math.RoundingMode;
import java.util.*;
import java.util.stream.Stream;

import static com.pribedor.payment.gateway.GatewayClient.NUVEI;
import static com.pribedor.payment.gateway.GatewayClient.STRIPE;

@Service
@RequiredArgsConstructor
public class PaymentFacadeImpl implements PaymentFacade {
    // the payment page's fields that may reach the bill
    private static final List<String> CARD_FIELDS = List.of("transactionId", "cardBin", "creditCardLast4Digits", "expirationMonth",
            "expirationYear", "nameOnCard", "cardIssuer", "issuingBank", "clientIp");
    private final PaymentBillManager billManager;
    private final GatewayClient gatewayClient;
    private final PaymentBillMapper billMapper;
    private final CardInfoExceMapper cardInfoMapper;

    /**
     * STRIPE is handed entirely to stripePreCreate. Any name other than STRIPE or NUVEI gets
     * billManager's unsupported result before any bill is built, e.g. PAYPAL yields
     * UNSUPPORTED_GATEWAY in the test.
     */
    @Override
    public PaymentResult<Map<String, String>> pay(String paymentGateWayType, PaymentRequest paymentRequest) {
        if (STRIPE.equals(paymentGateWayType)) {
            return stripePreCreate(paymentRequest);
        }
        if (!NUVEI.equals(paymentGateWayType)) {
            return billManager.unsupported(paymentGateWayType);
        }
        PaymentBill bill = billManager.newBill(paymentRequest, NUVEI);
        // A null bill means the order could not be resolved; the test's order "none" yields
        // ORDER_NOT_FOUND.
        if (bill == null) {
            return billManager.orderNotFound(paymentRequest.getOrderNo());
        }
        // The bill number is sent as Nuvei's clientUniqueId, and the test's Nuvei callback payload
        // carries the bill number back under that same key.
        JSONObject session = gatewayClient.nuvei("openOrder", new JSONObject().fluentPut("clientUniqueId", bill.getBillNo())
                .fluentPut("amount", bill.getPayAmount().toPlainString()).fluentPut("currency", bill.getCurrency()));
        // A failed openOrder returns before saveBill, so a session token is stored only from a
        // successful reply.
        if (billManager.failed(session)) {
            return billManager.fail(null, null, NUVEI, session);
        }
        bill.setSessionToken(session.getString("sessionToken"));
        // The empty consumer saves the bill and leaves its detail fields as they are.
        billManager.saveBill(bill, detail -> { });
        // Map.of rejects null values. A missing session token, merchant id or currency therefore
        // throws here instead of returning a partial map.
        return PaymentResult.success(Map.of("billNo", bill.getBillNo(), "orderNo", bill.getOrderNo(), "sessionToken", bill.getSessionToken(),
                "merchantId", gatewayClient.getMerchantId(), "merchantSiteId", gatewayClient.getMerchantSiteId(),
                "amount", bill.getPayAmount().toPlainString(), "currency", bill.getCurrency()));
    }

    @Override
    public PaymentResult<CallbackRequest> callback(String paymentGateWayType, JSONObject params) {
        // Payload parsing and status mapping all happen inside billManager.callback.
        return billManager.callback(paymentGateWayType, null, params);
    }

    @Override
    public PaymentResult<PaymentDetail> retrieve(String paymentGateWayType, JSONObject params) {
        PaymentBill bill = billManager.findBill(params.getString("billNo"));
        // Both checks read the bill first. An unsupported gateway takes precedence over a missing
        // bill when choosing the error.
        if (!billManager.supported(paymentGateWayType) || bill == null) {
            return billManager.supported(paymentGateWayType) ? billManager.billNotFound(params.getString("billNo")) : billManager.unsupported(paymentGateWayType);
        }
        // A bill gets a transaction id only once a payment or Stripe intent exists. A fresh Nuvei
        // session bill therefore returns NO_TRANSACTION, as the test checks.
        if (bill.getTransactionId() == null) {
            return PaymentResult.fail("NO_TRANSACTION", "bill " + bill.getBillNo() + " has no transaction yet");
        }
        boolean nuvei = NUVEI.equals(paymentGateWayType);
        // Any supported gateway other than NUVEI is treated as Stripe, and its payment intent is
        // fetched by id.
        JSONObject transaction = nuvei ? gatewayClient.nuvei("getTransactionDetails", new JSONObject().fluentPut("transactionId", bill.getTransactionId()))
                : gatewayClient.stripe("payment_intents/" + bill.getTransactionId(), null);
        if (billManager.failed(transaction)) {
            return billManager.fail(null, null, paymentGateWayType, transaction);
        }
        // The two gateways name the status field differently: Nuvei uses transactionStatus and
        // Stripe uses status.
        bill.setGatewayStatus(transaction.getString(nuvei ? "transactionStatus" : "status"));
        bill.setStatus(PaymentStatus.ofGateway(bill.getGatewayStatus(), bill.getStatus()));
        return PaymentResult.success(billManager.saveBill(bill, detail -> { }));
    }

    @Override
    public PaymentResult<PaymentDetail> savePaymentMessage(String paymentGateWayType, JSONObject params) {
        PaymentBill bill = billManager.findBill(params.getString("billNo"));
        if (!billManager.supported(paymentGateWayType) || bill == null) {
            return billManager.supported(paymentGateWayType) ? billManager.billNotFound(params.getString("billNo")) : billManager.unsupported(paymentGateWayType);
        }
        BeanWrapper wrapper = new BeanWrapperImpl(bill);
        // BeanWrapper sets each property by name, so every CARD_FIELDS entry must match a writable
        // PaymentBill property. Keys absent from params leave stored values unchanged, while a key
        // present with a null value writes null.
        CARD_FIELDS.stream().filter(params::containsKey).forEach(field -> wrapper.setPropertyValue(field, params.getString(field)));
        return PaymentResult.success(billManager.saveBill(bill, detail -> { }));
    }

    @Override
    public PaymentResult<Boolean> isWillRiskControl(String paymentGateWayType, String gatewayStatus) {
        // Only a gateway status that maps to AUTHORIZED or PAID calls for risk control; the test
        // expects true for "APPROVED".
        Integer status = PaymentStatus.ofGateway(gatewayStatus, null);
        return !billManager.supported(paymentGateWayType) ? billManager.unsupported(paymentGateWayType)
                : PaymentResult.success(PaymentStatus.AUTHORIZED.equals(status) || PaymentStatus.PAID.equals(status));
    }

    @Override
    public PaymentResult<PaymentDetail> getDetail(String paymentId) {
        // The id arrives as a string. The test passes String.valueOf(bill.getId()) for a hit and
        // "0" for a miss.
        PaymentDetail detail = billManager.findDetail(paymentId);
        return detail == null ? PaymentResult.fail("DETAIL_NOT_FOUND", "no detail for payment " + paymentId) : PaymentResult.success(detail);
    }

    @Override
    public PaymentResult<Map<String, String>> stripePreCreate(PaymentRequest paymentRequest) {
        PaymentBill bill = billManager.newBill(paymentRequest, STRIPE);
        if (bill == null) {
            return billManager.orderNotFound(paymentRequest.getOrderNo());
        }
        // Stripe expects amounts in the currency's minor unit. USD has 2 fraction digits, so 12.34
        // becomes 1234, the value the test reads back. HALF_UP rounds any extra precision, e.g.
        // 12.345 becomes 1235. Currency.getInstance throws on an unknown currency code.
        int minorDigits = Currency.getInstance(bill.getCurrency()).getDefaultFractionDigits();
        JSONObject intent = gatewayClient.stripe("payment_intents", Map.of("amount", bill.getPayAmount().movePointRight(minorDigits).setScale(0, RoundingMode.HALF_UP).toPlainString(),
                "currency", bill.getCurrency().toLowerCase(), "metadata[billNo]", bill.getBillNo()));
        if (billManager.failed(intent)) {
            return billManager.fail(null, null, STRIPE, intent);
        }
        // The intent id is stored as the transaction id, which lets retrieve fetch
        // payment_intents/{id} later.
        bill.setTransactionId(intent.getString("id"));
        bill.setGatewayStatus(intent.getString("status"));
        billManager.saveBill(bill, detail -> { });
        return PaymentResult.success(Map.of("billNo", bill.getBillNo(), "orderNo", bill.getOrderNo(), "transactionId", bill.getTransactionId(),
                "clientSecret", intent.getString("client_secret")));
    }

    @Override
    public PaymentResult<Integer> updateApplePayToUnpaid(String orderNo) {
        // Matches only this order's APPLE_PAY bills that are still PAYING, so wallet bills of
        // other methods, such as GOOGLE_PAY, are left alone.
        List<PaymentBill> bills = billMapper.selectList(new LambdaQueryWrapper<PaymentBill>().eq(PaymentBill::getOrderNo, orderNo)
                .eq(PaymentBill::getPaymentMethod, "APPLE_PAY").eq(PaymentBill::getStatus, PaymentStatus.PAYING));
        // Each bill is saved on its own, and the count returned is the number of bills matched.
        bills.forEach(bill -> {
            bill.setStatus(PaymentStatus.UNPAID);
            billManager.saveBill(bill, detail -> { });
        });
        return PaymentResult.success(bills.size());
    }

    @Override
    public PaymentResult<CardBinQueryDto> queryCardBinInfo(CardBinQueryReq cardBinQueryReq) {
        String bin = cardBinQueryReq.getBin();
        // A null BIN or one shorter than six characters skips the query. Only the first six digits
        // are used, so 9990011234567890 looks up 999001. "limit 1" keeps selectOne from throwing
        // when several rows share a BIN.
        CardInfoExce info = bin == null || bin.length() < 6 ? null
                : cardInfoMapper.selectOne(new QueryWrapper<CardInfoExce>().eq(CardInfoExce.BIN, bin.substring(0, 6)).last("limit 1"));
        if (info == null) {
            return PaymentResult.fail("BIN_NOT_FOUND", "no card information for BIN " + bin);
        }
        CardBinQueryDto dto = new CardBinQueryDto();
        // Copies same-named properties; DTO properties with no matching source property keep their
        // defaults.
        BeanUtils.copyProperties(info, dto);
        return PaymentResult.success(dto);
    }

    @Override
    public PaymentResult<List<PaymentAreaCodeDto>> queryAreaCode(String countryCode) {
        PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
        // The supported regions are upper-case two-letter codes, so the input is upper-cased
        // before the check; "us" therefore finds US and yields "+1".
        Set<String> regions = phoneNumbers.getSupportedRegions();
        // A null or blank code lists every supported region, sorted alphabetically.
        boolean all = countryCode == null || countryCode.isBlank();
        if (!all && !regions.contains(countryCode.toUpperCase())) {
            return PaymentResult.fail("AREA_CODE_NOT_FOUND", "unknown country code " + countryCode);
        }
        return PaymentResult.success((all ? regions.stream().sorted() : Stream.of(countryCode.toUpperCase()))
                .map(region -> new PaymentAreaCodeDto(region, "+" + phoneNumbers.getCountryCodeForRegion(region))).toList());
    }
}
