/*
 * Runs a chat screen that sends each typed question, together with the conversation history kept
 * by a Session, as a JSON POST to a chat completion endpoint and shows the reply in a
 * RecyclerView. A send is gated by a network check, a busy flag, a per-calendar-day counter stored
 * in SharedPreferences, and a token balance. Non-pro users spend one token per question and can
 * refill the balance by watching a rewarded ad. The click handler on the UI thread hands the
 * question to a single-thread executor, callAPI enqueues an OkHttp call, and the callback ends in
 * addResponse, which moves back to the UI thread to drop the typing placeholder, append the answer
 * and re-enable input. The API key comes from Firebase Remote Config with a string resource as
 * fallback, and onDestroyView cancels the call, pending handler posts, the dialog and the
 * executor.
 */
package com.oz.world.ui.askai

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.edit
import androidx.core.graphics.drawable.toDrawable
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.oz.world.Ads_Prefs
import com.oz.world.R
import com.oz.world.ai_chat.Message
import com.oz.world.ai_chat.MessageAdapter
import com.oz.world.ai_chat.Session
import com.oz.world.databinding.FragmentAskAiBinding
import com.oz.world.ui.base.BaseFragment
import com.oz.world.ui.paywall.PaywallActivity

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * Chat screen that forwards the user's questions to a remote chat completion API,
 * limited by a token balance and a daily request quota.
 */
class AskAiFragment : BaseFragment<FragmentAskAiBinding>() {

