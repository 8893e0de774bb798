/*
 * Runs a chat screen that sends the user's text to a remote chat-completions endpoint and shows
 * each exchange in a RecyclerView. A send click passes network, input, in-flight, daily-quota and
 * token checks, charges the user, appends the question and hands callAPI to a single-thread
 * executor. callAPI schedules a delayed typing indicator, builds the body from Session history and
 * enqueues an OkHttp call. Every outcome funnels through addResponse into handleResponse on the UI
 * thread, which drops the indicator, appends the reply and unlocks input. Token balance and daily
 * counters live in SharedPreferences, and Remote Config supplies the API key.
 */
package com.oz.world

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.oz.world.ai_chat.Message
import com.oz.world.ai_chat.MessageAdapter
import com.oz.world.ai_chat.Session
import com.oz.world.ui.paywall.PaywallActivity
import com.oz.world.utils.ui.EdgeToEdgeHelper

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
 * onCreate must run initViews before setupAdMob, setupRecyclerView and setupListeners, because
 * those read version_pro, the preferences, the adapter and the send button that initViews assigns.
 */
@Suppress("DEPRECATION")
class YapayZeka : AppCompatActivity() {

	// MARK: - Views & UI State
	private lateinit var mySession: Session

	// MARK: - Performance & State
	private var islem_devam_ediyor = false
	/**
	 * Set by the scroll listener before a refresh and cleared in onDataRefreshed once the adapter
	 * has been notified on the UI thread.
	 */
	private var isLoading =
		false // Prevents redundant loading logic

	// MARK: - Networking
	private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
	/**
	 * A single-thread executor, so queued sends run one at a time off the UI thread. onDestroy
	 * shuts it down and sets it to null, after which onSendClicked no longer dispatches.
	 */
	private var apiExecutor: ExecutorService? = null

	// MARK: - Handler-related fields (using WeakReference to prevent memory leaks)
	private var remoteConfigHandlerRef: WeakReference<Handler>? = null
	/**
	 * Holds the main-looper handler that posts the delayed typing indicator; callAPI reuses it
	 * while it is still reachable and otherwise creates a new one.
	 */
	private var typingDelayHandlerRef: WeakReference<Handler>? = null
	/**
	 * Counts consecutive failed Remote Config fetches. It is capped by MAX_REMOTE_CONFIG_RETRIES
	 * and reset to 0 on a successful fetch.
	 */
	private var remoteConfigRetryCount = 0

	// MARK: - Services & Data
	private var sharedPreferences: SharedPreferences? = null
	private var adRequest: AdRequest? = null
	/**
	 * Shared with MessageAdapter, which gets this same instance in initViews. Every add or remove
	 * happens under messageListLock together with its adapter notification.
	 */
	private var messageList = ArrayList<Message?>()
	private var messageAdapter: MessageAdapter? = null
	/**
	 * Only the latest request is kept: callAPI cancels any live call before starting a new one,
	 * and onDestroy cancels whatever is still running.
	 */
	private var currentCall: Call? = null

	// MARK: - Dialog State
	private var currentDialog: Dialog? = null

	// MARK: - Game Logic Preferences
	private var Unavailable_AI = false
	/**
	 * Loaded from Ads_Prefs in initViews. When true, no token is deducted, no ads load, and
	 * setupAdMob raises the balance and the daily limit.
	 */
	private var version_pro = false
	private var ai_game = false
	/**
	 * Token balance mirrored in the "OZ_J" preference by oz_jeton_save. A send needs a value above
	 * 0, and non-pro sends subtract 1.
	 */
	private var oz_jeton = 0
	private var ai_started = false
	/**
	 * Upper bound on sends per calendar day, checked in isTransactionAllowed; setupAdMob replaces
	 * it with 322 for pro users.
	 */
	private var DAILY_LIMIT = 119
	/**
	 * Incremented on every accepted send, with an interstitial requested when it is a multiple of
	 * 5. Starting at -5, the fifth send reaches 0 and triggers the first load.
	 */
	private var YapayZekaChatCount = -5
	private var AI_GAME_COLOR = false
	var ai_typing_card_color = false

	/**
	 * Synchronization lock for thread-safe message list operations.
	 */
	private val messageListLock = Any()

	// MARK: - API Key (fetched from Remote Config)
	private var api_key_firebase = ""

