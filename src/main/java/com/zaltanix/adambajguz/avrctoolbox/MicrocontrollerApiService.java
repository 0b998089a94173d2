/*
 * Declares the Retrofit request that GETs "db" relative to the client's base URL.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MicrocontrollerApiService {
    @GET("db")
    Call<MicrocontrollerList> getMyJSON();
}
