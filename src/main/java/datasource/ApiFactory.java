/*
 * Builds a new api.ApiService around the given app.api.ApiService on every call.
 */
package datasource;

import api.ApiService;

public class ApiFactory {
    /**
     * Wraps the remote routes in the typed repository.
     */
    public static ApiService create(app.api.ApiService api) {
        return new ApiService(api);
    }
}