	/**
	 * Check if user can make a transaction based on daily limit
	 */
	private fun isTransactionAllowed(): Boolean {
		// Reads the stored count and the timestamp written by updateTransactionData. A timestamp
		// of 0 means nothing has been recorded yet.
		val calendar = Calendar.getInstance()
		var currentTransactionCount = sharedPreferences!!.getInt(TRANSACTION_COUNT, 0)
		val lastTransactionDate = sharedPreferences!!.getLong(LAST_TRANSACTION_DATE, 0)

		if (lastTransactionDate != 0L) {
			val lastDate = Calendar.getInstance()
			lastDate.timeInMillis = lastTransactionDate

			val currentYear = calendar.get(Calendar.YEAR)
			val currentDay = calendar.get(Calendar.DAY_OF_YEAR)
			val lastYear = lastDate.get(Calendar.YEAR)
			val lastDay = lastDate.get(Calendar.DAY_OF_YEAR)

			// Days are compared by year plus day-of-year in the default time zone, so a count
			// stored late on one day no longer applies just after midnight. For example, with a
			// stored count of 119 on the same day, 119 < 119 is false and the send is refused.
			if (currentYear == lastYear && currentDay == lastDay) {
				// Same day: check the daily transaction limit
				return currentTransactionCount < DAILY_LIMIT
			}
		}

		// No previous transaction or a new day: allow the transaction
		return true
	}

	/**
	 * Updates UI with specific AI Title and Info based on game mode.
	 */
	private fun applyAiTitleAndInfo() {
		val title_1 = findViewById<TextView>(R.id.yp_title1)
		val title_2 = findViewById<TextView>(R.id.yp_title2)
		// The mode flag comes from the launching Intent's "ai_game" extra. It decides both the
		// Lottie eye animation and AI_GAME_COLOR, which appendToChat stamps on every later
		// message.
		if (ai_game) {
			AI_GAME_COLOR = true
			main_ai_anim.setAnimation(R.raw.robot_ai_purple_eye)
			title_1.setText(getString(R.string.ai_page_title_))
			title_2.setText(getString(R.string.ai_page_subtitle_second))
		} else {
			AI_GAME_COLOR = false
			main_ai_anim.setAnimation(R.raw.robot_ai_green_eye)
			title_1.setText(getString(R.string.ai_page_title_))
			title_2.setText(getString(R.string.ai_page_subtitle_first))
		}
	}

	/**
	 * Handles "Watch Video" (One Click).
	 */
	private fun onVideoAdButtonClicked(dialog: Dialog?, view: View?) {
		// A RewardedAd is single-use, so the reference is cleared right after show and a new load
		// starts. The reward callback may fire later, while mRewardedAd is already null or
		// replaced.
		if (mRewardedAd != null) {
			mRewardedAd?.show(
				this
			) { unusedRewardItem: RewardItem? ->
				oz_jeton_save(11)
				dialog!!.dismiss()
				currentDialog = null
			}
			// An ad shows once: the next watch needs a new one.
			mRewardedAd = null
			loadRewardedVideoAd()
		} else {
			// No ad is ready yet, perhaps because a load is still running or has failed. The user
			// is told, and a fresh load starts for the next tap.
			Toast.makeText(this, R.string.play_video_not_found, Toast.LENGTH_SHORT).show()
			loadRewardedVideoAd()
		}
	}

	/**
	 * Handles "Buy Token Package" (Remove Ads clicked).
	 */
	private fun openPaywallFromDialog(dialog: Dialog?, view: View?) {
		dialog!!.dismiss()
		currentDialog = null
		startActivity(Intent(this, PaywallActivity::class.java))
	}

	/**
	 * Handles dialog dismissal.
	 */
	private fun dismissVideoAdsDialog(dialog: Dialog?, view: View?) {
		dialog!!.dismiss()
		currentDialog = null
	}

