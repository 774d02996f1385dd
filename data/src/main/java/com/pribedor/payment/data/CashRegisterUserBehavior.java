/*
 * Maps one row of the cash_register_user_behavior table, which records how a user moved through
 * the cash register page: whether it loaded, which payment-method groups were offered, which card
 * and address inputs were filled and validated, the 3D and risk-control outcomes, and the final
 * payment conclusion. MyBatis-Plus binds the instance fields to columns. Lombok @Data generates
 * the accessors, equals, hashCode and toString, and @Accessors(chain = true) makes each setter
 * return this, so a record can be built in one chained expression. The static string constants at
 * the end repeat the column names for code that must name a column as text.
 */
package com.pribedor.payment.data;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 收银台用户行为表
 * </p>
 */
@TableName("cash_register_user_behavior")
@ApiModel(value = "CashRegisterUserBehavior对象", description = "")
@Data
@Accessors(chain = true)
public class CashRegisterUserBehavior implements Serializable {

    /**
     * Set explicitly, so adding or removing fields does not change the serial identifier that Java
     * would otherwise compute from the class shape; change it only when older serialized forms
     * must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment column: leave id null on insert,
     * and MyBatis-Plus writes the generated value back into it afterwards.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("用户订单号")
    private String userOrder;

    @ApiModelProperty("前端唯一流水ID")
    private String clientUniqueId;

    @ApiModelProperty("品牌")
    private String brand;

    @ApiModelProperty("meta")
    private String meta;

    @ApiModelProperty("市场")
    private String market;

    @ApiModelProperty("语言")
    private String language;

    @ApiModelProperty("设备")
    private String device;

    @ApiModelProperty("设备类型")
    private String deviceType;

    /**
     * Uses the wrapper Boolean rather than boolean, so null (not reported) stays distinct from
     * false; because the type is a wrapper, Lombok keeps the is prefix and names the accessors
     * getIsCrSuccessfully and setIsCrSuccessfully.
     */
    @ApiModelProperty("是否成功进入到收银台")
    private Boolean isCrSuccessfully;

    /**
     * Held as text rather than as a number or time type, so any arithmetic on it has to parse the
     * string first.
     */
    @ApiModelProperty("从订单确认页/订单详情页到收银台时间（前端给你两个时间，后端处理差值）")
    private String timeEnterRegister;

    @ApiModelProperty("加载错误的接口")
    private String failedLoadInterface;

    @ApiModelProperty("加载错误的原因")
    private String causeLoadError;

    /**
     * Each payment-method flag from here through unionpay is a nullable Boolean; under
     * MyBatis-Plus's default field strategy, a null flag is left out of insert and update
     * statements instead of being written.
     */
    @ApiModelProperty("是否websdk卡分组")
    private Boolean creditDebitCard;

    @ApiModelProperty("是否API分组")
    private Boolean creditDebitCardApi;

    @ApiModelProperty("是否支付宝支付")
    private Boolean aliPay;

    @ApiModelProperty("是否微信支付")
    private Boolean wechatPay;

    @ApiModelProperty("是否谷歌支付")
    private Boolean googlePay;

    @ApiModelProperty("是否苹果支付")
    private Boolean applePay;

    @ApiModelProperty("是否Touch_N_Go")
    private Boolean touchNGo;

    @ApiModelProperty("是否KAKAO")
    private Boolean kaKao;

    @ApiModelProperty("是否TrueMoney")
    private Boolean trueMoney;

    @ApiModelProperty("是否gcash")
    private Boolean gcash;

    @ApiModelProperty("是否dana")
    private Boolean dana;

    @ApiModelProperty("是否银联")
    private Boolean unionpay;

    @ApiModelProperty("支付单号")
    private String paymentOrder;

    /**
     * Amounts are stored as text, so no scale or rounding is applied here; parse them, for example
     * into BigDecimal, before comparing or summing.
     */
    @ApiModelProperty("搜索金额")
    private String serachAmount;

    @ApiModelProperty("支付金额")
    private String paymentAmount;

    @ApiModelProperty("是否填写卡号")
    private Boolean cardNumberFillIn;

