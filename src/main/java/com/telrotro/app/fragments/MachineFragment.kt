/*
 * Shows one machine and drives paying for it. onCreateView reads the arguments, wires the view
 * model, the four list adapters and the dryer slider, then observes the machine's details, rewards
 * and status. setBusy starts a price lookup. priceRequested allows only one lookup at a time, and
 * timeoutRunnable and cancelRunnable on the main-thread handler end a lookup that runs too long. A
 * payment goes finish, then startPayment(true), which runs submitCycleRequest for the price check,
 * then a second startPayment(true), which runs payMachine; checkingPrice and price record which
 * stage has been reached. The companion's static functions give the observer and listener classes
 * access to this private state.
 */
package com.telrotro.app.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrotro.app.Session
import com.telrotro.app.activities.MainActivity
import com.telrotro.app.adapter.MachineAdvancedAdapter
import com.telrotro.app.adapter.MachineCycleAdapter
import com.telrotro.app.adapter.ModifierListAdapter
import com.telrotro.app.adapter.TemperatureListAdapter
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.binding.MachineBinding
import com.telrotro.app.callbacks.CycleController
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.model.CycleSelection
import com.telrotro.app.model.Machine
import com.telrotro.app.model.MachineCommand
import com.telrotro.app.model.Organization
import com.telrotro.app.model.RewardsProgram
import com.telrotro.app.model.Room
import com.telrotro.app.model.data.CurrentStatus
import com.telrotro.app.params.AdvancedParams
import com.telrotro.app.params.CycleModifiers
import com.telrotro.app.params.CycleSettings
import com.telrotro.app.params.ExtraOptions
import com.telrotro.app.params.SetCycleParams
import com.telrotro.app.primus.R
import com.telrotro.app.viewmodels.MachineViewModel2
import com.telrotro.app.views.LoadingDialog
import com.telrotro.app.views.MessageDialogFragment
import timber.log.Timber

/**
 * One machine of a room: its live status and remaining time, its cycles, modifiers, temperatures
 * and advanced options, its price and the payment that starts it. Arguments: MACHINE (Machine),
 * ROOM (Room), REWARDS_PROGRAM (optional) and ORGANIZATION_ID. The view model's buttons reach
 * the screen through [CycleController]; the selection, price and payment steps run through the
 * observers and listeners of this package.
 */
class MachineFragment : Fragment(), CycleController {

    /**
     * Assigned first in onCreateView; any companion function called before that throws because the
     * lateinit is unset.
     */
    lateinit var machineViewModel: MachineViewModel2
    lateinit var machine: Machine
    lateinit var room: Room
    lateinit var organizationId: String
    /**
     * Session.getMachine() takes precedence over the room's organization; its currency is used for
     * the balance and top-off labels.
     */
    lateinit var currentOrganization: Organization
    private var rewardsProgram: RewardsProgram? = null
    private lateinit var binding: MachineBinding

    var cycleAdapter: MachineCycleAdapter? = null
    var modifierAdapter: ModifierListAdapter? = null
    var temperatureAdapter: TemperatureListAdapter? = null
    var advancedAdapter: MachineAdvancedAdapter? = null

    /**
     * Runs on the main looper; both runnables are removed from it in onDestroyView and
     * endSessionFromTimer so neither fires after the lookup or view has ended.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Price lookup took too long: counted as a failed lookup (retried up to twice). */
    val timeoutRunnable = Runnable {
        // Drops the pending expiry so a timed-out lookup does not also end the session, and clears
        // priceRequested so setBusy's guard lets the retry through.
        handler.removeCallbacks(cancelRunnable)
        setPriceRequested(false)
        selectedDryerTime += 1
        // Trace: the first timeout makes the count 1 and retries, the second makes it 2 and
        // retries, the third makes it 3 and ends the session and leaves the screen.
        if (selectedDryerTime < 3) {
            setBusy(machineViewModel.isIncludedLaundry())
        } else {
            endSessionFromTimer(true)
        }
    }

    /** Price lookup expired: the session with the machine ends. */
    val cancelRunnable = Runnable { endSessionFromTimer(true) }

    /** Failed price lookups in a row. */
    var selectedDryerTime: Int = 0

