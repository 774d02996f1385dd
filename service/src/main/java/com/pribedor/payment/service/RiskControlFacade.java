package com.pribedor.payment.service;

import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.riskified.RiskResultRequest;
import com.pribedor.payment.riskified.RiskResultResponse;

/**
 * 支付风控相关
 */
public interface RiskControlFacade {
    /**
     * risk回调
     *
     * @param orderNo 订单号
     */
    void callback(String orderNo);

    /**
     * 更新或添加
     *
     * @param riskResultRequest
     * @return 是否成功
     */
    PaymentResult save(RiskResultRequest riskResultRequest);


    /**
     * 查询信息
     */
    PaymentResult<RiskResultResponse> selectRiskResult(String orderNo);



    /**
     * 查询回调信息
     *
     * @param gatewayType 网关
     * @param orderNo 订单号
     */
    PaymentResult<String> findCallBackInfoForRisk(String gatewayType, String orderNo);
}
