/*
 * Stand-in for the Nuvei and Stripe servers, which cannot be reached here: a small in-memory HTTP
 * server that keeps sessions, transactions and payment intents and computes each answer from the request.
 */
package com.pribedor.payment.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GatewayStub {
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 1000);
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> transactions = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> intents = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    public static HttpServer start(int port) throws IOException {
        GatewayStub stub = new GatewayStub();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/nuvei/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer;
            try {
                answer = stub.nuvei(path.substring(path.lastIndexOf('/') + 1).replace(".do", ""), request);
            } catch (RuntimeException e) {
                answer = error("1001", "Invalid request: " + e.getMessage());
            }
            reply(exchange, 200, answer);
        });
        server.createContext("/stripe/v1/payment_intents", stub::stripe);
        server.start();
        return server;
    }

    private JSONObject nuvei(String method, JSONObject request) {
        switch (method) {
            case "openOrder":
                if (request.getBigDecimal("amount") == null || request.getString("currency") == null) {
                    return error("1010", "Missing amount or currency");
                }
                return newSession();
            case "getSessionToken":
                return newSession();
            case "initPayment":
            case "payment":
                return pay(method.equals("payment") ? "Auth" : "InitAuth3D", request);
            case "settleTransaction":
                return follow(request, "Auth", "Settle", "settled");
            case "voidTransaction":
                return follow(request, "Auth", "Void", "voided");
            case "refundTransaction":
                return follow(request, "Settle", "Refund", null);
            case "getCardDetails":
                String number = request.getString("cardNumber");
                JSONObject card = success();
                card.put("bin", number.substring(0, 6));
                card.put("last4Digits", number.substring(number.length() - 4));
                card.put("brand", brand(number));
                card.put("cardType", "Credit");
                return card;
            case "getTransactionDetails":
                JSONObject transaction = transactions.get(request.getString("transactionId"));
                return transaction == null ? error("1156", "Transaction not found") : success().fluentPutAll(transaction);
            default:
                return error("1001", "Unknown method " + method);
        }
    }

    private JSONObject newSession() {
        String token = UUID.randomUUID().toString();
        sessions.add(token);
        return success().fluentPut("sessionToken", token);
    }

    private JSONObject pay(String type, JSONObject request) {
        if (!sessions.contains(request.getString("sessionToken"))) {
            return error("1069", "Session expired");
        }
        JSONObject card = request.getJSONObject("paymentOption").getJSONObject("card");
        JSONObject transaction = transaction(type, request);
        if (!luhn(card.getString("cardNumber"))) {
            transaction.fluentPut("transactionStatus", "DECLINED").fluentPut("gwErrorCode", "14").fluentPut("gwErrorReason", "Invalid card number");
        } else if (expired(card.getString("expirationMonth"), card.getString("expirationYear"))) {
            transaction.fluentPut("transactionStatus", "DECLINED").fluentPut("gwErrorCode", "54").fluentPut("gwErrorReason", "Expired card");
        }
        return success().fluentPutAll(transaction).fluentPut("sessionToken", request.getString("sessionToken"));
    }

    // settle and void need an approved, untouched Auth; refund needs a Settle with enough left unrefunded
    private JSONObject follow(JSONObject request, String fromType, String type, String mark) {
        JSONObject related = transactions.get(request.getString("relatedTransactionId"));
        BigDecimal amount = request.getBigDecimal("amount");
        if (related == null || !fromType.equals(related.getString("transactionType"))
                || !"APPROVED".equals(related.getString("transactionStatus")) || related.containsKey("settled") || related.containsKey("voided")) {
            return error("1140", "Related transaction is not in a state for " + type);
        }
        BigDecimal refunded = related.getBigDecimal("refunded") == null ? BigDecimal.ZERO : related.getBigDecimal("refunded");
        BigDecimal left = related.getBigDecimal("amount").subtract(refunded);
        if (mark == null && (amount == null || amount.signum() <= 0 || amount.compareTo(left) > 0)) {
            return error("1140", "Refund amount exceeds what is left: " + left);
        }
        if (mark == null) {
            related.put("refunded", refunded.add(amount));
        } else {
            related.put(mark, true);
        }
        JSONObject transaction = transaction(type, request);
        transaction.put("amount", mark == null ? amount : related.getBigDecimal("amount"));
        return success().fluentPutAll(transaction);
    }

    private JSONObject transaction(String type, JSONObject request) {
        JSONObject transaction = new JSONObject()
                .fluentPut("transactionId", String.valueOf(SEQUENCE.incrementAndGet()))
                .fluentPut("transactionType", type).fluentPut("transactionStatus", "APPROVED")
                .fluentPut("amount", request.getBigDecimal("amount")).fluentPut("currency", request.getString("currency"))
                .fluentPut("relatedTransactionId", request.getString("relatedTransactionId"))
                .fluentPut("clientUniqueId", request.getString("clientUniqueId"));
        transactions.put(transaction.getString("transactionId"), transaction);
        return transaction;
    }

    private void stripe(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new ConcurrentHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String id = "pi_" + UUID.randomUUID().toString().replace("-", "");
            JSONObject metadata = new JSONObject();
            form.forEach((key, value) -> {
                if (key.startsWith("metadata[")) {
                    metadata.put(key.substring(9, key.length() - 1), value);
                }
            });
            JSONObject intent = new JSONObject().fluentPut("id", id).fluentPut("object", "payment_intent")
                    .fluentPut("client_secret", id + "_secret_" + UUID.randomUUID().toString().replace("-", ""))
                    .fluentPut("status", "requires_payment_method").fluentPut("amount", Long.valueOf(form.get("amount")))
                    .fluentPut("currency", form.get("currency")).fluentPut("metadata", metadata);
            intents.put(id, intent);
            reply(exchange, 200, intent);
            return;
        }
        JSONObject intent = intents.get(path.substring(path.lastIndexOf('/') + 1));
        reply(exchange, intent == null ? 404 : 200, intent != null ? intent
                : new JSONObject().fluentPut("error", new JSONObject().fluentPut("code", "resource_missing").fluentPut("message", "No such payment_intent")));
    }

    private static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private static boolean expired(String month, String year) {
        int y = Integer.parseInt(year);
        return YearMonth.of(y < 100 ? 2000 + y : y, Integer.parseInt(month)).isBefore(YearMonth.now());
    }

    private static String brand(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) {
            return "visa";
        }
        if (two >= 51 && two <= 55 || four >= 2221 && four <= 2720) {
            return "mastercard";
        }
        return two == 34 || two == 37 ? "amex" : "unknown";
    }

    private static JSONObject success() {
        return new JSONObject().fluentPut("status", "SUCCESS");
    }

    private static JSONObject error(String code, String reason) {
        return new JSONObject().fluentPut("status", "ERROR").fluentPut("errCode", code).fluentPut("reason", reason);
    }

    private static void reply(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
