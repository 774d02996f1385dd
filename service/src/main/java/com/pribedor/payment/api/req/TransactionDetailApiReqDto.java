/*
 * Transaction id passed to Nuvei getTransactionDetails to fetch one transaction's state.
 */
package com.pribedor.payment.api.req;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TransactionDetailApiReqDto implements Serializable {
    private String transactionId;
}
