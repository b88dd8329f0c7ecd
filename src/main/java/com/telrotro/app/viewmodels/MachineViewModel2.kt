/*
 * Holds the display state for a single laundry machine screen and turns server machine status,
 * organization settings and rewards data into text, flags, colors and drawable ids.
 * updateMachineStatus is the central entry point: it stores the latest CurrentStatus and branches
 * on its statusId to fill titles, captions, price, timer and pay controls. Each setter stores its
 * field and then calls notifyChange with a fixed id. Button handlers and several status branches
 * forward to an optional CycleController set through setActions. The observe and create methods
 * hand back repository LiveData for the screen to watch. setOrganization, setDataLoaded and
 * updateTopOff change what later status updates produce, so they are meant to be called before
 * updateMachineStatus.
 */
package com.telrotro.app.viewmodels

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.telrotro.app.Session
import com.telrotro.app.api.Resource2
import com.telrotro.app.callbacks.CycleController
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.model.Machine
import com.telrotro.app.model.MachineCommand
import com.telrotro.app.model.MachineCycle
import com.telrotro.app.model.MachineReward
import com.telrotro.app.model.Organization
import com.telrotro.app.model.RewardsProgram
import com.telrotro.app.model.Subscription
import com.telrotro.app.model.SubAccount
import com.telrotro.app.model.User2
import com.telrotro.app.model.Currency2
import com.telrotro.app.model.data.CurrentStatus
import com.telrotro.app.params.SetCycleParams
import com.telrotro.app.primus.R
import com.telrotro.app.repository.LocationRepository
import com.telrotro.app.repository.MachineRepository
import com.telrotro.app.repository.PaymentRepository
import com.telrotro.app.repository.UserRepository
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Builds its three repositories in init and passes a new PaymentRepository to AccountViewModel3,
 * so each instance owns its own repository objects.
 */
class MachineViewModel2(application: Application) : AccountViewModel3(application, PaymentRepository()) {

    private val machineRepository: MachineRepository
    private val userRepository: UserRepository
    private val rewardsRepository: LocationRepository

    /**
     * Set only by setOrganization; while null, isIncludedLaundry returns false and
     * setRedeemMode(false) leaves payLabel as it was.
     */
    private var organization: Organization? = null
    /**
     * Rewards for this machine, stored by applyRewards; it feeds both the rewards banner schedule
     * and the points-per-usage rate in updateEarnPoints.
     */
    private var machineRewards: MachineReward? = null
    /**
     * Latest status from updateMachineStatus; until one arrives getRemainingVend returns 0,
     * updateTopOff does nothing and the rewards banner stays empty.
     */
    private var machineStatus: CurrentStatus? = null
    /**
     * Last amount accepted by updateTopOff; it is passed to CurrentStatus.getRemainingVend and
     * multiplied by topOffTime, so it shapes both the price and the time shown.
     */
    private var topOffAmount: Int = 0
    /**
     * Computed as remainingSeconds / 60 + 1 with integer division, for example 125 seconds gives 2
     * + 1 = 3 and 120 seconds also gives 3.
     */
    private var remainingMinutes: Int = 0
    private var timeLeftText: String? = null
    private var priceText: String? = null
    private var title: String? = null
    private var timerVisible: Boolean = false
    private var timerRunning: Boolean = false
    private var overlayVisible: Boolean = false
    private var statusIconShown: Boolean = false
    private var setupMessage: String? = null
    private var statusLine: String? = null
    private var caption: String? = null
    private var earnPointsText: String? = null
    /**
     * Becomes true the first time the countdown starts and is never set back to false here, so
     * actions.start() is reached from status updates at most once per instance.
     */
    private var timerAlertShown: Boolean = false
    private var errorTitle: String? = null
    private var errorMessage: String? = null
    private var payCycleMessage: String? = null
    /**
     * Copied from machine.isWasher on every updateMachineStatus; before the first update it is
     * false, so updateErrorText names a dryer.
     */
    private var washer: Boolean = false
    private var cycleChanged: Boolean = false
    /**
     * Matches isNorthAmericaPhone at the moment the countdown starts, not the phone setting at any
     * later time.
     */
    private var countdownStarted: Boolean = false
    private var firstSwitchChecked: Boolean = false
    private var secondSwitchChecked: Boolean = false
    private var hasPromoCredit: Boolean = false
    private var footerText: String? = null
    private var iconRes: Int = 0
    private var backgroundRes: Int = 0
    private var detailText: String? = null
    private var payLabel: String? = null
    private var canTopOff: Boolean = false
    private var rewardsBanner: String? = null
    private var redeemMode: Boolean = false
    /**
     * Optional controller; every call goes through ?., so button clicks and status-driven actions
     * do nothing until setActions provides one.
     */
    private var actions: CycleController? = null
    private var priceLabel: String? = null
    private var instructionLabel: String? = null
    private var rewardsProgram: RewardsProgram? = null
    private var busy: Boolean = false
    /**
     * Chooses between the full payment view and the loading placeholder for AVAILABLE and
     * PARTIAL_VEND, between the cycle-change and loading footers for the user's own washer, and
     * gates updateEarnPoints in updateTopOff.
     */
    private var dataLoaded: Boolean = false

