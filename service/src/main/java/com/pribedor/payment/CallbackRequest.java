/*
 * Serializable holder, with Lombok accessors, for what a gateway callback resolved to: bill,
 * order, transaction and both statuses.
 */
package com.pribedor.payment;

import lombok.Data;

import java.io.Serializable;

@Data
public class CallbackRequest implements Serializable {
    private String billNo;
    private String orderNo;
    private String transactionId;
    private String gatewayStatus;
    private Integer status;
}
