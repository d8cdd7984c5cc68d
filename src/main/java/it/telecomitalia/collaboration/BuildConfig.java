package it.telecomitalia.collaboration;

/**
 * Build constants of the app (Gradle generated this class; the Maven build keeps it as source).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "it.telecomitalia.collaboration";
    public static final int VERSION_CODE = 1000010;
    public static final String VERSION_NAME = "2.1.2";
}