    /**
     * Starts true and is recomputed only in setOrganization, from the customer's phone
     * international code.
     */
    private var isNorthAmericaPhone = true
    private var balanceLabel = ""
    /**
     * Nullable Boolean because setButtonEnabled and setPayEnabled accept null; the getters pass
     * null straight through.
     */
    private var buttonEnabled: Boolean? = false
    private var payEnabled: Boolean? = false

    /**
     * Stores a resolved color int, not a resource id; setColorRes does the same resolution, so
     * getColorRes always returns a color value.
     */
    private var colorRes: Int = ContextCompat.getColor(application, R.color.add_machine_inst_color)


    init {
        machineRepository = MachineRepository()
        userRepository = UserRepository()
        rewardsRepository = LocationRepository()
    }

    private fun setPriceText(priceText: String?) {
        this.priceText = priceText
        notifyChange(78)
    }

    /**
     * Resets the screen to a plain informational card: it sets the given texts, icon and
     * background, turns off the status icon, promo credit, buttons, overlay and pay, re-enables
     * the controller and clears the error text. It serves the included-laundry AVAILABLE,
     * COMPLETE, LUCKY_CYCLE and unavailable-status branches.
     */
    private fun initState(busy: Boolean, title: String, statusLine: String, caption: String, detailText: String, footerText: String, canTopOff: Boolean, iconRes: Int, backgroundRes: Int) {
        this.busy = busy
        notifyChange(121)
        this.title = title
        notifyChange(37)
        this.statusLine = statusLine
        notifyChange(81)
        this.caption = caption
        notifyChange(83)
        this.detailText = detailText
        notifyChange(49)

        setStatusIconShown(false)
        notifyChange(126)
        setHasPromoCredit(false)
        this.footerText = footerText
        notifyChange(145)
        this.canTopOff = canTopOff
        notifyChange(118)
        this.iconRes = iconRes
        notifyChange(25)
        this.backgroundRes = backgroundRes
        notifyChange(15)

        setButtonEnabled(false)
        setOverlayVisible(false)
        setPayEnabled(false)
        actions?.setEnabled(true)
        updateErrorText(false)
    }

    // Rewards banner is only shown while the machine can be paid for
    private fun updateRewardsBanner() {
        // Cleared first so that the early return, missing rewards or a missing schedule all leave
        // an empty banner, while observers are still notified on both exit paths.
        rewardsBanner = ""
        if ("AVAILABLE" != machineStatus?.statusId && "PARTIAL_VEND" != machineStatus?.statusId) {
            notifyChange(109)
            return
        }

        // Needs both machine rewards and a schedule for the day; if either is null the banner
        // stays empty.
        val rewards = machineRewards
        if (rewards != null) {
            val schedule = rewards.rewardsProgramScheduleDay
            if (schedule != null) {
                val start = schedule.startTime
                val end = schedule.endTime
                val startMidnight = isMidnight(start)
                val endMidnight = isMidnight(end)
                // A schedule from 00:00:00 to 23:59:00 counts as all day and uses the all-day
                // string with the multiplier, while 18:00 to 23:59:00 formats the start as a short
                // time and replaces the end with the midnight string.
                if (startMidnight && endMidnight) {
                    rewardsBanner = getApplication<Application>().getString(
                        R.string.rewards_banner_text_all_day,
                        CommonUtils.floatToString(schedule.pointsMultiplier)
                    )
                } else {
                    // SHORT time style in the default locale, so the same schedule renders
                    // differently across device settings.
                    val formatter = DateFormat.getTimeInstance(
                        DateFormat.SHORT, Locale.getDefault()
                    )
                    val startText = if (startMidnight)
                        getApplication<Application>().getString(R.string.midnight)
                    else
                        formatter.format(start)
                    val endText = if (endMidnight)
                        getApplication<Application>().getString(R.string.midnight)
                    else
                        formatter.format(end)
                    rewardsBanner = getApplication<Application>().getString(
                        R.string.rewards_detail_text_time,
                        CommonUtils.floatToString(schedule.pointsMultiplier), startText, endText
                    )
                }
            }
        }

        notifyChange(109)
    }

    // Both 00:00:00 and 23:59:00 count as midnight
    private fun isMidnight(date: Date): Boolean {
        // Reads the fields in the default Calendar time zone, and seconds must be exactly zero, so
        // 23:59:30 or 00:00:05 do not count as midnight.
        val calendar = Calendar.getInstance()
        calendar.time = date
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        val sec = calendar.get(Calendar.SECOND)
        return hour == 0 && min == 0 && sec == 0 || hour == 23 && min == 59 && sec == 0
    }

    /**
     * Chooses the pay label in priority order: atrium balance, metered balance, aux funds, rewards
     * points, then deposit rewards. An aux-funds organization whose type is null, or one matching
     * no branch, keeps the previous label, but notifyChange(21) is still sent at the end in every
     * case.
     */
    private fun updatePayLabel(organization: Organization) {
        if (organization.isAtrium) {
            payLabel = getApplication<Application>().getString(
                R.string.x_pay, organization.atriumBalanceName
            )
            notifyChange(125)
        } else if (organization.isMeteredLaundry) {
            payLabel = getApplication<Application>().getString(
                R.string.x_pay,
                organization.meteredBalanceName
            )
            notifyChange(125)
        } else if (organization.isHasAuxFunds) {
            if (organization.auxFundsType != null) {
                payLabel = getApplication<Application>().getString(
                    R.string.x_pay,
                    organization.auxFundsType.balanceDescription
                )
            }
            notifyChange(125)
        } else if (rewardsProgram != null && rewardsProgram!!.isHasRewardsPoints) {
            payLabel = getApplication<Application>().getString(
                R.string.pay_with_sq_rewards,
                getApplication<Application>().getString(R.string.app_name)
            )
            notifyChange(125)
        } else {
            // A null program or a null deposit list counts as zero rewards, so no label is set.
            val depositRewardCount = rewardsProgram?.depositRewards?.size ?: 0
            if (depositRewardCount > 0) {
                payLabel = getApplication<Application>().getString(
                    R.string.pay_with_sq_rewards,
                    getApplication<Application>().getString(R.string.app_name)
                )
                notifyChange(125)
            }
        }
        notifyChange(21)
    }

