/*
 * CashRegisterUserBehavior subtype that declares nothing of its own and only reuses its parent's
 * fields.
 */
package com.pribedor.payment.cash;

import com.pribedor.payment.data.CashRegisterUserBehavior;

public class PaymentBurialPointReq extends CashRegisterUserBehavior {
}
