/*
 * Maps rows of payment_card to a bean whose getters and setters Lombok generates, with no equals
 * or hashCode override, holding the card's stored and displayed numbers, brand, type, issuer
 * details and timestamps.
 */
package com.pribedor.payment.data;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

@Getter
@Setter
@TableName("payment_card")
@ApiModel(value="PaymentCard对象", description="")
public class PaymentCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String encryKey;

    private String encryCardNumber;

    private String showCardNumber;

    private String brand;

    private String cardType;

    private String issuerCountry;

    private String issuerBankName;

    private LocalDateTime createTime;

    private LocalDateTime updateTime;


}
