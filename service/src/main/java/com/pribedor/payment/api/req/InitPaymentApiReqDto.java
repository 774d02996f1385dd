/*
 * Card payment input: order, email and raw card fields; initPayment derives the bill's BIN and
 * last four digits from cardNumber.
 */
package com.pribedor.payment.api.req;

import lombok.Data;

import java.io.Serializable;

@Data
public class InitPaymentApiReqDto implements Serializable {
    private String orderNo;
    private String email;
    private String cardNumber;
    private String cardHolderName;
    private String expirationMonth;
    private String expirationYear;
    private String cvv;
}
