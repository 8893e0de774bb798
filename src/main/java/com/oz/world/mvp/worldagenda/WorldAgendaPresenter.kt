/*
 * Loads today's featured news stories from a Retrofit feed service and passes them to a Moxy view
 * state. At construction the presenter sets the request language and builds the service.
 * loadCurrentEvents formats today's date and runs the request on the IO scheduler. It delivers the
 * result on the main thread to handleSuccessResponse or handleErrorResponse, and each of these
 * hides loading, shows stories or a message, and stops refreshing. The isDestroyed flag and the
 * CompositeDisposable are shared state: onDestroy sets the flag and disposes subscriptions, so any
 * late callback does nothing. Error messages are localized only after setContext supplies a
 * Context; until then, English literals are shown.
 */
package com.oz.world.mvp.worldagenda

import android.content.Context
import android.util.Log

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.oz.world.R
import com.oz.world.data.api.WikipediaFeedApiService
import com.oz.world.data.models.GlobalNewsResponse
import com.oz.world.data.models.NewsStory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import moxy.MvpPresenter

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

class WorldAgendaPresenter : MvpPresenter<WorldAgendaView>() {
    
    /**
     * Null when Retrofit construction failed during init; loadCurrentEvents then reports an error
     * instead of making a request.
     */
    private var feedApiService: WikipediaFeedApiService? = null
    /**
     * Collects every request subscription so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()
    private var currentLanguage: String? = null
    /**
     * Used only to look up localized error strings; while null, each message falls back to its
     * English literal.
     */
    private var context: Context? = null
    /**
     * Set only by onDestroy and checked at the start of each entry point and callback, so nothing
     * reaches the view after destruction.
     */
    @Volatile
    private var isDestroyed = false
    
    private var englishFallbackService: WikipediaFeedApiService? = null
    private var isFallbackAttempt = false
    
    /**
     * Built lazily by getOrCreateHttpClient, then returned on every later call.
     */
    private var sharedHttpClient: OkHttpClient? = null
    
    companion object {
        private const val TAG = "WorldAgendaPresenter"
    }
    
    /**
     * Builds the client on first call with 15 s connect, 30 s read and 15 s write timeouts, and
     * returns the same instance afterwards.
     */
    private fun getOrCreateHttpClient(): OkHttpClient {
        if (sharedHttpClient == null) {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(15L, TimeUnit.SECONDS)
            builder.readTimeout(30L, TimeUnit.SECONDS)
            builder.writeTimeout(15L, TimeUnit.SECONDS)
            // Adds a User-Agent header to every request, keeping its method and body
            builder.interceptors().add { chain: Interceptor.Chain ->
                val request: Request = chain.request()
                val requestBuilder: Request.Builder = request.newBuilder()
                requestBuilder.header("User-Agent", "AllCountriesApp/2.0.2.6 (Android; Mobile App)")
                requestBuilder.method(request.method, request.body)
                chain.proceed(requestBuilder.build())
            }
            sharedHttpClient = builder.build()
        }
        return sharedHttpClient!!
    }
    
    /**
     * Sets the language first, then the service. If either step throws, the language is forced to
     * English; a failure inside initFeedApiService is caught there and leaves feedApiService null
     * instead.
     */
    init {
        try {
            updateLanguage()
            initFeedApiService()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize presenter", e)
            currentLanguage = "en" // Fallback to English
        }
    }

    private fun initFeedApiService() {
        try {
            // The base URL comes from the oz.feed.url system property when that is set, else
            // WikipediaFeedApiService.BASE_URL. Gson parses response bodies, and the RxJava2
            // adapter lets the service return an observable call.
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("oz.feed.url", WikipediaFeedApiService.BASE_URL))
                .client(getOrCreateHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            feedApiService = retrofit.create(WikipediaFeedApiService::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create Feed API service", e)
            feedApiService = null
        }
    }

    /**
     * Accepts null; the reference is kept only for getString lookups of error messages.
     */
    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * The locale lookup matters only if it throws; on every path currentLanguage ends as "en".
     */
    private fun updateLanguage() {
        try {
            currentLanguage = Locale.getDefault().language
            if (currentLanguage.isNullOrEmpty()) {
                currentLanguage = "en"
            }
            // Requests always use English, whatever the device language
            currentLanguage = "en"

        } catch (e: Exception) {
            // Fallback to English if language detection fails
            currentLanguage = "en"
        }
    }
    
    override fun detachView(view: WorldAgendaView?) {
        super.detachView(view)
    }

    /**
     * Starts one request for today's feed. Without a service it shows the generic retry message,
     * stops refreshing and returns without requesting. Each call adds a new subscription without
     * cancelling earlier pending ones, so overlapping calls can each deliver to the view.
     */
    fun loadCurrentEvents() {
        if (isDestroyed) return
        isFallbackAttempt = false
        
        if (feedApiService == null) {
            Log.e(TAG, "Feed API service is null, cannot load events")
            if (!isDestroyed && viewState != null) {
                viewState.hideLoading()
                val errorMessage = context?.getString(R.string.error_please_try_again) 
                    ?: "Please try again."
                viewState.showError(errorMessage)
                viewState.setRefreshing(false)
            }
            return
        }
        
        if (!isDestroyed && viewState != null) {
            viewState.showLoading()
        }
        
        // Formatting with Locale.US gives ASCII, zero-padded parts in the device time zone: the
        // fifth day of the third month yields month "03" and day "05".
        val date = Date()
        val yearFormat = SimpleDateFormat("yyyy", Locale.US)
        val monthFormat = SimpleDateFormat("MM", Locale.US)
        val dayFormat = SimpleDateFormat("dd", Locale.US)
        
        val year = yearFormat.format(date)
        val month = monthFormat.format(date)
        val day = dayFormat.format(date)
        
        Log.d(TAG, "Loading events for: $year/$month/$day in language: $currentLanguage")
        
        // subscribeOn moves the network call to the IO scheduler; observeOn delivers both
        // callbacks on the main thread, where the view state is updated.
        val disposable: Disposable = feedApiService!!.getFeaturedContent(
            currentLanguage,
            year,
            month,
            day
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> handleSuccessResponse(response) },
                { error -> handleErrorResponse(error) }
            )
        
        // Tracked so onDestroy can cancel the request if it is still running.
        disposables.add(disposable)
    }
    
