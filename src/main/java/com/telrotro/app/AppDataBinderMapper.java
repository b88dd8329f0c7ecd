/*
 * Maps layout resource ids and view tags to the binding object for an inflated layout.
 * getDataBinder turns a resource id into a small code through layoutCodes, checks that the root
 * view's tag names the expected folder and layout file, and builds the matching binding class.
 * getLayoutId goes the other way, from a tag to a resource id, and convertBrIdToString turns a BR
 * constant back into its field name. layoutCodes, the switch cases and INTERNAL_LAYOUT_ID_LOOKUP
 * describe the same 37 layouts and must change together. The two nested lookup tables are built
 * only when first used.
 */
package com.telrotro.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.binding.AccountBinding;
import com.telrotro.app.binding.AddCreditBinding2;
import com.telrotro.app.binding.AddLocationFragmentBinding;
import com.telrotro.app.binding.AddLocationW600dpFragmentBinding;
import com.telrotro.app.binding.AddMachineFragmentBindingImpl;
import com.telrotro.app.binding.AlreadyConnectedBinding;
import com.telrotro.app.binding.AutoRechargeFragmentBindingImpl;
import com.telrotro.app.binding.BindingBase;
import com.telrotro.app.binding.CardEntryBindingImpl;
import com.telrotro.app.binding.CardInputBindingImpl;
import com.telrotro.app.binding.CardLinkBindingImpl;
import com.telrotro.app.binding.CashOptionBinding;
import com.telrotro.app.binding.ChangePasswordBindingImpl;
import com.telrotro.app.binding.DryerPaymentBindingImpl;
import com.telrotro.app.binding.ForgotPasswordBindingImpl;
import com.telrotro.app.binding.FragmentAccountTransactionsBindingImpl;
import com.telrotro.app.binding.FragmentAddCardFirstPayBindingImpl;
import com.telrotro.app.binding.FragmentRoomListBindingImpl;
import com.telrotro.app.binding.FrameBindingImpl;
import com.telrotro.app.binding.HomeFragmentBinding;
import com.telrotro.app.binding.LinearTextBindingImpl;
import com.telrotro.app.binding.LocationListBindingImpl;
import com.telrotro.app.binding.LoginBindingImpl;
import com.telrotro.app.binding.MachineDetailBinding;
import com.telrotro.app.binding.MainContentBinding;
import com.telrotro.app.binding.PaymentMethodsBinding2;
import com.telrotro.app.binding.PhoneNumberBindingImpl;
import com.telrotro.app.binding.PromoCodeBindingImpl;
import com.telrotro.app.binding.QrCodeScanBindingImpl;
import com.telrotro.app.binding.RewardsBinding;
import com.telrotro.app.binding.RoomItemBindingImpl;
import com.telrotro.app.binding.SelectMachineBinding;
import com.telrotro.app.binding.SignUpBinding;
import com.telrotro.app.binding.SignUpBinding2;
import com.telrotro.app.binding.SingleTextBindingImpl;
import com.telrotro.app.binding.SplashBindingImpl;
import com.telrotro.app.binding.StationInstructionsBinding;
import com.telrotro.app.binding.VerificationBinding;
import com.telrotro.app.primus.R;
import generated.outline.support.strings.HashUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a layout takes three things: a code in layoutCodes, a case with that code in the
 * single-view getDataBinder, and a tag entry in INTERNAL_LAYOUT_ID_LOOKUP. Leave out any one and
 * that path returns null or 0 for the layout.
 */
