/*
 * Builds OkHttp client builders whose certificate pinner holds SHA-256 public-key pins for a fixed
 * set of wildcard domains, and each domain's pins apply only until that domain's own expiry day.
 * createHttpClientBuilder passes the current wall-clock time to applyCertificatePins. That method
 * checks the time against each domain's parsed expiry and attaches the resulting pinner to the
 * builder. The builder is returned unbuilt, so callers can add more settings before creating the
 * client.
 */
package com.normevex.connect.utils.okhttp;

import com.normevex.connect.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public final class CertificatePinning {
    public static OkHttpClient.Builder createHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        applyCertificatePins(System.currentTimeMillis(), builder);
        return builder;
    }

    /**
     * For every domain the expiry string is parsed again with a new yyyy-MM-dd SimpleDateFormat in
     * the default locale. A domain is added only while its expiry is later than the timestamp, so
     * once that moment passes the domain gets no pins and matching hosts connect without pin
     * checks.
     */
    private static void applyCertificatePins(long timestamp, OkHttpClient.Builder config) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();

        long expire;

        //scadenza 29/03/21
        String domain = "*.staging-a.example";
        // Each domain gets a current hash and a backup hash. OkHttp accepts a connection when any
        // certificate in the chain matches at least one pin for the host, so the server can move
        // to the backup key without breaking clients.
        String currentPins = "sha256/Ue+J+lIqoLyEB35gejxOLWJ1ML1boy2th/me/ltq0wQ=";
        String backupPins = "sha256/kCvviSGuWkulE1Rv+GhY/fjUuT622/2qjrGk96XfS6A=";
        expire = DateTimeUtils.parseTimestamp("2021-03-29", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        // The same two hashes and the same expiry are reused for each domain in this group; only
        // the pattern changes.
        domain = "*.staging-b.example";
        expire = DateTimeUtils.parseTimestamp("2021-03-29", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.chat.staging-a.example";
        expire = DateTimeUtils.parseTimestamp("2021-03-29", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.chat.staging-b.example";
        expire = DateTimeUtils.parseTimestamp("2021-03-29", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.video.staging-a.example";
        expire = DateTimeUtils.parseTimestamp("2021-03-29", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.voice.workspace.example";
        expire = DateTimeUtils.parseTimestamp("2021-03-29", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.video.workspace.example";
        expire = DateTimeUtils.parseTimestamp("2021-03-29", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        //scadenza 01/04/21
        domain = "*.unified.cloud.example";
        // A second pair of hashes with its own, later expiry, shared by every domain that follows.
        currentPins = "sha256/Klcqk3nzU9pMMjM1I9p5Fy7eGhkSO6MzEDR66v295EQ=";
        backupPins = "sha256/nrqQiXIilvjVUSIRwooWc9ltG3vqAn5jSqfwOAWLI+I=";
        expire = DateTimeUtils.parseTimestamp("2021-04-01", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.chat.unified.cloud.example";
        expire = DateTimeUtils.parseTimestamp("2021-04-01", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.video.unified.cloud.example";
        expire = DateTimeUtils.parseTimestamp("2021-04-01", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.prod.example";
        expire = DateTimeUtils.parseTimestamp("2021-04-01", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.chat.prod.example";
        expire = DateTimeUtils.parseTimestamp("2021-04-01", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        domain = "*.video.prod.example";
        expire = DateTimeUtils.parseTimestamp("2021-04-01", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (expire > timestamp)
            builder.add(domain, currentPins, backupPins);

        // The pinner is installed even if no entry passed the expiry checks; an empty pinner
        // places no pin constraints on any host.
        config.certificatePinner(builder.build());
    }
}
