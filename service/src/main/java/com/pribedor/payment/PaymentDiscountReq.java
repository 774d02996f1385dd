/*
 * Discount quote input: an order number or a direct amount, plus currency.
 */
package com.pribedor.payment;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class PaymentDiscountReq implements Serializable {
    private String orderNo;
    private BigDecimal amount;
    private String currency;
}
