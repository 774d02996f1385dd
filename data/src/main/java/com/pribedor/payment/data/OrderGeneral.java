/*
 * Maps each row of t_order_general to one mutable bean through MyBatis-Plus. Lombok generates the
 * getters, setters, equals, hashCode and toString, and each setter returns the object so calls can
 * be chained. The fields hold the order number, source and market codes, three price and currency
 * pairs, a status, timestamps and trace ids. The public string constants give the snake_case
 * column names that the camelCase fields map to, for queries that name columns directly.
 */
package com.pribedor.payment.data;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 订单总单表
 * </p>
 */
@Accessors(chain = true)
@Data
@TableName("t_order_general")
@ApiModel(value = "OrderGeneral对象", description = "订单总单表")
public class OrderGeneral implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "公司内部总订单号")
    private String orderNo;

    @ApiModelProperty(value = "品牌")
    private String brand;

    @ApiModelProperty(value = "订单来源")
    private String cid;

    @ApiModelProperty(value = "meta名称")
    private String meta;

    @ApiModelProperty(value = "市场")
    private String market;

    @ApiModelProperty(value = "订单类型")
    private String orderType;

    /**
     * Cost, order and pay amounts each have their own currency column, so two of them can only be
     * compared or summed when their currencies match.
     */
    @ApiModelProperty(value = "成本价格")
    private BigDecimal costPrice;

    @ApiModelProperty(value = "成本价格币种")
    private String costCurrency;

    @ApiModelProperty(value = "生单价格")
    private BigDecimal orderPrice;

    @ApiModelProperty(value = "生单价格币种")
    private String orderCurrency;

    @ApiModelProperty(value = "支付价格")
    private BigDecimal payPrice;

    @ApiModelProperty(value = "支付币种")
    private String payCurrency;

    @ApiModelProperty(value = "总订单状态")
    private Integer orderStatus;

    @ApiModelProperty(value = "traceId")
    private String traceId;

    @ApiModelProperty(value = "订单支付时间")
    private LocalDateTime payTime;

    @ApiModelProperty(value = "出票时间")
    private LocalDateTime issuedTime;

    /**
     * Per its description this value is a sum of flags, so an order with a refund (1) and a
     * rebooking (2) holds 3, while 7 means all three kinds.
     */
    @ApiModelProperty(value = "订单售后标识 航变4-改签2-退票1 累加")
    private Integer orderAfterSale;

    @ApiModelProperty(value = "创建时间")
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @ApiModelProperty(value = "Initiate时间")
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime initiateCreateTime;

    @ApiModelProperty(value = "修改时间")
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;

    @ApiModelProperty(value = "close_time")
    private LocalDateTime closeTime;

    @ApiModelProperty(value = "创建人")
    private String createUserId;

    @ApiModelProperty(value = "修改人")
    private String updateUserId;

    @ApiModelProperty(value = "azTraceId")
    private String azTraceId;

    @ApiModelProperty(value = "是否订单复用")
    private Integer orderReuse;

    /**
     * Column names for query wrappers; each must match the snake_case form of its field, such as
     * initiateCreateTime to initiate_create_time, or queries built from it will target a missing
     * column.
     */
    public static final String ID = "id";

    public static final String ORDER_NO = "order_no";

    public static final String BRAND = "brand";

    public static final String CID = "cid";

    public static final String META = "meta";

    public static final String MARKET = "market";

    public static final String ORDER_TYPE = "order_type";

    public static final String COST_PRICE = "cost_price";

    public static final String COST_CURRENCY = "cost_currency";

    public static final String ORDER_PRICE = "order_price";

    public static final String ORDER_CURRENCY = "order_currency";

    public static final String PAY_PRICE = "pay_price";

    public static final String PAY_CURRENCY = "pay_currency";

    public static final String ORDER_STATUS = "order_status";

    public static final String TRACE_ID = "trace_id";

    public static final String PAY_TIME = "pay_time";

    public static final String ISSUED_TIME = "issued_time";

    public static final String ORDER_AFTER_SALE = "order_after_sale";

    public static final String CREATE_TIME = "create_time";

    public static final String UPDATE_TIME = "update_time";

    public static final String CLOSE_TIME = "close_time";

    public static final String CREATE_USER_ID = "create_user_id";

    public static final String UPDATE_USER_ID = "update_user_id";

    public static final String INITIATE_CREATE_TIME = "initiate_create_time";

    public static final String AZ_TRACE_ID = "az_trace_id";

    public static final String ORDER_REUSE = "order_reuse";
}
