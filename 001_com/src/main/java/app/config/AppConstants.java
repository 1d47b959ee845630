/*
 * Holds an API base URL and a timeout given in seconds.
 */
package app.config;

/**
 * app 全局常量
 */
public interface AppConstants {
    String BASE_URL = "http://api.example/app/";
    long TIMEOUT_SECONDS = 5;
}
