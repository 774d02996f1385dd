/*
 * Card-payment API against Nuvei: each entry point answers UNSUPPORTED_GATEWAY for any gatewayType
 * other than NUVEI. initPayment gets a session and bill from PaymentFacade and runs cardStage for
 * init; payment runs it for auth; settle, cancel and refund then chain off the bill's latest
 * transactionId. Each approved step updates the bill's status, transactionId and gateway status
 * and persists bill and detail through PaymentBillManager.saveBill, while refusals go through
 * PaymentBillManager.fail. getCardDetails also stores an encrypted card row.
 */
package com.pribedor.payment.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.pribedor.payment.*;
import com.pribedor.payment.api.req.*;
import com.pribedor.payment.api.res.api.TransactionDetailNuveiRes;
import com.pribedor.payment.data.PaymentBill;
import com.pribedor.payment.data.PaymentCard;
import com.pribedor.payment.data.mapper.PaymentBillMapper;
import com.pribedor.payment.data.mapper.PaymentCardMapper;
import com.pribedor.payment.gateway.GatewayClient;
import com.pribedor.payment.service.PaymentApiService;
import com.pribedor.payment.service.PaymentFacade;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.stereotype.Service;

import javax.crypto.*;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Map;

import static com.pribedor.payment.gateway.GatewayClient.NUVEI;

@Service
@RequiredArgsConstructor
public class PaymentApiServiceImpl implements PaymentApiService {
    private final PaymentFacade paymentFacade;
    private final PaymentBillManager billManager;
    private final GatewayClient gatewayClient;
    private final PaymentBillMapper billMapper;
    private final PaymentCardMapper cardMapper;

    @Override
    public PaymentResult<Map<String, String>> initPayment(String gatewayType, InitPaymentApiReqDto req) {
        PaymentResult<Map<String, String>> session = NUVEI.equals(gatewayType) ? paymentFacade.pay(NUVEI, new PaymentRequest(req.getOrderNo(), "CARD", req.getEmail()))
                : billManager.unsupported(gatewayType);
        if (!session.isSuccess()) {
            return session;
        }
        // The facade's session data must hold billNo for a bill already in the database, since
        // findBill reads it back to attach card data.
        PaymentBill bill = billManager.findBill(session.getData().get("billNo"));
        // A null card number becomes empty so the substrings below give empty BIN and last four
        // instead of throwing.
        String number = req.getCardNumber() == null ? "" : req.getCardNumber();
        // e.g. 4111111111111111 gives BIN 411111 and last four 1111; a 3-digit 123 gives 123 for
        // both.
        bill.setCardBin(number.substring(0, Math.min(6, number.length())));
        bill.setCreditCardLast4Digits(number.substring(Math.max(0, number.length() - 4)));
        bill.setNameOnCard(req.getCardHolderName());
        bill.setExpirationMonth(req.getExpirationMonth());
        bill.setExpirationYear(req.getExpirationYear());
        return cardStage(bill, "initPayment", "init", req);
    }

    @Override
    public PaymentResult<Map<String, String>> payment(String gatewayType, PaymentApiReqDto req) {
        // The lookup comes first, so NUVEI with no bill answers PAYMENT_NOT_FOUND while any other
        // gateway answers UNSUPPORTED_GATEWAY.
        PaymentBill bill = billManager.findBill(req.getBillNo());
        if (!NUVEI.equals(gatewayType) || bill == null) {
            return NUVEI.equals(gatewayType) ? billManager.billNotFound(req.getBillNo()) : billManager.unsupported(gatewayType);
        }
        return cardStage(bill, "payment", "auth", req);
    }

