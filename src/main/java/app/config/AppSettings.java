package app.config;

import app.api.ApiClient;
import app.database.DatabaseProvider;

/**
 * The server connection and the local database that the presenters are given.
 */
public class AppSettings {
    private final ApiClient apiClient;
    private final DatabaseProvider databaseProvider;

    private AppSettings(ApiClient apiClient, DatabaseProvider databaseProvider) {
        this.apiClient = apiClient;
        this.databaseProvider = databaseProvider;
    }

    public static AppSettings getInstance(ApiClient apiClient, DatabaseProvider databaseProvider) {
        return new AppSettings(apiClient, databaseProvider);
    }
}
