// Stand-in for the Nuvei and Stripe servers, which cannot be reached here: an in-memory HTTP server.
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
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves imitation payment-gateway endpoints over plain HTTP on localhost, keeping sessions,
 * transactions and payment intents only in memory, so all state is lost when the process stops.
 */
public class GatewayStub {
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 1000);
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> transactions = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> intents = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        GatewayStub stub = new GatewayStub();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // No Nuvei checksum or merchant credentials are verified here, so any well-formed JSON
        // body is processed, unlike the real API, which rejects a request whose checksum does not
        // match.
        server.createContext("/nuvei/", exchange -> {
            String method = exchange.getRequestURI().getPath().replaceAll(".*/|\\.do$", "");
            JSONObject answer;
            try {
                answer = stub.nuvei(method, JSON.parseObject(body(exchange)));
            } catch (RuntimeException e) {
                answer = error("1001", "Invalid request: " + e);
            }
            reply(exchange, 200, answer);
        });
        server.createContext("/stripe/v1/payment_intents", stub::stripe);
        server.start();
        return server;
    }

    private JSONObject nuvei(String method, JSONObject request) {
        if (method.equals("openOrder") && (request.getBigDecimal("amount") == null || request.getString("currency") == null)) {
            return error("1010", "Missing amount or currency");
        }
        String number = request.getString("cardNumber");
        return switch (method) {
            case "openOrder", "getSessionToken" -> {
                String token = UUID.randomUUID().toString();
                // Tokens stay valid for the life of the process, unlike Nuvei session tokens,
                // which expire after a limited time.
                sessions.add(token);
                yield success().fluentPut("sessionToken", token);
            }
            case "initPayment" -> pay("InitAuth3D", request);
            case "payment" -> pay("Auth", request);
            case "settleTransaction" -> follow(request, "Auth", "Settle");
            case "voidTransaction" -> follow(request, "Auth", "Void");
            case "refundTransaction" -> follow(request, "Settle", "Refund");
            case "getCardDetails" -> success().fluentPut("bin", number.substring(0, 6)).fluentPut("last4Digits", number.substring(number.length() - 4))
                    .fluentPut("brand", brand(number)).fluentPut("cardType", "Credit");
            case "getTransactionDetails" -> transactions.containsKey(request.getString("transactionId"))
                    ? success().fluentPutAll(transactions.get(request.getString("transactionId"))) : error("1156", "Transaction not found");
            default -> error("1001", "Unknown method " + method);
        };
    }

    private JSONObject pay(String type, JSONObject request) {
        if (!sessions.contains(request.getString("sessionToken"))) {
            return error("1069", "Session expired");
        }
        JSONObject card = request.getJSONObject("paymentOption").getJSONObject("card");
        String number = card.getString("cardNumber");
        int year = card.getIntValue("expirationYear");
        String[] declined = number == null || !number.matches("\\d{12,19}") || !luhn(number) ? new String[] {"14", "Invalid card number"}
                : YearMonth.of(year < 100 ? 2000 + year : year, card.getIntValue("expirationMonth")).isBefore(YearMonth.now()) ? new String[] {"54", "Expired card"} : null;
        JSONObject transaction = transaction(type, request, request.getBigDecimal("amount"));
        if (declined != null) {
            transaction.fluentPut("transactionStatus", "DECLINED").fluentPut("gwErrorCode", declined[0]).fluentPut("gwErrorReason", declined[1]);
        }
        return success().fluentPutAll(transaction);
    }

    // settle and void take an approved, untouched Auth; refund takes a Settle with enough left unrefunded
    private synchronized JSONObject follow(JSONObject request, String fromType, String type) {
        JSONObject related = transactions.get(request.getString("relatedTransactionId"));
        if (related == null || !fromType.equals(related.getString("transactionType")) || !"APPROVED".equals(related.getString("transactionStatus"))
                || related.containsKey("closedBy")) {
            return error("1140", "Related transaction is not in a state for " + type);
        }
        BigDecimal refunded = related.getBigDecimal("refunded") == null ? BigDecimal.ZERO : related.getBigDecimal("refunded");
        BigDecimal left = related.getBigDecimal("amount").subtract(refunded);
        BigDecimal amount = type.equals("Refund") ? request.getBigDecimal("amount") : left;
        if (amount == null || amount.signum() <= 0 || amount.compareTo(left) > 0) {
            return error("1140", "Amount must be positive and at most " + left);
        }
        related.put(type.equals("Refund") ? "refunded" : "closedBy", type.equals("Refund") ? refunded.add(amount) : type);
        return success().fluentPutAll(transaction(type, request, amount));
    }

    private JSONObject transaction(String type, JSONObject request, BigDecimal amount) {
        JSONObject transaction = new JSONObject().fluentPut("transactionId", String.valueOf(SEQUENCE.incrementAndGet()))
                .fluentPut("transactionType", type).fluentPut("transactionStatus", "APPROVED").fluentPut("amount", amount)
                .fluentPut("currency", request.getString("currency")).fluentPut("relatedTransactionId", request.getString("relatedTransactionId"))
                .fluentPut("clientUniqueId", request.getString("clientUniqueId"));
        transactions.put(transaction.getString("transactionId"), transaction);
        return transaction;
    }

    private void stripe(HttpExchange exchange) throws IOException {
        // No API key is checked here, unlike Stripe, which answers 401 to a request without one.
        if ("GET".equals(exchange.getRequestMethod())) {
            JSONObject intent = intents.get(exchange.getRequestURI().getPath().replaceAll(".*/", ""));
            reply(exchange, intent == null ? 404 : 200, intent != null ? intent
                    : new JSONObject().fluentPut("error", new JSONObject().fluentPut("code", "resource_missing").fluentPut("message", "No such payment_intent")));
            return;
        }
        // Every non-GET request creates a new intent, even a POST to an existing intent's path,
        // which Stripe treats as an update. Amount and currency are not required here, unlike
        // Stripe, which rejects a create that lacks them. Status never moves past
        // requires_payment_method.
        String id = "pi_" + UUID.randomUUID().toString().replace("-", "");
        JSONObject intent = new JSONObject().fluentPut("id", id).fluentPut("client_secret", id + "_secret_" + SEQUENCE.incrementAndGet())
                .fluentPut("status", "requires_payment_method").fluentPut("metadata", new JSONObject());
        for (String pair : body(exchange).split("&")) {
            String[] field = URLDecoder.decode(pair, StandardCharsets.UTF_8).split("=", 2);
            if (field[0].startsWith("metadata[")) {
                intent.getJSONObject("metadata").put(field[0].substring(9, field[0].length() - 1), field[1]);
            } else {
                intent.put(field[0], field[0].equals("amount") ? Long.valueOf(field[1]) : field[1]);
            }
        }
        intents.put(id, intent);
        reply(exchange, 200, intent);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = (number.charAt(number.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += digit > 9 ? digit - 9 : digit;
        }
        return sum % 10 == 0;
    }

    private static String brand(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        return number.startsWith("4") ? "visa" : two >= 51 && two <= 55 || four >= 2221 && four <= 2720 ? "mastercard"
                : two == 34 || two == 37 ? "amex" : "unknown";
    }

    private static JSONObject success() {
        return new JSONObject().fluentPut("status", "SUCCESS");
    }

    private static JSONObject error(String code, String reason) {
        return new JSONObject().fluentPut("status", "ERROR").fluentPut("errCode", code).fluentPut("reason", reason);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
