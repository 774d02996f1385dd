package com.pribedor.payment.api.req;

import lombok.Data;

import java.io.Serializable;

@Data
public class CancelApiReqDto implements Serializable {
    private String billNo;
}
