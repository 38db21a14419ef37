/*
 * Drives a screen that sets up a Wi-Fi Direct connection through the shared view model, moving
 * between a loading state, a state asking for Wi-Fi or location, and a fallback for devices
 * without Wi-Fi Direct. initViews attaches the LiveData observers, registers the network receiver
 * and starts Wi-Fi P2P, and popBackStack undoes that setup before leaving. refreshState and the
 * second click target run the same check, Wi-Fi on and, from API 29, GPS on, and then either retry
 * through retryContinue or show the disabled state. setupViews resets the layout to loading and
 * runs again on every retry.
 */
package com.obdator.share.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.listener.FragmentClickListener
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.TransferFragmentBuildQrBinding
import device.permission.AsyncFileHelpers
import kotlinx.coroutines.delay
import app.transfer.listener.QrInviteClickableSpan
import app.transfer.listener.QrBitmapUpdater
import app.transfer.listener.QrIpConnectListener
import app.transfer.listener.QrLoadingStateUpdater
import app.transfer.listener.QrLocationStateListener
import app.transfer.listener.QrSocketCountListener
import analytics.Analytics
import h0.SyntheticStyleSpan
import app.storage.FileTypeIcons
import app.storage.TransferUtil

class TransferQrFragment : BaseTransferFragment<TransferFragmentBuildQrBinding>(), View.OnClickListener {

    companion object {
        /**
         * Shows the Wi-Fi title when Wi-Fi is off, the location title when Wi-Fi is on but the API
         * level is 29 or later and the GPS provider is off, and otherwise retries the connection.
         * A missing WifiManager counts as Wi-Fi off, and a missing LocationManager counts as GPS
         * off.
         */
        @JvmStatic
        fun refreshState(fragment: TransferQrFragment) {
            val context = fragment.requireActivity()
            val isWifiEnabled = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled ?: false
            if (isWifiEnabled) {
                if (Build.VERSION.SDK_INT >= 29) {
                    val context2 = fragment.requireActivity()
                    val locationManager = context2.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    if (locationManager?.isProviderEnabled("gps") == true) {
                        fragment.retryContinue()
                    } else {
                        fragment.showDisabledState(2131755330)
                    }
                } else {
                    fragment.retryContinue()
                }
            } else {
                fragment.showDisabledState(2131755331)
            }
        }
    }

    /**
     * Drops the connection, stops P2P and unregisters the receiver registered in initViews, then
     * hands a new home fragment with an empty "from" argument to the navigator. It returns true,
     * which reports the back press as handled even when navigator is null.
     */
    override fun popBackStack(): Boolean {
        viewModel.disconnect()
        viewModel.stopWifiP2p()
        viewModel.unregisterNetworkReceiver()
        navigator?.onTransferFinished(TransferHomeFragment().apply {
            arguments = Bundle().apply {
                putString("from", "")
            }
        })
        return true
    }

    override fun initViews() {
        // Observe the port of the running server: the QR code is built for it
        viewModel.connectionCount.observe(this, QrBitmapUpdater(this))

        // Observe socket count updates
        viewModel.socketCountChange.observe(viewLifecycleOwner, QrSocketCountListener(this))

        // Observe loading state
        viewModel.connectionEnabled.observe(this, QrLoadingStateUpdater(this))

        // Observe the group owner's address: the server starts on it
        viewModel.deviceName.observe(this, QrIpConnectListener(this))

        // Watch Wi-Fi, location and Bluetooth
        viewModel.registerNetworkReceiver()

        // Observe location state
        viewModel.statusMessage.observe(this, QrLocationStateListener(this))

        // Runs after the observers are attached, so its disconnect and loading state come before
        // the P2P start below.
        setupViews()

        // Check system feature and initialize accordingly
        val activity = requireActivity()
        // A null context or package manager counts as unsupported. In that case initWifiP2p is
        // never called, and the first group stays visible with the spinner hidden.
        if (activity.applicationContext?.packageManager?.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT) == true) {
            viewModel.initWifiP2p()
        } else {
            // Show no Wi-Fi Direct support message
            binding?.let { binding ->
                binding.groupFirst.visibility = View.VISIBLE
                binding.loadingView.hide()
                binding.groupSecond.visibility = View.INVISIBLE
                binding.groupFourth.visibility = View.INVISIBLE
                binding.amountText.text = getString(2131755419)
            }
        }