    /**
     * An Integer keeps no leading zeros, so a prefix entered as 012345 would be stored and read
     * back as 12345; zero-pad to six digits if the original text is needed.
     */
    @ApiModelProperty("卡号前六位")
    private Integer cardNumberTopSix;

    @ApiModelProperty("卡号是否验证通过")
    private Boolean cardNumberVerify;

    @ApiModelProperty("支付方式")
    private String paymentMethodJudgment;

    @ApiModelProperty("卡号是否支持")
    private Boolean cardNumberSupported;

    @ApiModelProperty("过期时间是否填写")
    private Boolean expiryDateFillIn;

    @ApiModelProperty("过期时间是否验证通过")
    private Boolean expiryDateVerify;

    @ApiModelProperty("cvv是否填写")
    private Boolean cvvFillIn;

    @ApiModelProperty("cvv是否验证通过")
    private Boolean cvvVerifyResult;

    @ApiModelProperty("卡姓名是否填写")
    private Boolean cardHolderNameFillIn;

    @ApiModelProperty("卡姓名验证结果")
    private Boolean cardHolderNameVerifyResult;

    @ApiModelProperty("用户选择的支付方式，如果为信用卡则Credit/Debit Card，其他为对应得支付方式（点击最终的支付）")
    private String paymentMethodChosen;

    @ApiModelProperty("是否3d")
    private Boolean threedRequired;

    /**
     * Start and end are carried as separate strings next to the combined threedResponseTime; the
     * entity itself does no subtraction, so whatever fills threedResponseTime must derive it from
     * these two.
     */
    @ApiModelProperty("点击支付按钮到给用户3D得开始时间")
    private String threedResponseTimeStart;

    @ApiModelProperty("点击支付按钮到给用户3D得结束时间")
    private String threedResponseTimeEnd;

    @ApiModelProperty("点击支付按钮到给用户3D得时间（两个时间给后端算）")
    private String threedResponseTime;

    @ApiModelProperty("操作3D到收到回调的时间")
    private String threedFinishTime;

    @ApiModelProperty("3d是否通过")
    private Boolean threedConclusion;

    @ApiModelProperty("3d信息")
    private String threedMessage;

    @ApiModelProperty("是否需要三方风控")
    private Boolean riskRequired;

    @ApiModelProperty("是否放弃风控")
    private Boolean waiveRiskControls;

    @ApiModelProperty("国家是否填写")
    private Boolean countryFillIn;

    @ApiModelProperty("省份是否填写")
    private Boolean provinceFillIn;

    @ApiModelProperty("城市是否填写")
    private Boolean cityFillIn;

    @ApiModelProperty("地址是否填写")
    private Boolean addressFillIn;

    @ApiModelProperty("邮编是否填写")
    private Boolean postcodeFillIn;

    @ApiModelProperty("风控是否通过")
    private Boolean riskControlConclusions;

    @ApiModelProperty("风控通过时间")
    private String riskControlCompletionTime;

    /**
     * Same pattern as the 3D timing fields: the start and end strings sit beside
     * riskControlCompletionTime, and nothing in this class computes one from the others.
     */
    @ApiModelProperty("风控通过时间开始时间")
    private String riskControlCompletionTimeStart;

    @ApiModelProperty("风控通过时间结束时间")
    private String riskControlCompletionTimeEnd;

    @ApiModelProperty("用户是否在收银台有刷新页面的动作")
    private Boolean refreshPage;

    @ApiModelProperty("支付的结论")
    private String paymentConclusion;

    @ApiModelProperty("风控/3D完成到查询到最终的支付结论时间")
    private String securityFlowPaidTime;

    @ApiModelProperty("进入收银台是否超过loading时间")
    private Boolean cashRegisterTimeout;

    /**
     * Nothing in this class sets createTime or updateTime; they stay null unless the caller or the
     * database supplies them.
     */
    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;

    /**
     * These static constants are not mapped as columns and get no Lombok accessors. Each holds the
     * snake_case column name of the matching field, for building conditions such as a wrapper's
     * eq(USER_ORDER, order) without repeating string literals.
     */
    public static final String ID = "id";

    public static final String USER_ORDER = "user_order";

    public static final String CLIENT_UNIQUE_ID = "client_unique_id";

