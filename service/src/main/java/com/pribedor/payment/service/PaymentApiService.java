/*
 * Every method takes the gateway type string first and returns a PaymentResult; most take a typed
 * request DTO and return a string map, while session-token and card-detail calls return
 * object-valued maps and transaction details a typed Nuvei response.
 */
package com.pribedor.payment.service;

import com.alibaba.fastjson.JSONObject;
import com.pribedor.payment.CallbackRequest;
import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.api.req.CancelApiReqDto;
import com.pribedor.payment.api.req.CardDetailApiReqDto;
import com.pribedor.payment.api.req.InitPaymentApiReqDto;
import com.pribedor.payment.api.req.PaymentApiReqDto;
import com.pribedor.payment.api.req.RefundApiReqDto;
import com.pribedor.payment.api.req.SessionTokenApiReqDto;
import com.pribedor.payment.api.req.SettleApiReqDto;
import com.pribedor.payment.api.req.TransactionDetailApiReqDto;
import com.pribedor.payment.api.res.api.TransactionDetailNuveiRes;

import java.util.Map;

/**
 * API-flow payment operations (init / payment / callback and related calls),
 * selected by {@code gatewayType}.
 */
public interface PaymentApiService {
    PaymentResult<Map<String, String>> initPayment(String gatewayType, InitPaymentApiReqDto req);
    PaymentResult<Map<String, String>> payment(String gatewayType, PaymentApiReqDto req);
    /**
     * Unlike the other calls, it takes a paymentType besides the gateway type and a raw fastjson
     * JSONObject instead of a DTO, and returns a CallbackRequest.
     */
    PaymentResult<CallbackRequest> callback(String gatewayType, String paymentType, JSONObject params);

    /**
     * Obtain a session token.
     */
    PaymentResult<Map<String, Object>> getSessionToken(String gatewayType, SessionTokenApiReqDto req);

    /**
     * Returns Map<String, Object>, so callers cannot assume string values as they can with settle,
     * cancel and refund.
     */
    PaymentResult<Map<String, Object>> getCardDetails(String gatewayType, CardDetailApiReqDto req);

    /**
     * Settle, cancel and refund share one result shape and differ only in their request DTO.
     */
    PaymentResult<Map<String, String>> settle(String gatewayType, SettleApiReqDto req);

    PaymentResult<Map<String, String>> cancel(String gatewayType, CancelApiReqDto req);

    PaymentResult<Map<String, String>> refund(String gatewayType, RefundApiReqDto req);

    /**
     * 查询支付详情
     */
    PaymentResult<TransactionDetailNuveiRes> getTransactionDetails(String gatewayType, TransactionDetailApiReqDto req);

    /**
     * 重新支付
     */
    PaymentResult<Map<String, String>> retryPayment(String gatewayType, String userEmail, String orderNo);
}