    /**
     * Set by setExtendedPayment, with null read as false; Java callers read it through
     * isExtendedPayment.
     */
    private var extendedPayment = false
    private var priceRequested = false
    /**
     * Zero means no price check has started. submitCycleRequest stores the remaining vend here,
     * for example 250, and setPrice can overwrite it.
     */
    private var price = 0L
    /**
     * True from submitCycleRequest until the next startPayment or a failed check; it makes the
     * next confirmed startPayment pay instead of checking again.
     */
    private var checkingPrice = false
    /**
     * Chooses promotionalCredit over balance in applyStatus and is passed on as the rewards flag
     * of payMachine.
     */
    private var useRewards = false
    /**
     * These picks, with settings, override the current status in buildPayment and persist across
     * calls until replaced.
     */
    private var selectedCycleId: String? = null
    private var selectedModifierId: String? = null
    private var selectedTemperature: Int? = null
    private var settings: CycleSettings? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_machine, container, false)
        // Scoped to this fragment, so the model lives as long as the fragment, not the activity.
        machineViewModel = ViewModelProvider(this).get(MachineViewModel2::class.java)
        binding = MachineBinding.bind(view)
        binding.setViewModel(machineViewModel)
        binding.lifecycleOwner = this
        val args = requireArguments()
        // A missing MACHINE or ROOM argument makes these non-null casts throw, while
        // REWARDS_PROGRAM is cast to a nullable type and may be absent.
        machine = args.getSerializable("MACHINE") as Machine
        room = args.getSerializable("ROOM") as Room
        rewardsProgram = args.getSerializable("REWARDS_PROGRAM") as RewardsProgram?
        organizationId = args.getString("ORGANIZATION_ID") ?: ""
        currentOrganization = Session.getMachine() ?: room.organization
        // Registers this fragment as the CycleController the view model's buttons call;
        // onDestroyView unregisters it.
        machineViewModel.setActions(this)
        machineViewModel.setOrganization(currentOrganization)
        machineViewModel.updateBalanceLabel(currentOrganization)
        rewardsProgram?.let { machineViewModel.setRewardsProgram(it, currentOrganization) }
        // The title is the washer or dryer string, a space, then the machine number.
        activity?.title = getString(if (machine.isWasher) R.string.washer else R.string.dryer) +
                " " + machine.machineNumber

        cycleAdapter = MachineCycleAdapter().also { it.setListener(CycleSelectListener(this)) }
        modifierAdapter = ModifierListAdapter(machine.isWasher).also { it.setClickListener(ModifierSelectListener(this)) }
        temperatureAdapter = TemperatureListAdapter(ArrayList()).also { it.setClickListener(TemperatureSelectListener(this)) }
        advancedAdapter = MachineAdvancedAdapter(machine.isWasher).also { it.setListener(ParamsSelectListener(this)) }
        // The binding names do not match the contents: secondaryList shows cycles, tertiaryList
        // modifiers, historyList temperatures and primaryList advanced options.
        setUpList(binding.secondaryList, cycleAdapter!!, LinearLayoutManager.HORIZONTAL)
        setUpList(binding.tertiaryList, modifierAdapter!!, LinearLayoutManager.HORIZONTAL)
        setUpList(binding.historyList, temperatureAdapter!!, LinearLayoutManager.HORIZONTAL)
        setUpList(binding.primaryList, advancedAdapter!!, LinearLayoutManager.VERTICAL)
        // Every list and the slider start hidden until data and status arrive.
        setCyclesVisible(false)
        setModifiersVisible(false)
        setTemperaturesVisible(false)
        setAdvancedVisible(false)
        binding.cycleLayout.visibility = View.GONE
        // A maximum of 12 gives 13 slider positions, 0 through 12, each sent as the top-off
        // progress.
        binding.brightnessSeekBar.max = 12
        binding.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the top-off, so setting the progress from code does not
                // trigger a top-off update.
                if (fromUser) {
                    machineViewModel.updateTopOff(currentOrganization.currency, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed; a null
        // status is ignored.
        machineViewModel.observeMachineDetails(machine.id).observe(viewLifecycleOwner, SettingsObserver<Any>(this))
        machineViewModel.observeMachineRewards(machine.id).observe(viewLifecycleOwner, CardDetailsObserver<Any>(this))
        machineViewModel.observeMachineStatus(machine.id).observe(viewLifecycleOwner, Observer<CurrentStatus?> { status ->
            status?.let { applyStatus(it) }
        })
        return view
    }

    private fun setUpList(list: androidx.recyclerview.widget.RecyclerView,
                          adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>, orientation: Int) {
        list.layoutManager = LinearLayoutManager(context, orientation, false)
        list.adapter = adapter
    }

    override fun onDestroyView() {
        // The timers and the controller link are cleared before the view goes, so no callback
        // touches the binding afterwards.
        handler.removeCallbacks(timeoutRunnable)
        handler.removeCallbacks(cancelRunnable)
        machineViewModel.setActions(null)
        super.onDestroyView()
    }

    /** Applies a status of the machine; the view model calls back once it has taken it. */
    fun applyStatus(status: CurrentStatus) {
        // Without a session organization the status is not applied at all.
        val subAccount = Session.getOrganization() ?: return
        val currency = currentOrganization.currency
        machineViewModel.updateMachineStatus(status, machine, currency, subAccount) {
            val statusId = status.statusId
            // Only an available or partially vended machine, with data loaded, compares the funds;
            // for example, a balance of 500 against a remaining vend of 250 passes true.
            val payable = ("AVAILABLE" == statusId || "PARTIAL_VEND" == statusId) && machineViewModel.isDataLoaded()
            if (payable) {
                val balance = if (useRewards) subAccount.promotionalCredit else subAccount.balance
                machineViewModel.updateBalanceStatus(currency, balance >= machineViewModel.getRemainingVend())
            }
            // Washers never show the slider; dryers show it when available and loaded, or when in
            // use and a top-off is allowed.
            val slider = !machine.isWasher &&
                    (("AVAILABLE" == statusId && machineViewModel.isDataLoaded()) || ("IN_USE" == statusId && machineViewModel.isCanTopOff()))
            binding.cycleLayout.visibility = if (slider) View.VISIBLE else View.GONE
        }
    }

    fun setPriceRequested(requested: Boolean) {
        priceRequested = requested
        if (!requested) {
            // Clearing the flag always dismisses any loading dialog, which ends a lookup visually
            // as well.
            LoadingDialog.dismissIfShowing()
        }
    }

    /** The price lookup gave up: the user is told, and with [leave] the machine screen closes. */
    fun endSessionFromTimer(leave: Boolean) {
        handler.removeCallbacks(timeoutRunnable)
        handler.removeCallbacks(cancelRunnable)
        setPriceRequested(false)
        // Resets the failure count so the next lookup gets its full retries again.
        selectedDryerTime = 0
        // With no activity the timers are still cleared, but no dialog is shown and the screen is
        // not popped.
        val act = activity ?: return
        MessageDialogFragment.newInstance(getString(R.string.error), getString(R.string.machine_unavailable),
                getString(android.R.string.ok)).showFromActivity(act, "PRICE_LOOKUP")
        if (leave) {
            act.supportFragmentManager.popBackStack()
        }
    }

    fun setExtendedPayment(extended: Boolean?) {
        extendedPayment = extended ?: false
    }

    fun setCyclesVisible(visible: Boolean) {
        binding.secondaryList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setModifiersVisible(visible: Boolean) {
        binding.tertiaryList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTemperaturesVisible(visible: Boolean) {
        binding.historyList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setAdvancedVisible(visible: Boolean) {
        binding.primaryList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setDividersVisible(visible: Boolean) {
        // A null or false isPayEnabled hides the view even when visible is true.
        binding.optionsStatusTextView.visibility = if (visible && machineViewModel.isPayEnabled() == true) View.VISIBLE else View.GONE
    }

    /**
     * Checks the price with the machine before paying: a getPrice command, then (when it
     * completes) the machine's remaining vend is compared with the price the user saw.
     */
    fun submitCycleRequest() {
        checkingPrice = true
        // The price the user saw is captured before the check so the check's result can be
        // compared with it.
        price = machineViewModel.getRemainingVend().toLong()
        val userId = Session.getUserId(activity) ?: return
        val data = machineViewModel.observeMachineTransactions(machine.id, userId)
        // Drops any earlier observer this fragment left on the same LiveData, so one result is not
        // handled twice.
        data.removeObservers(this)
        data.observe(this, Observer<Resource2<MachineCommand>?> { r ->
            when (r?.status) {
                Status.SUCCESS -> {
                    val command = r.data
                    if (command != null) {
                        // On success the transaction is no longer followed; the command itself is
                        // followed with PayCompletedObserver, whose true argument marks this as
                        // the price check.
                        data.removeObservers(this)
                        machineViewModel.observeGuidName(command.id)
                                .observe(this, PayCompletedObserver(this, command.id, true))
                    }
                }
                Status.ERROR -> {
                    data.removeObservers(this)
                    // Clearing checkingPrice makes the next confirmed startPayment begin a new
                    // check rather than pay.
                    checkingPrice = false
                    LoadingDialog.dismissIfShowing()
                    val act = activity ?: return@Observer
                    MessageDialogFragment.newInstance(getString(R.string.error),
                            CommonUtils.getErrorMessage(r.message, getString(R.string.error)),
                            getString(android.R.string.ok)).showFromActivity(act, "PAY_MACHINE")
                }
                Status.LOADING -> LoadingDialog.showWithMessage(activity,
                        if (machine.isWasher) R.string.please_wait_washer else R.string.please_wait_dryer)
                null -> {}
            }
        })
    }

    /**
     * [reserved]: the payment is confirmed (PaymentSelectionFragment's confirm, or the price check
     * that followed it); false (its cancel) drops the payment. A confirmed payment first has its
     * price checked with the machine (submitCycleRequest); once the check matched, it is paid.
     */
    fun startPayment(reserved: Boolean) {
        // Trace: after finish both values are reset. The first startPayment(true) sees price 0 and
        // submits the check. The next one sees checkingPrice and pays. A true call when price is
        // nonzero and no check is running does nothing.
        if (!reserved) {
            checkingPrice = false
            price = 0L
            LoadingDialog.dismissIfShowing()
        } else if (checkingPrice) {
            checkingPrice = false
            payMachine(useRewards)
        } else if (price == 0L) {
            submitCycleRequest()
        }
    }

    private fun payMachine(useRewardsCredit: Boolean) {
        // Without a user account in the session nothing is paid and no error is shown.
        val accountId = Session.getOrganization()?.userAccount?.id ?: return
        val amount = machineViewModel.getRemainingVend()
        // A dryer that is already running gets a top-off vend; every other case is a remote vend,
        // and the observer's tag records which one.
        val topOff = !machine.isWasher && "IN_USE" == machineViewModel.getMachineStatus()?.statusId
        val data: LiveData<Resource2<MachineCommand>> = if (topOff) {
            machineViewModel.observeVendMachine(machine.id, amount, accountId, useRewardsCredit)
        } else {
            machineViewModel.observeRemoteVend(machine.id, amount, accountId, useRewardsCredit)
        }
        data.removeObservers(this)
        data.observe(this, PayMachineObserver<Any>(if (topOff) "REMOTE_TOPOFF" else "REMOTE_VEND", this, useRewardsCredit))
    }

    // CycleController: the view model's buttons and status steps

    override fun start() {
        // Only logs; starting the machine is not done here.
        Timber.d("machine %s: timer started", machine.id)
    }

    /** The close button of the screen. */
    override fun cancel() {
        activity?.onBackPressed()
    }

    /**
     * Pay: VTM rooms get the payment message, then the payment choice; other rooms confirm
     * paying from the balance.
     */
    override fun finish() {
        val act = activity ?: return
        // Resets the price stage so this payment begins with a fresh price check.
        checkingPrice = false
        price = 0L
        // VTM rooms show a confirmation message whose dismissal carries on through
        // PaymentDismissListener; other rooms open PaymentSelectionFragment.
        if (room.isHasVtm) {
            MessageDialogFragment.newInstance(getString(R.string.pay), getString(R.string.confirm_payment),
                    getString(android.R.string.ok)).setDismissListener(PaymentDismissListener(this))
                    .showFromActivity(act, "PAYMENT_MESSAGE")
        } else {
            val fragment = PaymentSelectionFragment()
            val arguments = Bundle()
            arguments.putBoolean("WASHER_CYCLE_CHANGE", machineViewModel.isCycleChanged())
            arguments.putString("ORGANIZATION_ID", organizationId)
            fragment.arguments = arguments
            // The target fragment lets the selection screen call back into this fragment.
            fragment.setTargetFragment(this, 0)
            (act as MainActivity).showFragment(fragment, true, "PaymentSelection", true)
        }
    }

    /** Requests the machine's price (getPrice), once at a time. */
    override fun setBusy(isBusy: Boolean) {
        // A lookup already pending makes this a no-op; reset, retry and timeoutRunnable clear the
        // flag before calling.
        if (priceRequested) {
            return
        }
        // With no user id the flag stays false and no request is made.
        val userId = Session.getUserId(activity) ?: return
        setPriceRequested(true)
        val data = machineViewModel.observeMachineTransactions(machine.id, userId)
        data.removeObservers(this)
        data.observe(this, PriceResultObserver<Any>(this, isBusy))
    }

    /** Help: looks the price up again from the start. */
    override fun reset() {
        // Unlike retry, reset zeroes the failure count, so the timeout retries start over.
        selectedDryerTime = 0
        setPriceRequested(false)
        setBusy(machineViewModel.isIncludedLaundry())
    }

    override fun setEnabled(enabled: Boolean) {
        binding.secondaryList.isEnabled = enabled
        binding.tertiaryList.isEnabled = enabled
        binding.historyList.isEnabled = enabled
        binding.primaryList.isEnabled = enabled
    }

    override fun setVisible(visible: Boolean) {
        if (visible) {
            // Only true has an effect, which hides the slider; false leaves it as it is.
            binding.cycleLayout.visibility = View.GONE
        }
    }

    /** The notify switch. */
    override fun refresh() {
        machineViewModel.setSecondSwitchChecked(binding.notifySwitch.isChecked)
    }

    /** Cycle-end notice on or off (also after the phone number was verified). */
    override fun setRunning(isRunning: Boolean) {
        machineViewModel.setSecondSwitchChecked(isRunning)
    }

    /** The machine's selected cycle. */
    override fun showMessage(message: String) {
        // The message is taken as a cycle id. When the adapter finds that cycle, its temperatures
        // replace the list, with null giving an empty list; otherwise the old temperatures stay.
        selectedCycleId = message
        val adapter = cycleAdapter ?: return
        adapter.setSelectedId(message)
        val cycle = adapter.selectedCycle
        if (cycle != null) {
            temperatureAdapter?.setTemperatures(cycle.temperatures ?: ArrayList())
        }
    }

    /** Top-off of a running dryer: the top-off screen. */
    override fun dismiss() {
        val status = machineViewModel.getMachineStatus() ?: return
        val act = activity as? MainActivity ?: return
        act.showFragment(DryerPaymentFragment.newInstance(machine, organizationId, status.topOffVend, status.topOffTime),
                true, "DryerPayment", true)
    }

    /** Tries the price lookup again. */
    override fun retry() {
        setPriceRequested(false)
        setBusy(machineViewModel.isIncludedLaundry())
    }

    /** Pay with the rewards (promotional) credit instead of the balance. */
    override fun setSelected(selected: Boolean) {
        useRewards = selected
        machineViewModel.setFirstSwitchChecked(selected)
        machineViewModel.setRedeemMode(selected)
    }

    /** The machine's selected modifier, temperature and advanced options. */
    override fun bindMachineState(machine: CycleSelection) {
        // The parameter shadows the machine property, so here machine is the CycleSelection.
        selectedModifierId = machine.id.toString()
        modifierAdapter?.setSelectedId(selectedModifierId)
        // A temperature of zero or below leaves the previous temperature selection unchanged.
        if (machine.temp > 0) {
            selectedTemperature = machine.temp
            temperatureAdapter?.setSelectedId(machine.temp.toString())
        }
        advancedAdapter?.applyInfo(machine)
    }

    /** Pays the difference after a cycle change. */
    override fun clear() {
        // Delegates to finish, so the difference is paid through the same price check and payment
        // steps.
        finish()
    }

    companion object {
        /**
         * These static functions let Java observers and listeners reach the fragment's private
         * fields.
         */
        @JvmStatic
        fun isExtendedPayment(f: MachineFragment): Boolean = f.extendedPayment

        /**
         * The selection sent with setCycleSelections: the given parts over the current ones.
         * Extended (advanced) machines, a temperature or advanced options send the advanced block.
         */
        @JvmStatic
        fun buildPayment(f: MachineFragment, timerType: Boolean, cycleId: String? = null, temperature: String? = null,
                         modifierId: String? = null, params: CycleSettings? = null): SetCycleParams {
            // Non-null arguments are stored back on the fragment, so later calls reuse them; an
            // unparsable temperature such as "abc" is ignored.
            cycleId?.let { f.selectedCycleId = it }
            modifierId?.let { f.selectedModifierId = it }
            temperature?.toIntOrNull()?.let { f.selectedTemperature = it }
            params?.let { f.settings = it }
            val current = f.machineViewModel.getMachineStatus()
            // Falls back to the ids of the machine's current status when nothing was picked.
            val cycle = f.selectedCycleId ?: current?.selectedCycle?.id?.toString()
            val modifier = f.selectedModifierId ?: current?.selectedModifier?.id?.toString()
            // A plain cycle selection is sent only without a timer and without a temperature or
            // settings argument. Even an unparsable temperature string counts as given and sends
            // the advanced block.
            if (!timerType && temperature == null && params == null) {
                return SetCycleParams(com.telrotro.app.params.CycleSelection(cycle, modifier))
            }
            // The default settings turn every option off, take the bundle from the current
            // modifier or -1, and use -1 for the last value.
            val s = params ?: f.settings ?: CycleSettings(
                    CycleModifiers(prewash = false, speed = false, extraRinse = false, ozone = false),
                    ExtraOptions(increasedWaterLevel = false, highSpeedSpin = false, dispenseSoap = false,
                            extraTime = false, warmRinse = false),
                    current?.selectedModifier?.bundle ?: -1, -1)
            // Priority order: the picked temperature, then the status modifier's, then the
            // settings' own. For example, no pick and a modifier temperature of 40 give 40.
            s.temperature = f.selectedTemperature ?: current?.selectedModifier?.temp ?: s.temperature
            return SetCycleParams(AdvancedParams(cycle, modifier, s))
        }

        @JvmStatic
        fun getMachineViewModel(f: MachineFragment): MachineViewModel2 = f.machineViewModel

        @JvmStatic
        fun getMachine(f: MachineFragment): Machine = f.machine

        /** Follows a command; once it completes, [cb] gets the command id. */
        @JvmStatic
        fun observeMachineWithCallback(f: MachineFragment, commandId: String, cb: (String) -> Unit) {
            val data = f.machineViewModel.observeGuidName(commandId)
            // The observer also receives the LiveData it watches, together with the callback and
            // the command id.
            data.observe(f, CommandCompletedObserver(f, data, cb, commandId))
        }

        /** Sends the advanced options (setCycleSelections); the status shows the result. */
        @JvmStatic
        fun onPaymentReady(f: MachineFragment, params: SetCycleParams) {
            val data = f.machineViewModel.observeMachineWithParams(f.machine.id, params)
            data.removeObservers(f)
            data.observe(f, Observer<Resource2<MachineCommand>?> { r ->
                when (r?.status) {
                    // Success follows the command with an empty callback, error only dismisses the
                    // loading dialog, and loading and null do nothing.
                    Status.SUCCESS -> r.data?.let { observeMachineWithCallback(f, it.id) {} }
                    Status.ERROR -> LoadingDialog.dismissIfShowing()
                    else -> {}
                }
            })
        }

        @JvmStatic
        fun getPrice2(f: MachineFragment): Long = f.price

        @JvmStatic
        fun setPrice(f: MachineFragment, price: Long) {
            // A nonzero price stored here makes startPayment(true) skip submitting a new check
            // unless a check is already running.
            f.price = price
        }

        @JvmStatic
        fun applyStatus(f: MachineFragment, status: CurrentStatus) = f.applyStatus(status)

        /** Follows a payment command (remoteVend / remoteTopoff). */
        @JvmStatic
        fun observeMachineStatus(f: MachineFragment, commandId: String) {
            // Payment commands are followed through observeGuidBalance, while price lookups and
            // checks use observeGuidName.
            f.machineViewModel.observeGuidBalance(commandId).observe(f, CommandStatusObserver<Any>(f))
        }

        /** Follows the price lookup command, with its timers. */
        @JvmStatic
        fun observeMachineUpdate(f: MachineFragment, commandId: String, startCycle: Boolean) {
            val data = f.machineViewModel.observeGuidName(commandId)
            // startCycle is passed to PriceLookupObserver with the LiveData it observes.
            data.observe(f, PriceLookupObserver<String?>(f, data, startCycle))
        }
    }
}
