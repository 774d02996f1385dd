CREATE TABLE IF NOT EXISTS t_order_general (
id bigint AUTO_INCREMENT PRIMARY KEY, order_no text, brand text, cid text, meta text, market text,
order_type text, cost_price decimal(18,2), cost_currency text, order_price decimal(18,2),
order_currency text, pay_price decimal(18,2), pay_currency text, order_status int, trace_id text,
pay_time datetime, issued_time datetime, order_after_sale int, create_time datetime,
initiate_create_time datetime, update_time datetime, close_time datetime, create_user_id text,
update_user_id text, az_trace_id text, order_reuse int
);

CREATE TABLE IF NOT EXISTS payment_bill (
id bigint AUTO_INCREMENT PRIMARY KEY, bill_no text, order_no text, biz_order_no text, status int, type int,
product_name text, product_desc text, transaction_id text, order_amount decimal(18,2),
discount_amount decimal(18,2), pay_amount decimal(18,2), currency text, platform text, payment_type text,
payment_method text, brand text, meta text, market text, credit_card_last4_digits text,
expiration_month text, expiration_year text, name_on_card text, card_issuer text, card_bin text,
settlement text, create_time datetime, update_time datetime, finished_time datetime, email text, remark text,
risk_assessment_decide text, risk_category text, reason text, session_token text, gateway_policy_id text,
gateway_status text, business_create_time datetime, client_ip text, issuing_bank text,
discount_price decimal(18,2), actual_price decimal(18,2), original_price decimal(18,2),
is_discount bool, risk_level text, risk_score text, risk_type text, seller_message text,
original_currency text, original_rate text
);

CREATE TABLE IF NOT EXISTS payment_detail_info (
id varchar(32) PRIMARY KEY, payment_bill_id int, bill_no text, order_no text, pay_amount text, currency text,
status int, transaction_id text, platform text, payment_type text, payment_method text, brand text,
meta text, market text, cid text, card_issuer text, card_bin text, issuing_bank text,
payment_order_create_time datetime, risk_status text, risk_description text, risk_create_time datetime,
device text, lang text, init_status text, init_time datetime, auth_status text, auth_time datetime,
settle_status text, settle_time datetime, void_status text, void_time datetime, three_ds_status text,
three_ds_time datetime, gateway_fail_type text, gateway_fail_code text, gateway_fail_message text,
create_time datetime, update_time datetime
);

CREATE TABLE IF NOT EXISTS payment_card (
id varchar(32) PRIMARY KEY, encry_key text, encry_card_number text, show_card_number text, brand text,
card_type text, issuer_country text, issuer_bank_name text, create_time datetime, update_time datetime
);

CREATE TABLE IF NOT EXISTS payment_error (
id bigint AUTO_INCREMENT PRIMARY KEY, error_code text, error_causation text, error_type text,
change_gateway text, intercept text, gw_error_code text, gateway text, error_msg text, error_reason_msg text
);

CREATE TABLE IF NOT EXISTS card_info_exce (
BIN text, Brand text, Type text, Category text, Issuer text, IssuerPhone text, IssuerUrl text, isoCode2 text,
isoCode3 text, CountryName text, create_time datetime, update_time datetime
);

CREATE TABLE IF NOT EXISTS cash_register_user_behavior (
id bigint AUTO_INCREMENT PRIMARY KEY, user_order text, client_unique_id text, brand text, meta text,
market text, language text, device text, device_type text, is_cr_successfully bool,
time_enter_register text, failed_load_interface text, cause_load_error text, credit_debit_card bool,
credit_debit_card_api bool, ali_pay bool, wechat_pay bool, google_pay bool,
apple_pay bool, touch_n_go bool, ka_kao bool, true_money bool, gcash bool,
dana bool, unionpay bool, payment_order text, serach_amount text, payment_amount text,
card_number_fill_in bool, card_number_top_six int, card_number_verify bool,
payment_method_judgment text, card_number_supported bool, expiry_date_fill_in bool,
expiry_date_verify bool, cvv_fill_in bool, cvv_verify_result bool,
card_holder_name_fill_in bool, card_holder_name_verify_result bool, payment_method_chosen text,
threed_required bool, threed_response_time_start text, threed_response_time_end text,
threed_response_time text, threed_finish_time text, threed_conclusion bool, threed_message text,
risk_required bool, waive_risk_controls bool, country_fill_in bool,
province_fill_in bool, city_fill_in bool, address_fill_in bool,
postcode_fill_in bool, risk_control_conclusions bool, risk_control_completion_time text,
risk_control_completion_time_start text, risk_control_completion_time_end text, refresh_page bool,
payment_conclusion text, security_flow_paid_time text, cash_register_timeout bool,
create_time datetime, update_time datetime
);
