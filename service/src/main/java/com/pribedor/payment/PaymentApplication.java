/*
 * Spring Boot entry point; @MapperScan registers each MyBatis mapper interface in the data.mapper
 * package as an injectable bean.
 */
package com.pribedor.payment;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.pribedor.payment.data.mapper")
public class PaymentApplication {

    public static void main(String[] args) {
        SpringApplication.run(PaymentApplication.class, args);
    }
}
