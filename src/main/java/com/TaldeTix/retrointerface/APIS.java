package com.TaldeTix.retrointerface;

import android.os.Handler;
import android.os.Looper;

import com.TaldeTix.pojo.SearchUserRecords;

import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit services: the member sign-in API and the full report of the people-search API.
 */
public interface APIS {
    String MEMBER_URL = "http://members.example/";
    String SEARCH_URL = "http://api.directory-app.example/mobileapp/";
    /** Replies reach the screens on the main thread, as Retrofit does on a phone. */
    Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    @GET("api/signin")
    Call<ResponseBody> signIn(@Query("code") String code);

    /** A form POST, so that the password stays out of the URL. */
    @FormUrlEncoded
    @POST("search_user_record.mobileapp.php")
    Call<SearchUserRecords> searchUserRecord(@Field("tahoeId") String tahoeId, @Field("email") String email,
                                             @Field("password") String password);

    static APIS api() {
        return new Retrofit.Builder().baseUrl(MEMBER_URL).callbackExecutor(MAIN_THREAD).build().create(APIS.class);
    }

    static APIS apiSearchUser() {
        return new Retrofit.Builder().baseUrl(SEARCH_URL).callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create()).build().create(APIS.class);
    }
}
