#!/usr/bin/env bash
# Makes the certificate of the stand-in's https hosts for this run: a key for 127.0.0.1 (the pay
# host) and shop.example (the base host, which the test JVM's hosts file sends to loopback) that the
# stand-in serves https with, and a trust store holding its certificate, which the test JVM is
# told to trust (pom.xml, surefire's system properties). Also makes that hosts file
# (-Djdk.net.hosts.file): it sends the base host to loopback only where the stand-in can take
# port 443, as root or where unprivileged ports start at 443 or below; elsewhere it names no host.
set -euo pipefail
target="$(cd "$(dirname "$0")/.." && pwd)/target"
mkdir -p "$target"
rm -f "$target/pay-host.p12" "$target/pay-host-trust.p12" "$target/pay-host.cer"
keytool -genkeypair -alias pay-host -keyalg RSA -keysize 2048 -validity 7 -dname "CN=127.0.0.1" \
    -ext "SAN=ip:127.0.0.1,dns:localhost,dns:shop.example" -storetype PKCS12 -keystore "$target/pay-host.p12" \
    -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias pay-host -keystore "$target/pay-host.p12" -storepass changeit -file "$target/pay-host.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias pay-host -file "$target/pay-host.cer" -storetype PKCS12 \
    -keystore "$target/pay-host-trust.p12" -storepass changeit >/dev/null 2>&1
if [ "$(id -u)" = 0 ] || [ "$(cat /proc/sys/net/ipv4/ip_unprivileged_port_start 2>/dev/null || echo 1024)" -le 443 ]; then
    echo "127.0.0.1 shop.example" > "$target/hosts"
else
    : > "$target/hosts"
fi
