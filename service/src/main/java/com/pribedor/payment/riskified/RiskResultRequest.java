/*
 * Serializable holder of an order number with a risk status and description.
 */
package com.pribedor.payment.riskified;

import lombok.Data;

import java.io.Serializable;

@Data
public class RiskResultRequest implements Serializable {
    private String orderNo;
    private String riskStatus;
    private String riskDescription;
}
