package com.zaltanix.adambajguz.avrctoolbox;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MicrocontrollerRetrofitClient {
    /**
     * Ends with '/', which Retrofit requires so that relative paths like "db" resolve beneath it.
     */
    private static final String ROOT_URL = "https://my-json-server.example/example-user/AVR-uC-Toolbox-DB/";

    private static Retrofit retrofit;

    /**
     * Lazily builds one shared Retrofit. Synchronized so concurrent first calls do not create two.
     * Timeouts are 10 s for connect and read, 5 s for write. The system property
     * avrctoolbox.db.url, read once here, points the client at another server, such as the
     * stand-in in stubs/.
     */
    private static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            httpClient.connectTimeout(10, TimeUnit.SECONDS);
            httpClient.readTimeout(10, TimeUnit.SECONDS);
            httpClient.writeTimeout(5, TimeUnit.SECONDS);
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("avrctoolbox.db.url", ROOT_URL))
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    public static MicrocontrollerApiService getApiService() {
        return getRetrofitInstance().create(MicrocontrollerApiService.class);
    }
}