        // Missing arguments, or any value other than "fromHome", log nothing.
        if (arguments?.getString("from") == "fromHome") {
            Analytics.logEvent("fileshare_receiver_code_pv")
        }
    }

    /**
     * Puts the layout back into its loading state and rebuilds the note text. It also disconnects
     * the view model, so calling it while connected drops the link. It runs from initViews and
     * again on every retryContinue.
     */
    fun setupViews() {
        binding?.let { binding ->
            // Setup back button
            binding.backBar.setOnBackClickListener(FragmentClickListener(this, 8))
            // Both the hint and the caption route to onClick, which tells them apart by view id.
            binding.hintText.setOnClickListener(this)

            // Show the local avatar and name
            val iconResId = FileTypeIcons.iconResId(settings.userHead)
            binding.logoImage.setImageResource(iconResId)
            binding.subtitleText.text = settings.userName

            binding.captionText.setOnClickListener(this)

            // Initialize UI state
            binding.groupFirst.visibility = View.VISIBLE
            binding.loadingView.show()
            binding.groupSecond.visibility = View.INVISIBLE
            binding.groupFourth.visibility = View.INVISIBLE
            // These are cleared so that text from an earlier attempt does not stay visible while
            // loading.
            binding.valueText.text = ""
            binding.actionText.text = ""

            viewModel.disconnect()

            // Setup note text with colored spans
            val context = binding.root.context
            // Each highlighted phrase is a separate string found in the note with indexOf, so the
            // note string must contain every phrase exactly. For example, a phrase found at index
            // 10 with length 6 gets its spans over [10, 16).
            val noteTextString = getString(2131755420)
            val hyperlinkColor = ContextCompat.getColor(context, 2131100006)
            val underlineColor = ContextCompat.getColor(context, 2131100007)
            val textColor = ContextCompat.getColor(context, 2131100008)
            val spannable = SpannableStringBuilder(noteTextString)

            // Color the "ask sender to open" part
            val receiveText = getString(2131755389)
            var spanStart = noteTextString.indexOf(receiveText)
            // The span is exclusive on both ends, so text inserted at either edge of the phrase is
            // not styled.
            spannable.setSpan(ForegroundColorSpan(textColor), spanStart, spanStart + receiveText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Color the "file share send" part and apply the custom font if available
            val font = ResourcesCompat.getFont(context, 2131296257)
            val filesText = getString(2131755398)
            spanStart = noteTextString.indexOf(filesText)
            spannable.setSpan(ForegroundColorSpan(underlineColor), spanStart, spanStart + filesText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // getFont can return null, and in that case the phrase keeps only its color.
            font?.let {
                spannable.setSpan(SyntheticStyleSpan(it), spanStart, spanStart + filesText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Color the "to connect" part
            val fromText = getString(2131755434)
            spanStart = noteTextString.indexOf(fromText)
            spannable.setSpan(ForegroundColorSpan(textColor), spanStart, spanStart + fromText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Make the "click to invite" part clickable and colored
            val nearbyDeviceText = getString(2131755391)
            spanStart = noteTextString.indexOf(nearbyDeviceText)
            // The clickable span and the color cover the same range. The click only fires because
            // movementMethod is set to LinkMovementMethod below.
            spannable.setSpan(QrInviteClickableSpan(this), spanStart, spanStart + nearbyDeviceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(hyperlinkColor), spanStart, spanStart + nearbyDeviceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Apply styled text to note text
            binding.noteText.text = spannable
            binding.noteText.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the tint LinkMovementMethod draws while the link is
            // pressed.
            binding.noteText.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        }
    }

    /**
     * Inside a coroutine, it disconnects, resets the layout to loading, waits one second, then
     * starts Wi-Fi P2P again, so the loading state shows for the whole wait. Each call launches
     * its own coroutine, so two quick calls start P2P twice, each one second after its own call.
     */
    fun retryContinue() {
        launch {
            viewModel.disconnect()
            setupViews()

            // Small delay before retrying
            delay(1000L)
            viewModel.initWifiP2p()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The settings screen opens only when TransferUtil reports the setting off. With it
            // on, the click does nothing.
            2131361924 -> {
                val activity = requireActivity()
                if (!TransferUtil.isSettingEnabled(activity)) {
                    TransferUtil.openSetting(requireActivity())
                }
            }
            // Runs the same checks as refreshState, but instead of showing a title it sends the
            // user to the switch that is off.
            2131361928 -> {
                val activity = requireActivity()
                if (TransferUtil.isWifiEnabled2(activity)) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        val activity = requireActivity()
                        if (TransferUtil.isGpsEnabled(activity)) {
                            retryContinue()
                        } else {
                            // Open location settings
                            val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                            // Started from the activity, so the result for request code 1 goes to
                            // the activity's onActivityResult, not to this fragment's.
                            requireActivity().startActivityForResult(intent, 1)
                        }
                    } else {
                        retryContinue()
                    }
                } else {
                    // Up to API 28, Wi-Fi is switched on directly with no screen and no retry
                    // here. From API 29, the Wi-Fi panel opens with request code 2, and its result
                    // comes back to this fragment.
                    if (Build.VERSION.SDK_INT <= 28) {
                        // Use deprecated WifiManager for API 28 and below
                        val context = requireActivity()
                        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
                        (wifiManager as? WifiManager)?.setWifiEnabled(true)
                    } else {
                        // Open Wi-Fi settings panel for API 29+
                        val intent = Intent(Settings.Panel.ACTION_WIFI)
                        startActivityForResult(intent, 2)
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, including a return from the settings screens above. The screen is left
     * through the navigator if the permission for this API level is missing: NEARBY_WIFI_DEVICES
     * from API 33, and the two location permissions before that.
     */
    override fun onResume() {
        super.onResume()
        // Check if required permissions are granted
        val context = requireActivity()
        val hasPermissions = if (Build.VERSION.SDK_INT >= 33) {
            AsyncFileHelpers.hasPermissions(context, "android.permission.NEARBY_WIFI_DEVICES")
        } else {
            AsyncFileHelpers.hasPermissions(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        }

        if (!hasPermissions) {
            navigator?.onBackPressed()
        }
    }

    // Shows the state asking the user to switch Wi-Fi or location on
    private fun showDisabledState(titleRes: Int) {
        // Disconnects first, so any running connection ends before the prompt shows.
        viewModel.disconnect()

        binding?.let { binding ->
            binding.groupFirst.visibility = View.INVISIBLE
            binding.loadingView.hide()
            binding.groupSecond.visibility = View.INVISIBLE
            binding.groupFourth.visibility = View.VISIBLE
            binding.titleText.text = getString(titleRes)
            binding.captionText.text = getString(2131755314)
        }
    }
}
