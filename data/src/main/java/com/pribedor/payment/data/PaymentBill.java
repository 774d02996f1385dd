package com.pribedor.payment.data;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 账单表
 * </p>
 */
@TableName("payment_bill")
@Data
public class PaymentBill {

    /**
     * 主键ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 账单编号
     */
    private String billNo;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 业务订单号
     */
    private String bizOrderNo;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 账单类型
     */
    private Integer type;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 交易号
     */
    private String transactionId;
    /**
     * 订单金额
     */
    private BigDecimal orderAmount;
    /**
     * 优惠金额
     */
    private BigDecimal discountAmount;
    /**
     * 支付金额
     */
    private BigDecimal payAmount;
    /**
     * 币种
     */
    private String currency;
    /**
     * platform
     */
    private String platform;
    /**
     * 支付方式类型
     */
    private String paymentType;
    /**
     * 支付方式
     */
    private String paymentMethod;
    /**
     * 支付品牌
     */
    private String brand;
    /**
     * 支付平台
     */
    private String meta;
    /**
     * 市场
     */
    private String market;
    /**
     * 信用卡后四位
     */
    private String creditCardLast4Digits;
    /**
     * 到期月份
     */
    private String expirationMonth;
    /**
     * 到期年份
     */
    private String expirationYear;
    /**
     * 持卡人姓名
     */
    private String nameOnCard;
    /**
     * 卡签发机构
     */
    private String cardIssuer;
    /**
     * 卡BIN
     */
    private String cardBin;
    /**
     * 清算币种
     */
    private String settlement;
    /**
     * 创建时间
     */
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime createTime;
    /**
     * 修改时间
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;
    /**
     * 支付完成时间
     */
    private LocalDateTime finishedTime;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 备注内容
     */
    private String remark;
    /**
     * 风控接口决策字段
     */
    private String riskAssessmentDecide;
    /**
     * 风险类目
     */
    private String riskCategory;
    /**
     * 理由
     */
    private String reason;

    /**
     * sessionToken
     */
    private String sessionToken;
    /**
     * GatewayPolicyId
     */
    private String gatewayPolicyId;
    /**
     * gatewayStatus
     */
    private String gatewayStatus;
    /**
     * 外部创建时间
     */
    private LocalDateTime businessCreateTime;
    /**
     * 交易的IP地址
     */
    private String clientIp;
    /**
     * 发卡行名字
     */
    private String issuingBank;
    /**
     * 折扣金额
     */
    private BigDecimal discountPrice;
    /**
     * 实际支付金额
     */
    private BigDecimal actualPrice;
    /**
     * 原始金额
     */
    private BigDecimal originalPrice;
    /**
     * 是否使用了折扣
     */
    private Boolean isDiscount;

    /**
     * 风险等级
     */
    private String riskLevel;
    /**
     * 风险分值
     */
    private String riskScore;
    /**
     * 风险类型
     */
    private String riskType;
    /**
     * 接入方消息
     */
    private String sellerMessage;
    /**
     * 原订单币种
     */
    private String originalCurrency;
    /**
     * 外汇汇率
     */
    private String originalRate;


}
