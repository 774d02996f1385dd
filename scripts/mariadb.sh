#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it, creates database and user. Safe to run twice.
set -e
if ! command -v mariadbd >/dev/null 2>&1; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
service mariadb start >/dev/null
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS payment;
CREATE USER IF NOT EXISTS 'payment'@'localhost' IDENTIFIED BY 'payment';
GRANT ALL ON payment.* TO 'payment'@'localhost';
SQL
