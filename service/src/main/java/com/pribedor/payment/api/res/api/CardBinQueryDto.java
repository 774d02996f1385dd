/*
 * CardInfoExce subtype with no members of its own.
 */
package com.pribedor.payment.api.res.api;

import com.pribedor.payment.data.CardInfoExce;

public class CardBinQueryDto extends CardInfoExce {
}
