/*
 * Serializable holder for a card BIN string to query.
 */
package com.pribedor.payment.api.req;

import lombok.Data;

import java.io.Serializable;

@Data
public class CardBinQueryReq implements Serializable {
    private String bin;
}
