#!/bin/sh
# Key pair of the stand-in for the PBX's web API and the stats host (server.py), made at build
# time: OUTDIR/pbx-key.pem and OUTDIR/pbx-cert.pem for the server, OUTDIR/pbx-truststore.p12
# (PKCS12, password "changeit") for the app's JVM (-Djavax.net.ssl.trustStore). Kept if present.
set -e
out=${1:?usage: make-cert.sh OUTDIR}
mkdir -p "$out"
if [ -s "$out/pbx-key.pem" ] && [ -s "$out/pbx-cert.pem" ] && [ -s "$out/pbx-truststore.p12" ]; then
    exit 0
fi
rm -f "$out/pbx-key.pem" "$out/pbx-cert.pem" "$out/pbx-truststore.p12"
openssl genpkey -quiet -algorithm RSA -pkeyopt rsa_keygen_bits:2048 -out "$out/pbx-key.pem"
openssl req -x509 -key "$out/pbx-key.pem" -days 3650 -sha256 \
    -subj "/CN=pbx.connect.test" \
    -addext "subjectAltName=DNS:pbx.connect.test,DNS:appstats.example" \
    -addext "extendedKeyUsage=serverAuth" \
    -out "$out/pbx-cert.pem"
keytool -importcert -noprompt -alias pbx-stand-in -file "$out/pbx-cert.pem" \
    -keystore "$out/pbx-truststore.p12" -storetype PKCS12 -storepass changeit
