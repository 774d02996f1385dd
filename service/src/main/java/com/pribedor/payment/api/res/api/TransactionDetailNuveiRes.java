/*
 * Fields of a Nuvei getTransactionDetails answer; toJavaObject fills them by name from the JSON,
 * leaving absent ones null.
 */
package com.pribedor.payment.api.res.api;

import lombok.Data;

import java.io.Serializable;

@Data
public class TransactionDetailNuveiRes implements Serializable {
    private String transactionId;
    private String transactionType;
    private String transactionStatus;
    private String amount;
    private String currency;
    private String relatedTransactionId;
    private String clientUniqueId;
}