	/**
	 * Display rewarded video dialog asking user to watch video for tokens
	 */
	private fun showVideoAdsDialog() {
		// Only one dialog is tracked at a time, so an already visible one is dismissed before a
		// new one replaces it in currentDialog.
		if (currentDialog != null && currentDialog!!.isShowing) {
			currentDialog!!.dismiss()
		}

		// Building or showing a Dialog on a finishing or destroyed activity would attach it to a
		// dead window, so the method returns instead.
		if (isFinishing || isDestroyed) {
			return
		}

		val dialog = Dialog(this)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		// Not cancelable, so back or outside taps cannot close it. Only the close icon, the watch
		// button, the image or the paywall button dismiss it.
		dialog.setCancelable(false)
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.setContentView(R.layout.dialog_ai_video)
		currentDialog = dialog

		val dialogClose = dialog.findViewById<ImageView>(R.id.yp_vplayclose)
		val adsImageView = dialog.findViewById<ImageView>(R.id.ads_tv)
		val watchVideoButton = dialog.findViewById<Button>(R.id.yp_vplaybtn)
		val removeAdsButton = dialog.findViewById<Button?>(R.id.remove_ads_button)

		// The remove-ads button is optional in the layout and hidden for pro users, so each use of
		// it checks for null.
		if (version_pro && removeAdsButton != null) {
			removeAdsButton.visibility = View.GONE
		}

		adsImageView.setImageResource(R.drawable.ai_dialog_img)

		val clickListener = View.OnClickListener { v -> onVideoAdButtonClicked(dialog, v) }
		adsImageView.setOnClickListener(clickListener)
		watchVideoButton.setOnClickListener(clickListener)

		if (removeAdsButton != null) {
			removeAdsButton.setOnClickListener { v -> openPaywallFromDialog(dialog, v) }
		}

		dialogClose.setOnClickListener { v -> dismissVideoAdsDialog(dialog, v) }

		// Clears the tracked reference on every dismissal path, including dismissals started by
		// showVideoAdsDialog or onDestroy.
		dialog.setOnDismissListener { dialogInterface: DialogInterface? -> currentDialog = null }

		try {
			dialog.show()
		} catch (e: Exception) {
			// If show throws, the dialog never appeared, so the reference is dropped to keep
			// currentDialog from pointing at an unshown dialog.
			currentDialog = null
		}
	}

	/**
	 * Handles the API response in a thread-safe manner.
	 */
	private fun handleResponse(result: String?) {
		// Runs on the UI thread through addResponse. Exiting early on a dead activity avoids
		// touching views or the adapter after destruction.
		if (isFinishing || isDestroyed) return

		// Cancel any pending delayed typing indicator
		typingDelayHandlerRef?.get()?.removeCallbacksAndMessages(null)

		// Use synchronized block for thread-safe list removal and index validation
		if (messageList.isNotEmpty() && messageAdapter != null) {
			synchronized(messageListLock) {
				if (!messageList.isEmpty()) {
					val lastIndex = messageList.size - 1
					// The last row is removed only if its text equals the typing string, so a
					// reply that came before the indicator removes nothing.
					if (lastIndex >= 0 && messageList[lastIndex]!!.message == getString(R.string.ai_typing)) {
						messageList.removeAt(lastIndex)
						messageAdapter!!.notifyItemRemoved(lastIndex)
					}
				}
			}
		}

		// A null or whitespace-only result becomes the generic error message. The input is
		// unlocked either way, which makes this the normal end of every request.
		if (result != null && !result.trim { it <= ' ' }.isEmpty()) {
			addToChat(result, Message.SENT_BY_BOT)
		} else {
			addToChat(getString(R.string.ai_error), Message.SENT_BY_BOT)
		}

		messageEditText?.isEnabled = true
		sendButton?.isEnabled = true
		islem_devam_ediyor = false
	}

	/**
	 * Scrolls to the latest message.
	 */
	private fun scrollToLatestMessage() {
		if (messageAdapter != null && !isFinishing && !isDestroyed) {
			messageAdapter!!.scrollToLatest(recyclerView)
		}
	}

	/**
	 * Orchestrates the addition of a new message to the chat list.
	 */
	private fun appendToChat(message: String?, sentBy: String?) {
		// Any missing piece makes the call a no-op. It runs on the UI thread because addToChat
		// posts it there.
		if (isFinishing || isDestroyed || messageList == null || message == null || sentBy == null || messageAdapter == null) {
			return
		}

		// Computing the insert index and notifying inside the same lock keeps notifyItemInserted
		// matched to the position actually added.
		synchronized(messageListLock) {
			// Re-calculate inside sync block for absolute safety
			val newIndex = messageList.size
			messageList.add(Message(message, sentBy, AI_GAME_COLOR))
			messageAdapter!!.notifyItemInserted(newIndex)
		}

		// Scroll to ensure the new message is visible
		if (recyclerView != null) {
			// Scrolling is posted so it runs after the RecyclerView has handled the insertion.
			recyclerView!!.post { this.scrollToLatestMessage() }
		}
	}

	/**
	 * Transitions the UI from the "Ready for Ask" state to the RecyclerView state.
	 */
	private fun showRecyclerView() {
		// Runs as the end action of the 300 ms fade in fadeOutReadyPrompt, so the prompt is gone
		// before the list fades in from alpha 0.
		readyforaskLinear.visibility = View.GONE
		recyclerView!!.visibility = View.VISIBLE
		recyclerView!!.alpha = 0f
		recyclerView!!.animate().alpha(1f).setDuration(300).start()
	}

