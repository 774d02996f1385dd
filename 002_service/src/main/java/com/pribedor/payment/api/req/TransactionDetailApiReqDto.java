package com.pribedor.payment.api.req;

import lombok.Data;

import java.io.Serializable;

@Data
public class TransactionDetailApiReqDto implements Serializable {
    private String transactionId;
}
