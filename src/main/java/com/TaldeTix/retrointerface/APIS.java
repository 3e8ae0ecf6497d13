package com.TaldeTix.retrointerface;

import com.TaldeTix.pojo.SearchUserRecords;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit services: the member sign-in API and the full report of the people-search API.
 */
public interface APIS {
    String MEMBER_URL = "http://members.example/";
    String SEARCH_URL = "http://api.directory-app.example/mobileapp/";

    @GET("api/signin")
    Call<ResponseBody> signIn(@Query("code") String code);

    @GET("search_user_record.mobileapp.php")
    Call<SearchUserRecords> searchUserRecord(@Query("tahoeId") String tahoeId, @Query("email") String email,
                                             @Query("password") String password);

    static APIS api() {
        return new Retrofit.Builder().baseUrl(MEMBER_URL).build().create(APIS.class);
    }

    static APIS apiSearchUser() {
        return new Retrofit.Builder().baseUrl(SEARCH_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(APIS.class);
    }
}
