package com.pribedor.payment.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.pribedor.payment.PaymentDetail;
import com.pribedor.payment.data.OrderGeneral;
import com.pribedor.payment.data.PaymentBill;
import com.pribedor.payment.data.PaymentDetailInfo;
import com.pribedor.payment.data.mapper.OrderGeneralMapper;
import com.pribedor.payment.data.mapper.PaymentBillMapper;
import com.pribedor.payment.data.mapper.PaymentDetailInfoMapper;
import lombok.RequiredArgsConstructor;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

import java.time.LocalDateTime;
import java.util.function.Consumer;

@Component
@RequiredArgsConstructor
public class PaymentBillManager {
    private final PaymentBillMapper billMapper;
    private final PaymentDetailInfoMapper detailMapper;
    private final OrderGeneralMapper orderMapper;

    public OrderGeneral findOrder(String orderNo) {
        return orderMapper.selectOne(new QueryWrapper<OrderGeneral>().eq(OrderGeneral.ORDER_NO, orderNo).last("limit 1"));
    }

    public PaymentBill findBill(String billNo) {
        return billMapper.selectOne(new LambdaQueryWrapper<PaymentBill>().eq(PaymentBill::getBillNo, billNo).last("limit 1"));
    }

    // platform null: the latest bill on any gateway
    public PaymentBill latestBill(String orderNo, String platform) {
        return billMapper.selectOne(new LambdaQueryWrapper<PaymentBill>().eq(PaymentBill::getOrderNo, orderNo)
                .eq(platform != null, PaymentBill::getPlatform, platform).orderByDesc(PaymentBill::getId).last("limit 1"));
    }

    public PaymentDetail findDetail(Object paymentBillId) {
        PaymentDetailInfo info = detailMapper.selectOne(new LambdaQueryWrapper<PaymentDetailInfo>().eq(PaymentDetailInfo::getPaymentBillId, paymentBillId).last("limit 1"));
        if (info == null) {
            return null;
        }
        PaymentDetail detail = new PaymentDetail();
        BeanUtils.copyProperties(info, detail);
        return detail;
    }

    public PaymentDetail saveBill(PaymentBill bill, Consumer<PaymentDetailInfo> stage) {
        if (bill.getId() == null) {
            billMapper.insert(bill);
        } else {
            billMapper.updateById(bill);
        }
        PaymentDetailInfo detail = findDetail(bill.getId());
        if (detail == null) {
            detail = new PaymentDetailInfo();
            detail.setPaymentBillId(bill.getId().intValue());
            detail.setCreateTime(LocalDateTime.now());
        }
        BeanUtils.copyProperties(bill, detail, "id", "createTime", "updateTime");
        detail.setPayAmount(bill.getPayAmount() == null ? null : bill.getPayAmount().toPlainString());
        detail.setCid(bill.getBrand() + "_" + bill.getMeta() + "_" + bill.getMarket());
        detail.setPaymentOrderCreateTime(bill.getCreateTime());
        detail.setUpdateTime(LocalDateTime.now());
        stage.accept(detail);
        if (detail.getId() == null) {
            detailMapper.insert(detail);
        } else {
            detailMapper.updateById(detail);
        }
        return findDetail(bill.getId());
    }
}
