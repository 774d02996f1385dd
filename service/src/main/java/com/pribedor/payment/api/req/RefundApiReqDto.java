/*
 * Refund input: the bill, and an amount that falls back to the bill's payAmount when null.
 */
package com.pribedor.payment.api.req;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class RefundApiReqDto implements Serializable {
    private String billNo;
    private BigDecimal amount;
}
