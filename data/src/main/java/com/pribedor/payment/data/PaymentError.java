/*
 * Maps one row of the payment_error table, linking a gateway's own error code to an internal code,
 * its cause, its category, and whether to switch gateway or intercept. Lombok @Data with chained
 * accessors makes each setter return this, so setters can be strung together.
 */
package com.pribedor.payment.data;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Accessors(chain = true)
@TableName("payment_error")
@ApiModel(value = "PaymentError对象", description = "")
@Data
public class PaymentError implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this value through auto-increment on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("内部error_code")
    private String errorCode;

    @ApiModelProperty("技术分类（问题引起方）")
    private String errorCausation;

    @ApiModelProperty("报错分类")
    private String errorType;

    /**
     * Both this flag and intercept are stored as text rather than booleans, so callers compare
     * them as strings.
     */
    @ApiModelProperty("是否切换支付网关")
    private String changeGateway;

    @ApiModelProperty("是否拦截")
    private String intercept;

    @ApiModelProperty("支付网关错误代码")
    private String gwErrorCode;

    @ApiModelProperty("支付网关")
    private String gateway;

    @ApiModelProperty("错误描述")
    private String errorMsg;

    @ApiModelProperty("错误原因")
    private String errorReasonMsg;

    /**
     * These constants give the snake_case column names of the fields above and must change along
     * with any renamed field.
     */
    public static final String ID = "id";

    public static final String ERROR_CODE = "error_code";

    public static final String ERROR_CAUSATION = "error_causation";

    public static final String ERROR_TYPE = "error_type";

    public static final String CHANGE_GATEWAY = "change_gateway";

    public static final String INTERCEPT = "intercept";

    public static final String GW_ERROR_CODE = "gw_error_code";

    public static final String GATEWAY = "gateway";

    public static final String ERROR_MSG = "error_msg";

    public static final String ERROR_REASON_MSG = "error_reason_msg";

}
