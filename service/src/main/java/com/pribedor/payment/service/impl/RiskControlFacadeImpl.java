/*
 * Ties risk-review outcomes to the latest payment bill of an order. save writes the outcome into
 * that bill's detail and selectRiskResult reads it back. callback turns "approved" into a settle
 * and "declined" into a cancel through PaymentApiService, so save must run first or callback does
 * nothing. findCallBackInfoForRisk returns the raw gateway callback kept on the bill for one
 * gateway.
 */
package com.pribedor.payment.service.impl;

import com.pribedor.payment.PaymentDetail;
import com.pribedor.payment.PaymentResult;
import com.pribedor.payment.api.req.CancelApiReqDto;
import com.pribedor.payment.api.req.SettleApiReqDto;
import com.pribedor.payment.data.PaymentBill;
import com.pribedor.payment.riskified.RiskResultRequest;
import com.pribedor.payment.riskified.RiskResultResponse;
import com.pribedor.payment.service.PaymentApiService;
import com.pribedor.payment.service.RiskControlFacade;
import lombok.RequiredArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import java.time.LocalDateTime;

@Service
@RequiredArgsConstructor
public class RiskControlFacadeImpl implements RiskControlFacade {
    private final PaymentBillManager billManager;
    private final PaymentApiService paymentApiService;

    @Override
    public void callback(String orderNo) {
        PaymentResult<RiskResultResponse> risk = selectRiskResult(orderNo);
        // The bill is looked up with no gateway filter, so the order's latest bill, whatever its
        // gateway, is the one settled or cancelled.
        PaymentBill bill = billManager.latestBill(orderNo, null);
        // The statuses are compared case-sensitively. Any other value, or no stored result, leaves
        // the bill untouched.
        if (risk.isSuccess() && "approved".equals(risk.getData().getRiskStatus())) {
            paymentApiService.settle(bill.getPlatform(), new SettleApiReqDto(bill.getBillNo()));
        } else if (risk.isSuccess() && "declined".equals(risk.getData().getRiskStatus())) {
            paymentApiService.cancel(bill.getPlatform(), new CancelApiReqDto(bill.getBillNo()));
        }
    }

    @Override
    public PaymentResult save(RiskResultRequest riskResultRequest) {
        PaymentBill bill = billManager.latestBill(riskResultRequest.getOrderNo(), null);
        if (bill == null) {
            // The order number is passed where billNotFound takes an identifier; the test gets
            // this failure before any bill exists for the order.
            return billManager.billNotFound(riskResultRequest.getOrderNo());
        }
        // The risk fields are set inside the consumer so saveBill persists them on the bill's
        // detail. The create time is the server's current time, not one from the request.
        billManager.saveBill(bill, detail -> {
            detail.setRiskStatus(riskResultRequest.getRiskStatus());
            detail.setRiskDescription(riskResultRequest.getRiskDescription());
            detail.setRiskCreateTime(LocalDateTime.now());
        });
        return PaymentResult.success(true);
    }

    @Override
    public PaymentResult<RiskResultResponse> selectRiskResult(String orderNo) {
        PaymentBill bill = billManager.latestBill(orderNo, null);
        PaymentDetail detail = bill == null ? null : billManager.findDetail(bill.getId());
        // A detail without riskStatus counts as no result at all.
        if (detail == null || detail.getRiskStatus() == null) {
            return PaymentResult.fail("RISK_RESULT_NOT_FOUND", "no risk result for order " + orderNo);
        }
        RiskResultResponse response = new RiskResultResponse();
        BeanUtils.copyProperties(detail, response);
        return PaymentResult.success(response);
    }

    @Override
    public PaymentResult<String> findCallBackInfoForRisk(String gatewayType, String orderNo) {
        // The gateway filter means a Nuvei callback is not returned when STRIPE is asked for, as
        // the test checks.
        PaymentBill bill = billManager.latestBill(orderNo, gatewayType);
        return bill == null || bill.getSellerMessage() == null ? PaymentResult.fail("CALLBACK_NOT_FOUND", "no gateway callback for order " + orderNo)
                : PaymentResult.success(bill.getSellerMessage());
    }
}