    /**
     * A non-null notEnoughFunds message replaces the points text outright. Otherwise points equal
     * pointsPerUnitUsage times the amount from CommonUtils.getAmountValue: a rate of 2.0 with 1.5
     * gives 3.0, shown as "3", while 1.5 with 1.25 gives 1.875, shown as "1.88".
     */
    private fun updateEarnPoints(currency: Currency2, vendAmount: Int, notEnoughFunds: String?) {
        if (notEnoughFunds != null) {
            earnPointsText = notEnoughFunds
            notifyChange(50)
            return
        }

        // Without machine rewards the rate is 0, so the confirm-payment text is shown instead of a
        // points offer.
        val pointsPerUnitUsage = if (machineRewards != null) machineRewards!!.pointsPerUnitUsage else 0f
        val maxVend = CommonUtils.getAmountValue(currency, vendAmount)
        if (pointsPerUnitUsage > 0f && maxVend > 0) {
            val points = pointsPerUnitUsage * maxVend
            earnPointsText = getApplication<Application>().getString(
                R.string.earn_x_reward_points,
                String.format(if (points == points.toLong().toDouble()) "%.0f" else "%.2f", points)
            )
        } else {
            earnPointsText = getApplication<Application>().getString(R.string.confirm_payment)
        }
        notifyChange(50)
    }

    fun getStatusLineValue(): String? {
        return statusLine
    }

    /**
     * Turning redeem mode on fills payLabel with the rewards label only when it is empty. Turning
     * it off picks the not-enough text by organization type with the same priority as
     * updatePayLabel, and leaves the label unchanged when no organization is set.
     */
    fun setRedeemMode(redeemMode: Boolean) {
        this.redeemMode = redeemMode
        notifyChange(57)
        if (redeemMode) {
            getApplication<Application>().getString(R.string.redeem_reward)
            if (TextUtils.isEmpty(payLabel)) {
                payLabel = getApplication<Application>().getString(
                    R.string.pay_with_sq_rewards,
                    getApplication<Application>().getString(R.string.app_name)
                )
                notifyChange(21)
            }
        } else {
            val org = organization
            if (org != null) {
                if (org.isAtrium) {
                    payLabel = getApplication<Application>().getString(R.string.not_enough_x, org.atriumBalanceName)
                    notifyChange(125)
                } else if (org.isMeteredLaundry) {
                    payLabel = getApplication<Application>().getString(R.string.not_enough_x, org.meteredBalanceName)
                    notifyChange(125)
                } else if (org.isHasAuxFunds) {
                    if (org.auxFundsType != null) {
                        payLabel = getApplication<Application>().getString(
                            R.string.not_enough_x,
                            org.auxFundsType.balanceDescription
                        )
                    }
                    notifyChange(125)
                } else {
                    payLabel = getApplication<Application>().getString(
                        R.string.not_enough_x_rewards,
                        getApplication<Application>().getString(R.string.app_name)
                    )
                    notifyChange(125)
                }
            }
        }
        notifyChange(101)
    }

    fun getColorRes(): Int {
        return colorRes
    }

    fun setActions(cycleController: CycleController?) {
        actions = cycleController
    }

    fun getCaption(): String? {
        return caption
    }

    /**
     * Also forwards the visibility to the controller, so the overlay flag and the controller's
     * visible state are changed together.
     */
    fun setOverlayVisible(overlayVisible: Boolean) {
        this.overlayVisible = overlayVisible
        actions?.setVisible(overlayVisible)
        notifyChange(67)
    }

    /**
     * Like the other observe and create methods, this returns the repository's LiveData directly;
     * nothing is cached in this class, so callers must hold on to the result.
     */
    fun observeMachineTransactions(machineId: String, createdById: String): LiveData<Resource2<MachineCommand>> {
        return machineRepository.loadPrice(getApplication(), machineId, createdById)
    }

    fun observeMachineWithParams(machineId: String, params: SetCycleParams): LiveData<Resource2<MachineCommand>> {
        return machineRepository.submitVend(
            getApplication<Application>(),
            machineId,
            params
        )
    }

    fun getButtonEnabled(): Boolean? {
        return buttonEnabled
    }

    /**
     * Returns 0 when no status has arrived; otherwise the status computes the amount from the
     * current topOffAmount.
     */
    fun getRemainingVend(): Int {
        return machineStatus?.getRemainingVend(topOffAmount) ?: 0
    }

    /**
     * Stores the rewards before rebuilding the pay label and banner, because both read
     * machineRewards.
     */
    fun applyRewards(machineRewards: MachineReward, currentOrg: Organization) {
        this.machineRewards = machineRewards
        updatePayLabel(currentOrg)
        updateRewardsBanner()
    }

