/*
 * Generic response envelope with a success flag, a code, a message and a payload, built through
 * two static factories.
 */
package com.pribedor.payment;

import lombok.Data;

import java.io.Serializable;

@Data
public class PaymentResult<T> implements Serializable {
    private boolean success;
    private String code;
    private String message;
    private T data;

    /**
     * Sets code SUCCESS and the payload, leaving message null.
     */
    public static <T> PaymentResult<T> success(T data) {
        PaymentResult<T> result = new PaymentResult<>();
        result.setSuccess(true);
        result.setCode("SUCCESS");
        result.setData(data);
        return result;
    }

    /**
     * success stays at its default false and data stays null, so callers check isSuccess before
     * reading getData.
     */
    public static <T> PaymentResult<T> fail(String code, String message) {
        PaymentResult<T> result = new PaymentResult<>();
        result.setCode(code);
        result.setMessage(message);
        return result;
    }
}
