/*
 * PaymentDetailInfo subtype with no members of its own; findDetail copies rows into it.
 */
package com.pribedor.payment;

import com.pribedor.payment.data.PaymentDetailInfo;

public class PaymentDetail extends PaymentDetailInfo {
}
