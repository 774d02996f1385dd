/*
 * Serializable pair of a country code and an area code, with Lombok constructors and accessors.
 */
package com.pribedor.payment.api.res.api;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentAreaCodeDto implements Serializable {
    private String countryCode;
    private String areaCode;
}