    // initPayment and payment on the bill's session: approved moves the bill on, anything else fails it
    private PaymentResult<Map<String, String>> cardStage(PaymentBill bill, String method, String stage, InitPaymentApiReqDto req) {
        // Built from the request on each call, so payment must resend the full card, CVV included.
        JSONObject card = new JSONObject().fluentPut("cardNumber", req.getCardNumber()).fluentPut("cardHolderName", req.getCardHolderName())
                .fluentPut("expirationMonth", req.getExpirationMonth()).fluentPut("expirationYear", req.getExpirationYear()).fluentPut("CVV", req.getCvv());
        // For init transactionType is null, which fastjson's default serialization omits; for auth
        // it is Auth, and relatedTransactionId carries the transaction init left on the bill.
        JSONObject response = gatewayClient.nuvei(method, request(bill, bill.getPayAmount()).fluentPut("sessionToken", bill.getSessionToken())
                .fluentPut("relatedTransactionId", bill.getTransactionId())
                .fluentPut("transactionType", stage.equals("auth") ? "Auth" : null).fluentPut("paymentOption", new JSONObject().fluentPut("card", card)));
        // With no transactionStatus, as on an error answer, transactionId and gatewayStatus keep
        // their old values.
        String status = response.getString("transactionStatus");
        if (status != null) {
            bill.setTransactionId(response.getString("transactionId"));
            bill.setGatewayStatus(status);
        }
        // APPROVED init gives PAYING, APPROVED auth gives AUTHORIZED; DECLINED, ERROR or a missing
        // status all give FAILED.
        bill.setStatus("APPROVED".equals(status) ? (stage.equals("auth") ? PaymentStatus.AUTHORIZED : PaymentStatus.PAYING) : PaymentStatus.FAILED);
        // Saved before answering so the detail's initStatus/initTime or authStatus/authTime record
        // the outcome; on failure fail saves again to add the failure fields.
        billManager.saveBill(bill, billManager.stage(stage, status));
        return "APPROVED".equals(status) ? result(bill) : billManager.fail(bill, stage + " fail", NUVEI, response);
    }

    @Override
    public PaymentResult<CallbackRequest> callback(String gatewayType, String paymentType, JSONObject params) {
        return NUVEI.equals(gatewayType) ? billManager.callback(gatewayType, paymentType, params) : billManager.unsupported(gatewayType);
    }

    @Override
    public PaymentResult<Map<String, Object>> getSessionToken(String gatewayType, SessionTokenApiReqDto req) {
        // Whole Nuvei answer becomes the result map.
        return nuvei(gatewayType, "getSessionToken", new JSONObject().fluentPut("clientUniqueId", req.getOrderNo()));
    }

    @Override
    @SneakyThrows
    public PaymentResult<Map<String, Object>> getCardDetails(String gatewayType, CardDetailApiReqDto req) {
        PaymentResult<Map<String, Object>> answer = nuvei(gatewayType, "getCardDetails", new JSONObject().fluentPut("cardNumber", req.getCardNumber()));
        if (!answer.isSuccess()) {
            return answer;
        }
        // nuvei puts the response JSONObject itself as data, so the cast holds.
        JSONObject details = (JSONObject) answer.getData();
        // A new random AES key per card, stored Base64 in the same row as the ciphertext.
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        PaymentCard card = new PaymentCard();
        card.setEncryKey(Base64.getEncoder().encodeToString(key.getEncoded()));
        card.setEncryCardNumber(Base64.getEncoder().encodeToString(cipher.doFinal(req.getCardNumber().getBytes(StandardCharsets.UTF_8))));
        // Masked form from the answer, e.g. bin 411111 and last4Digits 1111 give 411111******1111
        // whatever the card's length.
        card.setShowCardNumber(details.getString("bin") + "******" + details.getString("last4Digits"));
        card.setBrand(details.getString("brand"));
        card.setCardType(details.getString("cardType"));
        card.setIssuerCountry(details.getString("issuerCountry"));
        card.setIssuerBankName(details.getString("issuerBankName"));
        // Both set by hand to one instant; the strict insert fill then keeps them.
        card.setCreateTime(LocalDateTime.now());
        card.setUpdateTime(card.getCreateTime());
        cardMapper.insert(card);
        // cardId is the id MyBatis-Plus set on insert; it and showCardNumber are added to the
        // Nuvei answer returned.
        return PaymentResult.success(details.fluentPut("cardId", card.getId()).fluentPut("showCardNumber", card.getShowCardNumber()));
    }

    @Override
    public PaymentResult<Map<String, String>> settle(String gatewayType, SettleApiReqDto req) {
        return follow(gatewayType, req.getBillNo(), "settleTransaction", "settle", PaymentStatus.PAID, null);
    }

    @Override
    public PaymentResult<Map<String, String>> cancel(String gatewayType, CancelApiReqDto req) {
        return follow(gatewayType, req.getBillNo(), "voidTransaction", "void", PaymentStatus.CANCELLED, null);
    }

    @Override
    public PaymentResult<Map<String, String>> refund(String gatewayType, RefundApiReqDto req) {
        // A null amount refunds the whole payAmount; otherwise the given amount is sent.
        return follow(gatewayType, req.getBillNo(), "refundTransaction", "refund", PaymentStatus.REFUNDED, req.getAmount());
    }

