/*
 * Shared persistence and error handling for the payment services: it finds orders and bills,
 * builds new bills from orders, and keeps each bill's PaymentDetailInfo row in step with the bill.
 * saveBill is the write path: upsert the bill, copy it onto the detail, let a stage consumer set
 * stage or failure columns, upsert the detail. fail turns a gateway refusal into a PaymentResult
 * through payment_error mappings, and callback applies a gateway notification to its bill.
 */
package com.pribedor.payment.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.pribedor.payment.*;
import com.pribedor.payment.data.*;
import com.pribedor.payment.data.mapper.*;
import com.pribedor.payment.gateway.GatewayClient;
import lombok.RequiredArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

import java.time.LocalDateTime;
import java.util.function.Consumer;

@Component
@RequiredArgsConstructor
public class PaymentBillManager {
    private final PaymentBillMapper billMapper;
    private final PaymentDetailInfoMapper detailMapper;
    private final OrderGeneralMapper orderMapper;
    private final PaymentErrorMapper errorMapper;

    public boolean supported(String gatewayType) {
        return GatewayClient.NUVEI.equals(gatewayType) || GatewayClient.STRIPE.equals(gatewayType);
    }

    public <T> PaymentResult<T> unsupported(String gatewayType) {
        return PaymentResult.fail("UNSUPPORTED_GATEWAY", "unsupported gateway " + gatewayType);
    }

    public <T> PaymentResult<T> orderNotFound(String orderNo) {
        return PaymentResult.fail("ORDER_NOT_FOUND", "no order " + orderNo);
    }

    public <T> PaymentResult<T> billNotFound(String billNo) {
        return PaymentResult.fail("PAYMENT_NOT_FOUND", "no bill " + billNo);
    }

    /**
     * Only call-level errors count here; a declined transaction is judged by callers through
     * transactionStatus.
     */
    public boolean failed(JSONObject response) {
        return "ERROR".equals(response.getString("status")) || response.containsKey("error");
    }

    public OrderGeneral findOrder(String orderNo) {
        // limit 1 keeps selectOne from throwing when several orders share the number.
        return orderMapper.selectOne(new QueryWrapper<OrderGeneral>().eq(OrderGeneral.ORDER_NO, orderNo).last("limit 1"));
    }

    public PaymentBill findBill(String billNo) {
        // Relies on billNo being unique, as newBill makes it with IdWorker.
        return billMapper.selectOne(new LambdaQueryWrapper<PaymentBill>().eq(PaymentBill::getBillNo, billNo));
    }

    // platform null: the latest bill on any gateway
    public PaymentBill latestBill(String orderNo, String platform) {
        // Highest id counts as latest, e.g. bills 7 and 9 on one order give 9; the platform
        // condition is added only when platform is non-null.
        return billMapper.selectOne(new LambdaQueryWrapper<PaymentBill>().eq(PaymentBill::getOrderNo, orderNo)
                .eq(platform != null, PaymentBill::getPlatform, platform).orderByDesc(PaymentBill::getId).last("limit 1"));
    }

    // a detail stage such as init or auth: its xxxStatus and xxxTime
    public Consumer<PaymentDetailInfo> stage(String name, String status) {
        // Names are built from the stage, e.g. init sets initStatus and initTime by reflection; a
        // stage whose properties the detail lacks throws when the consumer runs.
        return detail -> {
            new BeanWrapperImpl(detail).setPropertyValue(name + "Status", status);
            new BeanWrapperImpl(detail).setPropertyValue(name + "Time", LocalDateTime.now());
        };
    }

    // a new PAYING bill for the request's order; null when there is no such order
    public PaymentBill newBill(PaymentRequest request, String platform) {
        OrderGeneral order = findOrder(request.getOrderNo());
        if (order == null) {
            return null;
        }
        PaymentBill bill = new PaymentBill();
        bill.setBillNo(IdWorker.getIdStr());
        // Copies same-named order fields except id and timestamps; the next lines set fields whose
        // names differ on the order.
        BeanUtils.copyProperties(order, bill, "id", "createTime", "updateTime");
        bill.setOrderAmount(order.getOrderPrice());
        bill.setPayAmount(order.getPayPrice());
        bill.setCurrency(order.getPayCurrency());
        bill.setPlatform(platform);
        bill.setPaymentMethod(request.getPaymentMethod());
        bill.setEmail(request.getEmail());
        // Nothing is saved here, so the bill has no id until inserted.
        bill.setStatus(PaymentStatus.PAYING);
        return bill;
    }

    public PaymentDetail findDetail(Object paymentBillId) {
        // selectOne expects at most one detail per bill; the result is a PaymentDetail copy.
        PaymentDetailInfo info = detailMapper.selectOne(new LambdaQueryWrapper<PaymentDetailInfo>().eq(PaymentDetailInfo::getPaymentBillId, paymentBillId));
        if (info == null) {
            return null;
        }
        PaymentDetail detail = new PaymentDetail();
        BeanUtils.copyProperties(info, detail);
        return detail;
    }