    /**
     * Shared by every instance of the fragment, so all of them use one OkHttpClient with 30-second
     * connect, write and read timeouts.
     */
    companion object {
        @JvmStatic
        fun newInstance() = AskAiFragment()
        /**
         * Media type of every request body built in callAPI.
         */
        private val JSON: MediaType = "application/json; charset=utf-8".toMediaType()
        private val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        /**
         * Preference keys for the daily quota: the time of the latest counted send in
         * milliseconds, and how many sends were counted on that calendar day.
         */
        private const val LAST_TRANSACTION_DATE = "LastTransactionDate"
        private const val TRANSACTION_COUNT = "TransactionCount"
        /**
         * Caps how many times fetchRemoteConfig reschedules itself after a failed fetch.
         */
        private const val MAX_REMOTE_CONFIG_RETRIES = 3
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAskAiBinding.inflate(inflater, container, false)

    /**
     * Built only in setupAdMob for non-pro users; both ad loaders do nothing while it is null, so
     * pro users never load ads.
     */
    private var adRequest: AdRequest? = null
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Holds a loaded rewarded ad until it is used once; VideoAdsDialog clears it on use and starts
     * a new load.
     */
    private var mRewardedAd: RewardedAd? = null

    private lateinit var messageAdapter: MessageAdapter
    private lateinit var messageList: MutableList<Message>
    private lateinit var recyclerView: RecyclerView
    /**
     * Busy flag. It is set when a send starts and cleared by addResponse, the clear-memory path or
     * an error path; while it is true, the send button ignores clicks without showing a toast.
     */
    private var islem_devam_ediyor = false
    /**
     * Guards ai_start so the intro panel fades out only on the first send.
     */
    private var ai_started = false

    private var AI_GAME_COLOR = false
    /**
     * Daily send quota checked by isTransactionAllowed; setupAdMob raises it to 322 for pro users.
     * With 119, the 120th counted send on one calendar day is refused.
     */
    private var DAILY_LIMIT = 119
    /**
     * Incremented on each accepted send; an interstitial load starts whenever the value is a
     * multiple of 5, so starting from -5 the fifth send reaches 0 and triggers the first load.
     */
    private var YapayZekaChatCount = -5

    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Passed as the color flag of the typing placeholder Message that callAPI posts.
     */
    var ai_typing_card_color = false
    /**
     * Keeps the scroll listener from queuing a second refresh before the posted block in
     * refreshMessageList has run.
     */
    private var isLoading = false
    /**
     * Set once the daily quota is reached while tokens remain; nothing in this class resets it, so
     * later sends are ignored for the life of this instance.
     */
    private var Unavailable_AI = false

    private lateinit var mySession: Session
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Spendable token balance, persisted under the OZ_J preference key; pro users get 9999 in
     * memory only.
     */
    private var oz_jeton = 0
    private var version_pro = false

    private lateinit var readyforaskLinear: NestedScrollView
    private lateinit var main_ai_anim: LottieAnimationView

    private lateinit var messageEditText: TextInputEditText
    private lateinit var sendButton: FloatingActionButton
    private var apiExecutor: ExecutorService? = null
    /**
     * The in-flight OkHttp call, kept so that a new question or onDestroyView can cancel it.
     */
    private var currentCall: Call? = null
    private var currentDialog: Dialog? = null

    /**
     * The handlers are held weakly and recreated on demand; onDestroyView uses these references to
     * drop pending retries and typing posts.
     */
    private var remoteConfigHandlerRef: WeakReference<Handler>? = null
    private var typingDelayHandlerRef: WeakReference<Handler>? = null

    /**
     * Every add and remove on messageList in this class happens inside this lock.
     */
    private val messageListLock = Any()
    /**
     * Bearer token for the chat request. initViews sets it from the active Remote Config value,
     * then fetchRemoteConfig replaces it with the fetched value, or with the string resource when
     * a fetch fails.
     */
    private var api_key_firebase: String = ""
    private var remoteConfigRetryCount = 0

    /**
     * Posts a full rebind of the list to the UI thread and clears isLoading inside that block, so
     * the flag stays true until the rebind has actually run. Does nothing while the fragment is
     * detached.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshMessageList() {
        if (isAdded && activity != null) {
            requireActivity().runOnUiThread {
                messageAdapter?.let {
                    it.resetAnimationState()
                    it.notifyDataSetChanged()
                }
                isLoading = false
            }
        }
    }

    /**
     * Fetches and activates Remote Config; on success it takes the fetched key and resets the
     * retry count. On failure it falls back to the bundled key and, while online and attached,
     * reschedules itself with a growing delay: 5000 ms after the first failure, 10000 ms after the
     * second and 15000 ms after the third. Once the count reaches MAX_REMOTE_CONFIG_RETRIES, it
     * stops.
     */
    private fun fetchRemoteConfig() {
        // Passing the activity scopes the completion listener to it, so the listener is removed
        // when the activity stops.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    api_key_firebase = mFirebaseRemoteConfig.getString("df_firebase_api_key")
                    remoteConfigRetryCount = 0
                } else {
                    api_key_firebase = getString(R.string.df_firebase_api_key)
                    if (isNetworkAvailable(requireContext()) &&
                        remoteConfigRetryCount < MAX_REMOTE_CONFIG_RETRIES &&
                        isAdded && activity != null
                    ) {
                        remoteConfigRetryCount++
                        val handler = remoteConfigHandlerRef?.get() ?: run {
                            val newHandler = Handler(Looper.getMainLooper())
                            remoteConfigHandlerRef = WeakReference(newHandler)
                            newHandler
                        }
                        handler.postDelayed({ fetchRemoteConfig() },
                            (remoteConfigRetryCount * 5000).toLong())
                    }
                }
            }
    }

    /**
     * Must run first in onViewCreated, because it creates sharedPreferences, the views, the
     * Session, messageList, the adapter and the executor that the later setup steps and the click
     * handler rely on. Remote Config gets a one-hour minimum fetch interval and the string
     * resource as its default.
     */
    @SuppressLint("MissingInflatedId", "UseCompatLoadingForDrawables", "SuspiciousIndentation")
    private fun initViews() {
        val ads_prefs = Ads_Prefs(requireContext())
        // Pro status decides whether ads load, whether a send spends a token, and which daily
        // quota applies.
        version_pro = ads_prefs.getRemoveAd()
        sharedPreferences = requireContext().getSharedPreferences("M_Monroe", Context.MODE_PRIVATE)
        // A missing stored balance starts at 1, so a device with no saved value can ask one
        // question before it needs an ad.
        oz_jeton = sharedPreferences.getInt("OZ_J", 1)

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        val defaultConfigMap = HashMap<String, Any>().apply {
            put("df_firebase_api_key", getString(R.string.df_firebase_api_key))
        }
        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap)
        api_key_firebase = mFirebaseRemoteConfig.getString("df_firebase_api_key")
        fetchRemoteConfig()

        main_ai_anim = binding.yapayzekaAiAnimMain

        readyforaskLinear = binding.readyforaskLinear

        messageEditText = binding.query
        sendButton = binding.btnSend

        setupSendButtonIcon()

        GET_AI_Title_and_Info()
        // Session receives the oz_max_tokens resource converted with toInt, which throws if that
        // string is not a number, and the oz_desc text.
        mySession = Session(getString(R.string.oz_max_tokens).toInt(), getString(R.string.oz_desc))

        messageList = ArrayList()
        messageAdapter = MessageAdapter(messageList)
        // One worker thread, so queued questions run callAPI one at a time in the order they were
        // sent.
        apiExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Allows a send when no date is stored, when the stored date falls on a different calendar day
     * (compared by year and day of year in the default time zone), or when fewer than DAILY_LIMIT
     * sends were counted today. Example: a stored day 100 with count 119 blocks on day 100 but
     * passes on day 101, where updateTransactionData restarts the count at 1.
     */
    private fun isTransactionAllowed(): Boolean {
        val currentDate = Calendar.getInstance()
        val lastTransactionDateMillis = sharedPreferences.getLong(LAST_TRANSACTION_DATE, 0L)
        val transactionCount = sharedPreferences.getInt(TRANSACTION_COUNT, 0)
        if (lastTransactionDateMillis == 0L) return true

        val lastTransactionDate = Calendar.getInstance()
        lastTransactionDate.timeInMillis = lastTransactionDateMillis
        val isSameDay = currentDate.get(Calendar.YEAR) == lastTransactionDate.get(Calendar.YEAR) &&
                currentDate.get(Calendar.DAY_OF_YEAR) == lastTransactionDate.get(Calendar.DAY_OF_YEAR)
        return if (isSameDay) transactionCount < DAILY_LIMIT else true
    }

    /**
     * Loads a rewarded ad into mRewardedAd only for non-pro users, with an ad request and an
     * attached fragment. A failed load leaves the field null, and VideoAdsDialog then reports that
     * no video was found.
     */
    private fun loadRewardedVideoAd() {
        if (adRequest != null && !version_pro && isAdded) {
            RewardedAd.load(requireContext(),
                getString(R.string.admob_rewardedVideo_id2), adRequest!!,
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        mRewardedAd = rewardedAd
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mRewardedAd = null
                    }
                })
        }
    }

    /**
     * Updates the in-memory balance and writes it to preferences with the androidx edit helper, so
     * the two stay equal after every spend or reward.
     */
    private fun oz_jeton_save(jeton_sayisi: Int) {
        oz_jeton = jeton_sayisi
        sharedPreferences.edit { putInt("OZ_J", jeton_sayisi) }
    }

    /**
     * Non-pro users get an ad request and, when they can still send today but have no tokens, a
     * rewarded ad preloaded for the dialog. Pro users get 9999 tokens in memory and a quota of
     * 322, and a send does not decrement their balance.
     */
    private fun setupAdMob() {
        if (!version_pro) {
            adRequest = AdRequest.Builder().build()
            if (isTransactionAllowed() && oz_jeton == 0) {
                loadRewardedVideoAd()
            }
        } else {
            oz_jeton = 9999
            DAILY_LIMIT = 322
        }
    }

    /**
     * A click is accepted only when the device is online, the trimmed text has at least two
     * characters, the assistant has not been marked unavailable and no request is in progress.
     * Otherwise the click shows the no-connection toast, the input hint toast, or nothing. An
     * accepted click then goes one of three ways: quota and tokens available sends the question,
     * an empty balance opens the ad dialog whatever the quota, and a used-up quota with tokens
     * left ends the chat with an error message.
     */
    private fun setupListeners() {
        sendButton.setOnClickListener { view ->
            val message =
                if (messageEditText.text != null) messageEditText.text.toString()
                    .trim { it <= ' ' } else ""
            if (isNetworkAvailable(requireContext()) && message.isNotEmpty() &&
                message.length > 1 && !Unavailable_AI && !islem_devam_ediyor
            ) {
                if (isTransactionAllowed() && oz_jeton > 0) {
                    // The quota is counted and, for non-pro users, one token is spent before the
                    // request runs, whatever its outcome.
                    updateTransactionData()
                    YapayZekaChatCount++
                    if (YapayZekaChatCount % 5 == 0) {
                        reklam_yukle()
                    }

                    // Set before the work is queued, so a second tap cannot start another request
                    // while this one runs.
                    islem_devam_ediyor = true
                    if (!version_pro) {
                        oz_jeton_save(oz_jeton - 1)
                    }

                    try {
                        sendButton.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.send_button_press
                            )
                        )
                        addToChat(message, Message.SENT_BY_ME)
                        messageEditText.setText("")
                        // Input stays disabled until addResponse or an error path re-enables it.
                        messageEditText.isEnabled = false
                        sendButton.isEnabled = false

                        // After onDestroyView the executor is null, so nothing is queued here.
                        apiExecutor?.let {
                            if (!it.isShutdown) {
                                it.execute {
                                    try {
                                        callAPI(message)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                        addResponse(getString(R.string.ai_error))
                                        if (isAdded && activity != null) {
                                            requireActivity().runOnUiThread {
                                                messageEditText.isEnabled = true
                                                sendButton.isEnabled = true
                                                islem_devam_ediyor = false
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (!ai_started) {
                            ai_start()
                            ai_started = true
                        }
                        // If this send used the last token, a rewarded ad is preloaded so the
                        // dialog can offer it on the next tap.
                        if (!version_pro && oz_jeton == 0) {
                            loadRewardedVideoAd()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        addResponse(getString(R.string.ai_error))
                        if (isAdded && activity != null) {
                            requireActivity().runOnUiThread {
                                messageEditText.isEnabled = true
                                sendButton.isEnabled = true
                                islem_devam_ediyor = false
                            }
                        }
                    }
                } else if (oz_jeton <= 0) {
                    VideoAdsDialog()
                } else {
                    if (!ai_started) {
                        ai_start()
                        ai_started = true
                    }
                    mySession.clearSession()
                    messageEditText.setText("")
                    addToChat(getString(R.string.ai_error), Message.SENT_BY_BOT)
                    Unavailable_AI = true
                    islem_devam_ediyor = false
                }
            } else if (!isNetworkAvailable(requireContext())) {
                Toast.makeText(requireContext(), R.string.no_connection, Toast.LENGTH_SHORT).show()
                messageEditText.setText("")
            } else if (message.isEmpty() || message.length <= 1) {
                Toast.makeText(
                    requireContext(),
                    R.string.ai_edittext_hint,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Attaches the adapter created in initViews, so initViews must run first. The scroll listener
     * requests a full refresh whenever the last visible row is within five rows of the end: with
     * 14 items, row 9 gives 9 + 5 >= 14 and triggers refreshMessageList, while row 8 does not.
     */
    private fun setupRecyclerView() {
        recyclerView = binding.recyclerView
        recyclerView.adapter = messageAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    val visibleThreshold = 5
                    val shouldLoadMore = lastVisibleItem + visibleThreshold >= totalItemCount

                    if (totalItemCount > 0 && shouldLoadMore && !isLoading) {
                        isLoading = true
                        refreshMessageList()
                    }
                }
            }

            // Tells the adapter whether the list is moving; every state other than idle counts as
            // scrolling.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                messageAdapter?.setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })
    }

    /**
     * Arabic and Persian default locales get the mirrored send icon, and every other language gets
     * the standard one. The locale is read once, during initViews.
     */
    private fun setupSendButtonIcon() {
        val language = Locale.getDefault().language
        if (language.equals("ar") || language.equals("fa")) {
            sendButton.setImageResource(R.drawable.send_img_rtl)
        } else {
            sendButton.setImageResource(R.drawable.send_img)
        }
    }

    /**
     * Counts one send for the daily quota and stamps the current time. On the same calendar day as
     * the stored stamp the count goes up (count 5 becomes 6); on a different day, or with no
     * stamp, it restarts at 1. The edit is written with apply, so the next isTransactionAllowed
     * reads the new values from memory at once.
     */
    private fun updateTransactionData() {
        val editor = sharedPreferences.edit()
        val currentDate = Calendar.getInstance()
        val lastTransactionDate = Calendar.getInstance()
        val lastTransactionDateMillis = sharedPreferences.getLong(LAST_TRANSACTION_DATE, 0L)

        if (lastTransactionDateMillis != 0L) {
            lastTransactionDate.timeInMillis = lastTransactionDateMillis
            val isSameDay =
                currentDate.get(Calendar.YEAR) == lastTransactionDate.get(Calendar.YEAR) &&
                        currentDate.get(Calendar.DAY_OF_YEAR) == lastTransactionDate.get(Calendar.DAY_OF_YEAR)
            if (isSameDay) {
                editor.putInt(TRANSACTION_COUNT, sharedPreferences.getInt(TRANSACTION_COUNT, 0) + 1)
            } else {
                editor.putInt(TRANSACTION_COUNT, 1)
            }
        } else {
            editor.putInt(TRANSACTION_COUNT, 1)
        }

        editor.putLong(LAST_TRANSACTION_DATE, currentDate.timeInMillis)
        editor.apply()
    }

    /**
     * Resets the header titles and the Lottie animation, and sets AI_GAME_COLOR, which every later
     * Message created by addToChat carries. Runs on the UI thread and only while the fragment is
     * attached.
     */
    fun GET_AI_Title_and_Info() {
        if (isAdded && activity != null) {
            requireActivity().runOnUiThread {
                val title1 = binding.ypTitle1
                val title2 = binding.ypTitle2
                AI_GAME_COLOR = false
                main_ai_anim.setAnimation(R.raw.robot_ai_green_eye)
                title1.text = getString(R.string.ai_page_title_)
                title2.text = getString(R.string.ai_page_subtitle_first)
            }
        }
    }

    /**
     * Shows one non-cancelable dialog at a time, dismissing any earlier one first, and offers a
     * rewarded ad for tokens or the paywall. Attachment is checked again inside the posted block
     * because the fragment can detach before that block runs.
     */
    fun VideoAdsDialog() {
        if (isAdded && activity != null) {
            requireActivity().runOnUiThread {
                currentDialog?.let { if (it.isShowing) it.dismiss() }
                if (!isAdded || activity == null) return@runOnUiThread

                val dialog = Dialog(requireContext()).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setCancelable(false)
                    window!!.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                    setContentView(R.layout.dialog_ai_video)
                }
                currentDialog = dialog

                val dialogClose = dialog.findViewById<ImageView>(R.id.yp_vplayclose)
                val adsImageView = dialog.findViewById<ImageView>(R.id.ads_tv)
                val watchVideoButton = dialog.findViewById<Button>(R.id.yp_vplaybtn)
                val removeAdsButton = dialog.findViewById<Button>(R.id.remove_ads_button)
                // The remove-ads button is optional in the layout and is hidden for pro users.
                if (version_pro && removeAdsButton != null) {
                    removeAdsButton.visibility = View.GONE
                }

                adsImageView.setImageResource(R.drawable.ai_dialog_img)

                // Finishing the rewarded ad sets the balance to 11 tokens, replacing the old
                // balance rather than adding to it, and closes the dialog. The image and the
                // button share this listener.
                val watchAdClick = View.OnClickListener {
                    if (mRewardedAd != null) {
                        mRewardedAd?.show(requireActivity()) {
                            oz_jeton_save(11)
                            dialog.dismiss()
                            currentDialog = null
                        }
                        // An ad shows once: the next watch needs a new one.
                        mRewardedAd = null
                        loadRewardedVideoAd()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.play_video_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                        loadRewardedVideoAd()
                    }
                }
                adsImageView.setOnClickListener(watchAdClick)
                watchVideoButton.setOnClickListener(watchAdClick)

                removeAdsButton?.setOnClickListener {
                    dialog.dismiss()
                    currentDialog = null
                    startActivity(Intent(requireContext(), PaywallActivity::class.java))
                }

                dialogClose.setOnClickListener {
                    dialog.dismiss()
                    currentDialog = null
                }

                // However the dialog closes, currentDialog is cleared, so onDestroyView and the
                // next call see only a live dialog.
                dialog.setOnDismissListener { currentDialog = null }
                // If showing fails, no dialog reference is kept.
                try {
                    dialog.show()
                } catch (e: Exception) {
                    currentDialog = null
                }
            }
        }
    }

    /**
     * Called from the OkHttp callback thread or the executor, so all of its work is posted to the
     * UI thread. It cancels the pending typing post and removes the placeholder row if it is last.
     * It then appends the reply, or the error string when the reply is null or blank, re-enables
     * input and clears the busy flag.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addResponse(response: String?) {
        if (isAdded && activity != null) {
            requireActivity().runOnUiThread {
                typingDelayHandlerRef?.get()?.removeCallbacksAndMessages(null)
                if (messageList != null && !messageList.isEmpty() && messageAdapter != null) {
                    synchronized(messageListLock) {
                        if (messageList.isNotEmpty()) {
                            val lastIndex = messageList.size - 1
                            // The placeholder is recognised by its text, so only a last row equal
                            // to the ai_typing string is removed.
                            if (lastIndex >= 0 && messageList[lastIndex].message == getString(R.string.ai_typing)) {
                                messageList.removeAt(lastIndex)
                                messageAdapter?.notifyItemRemoved(lastIndex)
                            }
                        }
                    }
                }
                if (response != null && response.trim { it <= ' ' }.isNotEmpty()) {
                    addToChat(response, Message.SENT_BY_BOT)
                } else {
                    addToChat(getString(R.string.ai_error), Message.SENT_BY_BOT)
                }
                messageEditText?.isEnabled = true
                sendButton?.isEnabled = true
                islem_devam_ediyor = false
            }
        }
    }

    /**
     * Appends one row under messageListLock and reports a single insert, then scrolls to the
     * newest row in a posted callback, after the insert has been queued to the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addToChat(message: String?, sentBy: String?) {
        if (isAdded && activity != null) {
            requireActivity().runOnUiThread {
                // Checked again inside the posted block because the fragment can detach between
                // posting and running; a null message or sender adds nothing.
                if (isAdded && activity != null && messageList != null && message != null && sentBy != null && messageAdapter != null) {
                    synchronized(messageListLock) {
                        val lastPosition = messageList.size
                        messageList.add(
                            Message(
                                message,
                                sentBy,
                                AI_GAME_COLOR
                            )
                        )
                        messageAdapter?.notifyItemInserted(lastPosition)
                    }
                    recyclerView?.post {
                        if (messageAdapter != null && isAdded && activity != null) {
                            messageAdapter?.scrollToLatest(recyclerView)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fades out the intro panel over 300 ms, then hides it and fades the chat list in over another
     * 300 ms. Callers set ai_started so this runs only once.
     */
    fun ai_start() {
        if (isAdded && activity != null) {
            requireActivity().runOnUiThread {
                readyforaskLinear.animate().alpha(0f).setDuration(300).withEndAction {
                    readyforaskLinear.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.alpha = 0f
                    recyclerView.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start()
                }.start()
            }
        }
    }

    /**
     * Runs on the executor thread. The clear-memory command, matched without regard to case,
     * resets the session locally and never reaches the network. Any other question arms the typing
     * placeholder, builds the request from the session history, and replaces any call still in
     * flight with a newly enqueued one.
     */
    @Throws(JSONException::class)
    fun callAPI(question: String) {
        if (question.equals(getString(R.string.ai_clear_memory_command), ignoreCase = true)) {
            mySession.clearSession()
            addToChat(getString(R.string.ai_memory_cleared), Message.SENT_BY_BOT)

            if (isAdded && activity != null) {
                requireActivity().runOnUiThread {
                    if (messageAdapter != null && isAdded && activity != null) {
                        messageAdapter?.scrollToLatest(recyclerView)
                    }
                    messageEditText.isEnabled = true
                    sendButton.isEnabled = true
                    islem_devam_ediyor = false
                }
            }
            return
        }

        val typingHandler = typingDelayHandlerRef?.get() ?: run {
            val newHandler = Handler(Looper.getMainLooper())
            typingDelayHandlerRef = WeakReference(newHandler)
            newHandler
        }
        // Drops a placeholder post left over from an earlier question, so at most one is pending.
        typingHandler.removeCallbacksAndMessages(null)

        // Show a typing indicator if the answer takes longer than three seconds
        typingHandler.postDelayed({
            // The runnable runs on the main looper, so the list changes on the UI thread; if the
            // reply arrives first, addResponse removes this runnable before it runs.
            if (isAdded && activity != null && messageList != null && messageAdapter != null) {
                ai_typing_card_color = true
                synchronized(messageListLock) {
                    val position = messageList.size
                    messageList.add(
                        Message(
                            getString(R.string.ai_typing),
                            Message.SENT_BY_BOT,
                            ai_typing_card_color
                        )
                    )
                    messageAdapter?.notifyItemInserted(position)
                }
                recyclerView?.post {
                    if (messageAdapter != null && isAdded && activity != null) {
                        messageAdapter?.scrollToLatest(recyclerView)
                    }
                }
            }
        }, 3000)

        // buildSessionQuery supplies the messages array that is sent as the conversation in the
        // request body.
        val messageArray = mySession.buildSessionQuery(question)
        val jsonObject = JSONObject().apply {
            put("model", "gpt-4o-mini")
            put("messages", messageArray)
            put("max_tokens", 1200)
            put("temperature", 0.9)
            put("top_p", 1)
            put("frequency_penalty", 0.0)
            put("presence_penalty", 0.0)
        }

        val requestBody = jsonObject.toString().toRequestBody(JSON)
        val requestBuilder = Request.Builder()
        // The endpoint can be overridden through the oz.chat.url system property; otherwise the
        // built-in default is used.
        requestBuilder.url(System.getProperty("oz.chat.url", "https://api.openai.com/v1/chat/completions"))
        requestBuilder.header("Authorization", "Bearer $api_key_firebase")
        requestBuilder.method("POST", requestBody)

        val request = requestBuilder.build()

        // Cancelling the old call makes its onFailure skip the error message, because that handler
        // checks isCanceled.
        currentCall?.let { call -> if (!call.isCanceled()) call.cancel() }
        val newCall = client.newCall(request)
        currentCall = newCall

        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Failures of a cancelled call are ignored, so only the current call reports an
                // error.
                if (!call.isCanceled() && isAdded && activity != null) {
                    addResponse(getString(R.string.ai_error))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Even when the fragment is detached, the response is closed to release the
                // connection.
                if (!isAdded || activity == null) {
                    response.close(); return
                }

                if (response.isSuccessful) {
                    try {
                        // OkHttp's string() reads the whole body and closes it.
                        val responseBody = response.body?.string()

                        if (responseBody != null && responseBody.isNotEmpty()) {
                            val jsonResponse = JSONObject(responseBody)

                            // A reply is used only when choices and usage are present, choices is
                            // non-empty, completion_tokens is above 0 and the first choice has
                            // non-empty message content; every other case posts the error string.
                            if (!jsonResponse.has("choices") || !jsonResponse.has("usage")) {
                                addResponse(getString(R.string.ai_error)); return
                            }

                            val choicesArray = jsonResponse.getJSONArray("choices")
                            if (choicesArray.length() == 0) {
                                addResponse(getString(R.string.ai_error)); return
                            }

                            val usageObject = jsonResponse.getJSONObject("usage")
                            val totalTokens = usageObject.optInt("total_tokens", 0)
                            val completionTokens = usageObject.optInt("completion_tokens", 0)

                            if (completionTokens > 0) {
                                val firstChoice = choicesArray.getJSONObject(0)
                                if (firstChoice.has("message")) {
                                    val messageObject = firstChoice.getJSONObject("message")
                                    val result = messageObject.optString("content", "")
                                    if (result.isNotEmpty()) {
                                        // The session records the total token count and the reply
                                        // before the reply is shown.
                                        mySession.saveSession(totalTokens, result)
                                        addResponse(result.trim { it <= ' ' })
                                    } else {
                                        addResponse(getString(R.string.ai_error))
                                    }
                                } else {
                                    addResponse(getString(R.string.ai_error))
                                }
                            } else {
                                addResponse(getString(R.string.ai_error))
                            }
                        } else {
                            addResponse(getString(R.string.ai_error))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        addResponse(getString(R.string.ai_error))
                    }
                } else {
                    // A non-success status closes the response without reading the body and posts
                    // the error.
                    response.close()
                    if (isAdded && activity != null) {
                        addResponse(getString(R.string.ai_error))
                    }
                }
            }
        })
    }

    /**
     * Returns true when the active network offers cellular, Wi-Fi or Ethernet transport; it does
     * not test whether that network reaches the internet. A missing service, network or capability
     * set, or any exception, gives false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return false
            val activeNetwork = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Releases everything that could call back into the destroyed view: the in-flight call,
     * pending Remote Config retries and typing posts, a showing dialog, and the executor, whose
     * shutdownNow attempts to interrupt a running task. All of this happens before
     * super.onDestroyView.
     */
    override fun onDestroyView() {
        currentCall?.let { call -> if (!call.isCanceled()) call.cancel() }
        remoteConfigHandlerRef?.get()?.removeCallbacksAndMessages(null)
        remoteConfigHandlerRef = null
        typingDelayHandlerRef?.get()?.removeCallbacksAndMessages(null)
        typingDelayHandlerRef = null
        currentDialog?.let {
            if (it.isShowing) {
                try { it.dismiss() } catch (e: Exception) {}
                currentDialog = null
            }
        }
        apiExecutor?.let {
            it.shutdownNow()
            apiExecutor = null
        }
        super.onDestroyView()
    }

    /**
     * The order matters, because initViews creates the state that setupAdMob, setupRecyclerView
     * and setupListeners read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupAdMob()
        setupRecyclerView()
        setupListeners()

    }

    /**
     * Loads an interstitial for non-pro users and shows it as soon as it loads, without keeping a
     * reference; after a load, YapayZekaChatCount is set to -20.
     */
    fun reklam_yukle() {
        if (adRequest != null && !version_pro && isAdded) {
            InterstitialAd.load(requireContext(),
                getString(R.string.admob_interstitial), adRequest!!,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        if (isAdded && activity != null) {
                            mInterstitialAd?.show(requireActivity())
                        }
                        mInterstitialAd = null
                        YapayZekaChatCount = -20
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }
                })
        }
    }
}