    // settle, void and refund: a new transaction on the bill's current one
    private PaymentResult<Map<String, String>> follow(String gatewayType, String billNo, String method, String stage, Integer approved, BigDecimal amount) {
        PaymentBill bill = billManager.findBill(billNo);
        if (!NUVEI.equals(gatewayType) || bill == null) {
            return NUVEI.equals(gatewayType) ? billManager.billNotFound(billNo) : billManager.unsupported(gatewayType);
        }
        // relatedTransactionId is the bill's latest transaction, so after settle a refund points
        // at the settle transaction, not the auth.
        JSONObject response = gatewayClient.nuvei(method, request(bill, amount == null ? bill.getPayAmount() : amount)
                .fluentPut("relatedTransactionId", bill.getTransactionId()));
        // A refusal leaves status and transactionId as they were and records the failure on the
        // detail.
        if (!"APPROVED".equals(response.getString("transactionStatus"))) {
            return billManager.fail(bill, stage + " fail", NUVEI, response);
        }
        bill.setStatus(approved);
        bill.setTransactionId(response.getString("transactionId"));
        bill.setGatewayStatus("APPROVED");
        // Only settle stamps finishedTime; cancel and refund keep whatever was there.
        if (PaymentStatus.PAID.equals(approved)) {
            bill.setFinishedTime(LocalDateTime.now());
        }
        // refund has no stage columns on the detail
        billManager.saveBill(bill, stage.equals("refund") ? detail -> { } : billManager.stage(stage, "APPROVED"));
        return result(bill);
    }

    @Override
    public PaymentResult<TransactionDetailNuveiRes> getTransactionDetails(String gatewayType, TransactionDetailApiReqDto req) {
        // A failure is rewrapped with the same code and message because the payload type differs.
        PaymentResult<JSONObject> answer = nuvei(gatewayType, "getTransactionDetails", new JSONObject().fluentPut("transactionId", req.getTransactionId()));
        return answer.isSuccess() ? PaymentResult.success(answer.getData().toJavaObject(TransactionDetailNuveiRes.class)) : PaymentResult.fail(answer.getCode(), answer.getMessage());
    }

    @Override
    public PaymentResult<Map<String, String>> retryPayment(String gatewayType, String userEmail, String orderNo) {
        if (!NUVEI.equals(gatewayType)) {
            return billManager.unsupported(gatewayType);
        }
        // Any PAID bill on the order blocks a retry, whatever its transaction.
        if (billMapper.exists(new LambdaQueryWrapper<PaymentBill>().eq(PaymentBill::getOrderNo, orderNo).eq(PaymentBill::getStatus, PaymentStatus.PAID))) {
            return PaymentResult.fail("ORDER_ALREADY_PAID", "order " + orderNo + " is already paid");
        }
        // The newest bill's paymentMethod is reused; with no earlier bill the method is null.
        PaymentBill latest = billManager.latestBill(orderNo, null);
        return paymentFacade.pay(gatewayType, new PaymentRequest(orderNo, latest == null ? null : latest.getPaymentMethod(), userEmail));
    }

    // a Nuvei call whose JSONObject answer is the result
    private <T> PaymentResult<T> nuvei(String gatewayType, String method, JSONObject body) {
        if (!NUVEI.equals(gatewayType)) {
            return billManager.unsupported(gatewayType);
        }
        JSONObject response = gatewayClient.nuvei(method, body);
        // fail gets a null bill, so nothing is saved and only the error mapping runs; the cast to
        // T is unchecked and callers pick T.
        return billManager.failed(response) ? billManager.fail(null, null, NUVEI, response) : PaymentResult.success((T) response);
    }

    private static JSONObject request(PaymentBill bill, BigDecimal amount) {
        // clientUniqueId is the billNo, which PaymentBillManager.callback reads back from Nuvei
        // callbacks; toPlainString avoids exponents, e.g. 1E+2 is sent as 100.
        return new JSONObject().fluentPut("clientUniqueId", bill.getBillNo()).fluentPut("amount", amount.toPlainString()).fluentPut("currency", bill.getCurrency());
    }

    private static PaymentResult<Map<String, String>> result(PaymentBill bill) {
        // Map.of rejects null values, so transactionId, gatewayStatus and sessionToken must all be
        // set on the bill.
        return PaymentResult.success(Map.of("billNo", bill.getBillNo(), "transactionId", bill.getTransactionId(),
                "transactionStatus", bill.getGatewayStatus(), "sessionToken", bill.getSessionToken()));
    }
}