    fun getRewardsBanner(): String? {
        return rewardsBanner
    }

    fun setStatusLine(statusLine: String?) {
        this.statusLine = statusLine
        notifyChange(81)
    }

    fun getRewardsProgram(): RewardsProgram? {
        return rewardsProgram
    }

    /**
     * Takes a color resource id and stores the resolved color, so a raw color int passed here
     * would be treated as a resource id.
     */
    fun setColorRes(colorRes: Int) {
        this.colorRes = ContextCompat.getColor(getApplication<Application>(), colorRes)
        notifyChange(82)
    }

    fun observeMachineRewards(machineId: String): LiveData<Resource2<MachineReward?>> {
        return rewardsRepository.fetchMachine(getApplication(), machineId)
    }

    fun getSetupMessage(): String? {
        return setupMessage
    }

    fun setCaption(caption: String?) {
        this.caption = caption
        notifyChange(83)
    }

    fun isBusy(): Boolean {
        return busy
    }

    /**
     * Only stores the organization and recomputes the phone flag; labels are rebuilt later by
     * applyRewards, setRewardsProgram or updateBalanceLabel. A customer with no mobile phone
     * counts as not North American, and only the code "1" counts as North American.
     */
    fun setOrganization(org: Organization?) {
        organization = org

        isNorthAmericaPhone = if (Session.getCustomer().mobilePhone != null) {
            Session.getCustomer().mobilePhone.telecomInternationalCode.equals("1")
        } else {
            false
        }
    }

    fun isPayEnabled(): Boolean? {
        return payEnabled
    }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun getBalanceLabel(): String {
        return balanceLabel
    }

    fun setButtonEnabled(buttonEnabled: Boolean?) {
        this.buttonEnabled = buttonEnabled
        notifyChange(97)
    }

    fun observeUsers(userId: String): LiveData<Resource2<List<Subscription>>> {
        return userRepository.fetchUsers(getApplication(), userId)
    }

    fun getFooterText(): String? {
        return footerText
    }

    /**
     * Stores the program before updatePayLabel, which reads rewardsProgram for its last two
     * choices.
     */
    fun setRewardsProgram(rewardsProgram: RewardsProgram, currentOrg: Organization) {
        this.rewardsProgram = rewardsProgram
        updatePayLabel(currentOrg)
    }

    fun getPayCycleMessage(): String? {
        return payCycleMessage
    }

    fun setCanTopOff(canTopOff: Boolean) {
        this.canTopOff = canTopOff
        notifyChange(118)
    }

    fun isFirstSwitchChecked(): Boolean {
        return firstSwitchChecked
    }

    fun setBusy(busy: Boolean) {
        this.busy = busy
        notifyChange(121)
    }

    fun isSecondSwitchChecked(): Boolean {
        return secondSwitchChecked
    }

    fun setHasPromoCredit(hasPromoCredit: Boolean) {
        this.hasPromoCredit = hasPromoCredit
        notifyChange(127)
    }

    fun isTimerRunning(): Boolean {
        return timerRunning
    }

    fun setStatusIconShown(statusIconShown: Boolean) {
        this.statusIconShown = statusIconShown
        notifyChange(131)
    }

    fun isTimerVisible(): Boolean {
        return timerVisible
    }

    fun setPayEnabled(payEnabled: Boolean?) {
        this.payEnabled = payEnabled
        notifyChange(136)
    }

    fun isCycleChanged(): Boolean {
        return cycleChanged
    }

    /**
     * Same priority as the pay label but without the rewards checks, so any organization that is
     * not atrium, metered or aux funds gets the rewards balance name; aux funds with a null type
     * keeps the previous label.
     */
    fun updateBalanceLabel(currentOrg: Organization) {
        if (currentOrg.isAtrium) {
            balanceLabel = getApplication<Application>().getString(
                R.string.x_balance,
                currentOrg.atriumBalanceName)
        } else if (currentOrg.isMeteredLaundry) {
            balanceLabel = getApplication<Application>().getString(
                R.string.x_balance,
                currentOrg.meteredBalanceName)
        } else if (currentOrg.isHasAuxFunds) {
            if (currentOrg.auxFundsType != null) {
                balanceLabel = getApplication<Application>().getString(
                    R.string.x_balance,
                    currentOrg.auxFundsType.balanceDescription)
            }
        } else {
            balanceLabel = getApplication<Application>().getString(
                R.string.sq_rewards, getApplication<Application>().getString(R.string.app_name))
        }
        notifyChange(138)
    }

    fun isRedeemMode(): Boolean {
        return redeemMode
    }

    fun setFooterText(footerText: String?) {
        this.footerText = footerText
        notifyChange(145)
    }

    fun isIncludedLaundry(): Boolean {
        return organization?.isIncludedLaundry ?: false
    }

    /**
     * Offline builds a title and a message naming a washer or dryer from the washer flag; online
     * clears both to empty strings, and both notifications are sent either way.
     */
    fun updateErrorText(offline: Boolean) {
        if (offline) {
            val mch = getApplication<Application>().getString(
                if (washer) R.string.washer else R.string.dryer
            ).lowercase(Locale.getDefault())
            errorTitle = getApplication<Application>().getString(R.string.something_went_wrong)
            errorMessage = getApplication<Application>().getString(
                R.string.sorry_x_unavailable_wait_attendant, mch
            )
        } else {
            errorTitle = ""
            errorMessage = ""
        }
        notifyChange(48)
        notifyChange(47)
    }

