package com.pribedor.payment.api.req;

import lombok.Data;

import java.io.Serializable;

@Data
public class SessionTokenApiReqDto implements Serializable {
    private String orderNo;
}
