/*
 * Discount quote: original, discount and actual amounts, a flag set when the discount is positive,
 * and the currency.
 */
package com.pribedor.payment;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class PaymentDiscountDto implements Serializable {
    private BigDecimal originalPrice;
    private BigDecimal discountPrice;
    private BigDecimal actualPrice;
    private Boolean isDiscount;
    private String currency;
}