	/**
	 * Safely executes the fade-out animation for the launch prompt.
	 */
	private fun fadeOutReadyPrompt() {
		readyforaskLinear.animate().alpha(0f).setDuration(300)
			.withEndAction(Runnable { this.showRecyclerView() }).start()
	}

	/**
	 * Displays the "AI is typing" indicator with synchronized list access.
	 */
	private fun showTypingIndicator() {
		if (isFinishing || isDestroyed || messageList == null || messageAdapter == null) return

		// The indicator gets the opposite of the game-mode flag as its color value, unlike normal
		// messages, which use AI_GAME_COLOR.
		ai_typing_card_color = !ai_game

		synchronized(messageListLock) {
			val indicatorIndex = messageList.size
			messageList.add(
				Message(
					getString(R.string.ai_typing),
					Message.SENT_BY_BOT,
					ai_typing_card_color
				)
			)
			messageAdapter!!.notifyItemInserted(indicatorIndex)
		}

		recyclerView?.post { this.scrollToLatestMessage() }
	}

	/**
	 * Notifies the adapter that the dataset changed.
	 */
	private fun onDataRefreshed() {
		// resetAnimationState comes before the full rebind so rebound rows start from a reset
		// animation state.
		if (messageAdapter != null) {
			messageAdapter!!.resetAnimationState()
			messageAdapter!!.notifyDataSetChanged()
		}
		isLoading = false
	}

	/**
	 * Callback for Firebase Remote Config fetch completion.
	 */
	private fun onRemoteConfigFetched(task: Task<Boolean?>) {
		// On success the key is read from the activated config. On failure the string resource
		// value is used right away, so requests still have a key while retries run.
		if (task.isSuccessful) {
			api_key_firebase = mFirebaseRemoteConfig!!.getString("df_firebase_api_key")
			// Reset retry count on success
			remoteConfigRetryCount = 0
		} else {
			api_key_firebase = getString(R.string.df_firebase_api_key)

			// Check network and activity state before attempting retry
			if (isNetworkAvailable(this) && remoteConfigRetryCount < MAX_REMOTE_CONFIG_RETRIES && !isFinishing && !isDestroyed) {
				remoteConfigRetryCount++

				// Reuse existing handler or create a new WeakReference
				var handler = remoteConfigHandlerRef?.get()
				if (handler == null) {
					handler = Handler(Looper.getMainLooper())
					remoteConfigHandlerRef = WeakReference(handler)
				}

				// The delay grows with the attempt number: 5 s, then 10 s, then 15 s. After the
				// third failure no further retry is scheduled.
				handler.postDelayed({ this.fetchRemoteConfig() }, (remoteConfigRetryCount * 5000).toLong())
			}
		}
	}

	/**
	 * Re-enables input fields after API response handling.
	 */
	private fun unlockInput() {
		// Used on error paths reached from the executor thread, so callers post it with
		// runOnUiThread.
		messageEditText!!.isEnabled = true
		sendButton!!.isEnabled = true
		islem_devam_ediyor = false
	}

	/**
	 * Proxies the query to the API with embedded exception handling.
	 */
	private fun sendQueryToApi(queryToSend: String) {
		try {
			// callAPI runs on the executor thread. Only JSONException is caught here, and it is
			// reported through addResponse like any other error.
			callAPI(queryToSend)
		} catch (e: JSONException) {
			e.printStackTrace()
			addResponse(getString(R.string.ai_error))
			runOnUiThread(Runnable { this.unlockInput() })
		}
	}

