package com.pribedor.payment;

import lombok.Data;

import java.io.Serializable;

@Data
public class PaymentRequest implements Serializable {
    private String orderNo;
    private String paymentMethod;
    private String email;
}
