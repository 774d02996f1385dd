package com.pribedor.payment.api.req;

import lombok.Data;

import java.io.Serializable;

@Data
public class SettleApiReqDto implements Serializable {
    private String billNo;
}