	/**
	 * Handles the primary "Send" button logic and eligibility checks.
	 */
	private fun onSendClicked(view: View?) {
		// Leading and trailing characters up to the space code point are trimmed, so
		// whitespace-only input becomes empty.
		val query = if (messageEditText!!.text != null) messageEditText!!.text.toString()
			.trim { it <= ' ' } else ""

		// One-character queries count as too short: "a" is rejected while "ok" passes. With
		// Unavailable_AI or a request still in flight, the click is ignored without a message.
		if (!isNetworkAvailable(this) || query.isEmpty() || query.length <= 1 || Unavailable_AI || islem_devam_ediyor) {
			if (!isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show()
				messageEditText!!.setText("")
			} else if (query.isEmpty() || query.length <= 1) {
				Toast.makeText(this, R.string.ai_edittext_hint, Toast.LENGTH_SHORT).show()
			}
			return
		}

		// An empty token balance takes priority and offers the video dialog. Only when tokens
		// remain and the daily limit is reached does the chat switch to the unavailable state.
		if (!isTransactionAllowed() || oz_jeton <= 0) {
			if (oz_jeton <= 0) {
				VideoAdsDialog()
			} else {
				if (!ai_started) {
					ai_start()
					ai_started = true
				}
				mySession.clearSession()
				messageEditText!!.setText("")
				addToChat(getString(R.string.ai_error), Message.SENT_BY_BOT)
				// From this point every later send returns early for the lifetime of this activity
				// instance, even after the date changes.
				Unavailable_AI = true
				islem_devam_ediyor = false
			}
			return
		}

		// Update Tracking
		updateTransactionData()
		YapayZekaChatCount++
		if (YapayZekaChatCount % 5 == 0) {
			// Kotlin's % keeps the sign, so -15, -10 and -5 are also multiples of 5. After the ad
			// callback sets the counter to -20, the next load request comes five sends later.
			reklam_yukle()
		}

		// Set before dispatch and cleared only by handleResponse or unlockInput, so every exit
		// path of callAPI must reach one of them.
		islem_devam_ediyor = true
		if (!version_pro) {
			oz_jeton--
			oz_jeton_save(oz_jeton)
		}

		try {
			sendButton!!.startAnimation(
				AnimationUtils.loadAnimation(
					this,
					R.anim.send_button_press
				)
			)
			addToChat(query, Message.SENT_BY_ME)
			messageEditText!!.setText("")
			messageEditText!!.isEnabled = false
			sendButton!!.isEnabled = false

			// Dispatch is skipped silently if the executor has been shut down or set to null in
			// onDestroy.
			apiExecutor?.let { executor ->
				if (!executor.isShutdown) executor.execute(
					Runnable {
						sendQueryToApi(query)
					}
				)
			}

			if (!ai_started) {
				ai_start()
				ai_started = true
			}

			// When a non-pro user has just spent the last token, a rewarded ad is preloaded so the
			// dialog shown on the next send can play it.
			if (!version_pro && oz_jeton == 0) {
				loadRewardedVideoAd()
			}
		} catch (e: Exception) {
			e.printStackTrace()
			addResponse(getString(R.string.ai_error))
			runOnUiThread(Runnable { this.unlockInput() })
		}
	}

	/**
	 * Simple back navigation.
	 */
	private fun finishOnNavigationClick(v: View?) {
		finish()
	}

	/**
	 * Rewarded video loader.
	 */
	private fun loadRewardedVideoAd() {
		// Needs the AdRequest built in setupAdMob, so nothing loads for pro users or before setup.
		if (adRequest != null && !version_pro) {
			RewardedAd.load(
				this,
				getString(R.string.admob_rewardedVideo_id2),
				adRequest!!, object : RewardedAdLoadCallback() {
					override fun onAdLoaded(rewardedAd: RewardedAd) {
						mRewardedAd = rewardedAd
					}

					override fun onAdFailedToLoad(loadAdError: LoadAdError) {
						mRewardedAd = null
					}
				})
		}
	}

	/**
	 * Persists updated token balance.
	 */
	private fun oz_jeton_save(kaydedilecek_jeton: Int) {
		// Updates the in-memory balance and writes it to the "OZ_J" preference asynchronously with
		// apply.
		oz_jeton = kaydedilecek_jeton
		val editor = sharedPreferences!!.edit()
		editor.putInt("OZ_J", kaydedilecek_jeton)
		editor.apply()
	}

	/**
	 * Initializes AdMob settings.
	 */
	private fun setupAdMob() {
		if (!version_pro) {
			adRequest = AdRequest.Builder().build()
			if (isTransactionAllowed() && oz_jeton == 0) {
				loadRewardedVideoAd()
			}
		} else {
			// Pro users get a large balance that is never decremented, because onSendClicked only
			// subtracts for non-pro users.
			oz_jeton = 9999
			DAILY_LIMIT = 322
		}
	}

	/**
	 * Configures UI listeners.
	 */
	private fun setupListeners() {
		sendButton!!.setOnClickListener { v -> onSendClicked(v) }
	}

