/*
 * Sends JSON calls to Nuvei and form-encoded calls to Stripe over one shared HttpClient, returning
 * each response body parsed as a fastjson JSONObject. Endpoints, merchant ids and the Stripe
 * secret key come from payment.* properties. Both call methods build a request and hand it to
 * send, which blocks until the body arrives.
 */
package com.pribedor.payment.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import lombok.Getter;
import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.*;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.stream.Collectors;

@Component
public class GatewayClient {
    public static final String NUVEI = "NUVEI";
    public static final String STRIPE = "STRIPE";

    /**
     * One client reused for every call instead of one per request.
     */
    private final HttpClient http = HttpClient.newHttpClient();
    @Value("${payment.nuvei.url}")
    private String nuveiUrl;
    @Getter
    @Value("${payment.nuvei.merchant-id}")
    private String merchantId;
    @Getter
    @Value("${payment.nuvei.merchant-site-id}")
    private String merchantSiteId;
    @Value("${payment.stripe.url}")
    private String stripeUrl;
    @Value("${payment.stripe.secret-key}")
    private String stripeSecretKey;

    /**
     * Adds the merchant ids, a fresh clientRequestId and a timeStamp to the caller's body,
     * mutating it, then posts it to nuveiUrl/method.do, e.g. method getSessionToken posts to
     * .../getSessionToken.do.
     */
    public JSONObject nuvei(String method, JSONObject body) {
        body.put("merchantId", merchantId);
        body.put("merchantSiteId", merchantSiteId);
        body.put("clientRequestId", IdWorker.getIdStr());
        // Timestamp is server local time in yyyyMMddHHmmss form.
        body.put("timeStamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        return send(HttpRequest.newBuilder(URI.create(nuveiUrl + "/" + method + ".do"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toJSONString())));
    }

    /**
     * A null form means a GET to stripeUrl/v1/path; otherwise each entry is URL-encoded as
     * key=value, joined with &, and posted.
     */
    public JSONObject stripe(String path, Map<String, String> form) {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(stripeUrl + "/v1/" + path))
                .header("Authorization", "Bearer " + stripeSecretKey);
        if (form == null) {
            return send(request.GET());
        }
        // Keys and values must be non-null, since URLEncoder.encode rejects null.
        String encoded = form.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        return send(request.header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(encoded)));
    }

    /**
     * SneakyThrows rethrows the checked IOException and InterruptedException undeclared; the HTTP
     * status is not read, so error bodies come back parsed like any other and callers inspect the
     * JSON.
     */
    @SneakyThrows
    private JSONObject send(HttpRequest.Builder request) {
        return JSON.parseObject(http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body());
    }
}
