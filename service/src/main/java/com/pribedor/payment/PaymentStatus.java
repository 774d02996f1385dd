/*
 * Integer payment states for a bill, plus a translation from raw gateway status strings into those
 * states.
 */
package com.pribedor.payment;

import java.util.Map;

public final class PaymentStatus {
    public static final Integer UNPAID = 0;
    public static final Integer PAYING = 1;
    public static final Integer AUTHORIZED = 2;
    public static final Integer PAID = 3;
    public static final Integer FAILED = 4;
    public static final Integer CANCELLED = 5;
    public static final Integer REFUNDED = 6;

    // Nuvei and Stripe statuses in one map
    private static final Map<String, Integer> GATEWAY = Map.of("APPROVED", PAID, "DECLINED", FAILED, "ERROR", FAILED,
            "succeeded", PAID, "requires_capture", AUTHORIZED, "canceled", CANCELLED);

    private PaymentStatus() {
    }

    /**
     * Lookup is case-sensitive, so APPROVED maps to PAID and succeeded to PAID; a null or unknown
     * status returns current, e.g. ofGateway("pending", 1) gives 1.
     */
    public static Integer ofGateway(String gatewayStatus, Integer current) {
        return gatewayStatus == null ? current : GATEWAY.getOrDefault(gatewayStatus, current);
    }
}
