/*
 * Retrofit endpoint that fetches one day's featured feed for a language from the Wikimedia feed
 * API, delivered as an RxJava Observable of GlobalNewsResponse.
 */
package com.oz.world.data.api;

import com.oz.world.data.models.GlobalNewsResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WikipediaFeedApiService {

    @GET("wikipedia/{language}/featured/{year}/{month}/{day}")
    Observable<GlobalNewsResponse> getFeaturedContent(
            @Path("language") String language,
            @Path("year") String year,
            @Path("month") String month,
            @Path("day") String day
    );

    String BASE_URL = "https://api.wikimedia.org/feed/v1/";
}
