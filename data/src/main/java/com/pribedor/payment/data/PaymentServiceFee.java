/*
 * Persistence entity for the payment_service_fee table, mapped through MyBatis-Plus and given
 * accessors, equals/hashCode and a builder by Lombok. Each record is tied to a bill number and
 * holds a group of fields for each kind of fee. The first groups store a fee as an absolute
 * amount, a percentage and a currency, all nullable. The later groups pair a BigDecimal amount
 * with a text rate. The database assigns the id, and the framework's fill mechanism sets the
 * timestamps.
 */
package com.pribedor.payment.data;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Payment service fee, supports multi-currency, percentage and absolute value
 */
@Data
@Builder
@TableName("payment_service_fee")
public class PaymentServiceFee {
    /**
     * With IdType.AUTO the id stays null on a built instance until an insert, after which
     * MyBatis-Plus writes back the generated key.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private  Long        id;
    private  String      billNo;
    /**
     * Eight fee kinds, from contract to risk control, each use the same Abs, Percentage and
     * Currency suffixes, so a new kind should add all three.
     */
    private  BigDecimal  contractFeeAbs;
    private  BigDecimal  contractFeePercentage;
    private  String      contractFeeCurrency;
    private  BigDecimal  threedsFeeAbs;
    private  BigDecimal  threedsFeePercentage;
    private  String      threedsFeeCurrency;
    private  BigDecimal  refusedFeeAbs;
    private  BigDecimal  refusedFeePercentage;
    private  String      refusedFeeCurrency;
    private  BigDecimal  applicationFeeAbs;
    private  BigDecimal  applicationFeePercentage;
    private  String      applicationFeeCurrency;
    private  BigDecimal  chargebackFeeAbs;
    private  BigDecimal  chargebackFeePercentage;
    private  String      chargebackFeeCurrency;
    private  BigDecimal  icPlusFeeAbs;
    private  BigDecimal  icPlusFeePercentage;
    private  String      icPlusFeeCurrency;
    private  BigDecimal  processingFeeAbs;
    private  BigDecimal  processingFeePercentage;
    private  String      processingFeeCurrency;
    private  BigDecimal  riskControlFeeAbs;
    private  BigDecimal  riskControlFeePercentage;
    private  String      riskControlFeeCurrency;
    /**
     * Filled only on insert, so later updates keep the original creation time.
     */
    @TableField(fill = FieldFill.INSERT)
    private  LocalDateTime createTime;
    /**
     * Filled on both insert and update, so it is refreshed on every write that goes through the
     * fill handler.
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private  LocalDateTime updateTime;
    private  String      remark;

    /**
     * From here on, rates are Strings while amounts stay BigDecimal, so callers must parse a rate
     * before using it in arithmetic.
     */
    @ApiModelProperty(value = "发卡行向收单行的费用金额")
    private  BigDecimal  interchangeFee;
    @ApiModelProperty(value = "发卡行向收单行的费用百分比")
    private  String      interchangeFeeRate;
    @ApiModelProperty(value = "发卡行向收单行的费用币种")
    private  String      interchangeFeeCurrency;

    @ApiModelProperty(value = "卡组织收的手续费金额")
    private  BigDecimal  schemeFee;
    @ApiModelProperty(value = "卡组织收的手续费百分比")
    private  String      schemeFeeRate;
    @ApiModelProperty(value = "卡组织收的手续费币种")
    private  String      schemeFeeCurrency;

    @ApiModelProperty(value = "支付网关的手续费金额")
    private  BigDecimal  gatewayCommission;
    @ApiModelProperty(value = "支付网关的手续费百分比")
    private  String      gatewayCommissionRate;
    @ApiModelProperty(value = "支付网关的手续费币种")
    private  String      gatewayCommissionCurrency;

    @ApiModelProperty(value = "支付币种和结算币种换汇费用")
    private  BigDecimal  fxFee;
    @ApiModelProperty(value = "支付币种和结算币种换汇费用百分比")
    private  String      fxFeeRate;
    @ApiModelProperty(value = "支付币种和结算币种换汇费用币种")
    private  String      fxFeeCurrency;

    @ApiModelProperty(value = "mdr")
    private  BigDecimal  mdr;
    @ApiModelProperty(value = "mdr百分比")
    private  String      mdrRate;
    @ApiModelProperty(value = "mdr币种")
    private  String      mdrCurrency;

    /**
     * This group has no percentage field; its rate lives in fixedRate rather than a fixedFeeRate
     * field.
     */
    @ApiModelProperty(value = "固定费用")
    private  BigDecimal  fixedFee;
    @ApiModelProperty(value = "固定费用币种")
    private  String      fixedFeeCurrency;
    @ApiModelProperty(value = "固定费用汇率")
    private  String      fixedRate;

    /**
     * These three rates are also stored as text.
     */
    @ApiModelProperty(value = "支付成本USD rate")
    private  String      paymentCostUsdRate;
    @ApiModelProperty(value = "结算币种")
    private  String      settlementCurrency;
    @ApiModelProperty(value = "支付成本币种 兑 结算币种 汇率")
    private  String      settlementCostRate;
    
    private  String      policeId;
}
