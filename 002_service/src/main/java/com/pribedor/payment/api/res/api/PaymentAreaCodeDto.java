package com.pribedor.payment.api.res.api;

import lombok.Data;

import java.io.Serializable;

@Data
public class PaymentAreaCodeDto implements Serializable {
    private String countryCode;
    private String areaCode;
}
