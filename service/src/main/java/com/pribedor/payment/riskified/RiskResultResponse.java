/*
 * RiskResultRequest plus riskCreateTime; equals and hashCode include the inherited fields.
 */
package com.pribedor.payment.riskified;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

@Data
@EqualsAndHashCode(callSuper = true)
public class RiskResultResponse extends RiskResultRequest {
    private LocalDateTime riskCreateTime;
}