    /**
     * Checks run in order: a destroyed presenter or missing view exits silently, loading is
     * hidden, then a null or empty story list shows the no-events message before any filtering.
     */
    private fun handleSuccessResponse(response: GlobalNewsResponse?) {
        Log.d(TAG, "Events loaded successfully")
        
        if (isDestroyed) return
        if (viewState == null) return
        
        viewState.hideLoading()
        
        if (response == null || response.newsStories == null || response.newsStories.isEmpty()) {
            Log.w(TAG, "No news stories found in response")
            val errorMessage = context?.getString(R.string.error_no_current_events_available) 
                ?: "No current events available."
            viewState.showError(errorMessage)
            viewState.setRefreshing(false)
            return
        }
        
        val newsStories = response.newsStories
        Log.d(TAG, "Number of news stories: ${newsStories.size}")
        
        // Skips null stories and those whose storyText is null or empty; three stories with one
        // empty text yield two shown. If all are skipped, the same no-events message appears.
        val validStories = ArrayList<NewsStory>()
        for (story in newsStories) {
            if (story == null || story.storyText == null || story.storyText.isEmpty()) {
                continue
            }
            validStories.add(story)
        }
        
        if (validStories.isEmpty()) {
            Log.w(TAG, "No valid news stories found after filtering")
            val errorMessage = context?.getString(R.string.error_no_current_events_available) 
                ?: "No current events available."
            viewState.showError(errorMessage)
            viewState.setRefreshing(false)
            return
        }
        
        viewState.showCurrentEvents(validStories)
        viewState.setRefreshing(false)
    }
    
    /**
     * Maps the failure to one message: connection failures first, then HTTP status, then JSON
     * parsing errors, with a generic message for anything else. Every path ends by showing the
     * message and stopping the refresh indicator.
     */
    private fun handleErrorResponse(error: Throwable) {
        Log.e(TAG, "Failed to load events", error)
        
        if (isDestroyed) return
        if (viewState == null) return
        
        viewState.hideLoading()
        
        val errorMessage = when (error) {
            is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
                context?.getString(R.string.error_unable_to_connect) 
                    ?: "Unable to connect. Please check your internet connection."
            }
            is HttpException -> {
                val code = error.code()
                // A 404 gets its own message, any status of 500 or above counts as a server error,
                // and every other code, such as 403, gets the generic load message.
                when {
                    code == 404 -> context?.getString(R.string.error_news_feed_not_available) 
                        ?: "News feed not available. Please try again later."
                    code >= 500 -> context?.getString(R.string.error_server_error) 
                        ?: "Server error. Please try again later."
                    else -> context?.getString(R.string.error_unable_to_load_news) 
                        ?: "Unable to load news. Please try again."
                }
            }
            // A body that is not JSON, or ends early, fails in the JSON reader as an IOException.
            is JsonParseException, is MalformedJsonException, is EOFException -> {
                context?.getString(R.string.error_processing_news_data) 
                    ?: "Error processing news data. Please try again."
            }
            else -> {
                context?.getString(R.string.error_unable_to_load_current_events) 
                    ?: "Unable to load current events. Please try again."
            }
        }
        
        viewState.showError(errorMessage)
        viewState.setRefreshing(false)
    }
    
    /**
     * Turns the refresh indicator on before loading; each result path of loadCurrentEvents that
     * reaches the view turns it off again.
     */
    fun refreshCurrentEvents() {
        if (isDestroyed) return
        
        if (viewState != null) {
            viewState.setRefreshing(true)
        }
        loadCurrentEvents()
    }
    
    /**
     * The flag is set first so callbacks already queued on the main thread return early. Disposing
     * then cancels pending requests, and a disposed CompositeDisposable also disposes any
     * subscription added to it later.
     */
    override fun onDestroy() {
        isDestroyed = true
        
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        
        super.onDestroy()
    }
}
