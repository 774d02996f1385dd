/*
 * Holds one payment's detail row for the payment_detail_info table, with Lombok generating getters
 * and setters and Swagger describing each field. It gathers bill and order identifiers, amount and
 * currency, provider and card data, risk results, a status and timestamp for each gateway stage,
 * and the details of a gateway failure.
 */
package com.pribedor.payment.data;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

@Getter
@Setter
@TableName("payment_detail_info")
@ApiModel(value = "PaymentDetailInfo对象", description = "")
public class PaymentDetailInfo implements Serializable {

    /**
     * Fixed version number, so serialized instances stay compatible when fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    @ApiModelProperty("支付表id根据这个id查询详情")
    private Integer paymentBillId;
    @ApiModelProperty("账单编号")
    private String billNo;
    @ApiModelProperty("订单编号")
    private String orderNo;
    /**
     * The amount is kept as text, so callers must parse it before any arithmetic or comparison.
     */
    @ApiModelProperty("实付金额")
    private String payAmount;

    @ApiModelProperty("支付币种")
    private String currency;

    /**
     * Unlike the per-stage statuses below, this overall status is an integer code.
     */
    @ApiModelProperty("支付状态")
    private Integer status;

    @ApiModelProperty("交易id(来自第三方支付服务供应商)")
    private String transactionId;

    @ApiModelProperty("支付供应商")
    private String platform;

    @ApiModelProperty("支付类型")
    private String paymentType;

    @ApiModelProperty("支付方式")
    private String paymentMethod;

    private String brand;

    private String meta;

    private String market;

    @ApiModelProperty("brand_meta_market")
    private String cid;

    private String cardIssuer;

    private String cardBin;

    @ApiModelProperty("发卡行")
    private String issuingBank;

    /**
     * Records when the payment order was created, separate from createTime and updateTime at the
     * bottom, which belong to this row.
     */
    @ApiModelProperty("创建时间")
    private LocalDateTime paymentOrderCreateTime;

    @ApiModelProperty("风控状态")
    private String riskStatus;

    @ApiModelProperty("风控描述")
    private String riskDescription;

    @ApiModelProperty("创建时间")
    private LocalDateTime riskCreateTime;

    @ApiModelProperty("设备")
    private String device;

    @ApiModelProperty("语言")
    private String lang;

    /**
     * Each gateway stage below (init, auth, settle, void, 3ds) pairs a text status with the time
     * it was reached.
     */
    @ApiModelProperty("init状态")
    private String initStatus;

    @ApiModelProperty("init时间")
    private LocalDateTime initTime;

    @ApiModelProperty("auth状态")
    private String authStatus;

    @ApiModelProperty("auth时间")
    private LocalDateTime authTime;

    @ApiModelProperty("settle状态")
    private String settleStatus;

    @ApiModelProperty("settle时间")
    private LocalDateTime settleTime;

    @ApiModelProperty("void状态")
    private String voidStatus;

    @ApiModelProperty("void时间")
    private LocalDateTime voidTime;

    @ApiModelProperty("3ds状态")
    private String threeDsStatus;


    @ApiModelProperty("auth时间")
    private LocalDateTime threeDsTime;

    /**
     * Works with gatewayFailCode and gatewayFailMessage to say which stage failed and what the
     * gateway reported.
     */
    @ApiModelProperty("3ds fail,auth fail,settle fail,void fail")
    private String gatewayFailType;

    @ApiModelProperty("失败code")
    private String gatewayFailCode;

    @ApiModelProperty("失败message")
    private String gatewayFailMessage;

    private LocalDateTime createTime;

    private LocalDateTime updateTime;


}
