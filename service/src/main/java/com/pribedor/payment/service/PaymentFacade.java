/*
 * The first five calls take a gateway type string to choose the gateway, and the other five take
 * none; every result is wrapped in PaymentResult.
 */
package com.pribedor.payment.service;

import com.alibaba.fastjson.JSONObject;
import com.pribedor.payment.CallbackRequest;
import com.pribedor.payment.PaymentDetail;
import com.pribedor.payment.PaymentRequest;
import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.api.req.CardBinQueryReq;
import com.pribedor.payment.api.res.api.CardBinQueryDto;
import com.pribedor.payment.api.res.api.PaymentAreaCodeDto;

import java.util.List;
import java.util.Map;

/**
 * 支付门面统一对外提供能力
 */
public interface PaymentFacade {


    /**
     * Takes a typed PaymentRequest and returns a string map, the same shape stripePreCreate
     * returns without a gateway type.
     */
    PaymentResult<Map<String, String>> pay(String paymentGateWayType, PaymentRequest paymentRequest);


    /**
     * This call, retrieve and savePaymentMessage take an untyped fastjson JSONObject, so field
     * names are not checked at compile time.
     */
    PaymentResult<CallbackRequest> callback(String paymentGateWayType, JSONObject params);


    PaymentResult<PaymentDetail> retrieve(String paymentGateWayType, JSONObject params);


    PaymentResult<PaymentDetail> savePaymentMessage(String paymentGateWayType, JSONObject params);


    /**
     * Takes a gateway status string instead of a request and returns a Boolean.
     */
    PaymentResult<Boolean> isWillRiskControl(String paymentGateWayType, String gatewayStatus);


    /**
     * 交易详情
     *
     * @param paymentId
     */
    PaymentResult<PaymentDetail> getDetail(String paymentId);


    PaymentResult<Map<String, String>> stripePreCreate(PaymentRequest paymentRequest);

    /**
     * Apple Pay 流程用户没有触发支付, 取消支付
     * @param orderNo
     */
    PaymentResult<Integer> updateApplePayToUnpaid(String orderNo);

    /**
     * 查询Bin信息
     *
     * @param cardBinQueryReq
     */
    PaymentResult<CardBinQueryDto> queryCardBinInfo(CardBinQueryReq cardBinQueryReq);

    /**
     * 查询国家区号
     *
     * @param countryCode
     */
    PaymentResult<List<PaymentAreaCodeDto>> queryAreaCode(String countryCode);
}