    public static final String BRAND = "brand";

    public static final String META = "meta";

    public static final String MARKET = "market";

    public static final String LANGUAGE = "language";

    public static final String DEVICE = "device";

    public static final String DEVICE_TYPE = "device_type";

    /**
     * The column keeps the is prefix, as is_cr_successfully, matching the field name
     * isCrSuccessfully rather than its accessor names.
     */
    public static final String IS_CR_SUCCESSFULLY = "is_cr_successfully";

    public static final String TIME_ENTER_REGISTER = "time_enter_register";

    public static final String FAILED_LOAD_INTERFACE = "failed_load_interface";

    public static final String CAUSE_LOAD_ERROR = "cause_load_error";

    public static final String CREDIT_DEBIT_CARD = "credit_debit_card";

    public static final String CREDIT_DEBIT_CARD_API = "credit_debit_card_api";

    public static final String ALI_PAY = "ali_pay";

    public static final String WECHAT_PAY = "wechat_pay";

    public static final String GOOGLE_PAY = "google_pay";

    public static final String APPLE_PAY = "apple_pay";

    public static final String TOUCH_N_GO = "touch_n_go";

    public static final String KA_KAO = "ka_kao";

    public static final String TRUE_MONEY = "true_money";

    public static final String GCASH = "gcash";

    public static final String DANA = "dana";

    public static final String UNIONPAY = "unionpay";

    public static final String PAYMENT_ORDER = "payment_order";

    public static final String SERACH_AMOUNT = "serach_amount";

    public static final String PAYMENT_AMOUNT = "payment_amount";

    public static final String CARD_NUMBER_FILL_IN = "card_number_fill_in";

    public static final String CARD_NUMBER_TOP_SIX = "card_number_top_six";

    public static final String CARD_NUMBER_VERIFY = "card_number_verify";

    public static final String PAYMENT_METHOD_JUDGMENT = "payment_method_judgment";

    public static final String CARD_NUMBER_SUPPORTED = "card_number_supported";

    public static final String EXPIRY_DATE_FILL_IN = "expiry_date_fill_in";

    public static final String EXPIRY_DATE_VERIFY = "expiry_date_verify";

    public static final String CVV_FILL_IN = "cvv_fill_in";

    public static final String CVV_VERIFY_RESULT = "cvv_verify_result";

    public static final String CARD_HOLDER_NAME_FILL_IN = "card_holder_name_fill_in";

    public static final String CARD_HOLDER_NAME_VERIFY_RESULT = "card_holder_name_verify_result";

    public static final String PAYMENT_METHOD_CHOSEN = "payment_method_chosen";

    public static final String THREED_REQUIRED = "threed_required";

    public static final String THREED_RESPONSE_TIME = "threed_response_time";

    public static final String THREED_FINISH_TIME = "threed_finish_time";

    public static final String THREED_CONCLUSION = "threed_conclusion";

    public static final String THREED_MESSAGE = "threed_message";

    public static final String RISK_REQUIRED = "risk_required";

    public static final String WAIVE_RISK_CONTROLS = "waive_risk_controls";

    public static final String COUNTRY_FILL_IN = "country_fill_in";

    public static final String PROVINCE_FILL_IN = "province_fill_in";

    public static final String CITY_FILL_IN = "city_fill_in";

    public static final String ADDRESS_FILL_IN = "address_fill_in";

    public static final String POSTCODE_FILL_IN = "postcode_fill_in";

    public static final String RISK_CONTROL_CONCLUSIONS = "risk_control_conclusions";

    public static final String RISK_CONTROL_COMPLETION_TIME = "risk_control_completion_time";

    public static final String REFRESH_PAGE = "refresh_page";

    public static final String PAYMENT_CONCLUSION = "payment_conclusion";

    public static final String SECURITY_FLOW_PAID_TIME = "security_flow_paid_time";

    public static final String CASH_REGISTER_TIMEOUT = "cash_register_timeout";

    /**
     * Ordering on create_time sorts records by when they were stored, but only if whoever inserts
     * a row sets that value.
     */
    public static final String CREATE_TIME = "create_time";

    public static final String UPDATE_TIME = "update_time";

}