	/**
	 * Sets up the chat recycler view.
	 */
	private fun setupRecyclerView() {
		// The adapter was created in initViews, which must run first or this sets a null adapter.
		recyclerView = findViewById<RecyclerView?>(R.id.recycler_view)
		recyclerView!!.adapter = messageAdapter
		recyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

		recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				// Tells the adapter whether the list is moving, based on whether the state is
				// anything other than idle.
				messageAdapter?.setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE)
			}

			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

				if (layoutManager != null) {
					val totalItemCount = layoutManager.itemCount
					val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
					val threshold = 5

					// Check if we are near the end of the list
					val loadMore = (lastVisibleItem + threshold) >= totalItemCount

					if (totalItemCount > 0 && loadMore && !isLoading) {
						isLoading = true
						refreshMessageList()
					}
				}
			}
		})
	}

	/**
	 * Sets the toolbar and send button icons for the text direction.
	 */
	private fun setupToolbar(toolbar: Toolbar?) {
		// Arabic and Persian locales get mirrored back and send icons. Every other language uses
		// the default images.
		if (Locale.getDefault().language.equals("ar") || Locale.getDefault().language.equals("fa")) {
			toolbar!!.setNavigationIcon(R.drawable.ic_arrow_back_yapayzeka_rtl)
			sendButton!!.setImageResource(R.drawable.send_img_rtl)
		} else {
			toolbar!!.setNavigationIcon(R.drawable.ic_arrow_back_yapayzeka)
			sendButton!!.setImageResource(R.drawable.send_img)
		}
		toolbar.setNavigationOnClickListener { v -> finishOnNavigationClick(v) }
	}

	/**
	 * Updates daily request counters.
	 */
	private fun updateTransactionData() {
		val editor = sharedPreferences!!.edit()
		val calendar = Calendar.getInstance()
		val lastDateCal = Calendar.getInstance()
		var count = sharedPreferences!!.getInt(TRANSACTION_COUNT, 0)
		val lastDateMillis = sharedPreferences!!.getLong(LAST_TRANSACTION_DATE, 0)

		if (lastDateMillis != 0L) {
			lastDateCal.timeInMillis = lastDateMillis
			// A different year or day-of-year restarts the count at 1; the same day increments it.
			// The timestamp is always overwritten with now.
			if (calendar.get(Calendar.YEAR) != lastDateCal.get(Calendar.YEAR) || calendar.get(
					Calendar.DAY_OF_YEAR
				) != lastDateCal.get(Calendar.DAY_OF_YEAR)
			) {
				count = 1
			} else {
				count++
			}
		} else {
			count = 1
		}
		editor.putInt(TRANSACTION_COUNT, count)
		editor.putLong(LAST_TRANSACTION_DATE, calendar.timeInMillis)
		editor.apply()
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_yapayzeka)
		EdgeToEdgeHelper.applyEdgeToEdge(this)

		initViews()
		setupAdMob()
		setupRecyclerView()
		setupListeners()
	}

	@SuppressLint("MissingInflatedId", "UseCompatLoadingForDrawables", "SuspiciousIndentation")
	private fun initViews() {

		// These reads come first because setupAdMob and onSendClicked depend on version_pro, the
		// preferences and the stored balance. With no stored value, the balance starts at 1.
		version_pro = Ads_Prefs(this).removeAd
		sharedPreferences = getSharedPreferences("M_Monroe", MODE_PRIVATE)
		oz_jeton = sharedPreferences!!.getInt("OZ_J", 1)
		ai_game = intent.getBooleanExtra("ai_game", false)

		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
		val configSettings =
			FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
		mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
		val defaultConfigMap = HashMap<String, Any>()
		defaultConfigMap.put("df_firebase_api_key", getString(R.string.df_firebase_api_key))
		mFirebaseRemoteConfig!!.setDefaultsAsync(defaultConfigMap)
		api_key_firebase = mFirebaseRemoteConfig!!.getString("df_firebase_api_key")
		fetchRemoteConfig()

		main_ai_anim = findViewById<LottieAnimationView>(R.id.yapayzeka_ai_anim_main)
		readyforaskLinear = findViewById<NestedScrollView>(R.id.readyforaskLinear)
		messageEditText = findViewById<TextInputEditText?>(R.id.query)
		sendButton = findViewById<FloatingActionButton?>(R.id.btnSend)

		val toolbar = findViewById<Toolbar?>(R.id.toolbar_yapayzeka)
		setupToolbar(toolbar)

		GET_AI_Title_and_Info()

		// The max-token limit is parsed from a string resource, so that resource must hold an
		// integer or toInt throws here.
		mySession = Session(getString(R.string.oz_max_tokens).toInt(), getString(R.string.oz_desc))
		// The list is replaced before the adapter is created, so the adapter and appendToChat
		// share this instance.
		messageList = ArrayList<Message?>()
		messageAdapter = MessageAdapter(messageList)
		apiExecutor = Executors.newSingleThreadExecutor()
	}

	companion object {
		// MARK: - Constants & Static Clients
		private val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

		/**
		 * One client is shared by all instances, with 15-second connect, read and write timeouts.
		 * A timeout reaches onFailure as an IOException.
		 */
		private val client: OkHttpClient = OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(15, TimeUnit.SECONDS)
			.writeTimeout(15, TimeUnit.SECONDS)
			.build()

		private const val MAX_REMOTE_CONFIG_RETRIES = 3
		private const val TRANSACTION_COUNT = "TransactionCount"
		private const val LAST_TRANSACTION_DATE = "LastTransactionDate"
	}

	// MARK: - View References
	private lateinit var main_ai_anim: LottieAnimationView
	private var messageEditText: TextInputEditText? = null
	private var sendButton: FloatingActionButton? = null
	private var recyclerView: RecyclerView? = null
	private lateinit var readyforaskLinear: NestedScrollView
	private var mRewardedAd: RewardedAd? = null
	private var mInterstitialAd: InterstitialAd? = null
	fun GET_AI_Title_and_Info() = runOnUiThread { this.applyAiTitleAndInfo() }

	/** Triggers a dialog prompting the user to watch a rewarded video for free tokens. */
	fun VideoAdsDialog() = runOnUiThread { this.showVideoAdsDialog() }

	/**
	 * Safely adds a generic chat response to the UI.
	 * Bridges to handleResponse().
	 */
	@SuppressLint("NotifyDataSetChanged")
	fun addResponse(result: String?) = runOnUiThread { this.handleResponse(result) }

	/**
	 * Adds a message to the chat interface.
	 * Implementation forwards to appendToChat().
	 */
	@SuppressLint("NotifyDataSetChanged")
	fun addToChat(message: String?, sentBy: String?) {
		runOnUiThread { this.appendToChat(message, sentBy) }
	}

	/**
	 * Transitions user interface from the 'Ready for Ask' prompt to the active chat log.
	 */
	fun ai_start() = runOnUiThread { this.fadeOutReadyPrompt() }

	fun reklam_yukle() {
		if (adRequest != null && !version_pro) {
			InterstitialAd.load(
				this,
				getString(R.string.admob_interstitial),
				adRequest!!,
				object : InterstitialAdLoadCallback() {
					override fun onAdLoaded(interstitialAd: InterstitialAd) {
						mInterstitialAd = interstitialAd
						// The interstitial is shown as soon as it loads, not held for later, and
						// the counter is then set to -20.
						mInterstitialAd?.show(this@YapayZeka)
						mInterstitialAd = null
						YapayZekaChatCount = -20
					}

					override fun onAdFailedToLoad(loadAdError: LoadAdError) {
						mInterstitialAd = null
					}
				})
		}
	}

	/**
	 * Constructs and executes an API request to the AI provider based on the conversation context.
	 */
	@SuppressLint("NotifyDataSetChanged")
	fun callAPI(query: String) {
		// Oyun içi komut kontrolü
		if (query.equals(getString(R.string.ai_clear_memory_command), ignoreCase = true)) {
			// The clear-memory command is handled locally: the Session is cleared and a
			// confirmation is shown without any network request.
			mySession.clearSession()
			addToChat(getString(R.string.ai_memory_cleared), Message.SENT_BY_BOT)
			runOnUiThread { this.unlockInput() }
			return
		}

		// Gecikme timer'ını kontrol et ve temizle
		var delayHandler = typingDelayHandlerRef?.get()
		// Clears any indicator still pending from an earlier request before scheduling a new one 3
		// seconds out. handleResponse cancels it if the reply comes sooner.
		delayHandler?.removeCallbacksAndMessages(null)

		if (delayHandler == null) {
			delayHandler = Handler(Looper.getMainLooper())
			typingDelayHandlerRef = WeakReference(delayHandler)
		}

		// 3 saniye sonra "yazıyor" göstergesini göster
		delayHandler.postDelayed({ this.showTypingIndicator() }, 3000L)

		// Session supplies the messages array from its stored history plus this query; saveSession
		// later records the reply and its token total.
		val messageArray = mySession.buildSessionQuery(query)
		val bodyJson = JSONObject().apply {
			put("model", "gpt-4o-mini")
			put("messages", messageArray)
			put("max_tokens", 1200)
			put("temperature", 0.9)
			put("top_p", 1)
			put("frequency_penalty", 0.0)
			put("presence_penalty", 0.0)
		}

		val requestBody = bodyJson.toString().toRequestBody(JSON)
		val request = Request.Builder()
			.url(System.getProperty("oz.chat.url", "https://api.openai.com/v1/chat/completions"))
			.header("Authorization", "Bearer $api_key_firebase")
			.method("POST", requestBody)
			.build()

		if (currentCall != null && !currentCall!!.isCanceled()) currentCall!!.cancel()
		currentCall = client.newCall(request)
		currentCall!!.enqueue(object : Callback {
			override fun onFailure(call: Call, e: IOException) {
				// A cancelled call reports nothing, because cancellation comes from a newer
				// request or from onDestroy.
				if (!call.isCanceled() && !isFinishing && !isDestroyed) {
					addResponse(getString(R.string.ai_error))
				}
			}

			override fun onResponse(call: Call, response: Response) {
				// A non-2xx status still has an open body, so it is closed before returning. The
				// error is reported only while the activity is alive.
				if (isFinishing || isDestroyed || !response.isSuccessful) {
					response.close()
					if (!isFinishing && !isDestroyed) {
						addResponse(getString(R.string.ai_error))
					}
					return
				}

				try {
					// Handle potential null body
					val result = response.body?.string()
					if (result == null || result.isEmpty()) {
						addResponse(getString(R.string.ai_error))
						return
					}
					val json = JSONObject(result)
					// Both "choices" and "usage" are required, and a zero completion count counts
					// as failure even if content is present.
					if (!json.has("choices") || !json.has("usage")) {
						addResponse(getString(R.string.ai_error))
						return
					}

					val choices = json.getJSONArray("choices")
					if (choices.length() == 0) {
						addResponse(getString(R.string.ai_error))
						return
					}
					val usage = json.getJSONObject("usage")
					val totalTokens = usage.optInt("total_tokens", 0)
					val completionTokens = usage.optInt("completion_tokens", 0)
					if (completionTokens <= 0) {
						addResponse(getString(R.string.ai_error))
						return
					}

					val choice0 = choices.getJSONObject(0)
					if (choice0.has("message")) {
						val message = choice0.getJSONObject("message")
						val answer = message.optString("content", "")
						if (answer.isEmpty()) {
							addResponse(getString(R.string.ai_error))
							return
						}
						// The session is updated before the trimmed answer goes to the UI, so the
						// next query's history already includes it.
						mySession.saveSession(totalTokens, answer)
						// Trim whitespace and explicitly send to chat
						addResponse(answer.trim { it <= ' ' })
					} else {
						addResponse(getString(R.string.ai_error))
					}
				} catch (e: JSONException) {
					e.printStackTrace()
					addResponse(getString(R.string.ai_error))
				}
			}
		})
	}

	fun isNetworkAvailable(context: Context): Boolean {
		try {
			val connectivityManager =
				context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
			if (connectivityManager == null) return false

			val network = connectivityManager.activeNetwork ?: return false
			val capabilities = connectivityManager.getNetworkCapabilities(network)

			// Only cellular, Wi-Fi or Ethernet transports count as connected, and any exception
			// from the system service is treated as offline.
			return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
					capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
					capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
		} catch (e: Exception) {
			return false
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	private fun refreshMessageList() {
		runOnUiThread(Runnable { this.onDataRefreshed() })
	}

	private fun fetchRemoteConfig() {
		// Completion is tied to this activity, so the listener is dropped once the activity is
		// destroyed.
		mFirebaseRemoteConfig!!.fetchAndActivate()
			.addOnCompleteListener(this, OnCompleteListener { this.onRemoteConfigFetched(it) })
	}

	override fun onBackPressed() {
		super.onBackPressed()
		finish()
	}

	override fun onDestroy() {
		// Cleanup runs before super.onDestroy: cancel the request, drop pending handler posts,
		// close the dialog, then stop the executor with shutdownNow, which interrupts a running
		// task.
		if (currentCall != null && !currentCall!!.isCanceled()) {
			currentCall!!.cancel()
		}
		if (remoteConfigHandlerRef != null) {
			remoteConfigHandlerRef!!.get()?.removeCallbacksAndMessages(null)
		}
		remoteConfigHandlerRef = null
		if (typingDelayHandlerRef != null) {
			typingDelayHandlerRef!!.get()?.removeCallbacksAndMessages(null)
		}
		typingDelayHandlerRef = null
		if (currentDialog != null && currentDialog!!.isShowing) {
			try {
				currentDialog!!.dismiss()
			} catch (e: Exception) {
			}
			currentDialog = null
		}
		if (apiExecutor != null) {
			apiExecutor!!.shutdownNow()
			apiExecutor = null
		}
		super.onDestroy()
	}
}
