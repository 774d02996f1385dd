package com.pribedor.payment.api.req;

import lombok.Data;

import java.io.Serializable;

@Data
public class CardDetailApiReqDto implements Serializable {
    private String cardNumber;
}