    fun isOverlayVisible(): Boolean {
        return overlayVisible
    }

    /**
     * Uses the current remaining vend, so topOffAmount from the last updateTopOff affects the
     * points shown; an insufficient balance replaces the points text with the not-enough-balance
     * message.
     */
    fun updateBalanceStatus(currencyModel: Currency2, hasEnoughBalance: Boolean) {
        updateEarnPoints(
            currencyModel, getRemainingVend(),
            if (hasEnoughBalance) null else getApplication<Application>().getString(R.string.not_enough_balance)
        )
    }

    fun isDataLoaded(): Boolean {
        return dataLoaded
    }

    fun isCanTopOff(): Boolean {
        return canTopOff
    }

    fun getHasPromoCredit(): Boolean {
        return hasPromoCredit
    }

    fun isStatusIconShown(): Boolean {
        return statusIconShown
    }

    fun isCountdownStarted(): Boolean {
        return countdownStarted
    }

    fun createUser(userId: String, email: String, roomId: String, machineId: String): LiveData<Resource2<Subscription>> {
        return userRepository.fetchUserByEmail(
            getApplication(), userId,
            email, roomId, machineId
        )
    }

    /**
     * These click handlers only forward to the controller, using the pairing written in each body,
     * and do nothing when no controller is set.
     */
    fun onRefreshClicked(view: View) {
        actions?.refresh()
    }

    fun createUserByPhone(userId: String, phone: String, roomId: String, machineId: String): LiveData<Resource2<Subscription>> {
        return userRepository.fetchUserByPhone(getApplication(), userId, phone, roomId, machineId)
    }

    fun onCancelClicked(view: View) {
        actions?.clear()
    }

    fun observeMachineUser(userId: String, machineId: String): LiveData<Resource2<User2>> {
        return machineRepository.loadMachine(getApplication(), userId, machineId)
    }

    fun onDoneClicked(view: View) {
        actions?.finish()
    }

    fun getBackgroundRes(): Int {
        return backgroundRes
    }

    fun onStartClicked(view: View) {
        actions?.cancel()
    }

    fun getIconRes(): Int {
        return iconRes
    }

    fun onCloseClicked(view: View) {
        actions?.dismiss()
    }

    fun observeGuidName(guid: String): LiveData<String> {
        return machineRepository.observeCommand(guid)
    }

    /**
     * The view is cast to SwitchCompat, so binding this handler to any other view type throws
     * ClassCastException.
     */
    fun onFirstSwitchChanged(view: View) {
        actions?.setSelected((view as SwitchCompat).isChecked)
    }

    fun getMachineStatus(): CurrentStatus? {
        return machineStatus
    }

    fun onSecondSwitchChanged(view: View) {
        actions?.setRunning((view as SwitchCompat).isChecked)
    }

    fun getTitle(): String? {
        return title
    }

    fun onHelpClicked(view: View) {
        actions?.reset()
    }

    fun getTimeLeftText(): String? {
        return timeLeftText
    }

    fun onVendClicked(v: View) {
        actions?.retry()
    }

    fun getTopOffAmount(): Int {
        return topOffAmount
    }

    /**
     * Submits a credit payment; observeRemoteVend below takes the same arguments but goes to the
     * rewards payment call.
     */
    fun observeVendMachine(machineId: String, amount: Int, userAccountId: String, purchase: Boolean): LiveData<Resource2<MachineCommand>> {
        return machineRepository.submitCreditPayment(
            getApplication(), machineId, amount, userAccountId, purchase
        )
    }

    fun getErrorMessage(): String? {
        return errorMessage
    }

    fun setBackgroundRes(backgroundRes: Int) {
        this.backgroundRes = backgroundRes
        notifyChange(15)
    }

    fun getErrorTitle(): String? {
        return errorTitle
    }