    public PaymentDetail saveBill(PaymentBill bill, Consumer<PaymentDetailInfo> stage) {
        // Upsert first so a new bill has its id for the detail to reference.
        billMapper.insertOrUpdate(bill);
        PaymentDetailInfo detail = findDetail(bill.getId());
        if (detail == null) {
            detail = new PaymentDetailInfo();
            detail.setPaymentBillId(bill.getId().intValue());
            detail.setCreateTime(LocalDateTime.now());
        }
        // Every same-named bill property overwrites the detail's, then the lines below fix fields
        // whose types or names differ.
        BeanUtils.copyProperties(bill, detail, "id", "createTime", "updateTime");
        detail.setPayAmount(bill.getPayAmount() == null ? null : bill.getPayAmount().toPlainString());
        // e.g. brand A, meta B, market C give A_B_C.
        detail.setCid(bill.getBrand() + "_" + bill.getMeta() + "_" + bill.getMarket());
        detail.setPaymentOrderCreateTime(bill.getCreateTime());
        detail.setUpdateTime(LocalDateTime.now());
        // Runs last so stage or failure fields win over copied values.
        stage.accept(detail);
        detailMapper.insertOrUpdate(detail);
        // Reads the saved row back as a fresh PaymentDetail.
        return findDetail(bill.getId());
    }

    // a gateway refusal: kept on the bill's detail when there is one, then mapped through payment_error
    public <T> PaymentResult<T> fail(PaymentBill bill, String failType, String gateway, JSONObject response) {
        // Code and reason come from an error object when present, else gwErrorCode and
        // gwErrorReason, else errCode and reason, e.g. {error:{code:card_declined}} gives
        // card_declined.
        JSONObject error = response.getJSONObject("error");
        String code = error != null ? error.getString("code") : response.containsKey("gwErrorCode") ? response.getString("gwErrorCode") : response.getString("errCode");
        String reason = error != null ? error.getString("message") : response.containsKey("gwErrorReason") ? response.getString("gwErrorReason") : response.getString("reason");
        // Saves the bill again with failure type, code and message on its detail.
        if (bill != null) {
            saveBill(bill, detail -> {
                detail.setGatewayFailType(failType);
                detail.setGatewayFailCode(code);
                detail.setGatewayFailMessage(reason);
            });
        }
        // A payment_error row for this gateway and code replaces the gateway's code and message;
        // with none they are returned as is.
        PaymentError row = errorMapper.selectOne(new QueryWrapper<PaymentError>().eq(PaymentError.GATEWAY, gateway).eq(PaymentError.GW_ERROR_CODE, code).last("limit 1"));
        return row == null ? PaymentResult.fail(code, reason) : PaymentResult.fail(row.getErrorCode(), row.getErrorMsg());
    }

    public PaymentResult<CallbackRequest> callback(String gatewayType, String paymentType, JSONObject params) {
        if (!supported(gatewayType)) {
            return unsupported(gatewayType);
        }
        boolean nuvei = GatewayClient.NUVEI.equals(gatewayType);
        CallbackRequest callback = new CallbackRequest();
        // Nuvei sends flat fields, Stripe nests them under data.object with billNo in its
        // metadata.
        callback.setBillNo((String) JSONPath.eval(params, nuvei ? "$.clientUniqueId" : "$.data.object.metadata.billNo"));
        callback.setTransactionId((String) JSONPath.eval(params, nuvei ? "$.TransactionID" : "$.data.object.id"));
        callback.setGatewayStatus((String) JSONPath.eval(params, nuvei ? "$.Status" : "$.data.object.status"));
        PaymentBill bill = findBill(callback.getBillNo());
        if (bill == null) {
            return billNotFound(callback.getBillNo());
        }
        bill.setTransactionId(callback.getTransactionId());
        bill.setGatewayStatus(callback.getGatewayStatus());
        // Known statuses move the bill; an unknown or missing one keeps its status, e.g. PENDING
        // leaves a PAYING bill PAYING.
        bill.setStatus(PaymentStatus.ofGateway(callback.getGatewayStatus(), bill.getStatus()));
        if (paymentType != null) {
            bill.setPaymentType(paymentType);
        }
        bill.setSellerMessage(params.toJSONString());
        // Restamped on every PAID or FAILED callback, repeats included.
        if (PaymentStatus.PAID.equals(bill.getStatus()) || PaymentStatus.FAILED.equals(bill.getStatus())) {
            bill.setFinishedTime(LocalDateTime.now());
        }
        // The empty consumer only syncs the detail with the bill.
        saveBill(bill, detail -> { });
        callback.setOrderNo(bill.getOrderNo());
        callback.setStatus(bill.getStatus());
        return PaymentResult.success(callback);
    }
}
