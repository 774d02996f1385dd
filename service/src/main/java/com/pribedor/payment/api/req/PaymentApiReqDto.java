/*
 * Card input plus the billNo of an existing bill, used by the auth stage.
 */
package com.pribedor.payment.api.req;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PaymentApiReqDto extends InitPaymentApiReqDto {
    private String billNo;
}
