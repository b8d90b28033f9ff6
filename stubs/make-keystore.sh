#!/usr/bin/env bash
# Makes the stand-in server's self-signed key (for 127.0.0.1 / localhost) once per build directory.
# The same file is the server's key store and the test JVM's trust store (see pom.xml).
set -euo pipefail
store=$1
[ -f "$store" ] && exit 0
mkdir -p "$(dirname "$store")"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=localhost" -ext "SAN=ip:127.0.0.1,dns:localhost" \
  -storetype PKCS12 -keystore "$store" -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