public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are the codes 1 to 37 used as switch labels.
     * SparseIntArray.get returns 0 for an absent key, so 0 means "layout not handled here" and no
     * layout may be given code 0. The capacity of 37 matches the number of puts below.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(37);

    static {
        // Each code must equal the case label that builds the binding for the same layout. For
        // example, R.layout.fragment_login gets 21, and case 21 expects the tag
        // "layout/fragment_login_0". Codes follow the alphabetical order of the layout names, but
        // any distinct positive values work as long as the switch matches.
        layoutCodes.put(R.layout.activity_email_verify, 1);
        layoutCodes.put(R.layout.activity_login, 2);
        layoutCodes.put(R.layout.activity_mercado_payment, 3);
        layoutCodes.put(R.layout.activity_splash_slide, 4);
        layoutCodes.put(R.layout.activity_stripe_payment, 5);
        layoutCodes.put(R.layout.fragment_account_list, 6);
        layoutCodes.put(R.layout.fragment_account_transactions, 7);
        layoutCodes.put(R.layout.fragment_add_card_first_pay, 8);
        layoutCodes.put(R.layout.fragment_add_credit, 9);
        layoutCodes.put(R.layout.fragment_add_location, 10);
        layoutCodes.put(R.layout.fragment_add_machine, 11);
        layoutCodes.put(R.layout.fragment_auto_recharge, 12);
        layoutCodes.put(R.layout.fragment_aux_funds_login, 13);
        layoutCodes.put(R.layout.fragment_card_link, 14);
        layoutCodes.put(R.layout.fragment_change_password, 15);
        layoutCodes.put(R.layout.fragment_dryer_payment, 16);
        layoutCodes.put(R.layout.fragment_find_kiosk, 17);
        layoutCodes.put(R.layout.fragment_forgot_password, 18);
        layoutCodes.put(R.layout.fragment_kiosk_deposit, 19);
        layoutCodes.put(R.layout.fragment_location_list, 20);
        layoutCodes.put(R.layout.fragment_login, 21);
        layoutCodes.put(R.layout.fragment_machine, 22);
        layoutCodes.put(R.layout.fragment_my_location_notification_reward, 23);
        layoutCodes.put(R.layout.fragment_my_profile_edit, 24);
        layoutCodes.put(R.layout.fragment_payment_method_selection, 25);
        layoutCodes.put(R.layout.fragment_payment_methods, 26);
        layoutCodes.put(R.layout.fragment_payment_selection, 27);
        layoutCodes.put(R.layout.fragment_phone_number, 28);
        layoutCodes.put(R.layout.fragment_promotion_code, 29);
        layoutCodes.put(R.layout.fragment_qr_code_scan, 30);
        layoutCodes.put(R.layout.fragment_room, 31);
        layoutCodes.put(R.layout.fragment_room_list, 32);
        layoutCodes.put(R.layout.fragment_settings, 33);
        layoutCodes.put(R.layout.fragment_signup, 34);
        layoutCodes.put(R.layout.fragment_web_view, 35);
        layoutCodes.put(R.layout.item_account_list, 36);
        // Code 37 is the highest label the switch handles. A layout added here with a higher code
        // needs its own case, or it falls to default and gets null.
        layoutCodes.put(R.layout.spinner, 37);
    }


    /**
     * Returns the data binding library's base adapters mapper as the only dependency of this
     * mapper. A new list and a new mapper are created on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }



    /**
     * Looks up the binding for a layout inflated as a single root view. An id absent from
     * layoutCodes yields null without the view being examined. A known id needs a tag that matches
     * one of the strings its case accepts; otherwise an exception is thrown rather than null
     * returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutResId) {
        // SparseIntArray.get returns 0 for an absent id, so any resource id never put in
        // layoutCodes skips the block and reaches the final return null.
        int layoutId = AppDataBinderMapper.layoutCodes.get(layoutResId);
        if(layoutId > 0) {
            // The checks below expect the root view's tag to be a string of the form
            // folder/name_0, naming the resource folder and the layout file.
            Object tag = view.getTag();
            if(tag == null) {
                // A missing tag throws a plain RuntimeException, while a tag that names another
                // layout throws IllegalArgumentException, so the two failures differ in type.
                throw new RuntimeException("view must have a tag");
            }

            // Each case from 1 to 37 either returns a new binding built from bindingComponent and
            // view or throws; only a code with no case reaches default.
            switch(layoutId) {
                case 1: {
                    // equals is called on the literal, so a tag that is not a String, such as an
                    // Integer, just fails the comparison and leads to the exception instead of a
                    // ClassCastException.
                    if(!"layout/activity_email_verify_0".equals(tag)) {
                        // The message is built from the layout name and the tag received. For
                        // example, a view tagged "layout/activity_login_0" passed with
                        // R.layout.activity_email_verify fails here and names
                        // activity_email_verify.
                        throw new IllegalArgumentException((HashUtil.concat("The tag for activity_email_verify is invalid. Received: ", tag)));
                    }

                    return new VerificationBinding(bindingComponent, view);
                }
                case 2: {
                    if(!"layout/activity_login_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for activity_login is invalid. Received: ", tag)));
                    }

                    return new MainContentBinding(bindingComponent, view);
                }
                case 3: {
                    if(!"layout/activity_mercado_payment_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for activity_mercado_payment is invalid. Received: ", tag)));
                    }

                    return new CardInputBindingImpl(bindingComponent, view);
                }
                case 4: {
                    if(!"layout/activity_splash_slide_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for activity_splash_slide is invalid. Received: ", tag)));
                    }

                    return new SplashBindingImpl(bindingComponent, view);
                }
                case 5: {
                    if(!"layout/activity_stripe_payment_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for activity_stripe_payment is invalid. Received: ", tag)));
                    }

                    return new CardEntryBindingImpl(bindingComponent, view);
                }
                case 6: {
                    if(!"layout/fragment_account_list_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_account_list is invalid. Received: ", tag)));
                    }

                    // fragment_account_list is bound by RoomItemBindingImpl. Binding class names
                    // here often differ from layout names, so the case label is the only link
                    // between the two.
                    return new RoomItemBindingImpl(bindingComponent, view);
                }
                case 7: {
                    if(!"layout/fragment_account_transactions_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_account_transactions is invalid. Received: ", tag)));
                    }

                    return new FragmentAccountTransactionsBindingImpl(bindingComponent, view);
                }
                case 8: {
                    if(!"layout/fragment_add_card_first_pay_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_add_card_first_pay is invalid. Received: ", tag)));
                    }

                    return new FragmentAddCardFirstPayBindingImpl(bindingComponent, view);
                }
                case 9: {
                    if(!"layout/fragment_add_credit_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_add_credit is invalid. Received: ", tag)));
                    }

                    return new AddCreditBinding2(bindingComponent, view);
                }
                // fragment_add_location is the only layout with two variants: one in the default
                // layout folder and one in layout-w600dp. Both share one resource id and code 10,
                // so the tag alone decides which binding class is built. For example,
                // "layout-w600dp/fragment_add_location_0" yields AddLocationW600dpFragmentBinding.
                case 10: {
                    if("layout/fragment_add_location_0".equals(tag)) {
                        return new AddLocationFragmentBinding(bindingComponent, view);
                    }

                    if("layout-w600dp/fragment_add_location_0".equals(tag)) {
                        return new AddLocationW600dpFragmentBinding(bindingComponent, view);
                    }

                    // Reached only when the tag matches neither folder variant; unlike the other
                    // cases, the matches return first and the throw comes last.
                    throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_add_location is invalid. Received: ", tag)));
                }
                case 11: {
                    if(!"layout/fragment_add_machine_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_add_machine is invalid. Received: ", tag)));
                    }

                    return new AddMachineFragmentBindingImpl(bindingComponent, view);
                }
                case 12: {
                    if(!"layout/fragment_auto_recharge_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_auto_recharge is invalid. Received: ", tag)));
                    }

                    return new AutoRechargeFragmentBindingImpl(bindingComponent, view);
                }
                case 13: {
                    if(!"layout/fragment_aux_funds_login_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_aux_funds_login is invalid. Received: ", tag)));
                    }

                    return new AlreadyConnectedBinding(bindingComponent, view);
                }
                case 14: {
                    if(!"layout/fragment_card_link_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_card_link is invalid. Received: ", tag)));
                    }

                    return new CardLinkBindingImpl(bindingComponent, view);
                }
                case 15: {
                    if(!"layout/fragment_change_password_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_change_password is invalid. Received: ", tag)));
                    }

                    return new ChangePasswordBindingImpl(bindingComponent, view);
                }
                case 16: {
                    if(!"layout/fragment_dryer_payment_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_dryer_payment is invalid. Received: ", tag)));
                    }

                    return new DryerPaymentBindingImpl(bindingComponent, view);
                }
                case 17: {
                    if(!"layout/fragment_find_kiosk_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_find_kiosk is invalid. Received: ", tag)));
                    }

                    return new StationInstructionsBinding(bindingComponent, view);
                }
                case 18: {
                    if(!"layout/fragment_forgot_password_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_forgot_password is invalid. Received: ", tag)));
                    }

                    return new ForgotPasswordBindingImpl(bindingComponent, view);
                }
                case 19: {
                    if(!"layout/fragment_kiosk_deposit_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_kiosk_deposit is invalid. Received: ", tag)));
                    }

                    return new FrameBindingImpl(bindingComponent, view);
                }
                case 20: {
                    if(!"layout/fragment_location_list_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_location_list is invalid. Received: ", tag)));
                    }

                    return new LocationListBindingImpl(bindingComponent, view);
                }
                case 21: {
                    if(!"layout/fragment_login_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_login is invalid. Received: ", tag)));
                    }

                    return new LoginBindingImpl(bindingComponent, view);
                }
                case 22: {
                    if(!"layout/fragment_machine_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_machine is invalid. Received: ", tag)));
                    }

                    return new MachineDetailBinding(bindingComponent, view);
                }
                case 23: {
                    if(!"layout/fragment_my_location_notification_reward_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_my_location_notification_reward is invalid. Received: ", tag)));
                    }

                    return new RewardsBinding(bindingComponent, view);
                }
                case 24: {
                    if(!"layout/fragment_my_profile_edit_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_my_profile_edit is invalid. Received: ", tag)));
                    }

                    return new SignUpBinding(bindingComponent, view);
                }
                case 25: {
                    if(!"layout/fragment_payment_method_selection_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_payment_method_selection is invalid. Received: ", tag)));
                    }

                    return new CashOptionBinding(bindingComponent, view);
                }
                case 26: {
                    if(!"layout/fragment_payment_methods_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_payment_methods is invalid. Received: ", tag)));
                    }

                    return new PaymentMethodsBinding2(bindingComponent, view);
                }
                case 27: {
                    if(!"layout/fragment_payment_selection_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_payment_selection is invalid. Received: ", tag)));
                    }

                    return new SelectMachineBinding(bindingComponent, view);
                }
                case 28: {
                    if(!"layout/fragment_phone_number_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_phone_number is invalid. Received: ", tag)));
                    }

                    return new PhoneNumberBindingImpl(bindingComponent, view);
                }
                case 29: {
                    if(!"layout/fragment_promotion_code_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_promotion_code is invalid. Received: ", tag)));
                    }

                    return new PromoCodeBindingImpl(bindingComponent, view);
                }
                case 30: {
                    if(!"layout/fragment_qr_code_scan_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_qr_code_scan is invalid. Received: ", tag)));
                    }

                    return new QrCodeScanBindingImpl(bindingComponent, view);
                }
                case 31: {
                    if(!"layout/fragment_room_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_room is invalid. Received: ", tag)));
                    }

                    return new HomeFragmentBinding(bindingComponent, view);
                }
                case 32: {
                    if(!"layout/fragment_room_list_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_room_list is invalid. Received: ", tag)));
                    }

                    return new FragmentRoomListBindingImpl(bindingComponent, view);
                }
                case 33: {
                    if(!"layout/fragment_settings_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_settings is invalid. Received: ", tag)));
                    }

                    return new AccountBinding(bindingComponent, view);
                }
                case 34: {
                    if(!"layout/fragment_signup_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_signup is invalid. Received: ", tag)));
                    }

                    return new SignUpBinding2(bindingComponent, view);
                }
                case 35: {
                    if(!"layout/fragment_web_view_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for fragment_web_view is invalid. Received: ", tag)));
                    }

                    return new BindingBase(bindingComponent, view);
                }
                case 36: {
                    if(!"layout/item_account_list_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for item_account_list is invalid. Received: ", tag)));
                    }

                    return new LinearTextBindingImpl(bindingComponent, view);
                }
                case 37: {
                    if(!"layout/spinner_0".equals(tag)) {
                        throw new IllegalArgumentException((HashUtil.concat("The tag for spinner is invalid. Received: ", tag)));
                    }

                    return new SingleTextBindingImpl(bindingComponent, view);
                }
                // No label exists outside 1 to 37, so default runs only if layoutCodes holds a
                // code with no case; break then leads to the null return.
                default:
                    break;
            }
        }

        // Null means this mapper has no binding for the resource id.
        return null;
    }


    /**
     * Variant for a layout given as an array of views. It returns null on every path and builds no
     * binding for any layout. Its only effect is the tag check, which throws for a layout listed
     * in layoutCodes whose first view has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutResId) {
        // Null and empty arrays are rejected before views[0] is read, so neither one throws.
        if(views == null) {
            return null;
        }

        if(views.length == 0) {
            return null;
        }

        // Only views[0] is inspected; later elements are not checked. Because && short-circuits,
        // the tag of a view for an unknown layout is never read: layoutCodes.get returns 0 and the
        // condition stops there.
        if(AppDataBinderMapper.layoutCodes.get(layoutResId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        // Even a known layout whose first view has a tag gets null here, since no code path builds
        // a binding from an array.
        return null;
    }

    /**
     * Maps a BR id back to its constant name, or to null from SparseArray.get when no BR constant
     * has that value. The first call triggers InnerBrLookup's static initializer, which reads BR
     * by reflection once.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Reverse of the tag checks in getDataBinder: returns the R.layout id for a full tag string,
     * or 0 when the tag is null or unknown.
     */
    @Override
    public int getLayoutId(String tag) {
        // 0 serves as the not-found value here, matching the 0 that layoutCodes returns for
        // unknown ids.
        if (tag == null) {
            return 0;
        }
        // The lookup is an exact string match, so a tag with another folder or index, such as
        // "layout/fragment_login_1", returns 0.
        Integer tmpVal = InnerLayoutIdLookup.INTERNAL_LAYOUT_ID_LOOKUP.get(tag);
        // Unboxing comes only after the null check, because unboxing a null Integer would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * BR id to name, read from the constants of {@link BR}.
     */
    private static class InnerBrLookup {
        /**
         * As a nested holder class, this is initialized by Java on first access to sKeys. The
         * reflection cost therefore falls on the first convertBrIdToString call, not on loading
         * the mapper.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>();

        static {
            // getInt(null) assumes every public field of BR is a static int. If two constants
            // share a value, the name put last wins, and getFields does not promise any particular
            // order.
            for (java.lang.reflect.Field field : BR.class.getFields()) {
                try {
                    sKeys.put(field.getInt(null), field.getName());
                } catch (IllegalAccessException e) {
                    // The checked exception is wrapped unchecked so it can leave the static
                    // initializer. That failure leaves InnerBrLookup uninitializable, so this call
                    // and every later convertBrIdToString call throw an error.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Root tag of each layout (one per resource folder) to its layout id.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds 38 tags for 37 layouts, because both fragment_add_location variants map to the
         * same resource id. A capacity of 38 gives 64 buckets and a resize threshold of 48 under
         * the default load factor, so the puts below never rehash.
         */
        static final java.util.HashMap<String, Integer> INTERNAL_LAYOUT_ID_LOOKUP = new java.util.HashMap<String, Integer>(38);

        static {
            // Each tag must be exactly the string its case compares against, or getLayoutId can
            // find a layout whose tag the switch then rejects.
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/activity_email_verify_0", R.layout.activity_email_verify);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/activity_login_0", R.layout.activity_login);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/activity_mercado_payment_0", R.layout.activity_mercado_payment);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/activity_splash_slide_0", R.layout.activity_splash_slide);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/activity_stripe_payment_0", R.layout.activity_stripe_payment);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_account_list_0", R.layout.fragment_account_list);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_account_transactions_0", R.layout.fragment_account_transactions);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_add_card_first_pay_0", R.layout.fragment_add_card_first_pay);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_add_credit_0", R.layout.fragment_add_credit);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_add_location_0", R.layout.fragment_add_location);
            // Second tag for fragment_add_location: getLayoutId returns the same resource id for
            // either folder, while getDataBinder uses the folder to pick the binding class.
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout-w600dp/fragment_add_location_0", R.layout.fragment_add_location);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_add_machine_0", R.layout.fragment_add_machine);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_auto_recharge_0", R.layout.fragment_auto_recharge);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_aux_funds_login_0", R.layout.fragment_aux_funds_login);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_card_link_0", R.layout.fragment_card_link);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_dryer_payment_0", R.layout.fragment_dryer_payment);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_find_kiosk_0", R.layout.fragment_find_kiosk);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_kiosk_deposit_0", R.layout.fragment_kiosk_deposit);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_location_list_0", R.layout.fragment_location_list);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_login_0", R.layout.fragment_login);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_machine_0", R.layout.fragment_machine);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_my_location_notification_reward_0", R.layout.fragment_my_location_notification_reward);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_my_profile_edit_0", R.layout.fragment_my_profile_edit);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_payment_method_selection_0", R.layout.fragment_payment_method_selection);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_payment_methods_0", R.layout.fragment_payment_methods);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_payment_selection_0", R.layout.fragment_payment_selection);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_phone_number_0", R.layout.fragment_phone_number);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_promotion_code_0", R.layout.fragment_promotion_code);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_qr_code_scan_0", R.layout.fragment_qr_code_scan);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_room_0", R.layout.fragment_room);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_room_list_0", R.layout.fragment_room_list);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_settings_0", R.layout.fragment_settings);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_signup_0", R.layout.fragment_signup);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/item_account_list_0", R.layout.item_account_list);
            INTERNAL_LAYOUT_ID_LOOKUP.put("layout/spinner_0", R.layout.spinner);
        }
    }
}
