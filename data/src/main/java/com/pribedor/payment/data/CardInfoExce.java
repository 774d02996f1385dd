/*
 * Maps one row of the card_info_exce table to a MyBatis-Plus entity: a card BIN with its brand,
 * type, category, issuer details, country codes and name, plus row timestamps. Lombok generates
 * the accessors, and its setters return this so a row can be built in one chain.
 */
package com.pribedor.payment.data;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@TableName("card_info_exce")
@ApiModel(value = "CardInfoExce对象", description = "")
@Data
@Accessors(chain = true)
public class CardInfoExce implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField("BIN")
    private String bin;

    @TableField("Brand")
    private String Brand;

    @TableField("Type")
    private String Type;

    @TableField("Category")
    private String Category;

    @TableField("Issuer")
    private String Issuer;

    @TableField("IssuerPhone")
    private String IssuerPhone;

    @TableField("IssuerUrl")
    private String IssuerUrl;

    @TableField("isoCode2")
    private String isoCode2;

    @TableField("isoCode3")
    private String isoCode3;

    @TableField("CountryName")
    private String CountryName;
    private LocalDateTime createTime;
    private LocalDateTime updateTime;
    public static final String BIN = "BIN";

    public static final String BRAND = "Brand";

    public static final String TYPE = "Type";

    public static final String CATEGORY = "Category";

    public static final String ISSUER = "Issuer";

    public static final String ISSUERPHONE = "IssuerPhone";

    public static final String ISSUERURL = "IssuerUrl";

    public static final String ISOCODE2 = "isoCode2";

    public static final String ISOCODE3 = "isoCode3";

    public static final String COUNTRYNAME = "CountryName";

    public static final String CREATE_TIME = "create_time";

    public static final String UPDATE_TIME = "update_time";

}