    fun getDetailText(): String? {
        return detailText
    }

    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
        notifyChange(25)
    }

    fun getEarnPointsText(): String? {
        return earnPointsText
    }

    fun setFirstSwitchChecked(checked: Boolean) {
        firstSwitchChecked = checked
        notifyChange(27)
    }

    fun observeMachineStatus(machineId: String): LiveData<CurrentStatus> {
        return machineRepository.observeMachineStatus(machineId)
    }

    fun setSecondSwitchChecked(checked: Boolean) {
        secondSwitchChecked = checked
        notifyChange(28)
    }

    fun observeMachineDetails(machineId: String): LiveData<Resource2<MachineCycle>> {
        return machineRepository.loadMachineStats(getApplication<Application>(), machineId)
    }

    /**
     * Stores the status and washer flag, rebuilds the banner, then dispatches on statusId. Each
     * recognised branch except included-laundry AVAILABLE ends by invoking callback; a statusId
     * outside the listed values changes nothing beyond the banner and does not invoke callback.
     */
    fun updateMachineStatus(currentMachineStatus: CurrentStatus, machine: Machine, currencyModel: Currency2, subAccount: SubAccount, callback: () -> Unit) {
        machineStatus = currentMachineStatus
        washer = machine.isWasher
        updateRewardsBanner()
        val statusId = currentMachineStatus.statusId
        if ("AVAILABLE" == statusId) {
            // Included laundry needs no payment, so it gets the plain card, and this path returns
            // without invoking callback.
            if (isIncludedLaundry()) {
                val state = getApplication<Application>().getString(R.string.available)
                val sub = getApplication<Application>().getString(
                    if (machine.isWasher) R.string.washer else R.string.dryer
                )
                initState(false, state, sub, "", "", "", false, 0, R.drawable.machine_bg)
            } else {
                // Passes the status's selected cycle id and modifier to the controller before the
                // pay view is built.
                if (currentMachineStatus.selectedCycle != null) {
                    actions?.showMessage(currentMachineStatus.selectedCycle.id.toString())
                }
                if (currentMachineStatus.selectedModifier != null) {
                    actions?.bindMachineState(currentMachineStatus.selectedModifier)
                }
                if (dataLoaded) {
                    // A washer shows the full remaining vend as its price. A dryer goes through
                    // updateTopOff, which derives both time and price from the current
                    // topOffAmount, so its labels read as time and slider instructions.
                    if (washer) {
                        setBusy(true)
                        setPriceText(
                            CommonUtils.formatCurrency(
                                currencyModel,
                                currentMachineStatus.getRemainingVend(topOffAmount)
                            )
                        )
                        title = ""
                        notifyChange(37)
                        statusLine = ""
                        notifyChange(81)
                        caption = ""
                        notifyChange(83)
                        priceLabel = getApplication<Application>()
                            .getString(R.string.price)
                        notifyChange(80)
                        instructionLabel = getApplication<Application>()
                            .getString(R.string.amount_to_debit)
                        notifyChange(79)
                    } else {
                        setBusy(true)
                        updateTopOff(currencyModel, topOffAmount)
                        title = ""
                        notifyChange(37)
                        statusLine = ""
                        notifyChange(81)
                        caption = ""
                        notifyChange(83)
                        priceLabel = getApplication<Application>()
                            .getString(R.string.time)
                        notifyChange(80)
                        instructionLabel = getApplication<Application>()
                            .getString(R.string.slider_instructions)
                        notifyChange(79)
                    }
                    TextUtils.isEmpty(payLabel)
                    notifyChange(126)
                    // Promotional credit counts only when strictly greater than zero.
                    setHasPromoCredit(subAccount.promotionalCredit > 0)
                    setDetailText(getApplication<Application>().getString(R.string.pay))
                    updateEarnPoints(
                        currencyModel,
                        currentMachineStatus.getRemainingVend(topOffAmount), null
                    )
                    // Pay stays disabled and the overlay hidden even after loading; enabling them
                    // is left to callers of setPayEnabled and setButtonEnabled.
                    setButtonEnabled(false)
                    setPayEnabled(false)
                    setOverlayVisible(false)
                    actions?.setEnabled(true)
                    updateErrorText(false)
                } else {
                    // Machine details are still loading
                    setBusy(false)
                    setBackgroundRes(R.drawable.machine_bg)
                    footerText = ""
                    notifyChange(145)
                    setCanTopOff(false)
                    setStatusIconShown(false)
                    setIconRes(0)
                    setTitle(getApplication<Application>().getString(R.string.available))
                    val machineName = getApplication<Application>()
                        .getString(if (washer) R.string.washer else R.string.dryer)
                    statusLine = machineName
                    notifyChange(81)
                    caption = ""
                    notifyChange(83)
                    detailText = ""
                    notifyChange(49)
                    // The overlay shows the setup message built below, and actions.setBusy
                    // receives the included-laundry flag, which is false on this non-included
                    // path.
                    setOverlayVisible(true)
                    setButtonEnabled(true)
                    setupMessage = getApplication<Application>().getString(
                        R.string.please_wait_setup_x, machineName.lowercase(Locale.getDefault())
                    )
                    notifyChange(115)
                    updateErrorText(false)
                    actions?.setBusy(isIncludedLaundry())
                }
                callback.invoke()
            }
        } else if ("IN_USE" == statusId) {
            setBusy(false)
            setButtonEnabled(false)
            setPayEnabled(false)
            setOverlayVisible(false)
            actions?.setEnabled(true)
            updateErrorText(false)
            setTitle(getApplication<Application>().getString(R.string.in_use))
            caption = ""
            notifyChange(83)
            if (!timerAlertShown) {
                setStatusIconShown(false)
            }
            detailText = ""
            notifyChange(49)
            // For example, 300 seconds left gives 300 / 60 + 1 = 6 minutes, which selects the
            // plural string.
            remainingMinutes = currentMachineStatus.remainingSeconds / 60 + 1
            setStatusLine(
                getApplication<Application>().getString(
                    if (remainingMinutes > 1) R.string.x_minutes else R.string.x_minute, remainingMinutes
                )
            )

            val locale = Locale.getDefault()
            val country = locale.country
            // Compares the default locale's country code in lower case, so only a JP country
            // prefixes the fixed Japanese text to the status line.
            if ("jp" == country.lowercase(Locale.getDefault())) {
                setStatusLine("あと" + statusLine)
            }

            // Thresholds are strict: 25 minutes gives black, 10 gives the notification color, and
            // exactly 5 falls through to red.
            setColorRes(
                if (remainingMinutes > 20)
                    R.color.textColorBlack
                else if (remainingMinutes > 5)
                    R.color.notification_bk_color
                else
                    R.color.red
            )
            setIconRes(0)
            setBackgroundRes(R.drawable.timer)

            // The countdown starts only once, and only when the machine is the user's own or the
            // laundry is included, with more than 3 minutes left. Timer visibility follows the
            // phone flag, while timerRunning is set true regardless.
            if (!machine.isMyMachine && !isIncludedLaundry() || remainingMinutes <= 3) {
                setStatusIconShown(false)
            } else if (!timerAlertShown) {
                timerAlertShown = true
                setStatusIconShown(true)
                countdownStarted = isNorthAmericaPhone
                notifyChange(132)
                setTimerVisible(isNorthAmericaPhone)
                setTimerRunning(true)
                actions?.start()
            }
            // For the user's own washer with data loaded, a positive remaining vend means the
            // running cycle costs more than was paid, so the footer and pay message show the
            // amount still owed.
            if (machine.isMyMachine) {
                if (machine.isWasher) {
                    if (dataLoaded) {
                        if (getRemainingVend() > 0) {
                            cycleChanged = true
                            notifyChange(46)
                            setFooterText(getApplication<Application>().getString(R.string.cycle_change_detected))
                            val remainingVend = getRemainingVend()
                            payCycleMessage = getApplication<Application>().getString(
                                R.string.pay_cycle_change, CommonUtils.formatCurrency(currencyModel, remainingVend)
                            )
                            notifyChange(126)
                            notifyChange(146)
                        } else {
                            footerText = ""
                            notifyChange(145)
                        }
                    } else {
                        cycleChanged = false
                        notifyChange(46)
                        setFooterText(getApplication<Application>().getString(R.string.loading))
                        payCycleMessage = getApplication<Application>().getString(R.string.getting_latest_info)
                        notifyChange(126)
                        actions?.setBusy(isIncludedLaundry())
                    }
                } else {
                    // For the user's own dryer, top-off availability comes straight from the
                    // status.
                    setCanTopOff(currentMachineStatus.isCanTopOff)
                }
            } else {
                footerText = ""
                notifyChange(145)
                setCanTopOff(false)
            }
            callback.invoke()
        } else if ("COMPLETE" == statusId) {
            // Shows the available title with the session's COMPLETE text and then swaps the text
            // color to the finished color.
            val state = getApplication<Application>().getString(R.string.available)
            val sub = Session.getStatusText(getApplication<Application>(), "COMPLETE")
            initState(false, state, sub, "", "", "", false, 0, R.drawable.timer)
            setColorRes(R.color.machine_status_finished)
            callback.invoke()
        } else if ("PARTIAL_VEND" == statusId) {
            // Resets the pay controls, then shows either a retrieving placeholder or the new
            // price, depending on whether data has loaded.
            setBusy(false)
            setButtonEnabled(false)
            setPayEnabled(false)
            setOverlayVisible(false)
            actions?.setEnabled(true)
            updateErrorText(false)
            setTitle(getApplication<Application>().getString(R.string.price))
            if (!dataLoaded) {
                actions?.setBusy(isIncludedLaundry())
                setStatusLine(getApplication<Application>().getString(R.string.retrieving_dotdotdot))
                setCaption(getApplication<Application>().getString(R.string.price_changed_instruction))
                setDetailText(getApplication<Application>().getString(R.string.please_wait))
            } else {
                // Price and points both use the current topOffAmount through getRemainingVend.
                setPriceText(CommonUtils.formatCurrency(currencyModel, getRemainingVend()))
                statusLine = ""
                notifyChange(81)
                TextUtils.isEmpty(payLabel)
                notifyChange(126)
                setHasPromoCredit(subAccount.promotionalCredit > 0)
                setCaption(getApplication<Application>().getString(R.string.price_changed_instruction))
                setDetailText(getApplication<Application>().getString(R.string.pay))
                updateEarnPoints(currencyModel, currentMachineStatus.getRemainingVend(topOffAmount), null)
            }
            setStatusIconShown(false)
            setIconRes(0)
            setBackgroundRes(R.drawable.machine_bg)
            footerText = ""
            notifyChange(145)
            setCanTopOff(false)
            callback.invoke()
        } else if ("LUCKY_CYCLE" == statusId) {
            // Gets the ready card with start instructions naming the machine type, with no icon or
            // background.
            val state = getApplication<Application>().getString(R.string.ready)
            val sub = getApplication<Application>().getString(R.string.press_start)
            val instruction = getApplication<Application>().getString(
                R.string.ready_to_start_instruction,
                getApplication<Application>().getString(
                    if (washer) R.string.washer else R.string.dryer
                ).lowercase(Locale.getDefault())
            )
            initState(false, state, sub, instruction, "", "", false, 0, 0)
            callback.invoke()
        } else if ("READY_TO_START" == statusId) {
            setBusy(false)
            setButtonEnabled(false)
            setPayEnabled(false)
            setOverlayVisible(false)
            actions?.setEnabled(true)
            updateErrorText(false)
            // On the user's own machine this shows the press-start prompt and hero icon; on
            // another user's machine it shows the same in-use timer view as IN_USE, without
            // changing top-off or the cycle footer.
            if (machine.isMyMachine) {
                setTitle(getApplication<Application>().getString(R.string.ready))
                setStatusLine(getApplication<Application>().getString(R.string.press_start))
                setCaption(
                    getApplication<Application>().getString(
                        R.string.ready_to_start_instruction,
                        getApplication<Application>().getString(
                            if (machine.isWasher) R.string.washer else R.string.dryer
                        ).lowercase(Locale.getDefault())
                    )
                )
                val locale = Locale.getDefault()
                val country = locale.country
                if ("jp" == country.lowercase(Locale.getDefault())) {
                    // Under a JP locale the built caption is replaced by a fixed Japanese text
                    // rather than the translated resource.
                    caption = "ランドリー機器のスタートボタンを押して、運転を開始してください"
                    notifyChange(83)
                }

                setStatusIconShown(false)
                notifyChange(126)
                setHasPromoCredit(false)
                detailText = ""
                notifyChange(49)
                setIconRes(R.drawable.press_start_hero)
                setBackgroundRes(0)
            } else {
                setTitle(getApplication<Application>().getString(R.string.in_use))
                remainingMinutes = currentMachineStatus.remainingSeconds / 60 + 1
                setStatusLine(
                    getApplication<Application>().getString(
                        if (remainingMinutes > 1) R.string.x_minutes else R.string.x_minute, remainingMinutes
                    )
                )
                val locale = Locale.getDefault()
                val country = locale.country
                if ("jp" == country.lowercase(Locale.getDefault())) {
                    setStatusLine("あと" + statusLine)
                }
                setColorRes(
                    if (remainingMinutes > 20)
                        R.color.textColorBlack
                    else if (remainingMinutes > 5)
                        R.color.notification_bk_color
                    else
                        R.color.red
                )
                caption = ""
                notifyChange(83)
                setStatusIconShown(false)
                detailText = ""
                notifyChange(49)
                setIconRes(0)
                setBackgroundRes(R.drawable.timer)
                footerText = ""
                notifyChange(145)
                setCanTopOff(false)
            }

            // On the own-machine path remainingMinutes is not recomputed in this branch, so it
            // still holds the value from an earlier IN_USE or READY_TO_START update, 0 if there
            // was none, and the countdown starts only when that stored value exceeds 3.
            if ((machine.isMyMachine || isIncludedLaundry()) && remainingMinutes > 3 && !timerAlertShown) {
                timerAlertShown = true
                setStatusIconShown(true)
                countdownStarted = isNorthAmericaPhone
                notifyChange(132)
                setTimerVisible(isNorthAmericaPhone)
                setTimerRunning(true)
                actions?.start()
            }
            callback.invoke()
        } else if ("UNAVAILABLE" == statusId ||
            "RESERVED" == statusId ||
            "NETWORK_ERROR" == statusId ||
            "UNKNOWN" == statusId ||
            "OUT_OF_ORDER" == statusId) {
            // These statuses share the plain card titled with the session's text for the status
            // id, and use the machine's own washer flag rather than the stored one.
            val state = Session.getStatusText(getApplication<Application>(), statusId)
            val sub = getApplication<Application>().getString(
                if (machine.isWasher) R.string.washer else R.string.dryer
            )
            initState(false, state, sub, "", "", "", false, 0, R.drawable.machine_bg)
            callback.invoke()
        }
    }

    fun observeGuidBalance(guid: String): LiveData<String> {
        return machineRepository.observeCommandResult(guid)
    }

    fun setTitle(title: String?) {
        this.title = title
        notifyChange(37)
    }

    fun getPriceText(): String? {
        return priceText
    }

    /**
     * Does nothing and keeps the old amount while no status is stored. For example, topOffTime 300
     * with an amount of 2 and 150 seconds remaining gives 750 seconds, shown as 12 minutes and 30
     * seconds.
     */
    fun updateTopOff(currencyModel: Currency2, topOffAmount: Int) {
        val status = machineStatus
        if (status != null) {
            this.topOffAmount = topOffAmount

            val cycle = status.remainingSeconds
            val totalTime = (status.topOffTime * this.topOffAmount + cycle).toLong()
            timeLeftText = getApplication<Application>().getString(
                R.string.x_min_y_sec,
                TimeUnit.SECONDS.toMinutes(totalTime),
                TimeUnit.SECONDS.toSeconds(totalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalTime))
            )
            notifyChange(42)

            // The price is refreshed on every call, but the points text only once data has loaded,
            // so before that the earn text keeps its previous value.
            setPriceText(CommonUtils.formatCurrency(currencyModel, getRemainingVend()))
            if (dataLoaded) {
                updateEarnPoints(currencyModel, getRemainingVend(), null)
            }
        }
    }

    fun getInstructionLabel(): String? {
        return instructionLabel
    }

    fun setTimerRunning(timerRunning: Boolean) {
        this.timerRunning = timerRunning
        notifyChange(44)
    }

    fun getPriceLabel(): String? {
        return priceLabel
    }

    fun setTimerVisible(timerVisible: Boolean) {
        this.timerVisible = timerVisible
        notifyChange(45)
    }

    fun observeTimeRemaining(machineId: String): LiveData<Long> {
        return machineRepository.observeRemainingVend(machineId)
    }

    fun setDetailText(detailText: String?) {
        this.detailText = detailText
        notifyChange(49)
    }

    fun getMachineRewards(): MachineReward? {
        return machineRewards
    }

    /**
     * Same request shape as observeVendMachine but routed to the rewards payment call, with the
     * boolean choosing whether rewards credit is used.
     */
    fun observeRemoteVend(machineId: String, amount: Int, userAccountId: String, useRewardsCredit: Boolean): LiveData<Resource2<MachineCommand>> {
        return machineRepository.submitRewardsPayment(
            getApplication(), machineId, amount, userAccountId, useRewardsCredit
        )
    }

}
