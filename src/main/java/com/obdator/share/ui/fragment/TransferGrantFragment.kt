/*
 * Shows a four-row list of the radio and permission states the transfer needs, rebuilt by refresh
 * on every resume. initViews must run first: it creates the adapter over the same grants list that
 * refresh clears and refills in place, so refresh before it fills rows no adapter shows. Status
 * messages from the view model go to GrantFragmentCallback. The network receiver registered in
 * initViews is unregistered in onDestroyView, so the pair follows the view's lifetime.
 */
package com.obdator.share.ui.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.FragmentClickListener
import app.preview.ClickHandler
import app.storage.TransferUtil
import app.transfer.listener.GrantFragmentCallback
import app.transfer.listener.GrantRefreshAction
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.databinding.FragmentGrantBinding
import com.obdator.share.ui.adapter.GrantAdapter
import transfer.model.GrantBean

/**
 * Lists Wi-Fi, location service, location permission and Bluetooth with their state; a row that
 * is off asks for it. "from" (fromReceive or fromSend) picks where next goes. The binding's
 * titleText is the next button.
 */
class TransferGrantFragment : BaseTransferFragment<FragmentGrantBinding>() {
    /**
     * Null when the fragment has no arguments or no "from" entry.
     */
    var source: String? = null
    private val grants = ArrayList<GrantBean>()
    private var adapter: GrantAdapter? = null

    override fun popBackStack(): Boolean {
        // Back always opens a new home screen with an empty "from" and is reported as handled.
        navigator?.onTransferFinished(TransferHomeFragment().apply { arguments = bundleOf("from" to "") })
        return true
    }

    override fun initViews() {
        source = arguments?.getString("from")
        binding?.apply {
            backBar.setOnBackClickListener(FragmentClickListener(this@TransferGrantFragment, 6))
            titleText.setOnClickListener(ClickHandler(this@TransferGrantFragment, 8))
            // The adapter holds the grants list itself, so refresh only needs
            // notifyDataSetChanged, not a new adapter.
            adapter = GrantAdapter(requireActivity(), grants, GrantRefreshAction(this@TransferGrantFragment))
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
        // Radio state broadcasts refresh the rows while the screen shows.
        val callback = GrantFragmentCallback(this)
        viewModel.statusMessage.observe(viewLifecycleOwner) { callback(it) }
        viewModel.registerNetworkReceiver()
    }

    override fun onResume() {
        super.onResume()
        // Settings screens and permission dialogs return here.
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.unregisterNetworkReceiver()
    }

    fun refresh() {
        // A detached fragment has no context, so a late call changes nothing.
        val ctx = context ?: return
        // Clearing first keeps the list at four rows instead of adding four more on each resume.
        grants.clear()
        // The last argument runs 0 to 3 in row order.
        grants.add(GrantBean(R.drawable.ic_transfer_grant_wifi, getString(R.string.string_hotspot),
            getString(R.string.string_hotspot_desc), TransferUtil.isWifiEnabled2(ctx), 0))
        grants.add(GrantBean(R.drawable.ic_transfer_grant_gps, getString(R.string.string_location_settings),
            getString(R.string.string_location_settings_desc), TransferUtil.isGpsEnabled(ctx), 1))
        grants.add(GrantBean(R.drawable.ic_transfer_grant_location, getString(R.string.string_location_permission),
            getString(R.string.string_location_permission_desc), TransferUtil.hasNearbyPermission(ctx), 2))
        grants.add(GrantBean(R.drawable.ic_transfer_grant_ble, getString(R.string.string_open_bluetooth),
            getString(R.string.string_open_bluetooth_desc), TransferUtil.isBluetoothEnabled(ctx), 3))
        // The whole list is announced as changed, since all four rows were rebuilt.
        adapter?.notifyDataSetChanged()
    }
}
