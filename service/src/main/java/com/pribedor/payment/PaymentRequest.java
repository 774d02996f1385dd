/*
 * Input to PaymentFacade.pay naming the order, the payment method string and the payer email.
 */
package com.pribedor.payment;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentRequest implements Serializable {
    private String orderNo;
    private String paymentMethod;
    private String email;
}
