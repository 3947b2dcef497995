/*
 * Turns a layout resource id and an inflated root view into the matching data-binding object. A
 * static table gives each of 173 layouts a code from 1 to 173. getDataBinder looks up the id,
 * requires a tag on the root view, and passes the code to one of four factory methods, each
 * covering a block of 50 codes. Each factory compares the view's tag with the exact string
 * "layout/<name>_0" for that code and builds the binding, throwing IllegalArgumentException for
 * any other tag. getLayoutId goes the other way, from a tag string back to a layout id.
 * collectDependencies hands two further mappers to the data-binding runtime, and the table is
 * filled once in the static initializer and only read afterwards by the code shown.
 */
package com.alsabex.selfcare;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.datastore.preferences.protobuf.i;

import com.kddi.kdla.jp.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.AccountBlockedBinding;
import app.ui.binding.ActivityFaqListBinding;
import app.ui.binding.BillingEmailBinding;
import app.ui.binding.BiometricPinBinding;
import app.ui.binding.BottomSheetBinding;
import app.ui.binding.CarrierBillBinding2;
import app.ui.binding.CcOfflineRoamingHelpPlatformListItemBinding;
import app.ui.binding.CompletionBinding;
import app.ui.binding.ContainerBinding;
import databinding.NpsDialogBinding;
import app.ui.binding.DiscountAddonDialogBinding;
import app.ui.binding.EmailBillSwitchBindingImpl;
import app.ui.binding.EmailCardBinding;
import app.ui.binding.EnterPinBinding;
import app.ui.binding.FaqBindingImpl;
import app.ui.binding.FragmentBaseLayoutV2Binding;
import app.ui.binding.FragmentBaseMvvmBinding;
import app.ui.binding.FragmentConsentWebviewBinding;
import app.ui.binding.FragmentContactUsBinding;
import app.ui.binding.FragmentEmailSetBinding;
import app.ui.binding.FragmentInsuranceOrderConfirmationBinding;
import binding.FragmentInsuranceOrderDetailsBinding;
import app.ui.binding.FragmentLayoutVoucherListBinding;
import databinding.FragmentLeaderboardBinding;
import app.ui.binding.FragmentManageSubscriptionsBinding;
import databinding.FragmentOrderHistoryBinding;
import app.ui.binding.FragmentOtpEmailBinding;
import app.ui.binding.FragmentSectionsBinding;
import app.ui.binding.FragmentShopSubscriptionsBinding;
import binding.FragmentSpeedTestBinding;
import app.ui.binding.FragmentSphereAccountBlockedBinding;
import databinding.FragmentSphereActivatePhysicalCardBinding;
import app.ui.binding.FragmentSphereBaseSuccessBinding;
import app.ui.binding.FragmentSphereCardConfirmationBinding;
import app.ui.binding.FragmentSphereCountriesBinding;
import databinding.BaseFragment2;
import app.ui.binding.FragmentSphereDashboardIntroBinding;
import app.ui.binding.FragmentSphereDeleteAccountConfirmBinding;
import app.ui.binding.FragmentSphereEmailConfirmationBinding;
import databinding.FragmentSphereEmailVerificationBinding;
import app.ui.binding.FragmentSphereManageAccountBinding;
import databinding.FragmentSphereOrderConfirmationBinding;
import binding.FragmentSpherePinResetConfirmBinding;
import app.ui.binding.FragmentSpherePinResetLinkSentBinding;
import app.ui.binding.FragmentSpherePinResetLockBinding;
import databinding.FragmentSphereTopupBinding;
import databinding.FragmentSphereTopupStatusBinding;
import app.ui.binding.FragmentSphereTransactionsBinding;
import app.ui.binding.FragmentSphereUnlockCardSuccessBinding;
import app.ui.binding.FragmentSubscribeInfiniteDialogBinding;
import app.ui.binding.FragmentUsageLogsBinding;
import databinding.FragmentVoucherDetailBinding;
import app.ui.binding.HelpTopicBinding;
import app.ui.binding.IntlBillBannerItemBinding;
import databinding.IntlBillHistoryItemBinding;
import app.ui.binding.IntlBillsHeaderItemBinding;
import app.ui.binding.IntlBillsPayNowItemBinding;
import app.ui.binding.IntlCurrentBillsItemDetailBinding;
import app.ui.binding.IntlCurrentBillsItemFooterBinding;
import app.ui.binding.IntlCurrentBillsItemHeaderBinding;
import app.ui.binding.IntlHelpFeaturedItemBinding;
import app.ui.binding.IntlHelpSettingsItemBinding;
import app.ui.binding.IntlHelpTicketsBinding;
import app.ui.binding.IntlLayoutBillFragmentBinding;
import app.ui.binding.IntlMenuListEmptyBinding;
import app.ui.binding.IntlPaymentCardItemBinding;
import app.ui.binding.IntlResetSettingsCardBinding;
import binding.IntlSettingsAboutCardBinding;
import app.ui.binding.IntlSettingsAnalyticsCardBinding;
import app.ui.binding.IntlSettingsBoostCardBinding;
import app.ui.binding.IntlSettingsMarketingCardBinding;
import app.ui.binding.IntlSettingsParentalControlCardBinding;
import app.ui.binding.IntlSettingsRoamingRatesCardBinding;
import app.ui.binding.IntlSettingsSecurityCardBinding;
import app.ui.binding.IntroBinding;
import databinding.ItemLeaderListBinding;
import app.ui.binding.ItemSphereCountryBinding;
import app.ui.binding.ItemSphereIntroFeatureBinding;
import app.ui.binding.ItemSphereMngacctSimpleBinding;
import app.ui.binding.ItemSphereNetworkStateBinding;
import app.ui.binding.ItemSphereTransactionBinding;
import app.ui.binding.LayoutAccountSuspensionBinding;
import app.ui.binding.LayoutAddOnListItemBinding;
import app.ui.binding.LayoutAddOnRenewalBinding;
import app.ui.binding.LayoutAvailPromoItemBinding;
import app.ui.binding.LayoutBillHistoryBinding;
import app.ui.binding.LayoutBillHistoryListBinding;
import databinding.InstantChargesBinding;
import app.ui.binding.OneTextBindingImpl;
import app.ui.binding.LayoutBonusGameBinding;
import app.ui.binding.LayoutBonusHeaderBinding;
import app.ui.binding.LayoutCampaignEventBinding;
import databinding.LayoutCarrierBillingItemBinding;
import app.ui.binding.LayoutChatHelpBinding;
import app.ui.binding.LayoutChatHelpFaqItemBinding;
import binding.LayoutDeliveryReasonBinding;
import databinding.LayoutDeliveryTimeSlotBinding;
import app.ui.binding.LayoutDynamicFaqItemBinding;
import binding.LayoutDynamicFaqsBinding;
import app.ui.binding.LayoutEmailSignInBinding;
import app.ui.binding.LayoutEmailVerificationBinding;
import app.ui.binding.LayoutFirstBillInfoBinding;
import app.ui.binding.OneTextAltBindingImpl;
import binding.LayoutHeaderPlanBinding;
import app.ui.binding.LayoutHelpSearchItemBinding;
import databinding.LayoutInstantChargesItemBinding;
import app.ui.binding.LayoutInsurancePartnerBinding;
import app.ui.binding.LayoutInsurancePolicyBinding;
import app.ui.binding.LayoutLoginSignUpV2Binding;
import app.ui.binding.LayoutManualDiagnosisBinding;
import app.ui.binding.LayoutNclPromotersItemBinding;
import app.ui.binding.LayoutNetworkDiagnosisDataBalanceStepBinding;
import app.ui.binding.LayoutNetworkDiagnosisInternetConnectivityStepBinding;
import app.ui.binding.LayoutNetworkDiagnosisStartBinding;
import app.ui.binding.LayoutPlanAppliedPromoBinding;
import app.ui.binding.LayoutPlanInfoItemBinding;
import app.ui.binding.LayoutPlanPaymentSummaryBinding;
import app.ui.binding.LayoutPlanPromoBinding;
import app.ui.binding.LayoutPlanRenewalFragmentBinding;
import binding.LayoutPlanSummaryBannerBinding;
import app.ui.binding.LayoutProfileDirectoryItemBinding;
import app.ui.binding.LayoutProfileInsuranceBinding;
import app.ui.binding.LayoutProfileItemBinding;
import app.ui.binding.LayoutProfileSettingsBinding;
import app.ui.binding.LayoutPromoCodesListBinding;
import app.ui.binding.LayoutPromoListBinding;
import app.ui.binding.LayoutPurchaseDeviceBinding;
import binding.LayoutRenewalPlanBinding;
import app.ui.binding.LayoutRoamingActivationBinding;
import binding.LayoutRoamingFooterBinding;
import binding.LayoutRoamingItemBinding;
import app.ui.binding.LayoutSettingsHeaderBinding;
import app.ui.binding.LayoutSphereKycTimingsListBinding;
import app.ui.binding.LayoutStripeCardFragmentBinding;
import app.ui.binding.LayoutTileHorizontalButtonFooterBinding;
import app.ui.binding.LayoutTileHorizontalTitleBinding;
import app.ui.binding.LayoutTileOneLinerBinding;
import databinding.LayoutUpComingBillsBinding;
import app.ui.binding.LayoutUsedPromoItemBinding;
import app.ui.binding.LeaderboardBindingImpl;
import app.ui.binding.LinearLayoutBinding;
import app.ui.binding.ListButtonFooterViewBinding;
import app.ui.binding.ListItemCountryHeaderBinding;
import app.ui.binding.LoadingErrorBinding;
import app.ui.binding.NetworkDiagnosisBinding;
import app.ui.binding.NetworkErrorMvvmLayoutBinding;
import app.ui.binding.NetworkErrorMvvmLayoutv2Binding;
import app.ui.binding.NetworkQuestionnaireBinding;
import app.ui.binding.PayBillsBindingImpl;
import app.ui.binding.PaymentCardBinding;
import app.ui.binding.PersonalDetailsBindingImpl;
import app.ui.binding.PlanRenewalBindingImpl;
import app.ui.binding.PlanSubscriptionBindingImpl;
import app.ui.binding.ProfileListBindingImpl;
import app.ui.binding.RoamingInfoCardBinding;
import app.ui.binding.RoamingStatusBinding;
import databinding.CardTextBaseBinding;
import app.ui.binding.RowContactUsListLayoutBinding;
import databinding.NestedArticlesBinding;
import app.ui.binding.RowSectionsFooterListLayoutBinding;
import app.ui.binding.RowSectionsListLayoutBinding;
import app.ui.binding.SpeedTestBinding;
import app.ui.binding.SubscriptionBillFragmentBinding;
import app.ui.binding.SubtitleArrowBinding;
import app.ui.binding.SuccessActivationBinding;
import app.ui.binding.SupportCardBinding;
import app.ui.binding.SwitchBindingImpl;
import app.ui.binding.TextOnlyBinding;
import app.ui.binding.ToolbarBinding2;
import app.ui.binding.UpcomingBillBindingImpl;
import app.ui.binding.UsageLogsCardBinding;
import app.ui.binding.VoucherItemBinding;
import app.ui.binding.WebViewRefreshBinding;

/**
 * The data-binding runtime calls this mapper with a layout id and a root view. It holds no
 * instance state: every answer comes from the static layoutIdToCode table and the factory
 * switches, so separate instances behave the same. Adding a layout takes two matching pieces, a
 * put in the static block with the next free code and a case with that same code in the factory
 * whose block covers it. Leave out the put and getDataBinder returns null for that layout; leave
 * out the case and the factory's default also returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps R.layout ids to dense codes 1 to 173, and the capacity of 173 equals the number of puts
     * below. Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and both
     * getDataBinder and getLayoutId treat 0 or less as "not mapped here". The switches work on
     * these small codes rather than on the ids, so the ids can take whatever values the resource
     * build gives them.
     */
    public static final SparseIntArray layoutIdToCode = new SparseIntArray(173);

    static {
        // Codes follow the alphabetical order of the layout names, starting with activity_faq_list
        // at 1. getDataBinder sends that code to block (1 - 1) / 50 = 0, the first factory.
        // Keeping this order when a layout is inserted in the middle means renumbering every later
        // put and its case together; giving the new layout the next free code after 173 avoids
        // that.
        layoutIdToCode.put(R.layout.activity_faq_list, 1);
        layoutIdToCode.put(R.layout.bills_usage_logs_item, 2);
        layoutIdToCode.put(R.layout.cc_offline_roaming_help_platform_list_item, 3);
        layoutIdToCode.put(R.layout.dialog_nps, 4);
        layoutIdToCode.put(R.layout.faq_contact_us_item, 5);
        layoutIdToCode.put(R.layout.fragment_base_layout_v2, 6);
        layoutIdToCode.put(R.layout.fragment_base_mvvm, 7);
        layoutIdToCode.put(R.layout.fragment_categories, 8);
        layoutIdToCode.put(R.layout.fragment_consent_webview, 9);
        layoutIdToCode.put(R.layout.fragment_contact_us, 10);
        layoutIdToCode.put(R.layout.fragment_discount_addon_dialog, 11);
        layoutIdToCode.put(R.layout.fragment_email_set, 12);
        layoutIdToCode.put(R.layout.fragment_insurance_order_confirmation, 13);
        layoutIdToCode.put(R.layout.fragment_insurance_order_details, 14);
        layoutIdToCode.put(R.layout.fragment_layout_voucher_list, 15);
        layoutIdToCode.put(R.layout.fragment_leaderboard, 16);
        layoutIdToCode.put(R.layout.fragment_leaders_list, 17);
        layoutIdToCode.put(R.layout.fragment_manage_subscriptions, 18);
        layoutIdToCode.put(R.layout.fragment_order_history, 19);
        layoutIdToCode.put(R.layout.fragment_otp_email, 20);
        layoutIdToCode.put(R.layout.fragment_sections, 21);
        layoutIdToCode.put(R.layout.fragment_shop_subscriptions, 22);
        layoutIdToCode.put(R.layout.fragment_speed_test, 23);
        layoutIdToCode.put(R.layout.fragment_sphere_account_blocked, 24);
        layoutIdToCode.put(R.layout.fragment_sphere_activate_physical_card, 25);
        layoutIdToCode.put(R.layout.fragment_sphere_active_biometric, 26);
        layoutIdToCode.put(R.layout.fragment_sphere_base_loading, 27);
        layoutIdToCode.put(R.layout.fragment_sphere_base_success, 28);
        layoutIdToCode.put(R.layout.fragment_sphere_card_confirmation, 29);
        layoutIdToCode.put(R.layout.fragment_sphere_card_order_v2, 30);
        layoutIdToCode.put(R.layout.fragment_sphere_countries, 31);
        layoutIdToCode.put(R.layout.fragment_sphere_dashboard, 32);
        layoutIdToCode.put(R.layout.fragment_sphere_dashboard_intro, 33);
        layoutIdToCode.put(R.layout.fragment_sphere_delete_account_confirm, 34);
        layoutIdToCode.put(R.layout.fragment_sphere_email_confirmation, 35);
        layoutIdToCode.put(R.layout.fragment_sphere_email_verification, 36);
        layoutIdToCode.put(R.layout.fragment_sphere_main, 37);
        layoutIdToCode.put(R.layout.fragment_sphere_manage_account, 38);
        layoutIdToCode.put(R.layout.fragment_sphere_order_confirmation, 39);
        layoutIdToCode.put(R.layout.fragment_sphere_pin_base, 40);
        layoutIdToCode.put(R.layout.fragment_sphere_pin_reset_confirm, 41);
        layoutIdToCode.put(R.layout.fragment_sphere_pin_reset_link_sent, 42);
        layoutIdToCode.put(R.layout.fragment_sphere_pin_reset_lock, 43);
        layoutIdToCode.put(R.layout.fragment_sphere_success_activation, 44);
        layoutIdToCode.put(R.layout.fragment_sphere_temp_account_blocked, 45);
        layoutIdToCode.put(R.layout.fragment_sphere_topup, 46);
        layoutIdToCode.put(R.layout.fragment_sphere_topup_status, 47);
        layoutIdToCode.put(R.layout.fragment_sphere_transactions, 48);
        layoutIdToCode.put(R.layout.fragment_sphere_unlock_card_success, 49);
        layoutIdToCode.put(R.layout.fragment_subscribe_infinite_dialog, 50);
        // Code 51 opens the second block. Because (51 - 1) / 50 = 1, fragment_usage_logs is built
        // by createLayoutBindingsBatchTwo, while code 50 on the line above still goes to the first
        // factory.
        layoutIdToCode.put(R.layout.fragment_usage_logs, 51);
        layoutIdToCode.put(R.layout.fragment_voucher_detail, 52);
        layoutIdToCode.put(R.layout.fragment_web_view, 53);
        layoutIdToCode.put(R.layout.insurance_unknown_home, 54);
        layoutIdToCode.put(R.layout.intl_bill_banner_item, 55);
        layoutIdToCode.put(R.layout.intl_bill_history_item, 56);
        layoutIdToCode.put(R.layout.intl_bills_au_service_item, 57);
        layoutIdToCode.put(R.layout.intl_bills_email_item, 58);
        layoutIdToCode.put(R.layout.intl_bills_header_item, 59);
        layoutIdToCode.put(R.layout.intl_bills_pay_now_item, 60);
        layoutIdToCode.put(R.layout.intl_current_bills_item_detail, 61);
        layoutIdToCode.put(R.layout.intl_current_bills_item_footer, 62);
        layoutIdToCode.put(R.layout.intl_current_bills_item_header, 63);
        layoutIdToCode.put(R.layout.intl_debug_settings_card, 64);
        layoutIdToCode.put(R.layout.intl_help_featured_item, 65);
        layoutIdToCode.put(R.layout.intl_help_settings_item, 66);
        layoutIdToCode.put(R.layout.intl_help_show_topics, 67);
        layoutIdToCode.put(R.layout.intl_help_tickets, 68);
        layoutIdToCode.put(R.layout.intl_layout_bill_fragment, 69);
        layoutIdToCode.put(R.layout.intl_layout_profile, 70);
        layoutIdToCode.put(R.layout.intl_list_header_view, 71);
        layoutIdToCode.put(R.layout.intl_menu_list_empty, 72);
        layoutIdToCode.put(R.layout.intl_payment_card_item, 73);
        layoutIdToCode.put(R.layout.intl_reset_settings_card, 74);
        layoutIdToCode.put(R.layout.intl_settings_about_card, 75);
        layoutIdToCode.put(R.layout.intl_settings_analytics_card, 76);
        layoutIdToCode.put(R.layout.intl_settings_boost_card, 77);
        layoutIdToCode.put(R.layout.intl_settings_marketing_card, 78);
        layoutIdToCode.put(R.layout.intl_settings_parental_control_card, 79);
        layoutIdToCode.put(R.layout.intl_settings_roaming_card, 80);
        layoutIdToCode.put(R.layout.intl_settings_roaming_info_toggle_card, 81);
        layoutIdToCode.put(R.layout.intl_settings_roaming_rates_card, 82);
        layoutIdToCode.put(R.layout.intl_settings_security_card, 83);
        layoutIdToCode.put(R.layout.item_leader_list, 84);
        layoutIdToCode.put(R.layout.item_sphere_country, 85);
        layoutIdToCode.put(R.layout.item_sphere_intro_feature, 86);
        layoutIdToCode.put(R.layout.item_sphere_mngacct_simple, 87);
        layoutIdToCode.put(R.layout.item_sphere_mngacct_switched, 88);
        layoutIdToCode.put(R.layout.item_sphere_network_state, 89);
        layoutIdToCode.put(R.layout.item_sphere_transaction, 90);
        layoutIdToCode.put(R.layout.layout_account_suspension, 91);
        layoutIdToCode.put(R.layout.layout_add_on_list_item, 92);
        layoutIdToCode.put(R.layout.layout_add_on_renewal, 93);
        layoutIdToCode.put(R.layout.layout_avail_promo_item, 94);
        layoutIdToCode.put(R.layout.layout_bill_carrier_billing, 95);
        layoutIdToCode.put(R.layout.layout_bill_history, 96);
        layoutIdToCode.put(R.layout.layout_bill_history_list, 97);
        layoutIdToCode.put(R.layout.layout_bill_instant_charges, 98);
        layoutIdToCode.put(R.layout.layout_bills_view_more, 99);
        layoutIdToCode.put(R.layout.layout_bonus_fragment, 100);
        // Code 101 opens the third block, since (101 - 1) / 50 = 2. Code 100 on the line above,
        // with 99 / 50 = 1, is the last code the second factory handles.
        layoutIdToCode.put(R.layout.layout_bonus_game, 101);
        layoutIdToCode.put(R.layout.layout_bonus_header, 102);
        layoutIdToCode.put(R.layout.layout_campaign_event, 103);
        layoutIdToCode.put(R.layout.layout_carrier_billing_item, 104);
        layoutIdToCode.put(R.layout.layout_chat_help, 105);
        layoutIdToCode.put(R.layout.layout_chat_help_faq_item, 106);
        layoutIdToCode.put(R.layout.layout_delivery_reason, 107);
        layoutIdToCode.put(R.layout.layout_delivery_time_slot, 108);
        layoutIdToCode.put(R.layout.layout_dynamic_faq_item, 109);
        layoutIdToCode.put(R.layout.layout_dynamic_faqs, 110);
        layoutIdToCode.put(R.layout.layout_email_sign_in, 111);
        layoutIdToCode.put(R.layout.layout_email_verification, 112);
        layoutIdToCode.put(R.layout.layout_first_bill_info, 113);
        layoutIdToCode.put(R.layout.layout_header, 114);
        layoutIdToCode.put(R.layout.layout_header_plan, 115);
        layoutIdToCode.put(R.layout.layout_help_search_item, 116);
        layoutIdToCode.put(R.layout.layout_instant_charges_item, 117);
        layoutIdToCode.put(R.layout.layout_insurance_partner, 118);
        layoutIdToCode.put(R.layout.layout_insurance_policy, 119);
        layoutIdToCode.put(R.layout.layout_login_sign_up_v2, 120);
        layoutIdToCode.put(R.layout.layout_manual_diagnosis, 121);
        layoutIdToCode.put(R.layout.layout_ncl_promoters_item, 122);
        layoutIdToCode.put(R.layout.layout_network_diagnosis, 123);
        layoutIdToCode.put(R.layout.layout_network_diagnosis_completion_step, 124);
        layoutIdToCode.put(R.layout.layout_network_diagnosis_data_balance_step, 125);
        layoutIdToCode.put(R.layout.layout_network_diagnosis_internet_connectivity_step, 126);
        layoutIdToCode.put(R.layout.layout_network_diagnosis_plan_subscription_step, 127);
        layoutIdToCode.put(R.layout.layout_network_diagnosis_speed_test_step, 128);
        layoutIdToCode.put(R.layout.layout_network_diagnosis_start, 129);
        layoutIdToCode.put(R.layout.layout_plan_applied_promo, 130);
        layoutIdToCode.put(R.layout.layout_plan_info_item, 131);
        layoutIdToCode.put(R.layout.layout_plan_order, 132);
        layoutIdToCode.put(R.layout.layout_plan_payment_summary, 133);
        layoutIdToCode.put(R.layout.layout_plan_promo, 134);
        layoutIdToCode.put(R.layout.layout_plan_renewal_fragment, 135);
        layoutIdToCode.put(R.layout.layout_plan_summary_banner, 136);
        layoutIdToCode.put(R.layout.layout_profile_billing_item, 137);
        layoutIdToCode.put(R.layout.layout_profile_directory_item, 138);
        layoutIdToCode.put(R.layout.layout_profile_insurance, 139);
        layoutIdToCode.put(R.layout.layout_profile_item, 140);
        layoutIdToCode.put(R.layout.layout_profile_payment_item, 141);
        layoutIdToCode.put(R.layout.layout_profile_settings, 142);
        layoutIdToCode.put(R.layout.layout_promo_codes_list, 143);
        layoutIdToCode.put(R.layout.layout_promo_list, 144);
        layoutIdToCode.put(R.layout.layout_purchase_device, 145);
        layoutIdToCode.put(R.layout.layout_renewal_plan, 146);
        layoutIdToCode.put(R.layout.layout_report_diagnosis, 147);
        layoutIdToCode.put(R.layout.layout_roaming_activation, 148);
        layoutIdToCode.put(R.layout.layout_roaming_footer, 149);
        // The resource is spelled layout_romaing_item, and the tag string in the matching factory
        // case uses the same spelling. If the layout file is renamed, this put no longer compiles,
        // and the case string must change as well or the tag check throws.
        layoutIdToCode.put(R.layout.layout_romaing_item, 150);
        // From here on, (code - 1) / 50 = 3, so this code, 151, and every later one goes to
        // createLayoutBindingsBatchFour.
        layoutIdToCode.put(R.layout.layout_settings_header, 151);
        layoutIdToCode.put(R.layout.layout_sphere_kyc_timings_list, 152);
        layoutIdToCode.put(R.layout.layout_stripe_card_fragment, 153);
        layoutIdToCode.put(R.layout.layout_subscription_feedback, 154);
        layoutIdToCode.put(R.layout.layout_tile_horizontal_button_footer, 155);
        layoutIdToCode.put(R.layout.layout_tile_horizontal_title, 156);
        layoutIdToCode.put(R.layout.layout_tile_one_liner, 157);
        layoutIdToCode.put(R.layout.layout_up_coming_bill_amount, 158);
        layoutIdToCode.put(R.layout.layout_up_coming_bills, 159);
        layoutIdToCode.put(R.layout.layout_used_promo_item, 160);
        layoutIdToCode.put(R.layout.layout_voucher_list_item, 161);
        layoutIdToCode.put(R.layout.list_button_footer_view, 162);
        layoutIdToCode.put(R.layout.list_item_country_header, 163);
        layoutIdToCode.put(R.layout.network_error_mvvm_layout, 164);
        layoutIdToCode.put(R.layout.network_error_mvvm_layoutv2, 165);
        layoutIdToCode.put(R.layout.pending_card_bills_layout, 166);
        layoutIdToCode.put(R.layout.row_categories_list_layout, 167);
        layoutIdToCode.put(R.layout.row_contact_us_list_layout, 168);
        layoutIdToCode.put(R.layout.row_nested_articles_layout, 169);
        layoutIdToCode.put(R.layout.row_sections_footer_list_layout, 170);
        layoutIdToCode.put(R.layout.row_sections_list_layout, 171);
        layoutIdToCode.put(R.layout.subscription_bill_fragment, 172);
        // Code 173 is the highest, and (173 - 1) / 50 = 3 routes it to the fourth factory. That
        // block has room for codes up to 200; at 201 the block index becomes 4, which
        // getDataBinder's switch has no case for.
        layoutIdToCode.put(R.layout.toolbar, 173);
    }

    /**
     * Builds the binding for codes 1 to 50. Each case accepts only the exact tag for its layout
     * with the "_0" suffix. A tag for the same layout with another suffix, or any tag that is not
     * a String, throws IllegalArgumentException instead of returning null. The default branch
     * returns null only when a code outside 1 to 50 is passed, and getDataBinder's block
     * arithmetic never does that.
     */
    private static ViewDataBinding createLayoutBindingsBatchOne(DataBindingComponent component, View view, int layoutCode, Object tag) {
        switch (layoutCode) {
            case 1:
                // equals is called on the string literal, so a null or non-String tag compares
                // false and leads to the exception below, not to a NullPointerException. On the
                // getDataBinder path a null tag has already been turned into a RuntimeException
                // before this point.
                if ("layout/activity_faq_list_0".equals(tag)) {
                    // The component and the root view go to the binding constructor as received.
                    // This method keeps no reference to the result, so each call returns a new
                    // object.
                    return new ActivityFaqListBinding(component, view);
                }
                // Reached only when the code matched but the tag did not. A caller that passes the
                // id of one layout with a view inflated from another therefore sees this
                // exception, and the message text names the layout the code expected.
                throw new IllegalArgumentException(i.concat("The tag for activity_faq_list is invalid. Received: ", tag));
            case 2:
                if ("layout/bills_usage_logs_item_0".equals(tag)) {
                    return new UsageLogsCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for bills_usage_logs_item is invalid. Received: ", tag));
            case 3:
                if ("layout/cc_offline_roaming_help_platform_list_item_0".equals(tag)) {
                    return new CcOfflineRoamingHelpPlatformListItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for cc_offline_roaming_help_platform_list_item is invalid. Received: ", tag));
            // Binding classes are imported from three packages: app.ui.binding, binding and
            // databinding. This case's class comes from databinding, so moving the class to
            // another package means changing its import above, not this case.
            case 4:
                if ("layout/dialog_nps_0".equals(tag)) {
                    return new NpsDialogBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for dialog_nps is invalid. Received: ", tag));
            case 5:
                if ("layout/faq_contact_us_item_0".equals(tag)) {
                    return new SupportCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for faq_contact_us_item is invalid. Received: ", tag));
            case 6:
                if ("layout/fragment_base_layout_v2_0".equals(tag)) {
                    return new FragmentBaseLayoutV2Binding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_base_layout_v2 is invalid. Received: ", tag));
            case 7:
                if ("layout/fragment_base_mvvm_0".equals(tag)) {
                    return new FragmentBaseMvvmBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_base_mvvm is invalid. Received: ", tag));
            // The layout is fragment_categories, but its binding class is named FaqBindingImpl.
            // Cases are keyed only by code and tag, so the route from a layout to its binding runs
            // through these switches, not through the class names.
            case 8:
                if ("layout/fragment_categories_0".equals(tag)) {
                    return new FaqBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_categories is invalid. Received: ", tag));
            case 9:
                if ("layout/fragment_consent_webview_0".equals(tag)) {
                    return new FragmentConsentWebviewBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_consent_webview is invalid. Received: ", tag));
            case 10:
                if ("layout/fragment_contact_us_0".equals(tag)) {
                    return new FragmentContactUsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_contact_us is invalid. Received: ", tag));
            case 11:
                if ("layout/fragment_discount_addon_dialog_0".equals(tag)) {
                    return new DiscountAddonDialogBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_discount_addon_dialog is invalid. Received: ", tag));
            case 12:
                if ("layout/fragment_email_set_0".equals(tag)) {
                    return new FragmentEmailSetBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_email_set is invalid. Received: ", tag));
            case 13:
                if ("layout/fragment_insurance_order_confirmation_0".equals(tag)) {
                    return new FragmentInsuranceOrderConfirmationBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_insurance_order_confirmation is invalid. Received: ", tag));
            case 14:
                if ("layout/fragment_insurance_order_details_0".equals(tag)) {
                    return new FragmentInsuranceOrderDetailsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_insurance_order_details is invalid. Received: ", tag));
            case 15:
                if ("layout/fragment_layout_voucher_list_0".equals(tag)) {
                    return new FragmentLayoutVoucherListBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_layout_voucher_list is invalid. Received: ", tag));
            case 16:
                if ("layout/fragment_leaderboard_0".equals(tag)) {
                    return new FragmentLeaderboardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_leaderboard is invalid. Received: ", tag));
            // fragment_leaders_list (code 17) and fragment_leaderboard (code 16) are separate
            // layouts with separate codes and separate binding classes. A tag written for one of
            // them never passes the other's check.
            case 17:
                if ("layout/fragment_leaders_list_0".equals(tag)) {
                    return new LeaderboardBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_leaders_list is invalid. Received: ", tag));
            case 18:
                if ("layout/fragment_manage_subscriptions_0".equals(tag)) {
                    return new FragmentManageSubscriptionsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_manage_subscriptions is invalid. Received: ", tag));
            case 19:
                if ("layout/fragment_order_history_0".equals(tag)) {
                    return new FragmentOrderHistoryBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_order_history is invalid. Received: ", tag));
            case 20:
                if ("layout/fragment_otp_email_0".equals(tag)) {
                    return new FragmentOtpEmailBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_otp_email is invalid. Received: ", tag));
            case 21:
                if ("layout/fragment_sections_0".equals(tag)) {
                    return new FragmentSectionsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sections is invalid. Received: ", tag));
            case 22:
                if ("layout/fragment_shop_subscriptions_0".equals(tag)) {
                    return new FragmentShopSubscriptionsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_shop_subscriptions is invalid. Received: ", tag));
            case 23:
                if ("layout/fragment_speed_test_0".equals(tag)) {
                    return new FragmentSpeedTestBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_speed_test is invalid. Received: ", tag));
            case 24:
                if ("layout/fragment_sphere_account_blocked_0".equals(tag)) {
                    return new FragmentSphereAccountBlockedBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_account_blocked is invalid. Received: ", tag));
            case 25:
                if ("layout/fragment_sphere_activate_physical_card_0".equals(tag)) {
                    return new FragmentSphereActivatePhysicalCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_activate_physical_card is invalid. Received: ", tag));
            // Code 26 gives (26 - 1) / 50 = 0, so it is handled here. Its binding class,
            // BiometricPinBinding, does not share a name with the layout
            // fragment_sphere_active_biometric, and the exact tag string is the only link between
            // the two.
            case 26:
                if ("layout/fragment_sphere_active_biometric_0".equals(tag)) {
                    return new BiometricPinBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_active_biometric is invalid. Received: ", tag));
            // The layout fragment_sphere_base_loading is bound by a class named for an error
            // state. Only the tag and the code tie them together, so look up this case before
            // renaming either one.
            case 27:
                if ("layout/fragment_sphere_base_loading_0".equals(tag)) {
                    return new LoadingErrorBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_base_loading is invalid. Received: ", tag));
            case 28:
                if ("layout/fragment_sphere_base_success_0".equals(tag)) {
                    return new FragmentSphereBaseSuccessBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_base_success is invalid. Received: ", tag));
            case 29:
                if ("layout/fragment_sphere_card_confirmation_0".equals(tag)) {
                    return new FragmentSphereCardConfirmationBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_card_confirmation is invalid. Received: ", tag));
            // fragment_sphere_card_order_v2 keeps its "_v2" inside the name. The tag therefore
            // ends in "_v2_0", and only the final "_0" is the suffix that this check and
            // getLayoutId look for.
            case 30:
                if ("layout/fragment_sphere_card_order_v2_0".equals(tag)) {
                    return new PersonalDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_card_order_v2 is invalid. Received: ", tag));
            case 31:
                if ("layout/fragment_sphere_countries_0".equals(tag)) {
                    return new FragmentSphereCountriesBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_countries is invalid. Received: ", tag));
            // The binding for the dashboard layout is a class named BaseFragment2. It is still
            // returned as a ViewDataBinding built from the component and view like every other
            // case, so the name describes nothing about how it is created here.
            case 32:
                if ("layout/fragment_sphere_dashboard_0".equals(tag)) {
                    return new BaseFragment2(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_dashboard is invalid. Received: ", tag));
            case 33:
                if ("layout/fragment_sphere_dashboard_intro_0".equals(tag)) {
                    return new FragmentSphereDashboardIntroBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_dashboard_intro is invalid. Received: ", tag));
            case 34:
                if ("layout/fragment_sphere_delete_account_confirm_0".equals(tag)) {
                    return new FragmentSphereDeleteAccountConfirmBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_delete_account_confirm is invalid. Received: ", tag));
            case 35:
                if ("layout/fragment_sphere_email_confirmation_0".equals(tag)) {
                    return new FragmentSphereEmailConfirmationBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_email_confirmation is invalid. Received: ", tag));
            case 36:
                if ("layout/fragment_sphere_email_verification_0".equals(tag)) {
                    return new FragmentSphereEmailVerificationBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_email_verification is invalid. Received: ", tag));
            // The binding for fragment_sphere_main is referred to only in this case and its
            // import. Renaming that class touches nothing else in this mapper.
            case 37:
                if ("layout/fragment_sphere_main_0".equals(tag)) {
                    return new ContainerBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_main is invalid. Received: ", tag));
            case 38:
                if ("layout/fragment_sphere_manage_account_0".equals(tag)) {
                    return new FragmentSphereManageAccountBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_manage_account is invalid. Received: ", tag));
            case 39:
                if ("layout/fragment_sphere_order_confirmation_0".equals(tag)) {
                    return new FragmentSphereOrderConfirmationBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_order_confirmation is invalid. Received: ", tag));
            // fragment_sphere_pin_base and the three pin_reset layouts that follow (codes 41 to
            // 43) each have their own code and tag. A view inflated from one of them cannot be
            // bound through another's case.
            case 40:
                if ("layout/fragment_sphere_pin_base_0".equals(tag)) {
                    return new EnterPinBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_pin_base is invalid. Received: ", tag));
            case 41:
                if ("layout/fragment_sphere_pin_reset_confirm_0".equals(tag)) {
                    return new FragmentSpherePinResetConfirmBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_pin_reset_confirm is invalid. Received: ", tag));
            case 42:
                if ("layout/fragment_sphere_pin_reset_link_sent_0".equals(tag)) {
                    return new FragmentSpherePinResetLinkSentBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_pin_reset_link_sent is invalid. Received: ", tag));
            case 43:
                if ("layout/fragment_sphere_pin_reset_lock_0".equals(tag)) {
                    return new FragmentSpherePinResetLockBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_pin_reset_lock is invalid. Received: ", tag));
            case 44:
                if ("layout/fragment_sphere_success_activation_0".equals(tag)) {
                    return new SuccessActivationBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_success_activation is invalid. Received: ", tag));
            // Code 45 (fragment_sphere_temp_account_blocked) and code 24
            // (fragment_sphere_account_blocked) differ only by "temp_" in the name. Each tag must
            // match exactly, so neither layout's view is accepted by the other's case.
            case 45:
                if ("layout/fragment_sphere_temp_account_blocked_0".equals(tag)) {
                    return new AccountBlockedBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_temp_account_blocked is invalid. Received: ", tag));
            case 46:
                if ("layout/fragment_sphere_topup_0".equals(tag)) {
                    return new FragmentSphereTopupBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_topup is invalid. Received: ", tag));
            case 47:
                if ("layout/fragment_sphere_topup_status_0".equals(tag)) {
                    return new FragmentSphereTopupStatusBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_topup_status is invalid. Received: ", tag));
            case 48:
                if ("layout/fragment_sphere_transactions_0".equals(tag)) {
                    return new FragmentSphereTransactionsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_transactions is invalid. Received: ", tag));
            case 49:
                if ("layout/fragment_sphere_unlock_card_success_0".equals(tag)) {
                    return new FragmentSphereUnlockCardSuccessBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_sphere_unlock_card_success is invalid. Received: ", tag));
            // Code 50 is the last code this factory owns: (50 - 1) / 50 = 0, while 51 gives 1 and
            // goes to the second factory.
            case 50:
                if ("layout/fragment_subscribe_infinite_dialog_0".equals(tag)) {
                    return new FragmentSubscribeInfiniteDialogBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_subscribe_infinite_dialog is invalid. Received: ", tag));
            // Not reached from getDataBinder, which only sends codes 1 to 50 here. A direct call
            // with any other code gets null rather than an exception.
            default:
                return null;
        }
    }

    /**
     * Holds the same rules as the first factory for codes 51 to 100: an exact tag builds the
     * binding, a wrong tag throws, and a code outside the block returns null. getDataBinder sends
     * code 75 here, for example, because (75 - 1) / 50 = 1.
     */
    private static ViewDataBinding createLayoutBindingsBatchTwo(DataBindingComponent component, View view, int layoutCode, Object tag) {
        switch (layoutCode) {
            // Code 51 is the first code in this factory; any code below it arriving here falls to
            // the default and returns null.
            case 51:
                if ("layout/fragment_usage_logs_0".equals(tag)) {
                    return new FragmentUsageLogsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_usage_logs is invalid. Received: ", tag));
            case 52:
                if ("layout/fragment_voucher_detail_0".equals(tag)) {
                    return new FragmentVoucherDetailBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_voucher_detail is invalid. Received: ", tag));
            // fragment_web_view is bound by a class whose name mentions refresh. The case is found
            // by code 53, not by that name.
            case 53:
                if ("layout/fragment_web_view_0".equals(tag)) {
                    return new WebViewRefreshBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for fragment_web_view is invalid. Received: ", tag));
            // The layout insurance_unknown_home is bound by IntroBinding, which shares no name
            // with it. A maintainer searching for this layout's binding by name will not find it
            // without reading this case.
            case 54:
                if ("layout/insurance_unknown_home_0".equals(tag)) {
                    return new IntroBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for insurance_unknown_home is invalid. Received: ", tag));
            case 55:
                if ("layout/intl_bill_banner_item_0".equals(tag)) {
                    return new IntlBillBannerItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_bill_banner_item is invalid. Received: ", tag));
            case 56:
                if ("layout/intl_bill_history_item_0".equals(tag)) {
                    return new IntlBillHistoryItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_bill_history_item is invalid. Received: ", tag));
            // The tag for code 57 is "layout/intl_bills_au_service_item_0". The binding class is
            // named for an email switch, so the tag string is the only link between them.
            case 57:
                if ("layout/intl_bills_au_service_item_0".equals(tag)) {
                    return new EmailBillSwitchBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_bills_au_service_item is invalid. Received: ", tag));
            case 58:
                if ("layout/intl_bills_email_item_0".equals(tag)) {
                    return new EmailCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_bills_email_item is invalid. Received: ", tag));
            case 59:
                if ("layout/intl_bills_header_item_0".equals(tag)) {
                    return new IntlBillsHeaderItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_bills_header_item is invalid. Received: ", tag));
            case 60:
                if ("layout/intl_bills_pay_now_item_0".equals(tag)) {
                    return new IntlBillsPayNowItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_bills_pay_now_item is invalid. Received: ", tag));
            case 61:
                if ("layout/intl_current_bills_item_detail_0".equals(tag)) {
                    return new IntlCurrentBillsItemDetailBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_current_bills_item_detail is invalid. Received: ", tag));
            case 62:
                if ("layout/intl_current_bills_item_footer_0".equals(tag)) {
                    return new IntlCurrentBillsItemFooterBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_current_bills_item_footer is invalid. Received: ", tag));
            case 63:
                if ("layout/intl_current_bills_item_header_0".equals(tag)) {
                    return new IntlCurrentBillsItemHeaderBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_current_bills_item_header is invalid. Received: ", tag));
            // intl_debug_settings_card maps to code 64 like any other layout. Nothing in this
            // mapper checks the build type, so this binding is available wherever the layout is
            // inflated.
            case 64:
                if ("layout/intl_debug_settings_card_0".equals(tag)) {
                    return new SubtitleArrowBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_debug_settings_card is invalid. Received: ", tag));
            case 65:
                if ("layout/intl_help_featured_item_0".equals(tag)) {
                    return new IntlHelpFeaturedItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_help_featured_item is invalid. Received: ", tag));
            case 66:
                if ("layout/intl_help_settings_item_0".equals(tag)) {
                    return new IntlHelpSettingsItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_help_settings_item is invalid. Received: ", tag));
            // Code 67 binds intl_help_show_topics with a class named for a single help topic. The
            // same exact-tag rule applies as for every other case.
            case 67:
                if ("layout/intl_help_show_topics_0".equals(tag)) {
                    return new HelpTopicBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_help_show_topics is invalid. Received: ", tag));
            case 68:
                if ("layout/intl_help_tickets_0".equals(tag)) {
                    return new IntlHelpTicketsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_help_tickets is invalid. Received: ", tag));
            case 69:
                if ("layout/intl_layout_bill_fragment_0".equals(tag)) {
                    return new IntlLayoutBillFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_layout_bill_fragment is invalid. Received: ", tag));
            case 70:
                if ("layout/intl_layout_profile_0".equals(tag)) {
                    return new ProfileListBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_layout_profile is invalid. Received: ", tag));
            // intl_list_header_view is bound by a class named for plain text. For code 71, (71 -
            // 1) / 50 = 1, which places it in this second factory.
            case 71:
                if ("layout/intl_list_header_view_0".equals(tag)) {
                    return new TextOnlyBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_list_header_view is invalid. Received: ", tag));
            case 72:
                if ("layout/intl_menu_list_empty_0".equals(tag)) {
                    return new IntlMenuListEmptyBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_menu_list_empty is invalid. Received: ", tag));
            case 73:
                if ("layout/intl_payment_card_item_0".equals(tag)) {
                    return new IntlPaymentCardItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_payment_card_item is invalid. Received: ", tag));
            case 74:
                if ("layout/intl_reset_settings_card_0".equals(tag)) {
                    return new IntlResetSettingsCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_reset_settings_card is invalid. Received: ", tag));
            case 75:
                if ("layout/intl_settings_about_card_0".equals(tag)) {
                    return new IntlSettingsAboutCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_about_card is invalid. Received: ", tag));
            case 76:
                if ("layout/intl_settings_analytics_card_0".equals(tag)) {
                    return new IntlSettingsAnalyticsCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_analytics_card is invalid. Received: ", tag));
            case 77:
                if ("layout/intl_settings_boost_card_0".equals(tag)) {
                    return new IntlSettingsBoostCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_boost_card is invalid. Received: ", tag));
            case 78:
                if ("layout/intl_settings_marketing_card_0".equals(tag)) {
                    return new IntlSettingsMarketingCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_marketing_card is invalid. Received: ", tag));
            case 79:
                if ("layout/intl_settings_parental_control_card_0".equals(tag)) {
                    return new IntlSettingsParentalControlCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_parental_control_card is invalid. Received: ", tag));
            case 80:
                if ("layout/intl_settings_roaming_card_0".equals(tag)) {
                    return new RoamingStatusBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_roaming_card is invalid. Received: ", tag));
            // Code 81 (intl_settings_roaming_info_toggle_card) and code 80
            // (intl_settings_roaming_card) differ only inside the name. Each has its own class and
            // its own exact tag, so one layout's view never matches the other's case.
            case 81:
                if ("layout/intl_settings_roaming_info_toggle_card_0".equals(tag)) {
                    return new RoamingInfoCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_roaming_info_toggle_card is invalid. Received: ", tag));
            case 82:
                if ("layout/intl_settings_roaming_rates_card_0".equals(tag)) {
                    return new IntlSettingsRoamingRatesCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_roaming_rates_card is invalid. Received: ", tag));
            case 83:
                if ("layout/intl_settings_security_card_0".equals(tag)) {
                    return new IntlSettingsSecurityCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for intl_settings_security_card is invalid. Received: ", tag));
            case 84:
                if ("layout/item_leader_list_0".equals(tag)) {
                    return new ItemLeaderListBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for item_leader_list is invalid. Received: ", tag));
            case 85:
                if ("layout/item_sphere_country_0".equals(tag)) {
                    return new ItemSphereCountryBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for item_sphere_country is invalid. Received: ", tag));
            case 86:
                if ("layout/item_sphere_intro_feature_0".equals(tag)) {
                    return new ItemSphereIntroFeatureBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for item_sphere_intro_feature is invalid. Received: ", tag));
            case 87:
                if ("layout/item_sphere_mngacct_simple_0".equals(tag)) {
                    return new ItemSphereMngacctSimpleBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for item_sphere_mngacct_simple is invalid. Received: ", tag));
            // The switched and simple variants of item_sphere_mngacct are separate layouts (codes
            // 88 and 87) with different binding classes. A view inflated from one layout only
            // passes the tag check of its own code.
            case 88:
                if ("layout/item_sphere_mngacct_switched_0".equals(tag)) {
                    return new SwitchBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for item_sphere_mngacct_switched is invalid. Received: ", tag));
            case 89:
                if ("layout/item_sphere_network_state_0".equals(tag)) {
                    return new ItemSphereNetworkStateBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for item_sphere_network_state is invalid. Received: ", tag));
            case 90:
                if ("layout/item_sphere_transaction_0".equals(tag)) {
                    return new ItemSphereTransactionBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for item_sphere_transaction is invalid. Received: ", tag));
            case 91:
                if ("layout/layout_account_suspension_0".equals(tag)) {
                    return new LayoutAccountSuspensionBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_account_suspension is invalid. Received: ", tag));
            case 92:
                if ("layout/layout_add_on_list_item_0".equals(tag)) {
                    return new LayoutAddOnListItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_add_on_list_item is invalid. Received: ", tag));
            case 93:
                if ("layout/layout_add_on_renewal_0".equals(tag)) {
                    return new LayoutAddOnRenewalBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_add_on_renewal is invalid. Received: ", tag));
            case 94:
                if ("layout/layout_avail_promo_item_0".equals(tag)) {
                    return new LayoutAvailPromoItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_avail_promo_item is invalid. Received: ", tag));
            case 95:
                if ("layout/layout_bill_carrier_billing_0".equals(tag)) {
                    return new CarrierBillBinding2(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_bill_carrier_billing is invalid. Received: ", tag));
            case 96:
                if ("layout/layout_bill_history_0".equals(tag)) {
                    return new LayoutBillHistoryBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_bill_history is invalid. Received: ", tag));
            case 97:
                if ("layout/layout_bill_history_list_0".equals(tag)) {
                    return new LayoutBillHistoryListBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_bill_history_list is invalid. Received: ", tag));
            // layout_bill_instant_charges (code 98) and layout_instant_charges_item (code 117)
            // have similarly named binding classes from different packages. They fall into
            // different factories, since 97 / 50 = 1 and 116 / 50 = 2.
            case 98:
                if ("layout/layout_bill_instant_charges_0".equals(tag)) {
                    return new InstantChargesBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_bill_instant_charges is invalid. Received: ", tag));
            // layout_bills_view_more is bound by OneTextBindingImpl, and layout_header at code 114
            // uses the similar OneTextAltBindingImpl. Keep the two apart when changing either
            // layout.
            case 99:
                if ("layout/layout_bills_view_more_0".equals(tag)) {
                    return new OneTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_bills_view_more is invalid. Received: ", tag));
            // Code 100 is the last in this block, with 99 / 50 = 1. Code 101 gives 2 and is
            // handled by the third factory.
            case 100:
                if ("layout/layout_bonus_fragment_0".equals(tag)) {
                    return new BottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_bonus_fragment is invalid. Received: ", tag));
            // Only a direct call with a code outside 51 to 100 ends here. It returns null without
            // looking at the tag.
            default:
                return null;
        }
    }

    /**
     * Builds the bindings for codes 101 to 150 under the same rules as the other factories. Unlike
     * the first two it is public static, so code outside this class can call it directly. Such a
     * caller gets null for a code outside 101 to 150, and the same IllegalArgumentException as
     * getDataBinder's path when the tag is wrong.
     */
    public static ViewDataBinding createLayoutBindingsBatchThree(DataBindingComponent component, View view, int layoutCode, Object tag) {
        switch (layoutCode) {
            // Code 101 gives (101 - 1) / 50 = 2, making it the first case of this third factory.
            case 101:
                if ("layout/layout_bonus_game_0".equals(tag)) {
                    return new LayoutBonusGameBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_bonus_game is invalid. Received: ", tag));
            case 102:
                if ("layout/layout_bonus_header_0".equals(tag)) {
                    return new LayoutBonusHeaderBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_bonus_header is invalid. Received: ", tag));
            case 103:
                if ("layout/layout_campaign_event_0".equals(tag)) {
                    return new LayoutCampaignEventBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_campaign_event is invalid. Received: ", tag));
            case 104:
                if ("layout/layout_carrier_billing_item_0".equals(tag)) {
                    return new LayoutCarrierBillingItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_carrier_billing_item is invalid. Received: ", tag));
            case 105:
                if ("layout/layout_chat_help_0".equals(tag)) {
                    return new LayoutChatHelpBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_chat_help is invalid. Received: ", tag));
            case 106:
                if ("layout/layout_chat_help_faq_item_0".equals(tag)) {
                    return new LayoutChatHelpFaqItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_chat_help_faq_item is invalid. Received: ", tag));
            case 107:
                if ("layout/layout_delivery_reason_0".equals(tag)) {
                    return new LayoutDeliveryReasonBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_delivery_reason is invalid. Received: ", tag));
            case 108:
                if ("layout/layout_delivery_time_slot_0".equals(tag)) {
                    return new LayoutDeliveryTimeSlotBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_delivery_time_slot is invalid. Received: ", tag));
            case 109:
                if ("layout/layout_dynamic_faq_item_0".equals(tag)) {
                    return new LayoutDynamicFaqItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_dynamic_faq_item is invalid. Received: ", tag));
            case 110:
                if ("layout/layout_dynamic_faqs_0".equals(tag)) {
                    return new LayoutDynamicFaqsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_dynamic_faqs is invalid. Received: ", tag));
            case 111:
                if ("layout/layout_email_sign_in_0".equals(tag)) {
                    return new LayoutEmailSignInBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_email_sign_in is invalid. Received: ", tag));
            case 112:
                if ("layout/layout_email_verification_0".equals(tag)) {
                    return new LayoutEmailVerificationBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_email_verification is invalid. Received: ", tag));
            case 113:
                if ("layout/layout_first_bill_info_0".equals(tag)) {
                    return new LayoutFirstBillInfoBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_first_bill_info is invalid. Received: ", tag));
            // The tag "layout/layout_header_0" must match in full. A view from layout_header_plan
            // (code 115), whose tag only starts the same way, fails here and matches only its own
            // case.
            case 114:
                if ("layout/layout_header_0".equals(tag)) {
                    return new OneTextAltBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_header is invalid. Received: ", tag));
            case 115:
                if ("layout/layout_header_plan_0".equals(tag)) {
                    return new LayoutHeaderPlanBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_header_plan is invalid. Received: ", tag));
            case 116:
                if ("layout/layout_help_search_item_0".equals(tag)) {
                    return new LayoutHelpSearchItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_help_search_item is invalid. Received: ", tag));
            case 117:
                if ("layout/layout_instant_charges_item_0".equals(tag)) {
                    return new LayoutInstantChargesItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_instant_charges_item is invalid. Received: ", tag));
            case 118:
                if ("layout/layout_insurance_partner_0".equals(tag)) {
                    return new LayoutInsurancePartnerBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_insurance_partner is invalid. Received: ", tag));
            case 119:
                if ("layout/layout_insurance_policy_0".equals(tag)) {
                    return new LayoutInsurancePolicyBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_insurance_policy is invalid. Received: ", tag));
            case 120:
                if ("layout/layout_login_sign_up_v2_0".equals(tag)) {
                    return new LayoutLoginSignUpV2Binding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_login_sign_up_v2 is invalid. Received: ", tag));
            case 121:
                if ("layout/layout_manual_diagnosis_0".equals(tag)) {
                    return new LayoutManualDiagnosisBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_manual_diagnosis is invalid. Received: ", tag));
            case 122:
                if ("layout/layout_ncl_promoters_item_0".equals(tag)) {
                    return new LayoutNclPromotersItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_ncl_promoters_item is invalid. Received: ", tag));
            case 123:
                if ("layout/layout_network_diagnosis_0".equals(tag)) {
                    return new NetworkDiagnosisBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_network_diagnosis is invalid. Received: ", tag));
            // Of the network diagnosis steps, codes 124, 127 and 128 use binding classes whose
            // names drop the layout prefix, while codes 125, 126 and 129 keep it. In every case
            // the code and the tag decide the class.
            case 124:
                if ("layout/layout_network_diagnosis_completion_step_0".equals(tag)) {
                    return new CompletionBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_network_diagnosis_completion_step is invalid. Received: ", tag));
            case 125:
                if ("layout/layout_network_diagnosis_data_balance_step_0".equals(tag)) {
                    return new LayoutNetworkDiagnosisDataBalanceStepBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_network_diagnosis_data_balance_step is invalid. Received: ", tag));
            case 126:
                if ("layout/layout_network_diagnosis_internet_connectivity_step_0".equals(tag)) {
                    return new LayoutNetworkDiagnosisInternetConnectivityStepBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_network_diagnosis_internet_connectivity_step is invalid. Received: ", tag));
            // The plan subscription step of the network diagnosis (code 127) is bound by
            // PlanSubscriptionBindingImpl. With (127 - 1) / 50 = 2, it sits in this third factory.
            case 127:
                if ("layout/layout_network_diagnosis_plan_subscription_step_0".equals(tag)) {
                    return new PlanSubscriptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_network_diagnosis_plan_subscription_step is invalid. Received: ", tag));
            case 128:
                if ("layout/layout_network_diagnosis_speed_test_step_0".equals(tag)) {
                    return new SpeedTestBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_network_diagnosis_speed_test_step is invalid. Received: ", tag));
            case 129:
                if ("layout/layout_network_diagnosis_start_0".equals(tag)) {
                    return new LayoutNetworkDiagnosisStartBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_network_diagnosis_start is invalid. Received: ", tag));
            case 130:
                if ("layout/layout_plan_applied_promo_0".equals(tag)) {
                    return new LayoutPlanAppliedPromoBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_plan_applied_promo is invalid. Received: ", tag));
            case 131:
                if ("layout/layout_plan_info_item_0".equals(tag)) {
                    return new LayoutPlanInfoItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_plan_info_item is invalid. Received: ", tag));
            // layout_plan_order (code 132) is bound by a class named for plan renewal, while
            // layout_plan_renewal_fragment (code 135) has its own class. The names cross over, so
            // go by the code when changing either one.
            case 132:
                if ("layout/layout_plan_order_0".equals(tag)) {
                    return new PlanRenewalBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_plan_order is invalid. Received: ", tag));
            case 133:
                if ("layout/layout_plan_payment_summary_0".equals(tag)) {
                    return new LayoutPlanPaymentSummaryBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_plan_payment_summary is invalid. Received: ", tag));
            case 134:
                if ("layout/layout_plan_promo_0".equals(tag)) {
                    return new LayoutPlanPromoBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_plan_promo is invalid. Received: ", tag));
            case 135:
                if ("layout/layout_plan_renewal_fragment_0".equals(tag)) {
                    return new LayoutPlanRenewalFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_plan_renewal_fragment is invalid. Received: ", tag));
            case 136:
                if ("layout/layout_plan_summary_banner_0".equals(tag)) {
                    return new LayoutPlanSummaryBannerBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_plan_summary_banner is invalid. Received: ", tag));
            // layout_profile_billing_item (code 137) and layout_profile_payment_item (code 141)
            // each use a binding class named for its content rather than for its layout. Only the
            // tag strings tie them to their layouts.
            case 137:
                if ("layout/layout_profile_billing_item_0".equals(tag)) {
                    return new BillingEmailBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_profile_billing_item is invalid. Received: ", tag));
            case 138:
                if ("layout/layout_profile_directory_item_0".equals(tag)) {
                    return new LayoutProfileDirectoryItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_profile_directory_item is invalid. Received: ", tag));
            case 139:
                if ("layout/layout_profile_insurance_0".equals(tag)) {
                    return new LayoutProfileInsuranceBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_profile_insurance is invalid. Received: ", tag));
            case 140:
                if ("layout/layout_profile_item_0".equals(tag)) {
                    return new LayoutProfileItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_profile_item is invalid. Received: ", tag));
            case 141:
                if ("layout/layout_profile_payment_item_0".equals(tag)) {
                    return new PaymentCardBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_profile_payment_item is invalid. Received: ", tag));
            case 142:
                if ("layout/layout_profile_settings_0".equals(tag)) {
                    return new LayoutProfileSettingsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_profile_settings is invalid. Received: ", tag));
            case 143:
                if ("layout/layout_promo_codes_list_0".equals(tag)) {
                    return new LayoutPromoCodesListBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_promo_codes_list is invalid. Received: ", tag));
            case 144:
                if ("layout/layout_promo_list_0".equals(tag)) {
                    return new LayoutPromoListBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_promo_list is invalid. Received: ", tag));
            case 145:
                if ("layout/layout_purchase_device_0".equals(tag)) {
                    return new LayoutPurchaseDeviceBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_purchase_device is invalid. Received: ", tag));
            case 146:
                if ("layout/layout_renewal_plan_0".equals(tag)) {
                    return new LayoutRenewalPlanBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_renewal_plan is invalid. Received: ", tag));
            // layout_report_diagnosis is bound by a class named for a questionnaire. Code 147
            // gives (147 - 1) / 50 = 2, which keeps it in this factory.
            case 147:
                if ("layout/layout_report_diagnosis_0".equals(tag)) {
                    return new NetworkQuestionnaireBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_report_diagnosis is invalid. Received: ", tag));
            case 148:
                if ("layout/layout_roaming_activation_0".equals(tag)) {
                    return new LayoutRoamingActivationBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_roaming_activation is invalid. Received: ", tag));
            case 149:
                if ("layout/layout_roaming_footer_0".equals(tag)) {
                    return new LayoutRoamingFooterBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_roaming_footer is invalid. Received: ", tag));
            // The tag spells the name as "layout_romaing_item", the same spelling as the resource,
            // while the class is spelled LayoutRoamingItemBinding. A view inflated from this
            // layout carries the spelling used in its tag, and that spelling must match here.
            case 150:
                if ("layout/layout_romaing_item_0".equals(tag)) {
                    return new LayoutRoamingItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_romaing_item is invalid. Received: ", tag));
            // Codes outside 101 to 150 return null here. Because this method is public, that
            // includes direct calls from outside this class.
            default:
                return null;
        }
    }

    /**
     * Builds the bindings for codes 151 to 173, the last block, under the same exact-tag rule.
     * This block could hold codes up to 200. A new layout past 173 needs its case added here, plus
     * a put in the static block; without the case, the default below returns null for it.
     */
    public static ViewDataBinding createLayoutBindingsBatchFour(DataBindingComponent component, View view, int layoutCode, Object tag) {
        switch (layoutCode) {
            // Code 151 gives (151 - 1) / 50 = 3, making it the first case of this fourth factory.
            case 151:
                if ("layout/layout_settings_header_0".equals(tag)) {
                    return new LayoutSettingsHeaderBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_settings_header is invalid. Received: ", tag));
            case 152:
                if ("layout/layout_sphere_kyc_timings_list_0".equals(tag)) {
                    return new LayoutSphereKycTimingsListBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_sphere_kyc_timings_list is invalid. Received: ", tag));
            case 153:
                if ("layout/layout_stripe_card_fragment_0".equals(tag)) {
                    return new LayoutStripeCardFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_stripe_card_fragment is invalid. Received: ", tag));
            // layout_subscription_feedback is bound by a class named after its root view type, not
            // after the layout. The code and the tag are what tie the two together.
            case 154:
                if ("layout/layout_subscription_feedback_0".equals(tag)) {
                    return new LinearLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_subscription_feedback is invalid. Received: ", tag));
            case 155:
                if ("layout/layout_tile_horizontal_button_footer_0".equals(tag)) {
                    return new LayoutTileHorizontalButtonFooterBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_tile_horizontal_button_footer is invalid. Received: ", tag));
            case 156:
                if ("layout/layout_tile_horizontal_title_0".equals(tag)) {
                    return new LayoutTileHorizontalTitleBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_tile_horizontal_title is invalid. Received: ", tag));
            case 157:
                if ("layout/layout_tile_one_liner_0".equals(tag)) {
                    return new LayoutTileOneLinerBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_tile_one_liner is invalid. Received: ", tag));
            // layout_up_coming_bill_amount (code 158) and layout_up_coming_bills (code 159) are
            // neighbouring codes with unrelated class names. Both fall in this block, since 157 /
            // 50 = 3 and 158 / 50 = 3.
            case 158:
                if ("layout/layout_up_coming_bill_amount_0".equals(tag)) {
                    return new UpcomingBillBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_up_coming_bill_amount is invalid. Received: ", tag));
            case 159:
                if ("layout/layout_up_coming_bills_0".equals(tag)) {
                    return new LayoutUpComingBillsBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_up_coming_bills is invalid. Received: ", tag));
            case 160:
                if ("layout/layout_used_promo_item_0".equals(tag)) {
                    return new LayoutUsedPromoItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_used_promo_item is invalid. Received: ", tag));
            case 161:
                if ("layout/layout_voucher_list_item_0".equals(tag)) {
                    return new VoucherItemBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for layout_voucher_list_item is invalid. Received: ", tag));
            case 162:
                if ("layout/list_button_footer_view_0".equals(tag)) {
                    return new ListButtonFooterViewBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for list_button_footer_view is invalid. Received: ", tag));
            case 163:
                if ("layout/list_item_country_header_0".equals(tag)) {
                    return new ListItemCountryHeaderBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for list_item_country_header is invalid. Received: ", tag));
            case 164:
                if ("layout/network_error_mvvm_layout_0".equals(tag)) {
                    return new NetworkErrorMvvmLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for network_error_mvvm_layout is invalid. Received: ", tag));
            case 165:
                if ("layout/network_error_mvvm_layoutv2_0".equals(tag)) {
                    return new NetworkErrorMvvmLayoutv2Binding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for network_error_mvvm_layoutv2 is invalid. Received: ", tag));
            // The binding for pending_card_bills_layout is named for paying bills. Like every
            // case, it is chosen only when the tag matches "layout/pending_card_bills_layout_0"
            // exactly.
            case 166:
                if ("layout/pending_card_bills_layout_0".equals(tag)) {
                    return new PayBillsBindingImpl(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for pending_card_bills_layout is invalid. Received: ", tag));
            // row_categories_list_layout takes its class from the databinding package, while
            // row_contact_us_list_layout at code 168 uses app.ui.binding. Moving either class
            // means changing its import above.
            case 167:
                if ("layout/row_categories_list_layout_0".equals(tag)) {
                    return new CardTextBaseBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for row_categories_list_layout is invalid. Received: ", tag));
            case 168:
                if ("layout/row_contact_us_list_layout_0".equals(tag)) {
                    return new RowContactUsListLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for row_contact_us_list_layout is invalid. Received: ", tag));
            case 169:
                if ("layout/row_nested_articles_layout_0".equals(tag)) {
                    return new NestedArticlesBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for row_nested_articles_layout is invalid. Received: ", tag));
            case 170:
                if ("layout/row_sections_footer_list_layout_0".equals(tag)) {
                    return new RowSectionsFooterListLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for row_sections_footer_list_layout is invalid. Received: ", tag));
            case 171:
                if ("layout/row_sections_list_layout_0".equals(tag)) {
                    return new RowSectionsListLayoutBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for row_sections_list_layout is invalid. Received: ", tag));
            case 172:
                if ("layout/subscription_bill_fragment_0".equals(tag)) {
                    return new SubscriptionBillFragmentBinding(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for subscription_bill_fragment is invalid. Received: ", tag));
            // Code 173 is the highest code in the table, and (173 - 1) / 50 = 3 brings it here.
            // Codes 174 to 200 would also land in this factory but have no case yet.
            case 173:
                if ("layout/toolbar_0".equals(tag)) {
                    return new ToolbarBinding2(component, view);
                }
                throw new IllegalArgumentException(i.concat("The tag for toolbar is invalid. Received: ", tag));
            // Reached for codes outside 151 to 173, including the unused 174 to 200, and returns
            // null without checking the tag.
            default:
                return null;
        }
    }

    /**
     * The layout that a root view's tag ("layout/<name>_0") names, when this mapper holds it;
     * 0 otherwise, as for a layout id that was never put.
     */
    @Override
    public int getLayoutId(String tag) {
        // Together the prefix and suffix checks guarantee at least nine characters, because
        // "layout/" ends in '/' and so cannot overlap "_0". The substring bounds below therefore
        // never cross. A null tag, or one not in that exact form such as a "_1" variant, returns 0
        // without any reflection.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // "layout/" is 7 characters and "_0" is 2. For "layout/toolbar_0" (16 characters),
            // substring(7, 14) gives "toolbar". getField looks that name up among the public
            // fields of R.layout, and getInt(null) reads it as a static field. Each call therefore
            // does a reflective field lookup rather than a table read.
            int id = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // A field can exist in R.layout for a layout that has no put in the static block.
            // SparseIntArray.get then returns 0 and the method returns 0 instead of the id. For
            // "layout/toolbar_0" the code is 173, which is positive, so the resolved id itself
            // comes back.
            return layoutIdToCode.get(id) > 0 ? id : 0;
        } catch (ReflectiveOperationException e) {
            // NoSuchFieldException, thrown for a name that R.layout lacks, and
            // IllegalAccessException are both ReflectiveOperationExceptions. Such a tag yields 0,
            // the same result as an unmapped layout, rather than propagating.
            return 0;
        }
    }

    /**
     * The bindings here declare no variable names (their setVariable takes any id), so no BR id
     * has a name to give.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    /**
     * Returns a new two-element list on each call. It holds a fresh instance of the androidx
     * base-adapters mapper and a fresh instance of a second library's mapper. The data-binding
     * runtime merges these with this mapper, so a layout id missing from layoutIdToCode, for which
     * getDataBinder returns null, can still be bound by one of them.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two adds below. Adding another dependency mapper needs
        // only one more add, since the list grows past its initial capacity.
        ArrayList<DataBinderMapper> list = new ArrayList<>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.linecorp.linesdk.DataBinderMapperImpl());
        return list;
    }

    /**
     * Entry point for a layout with a single root view. The id passed as i is turned into a code,
     * the root view must carry a tag, and the code picks the factory. A null result means the
     * layout is not mapped here, while an exception means it is mapped but the view cannot be
     * bound.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int i) {
        // An id with no put in the static block gets 0 from SparseIntArray.get, so it lands in the
        // null branch below.
        int layoutCode = layoutIdToCode.get(i);
        // This check runs before the tag check. A view without a tag, from a layout not mapped
        // here, therefore returns null instead of throwing.
        if (layoutCode <= 0) {
            return null;
        }
        // The tag is handed to the factory unchanged. The factory compares it with the exact
        // "layout/<name>_0" string for the code; this method only checks that it is not null.
        Object tag = view.getTag();
        if (tag != null) {
            // Layout codes are split into blocks of 50, one factory method per block
            switch ((layoutCode - 1) / 50) {
                // Codes 1 and 50 both give block 0, since (1 - 1) / 50 = 0 and 49 / 50 = 0, while
                // code 51 gives 1. Integer division truncates, and the check above keeps
                // layoutCode at 1 or more, so the block index is never negative.
                case 0:
                    return createLayoutBindingsBatchOne(bindingComponent, view, layoutCode, tag);
                case 1:
                    return createLayoutBindingsBatchTwo(bindingComponent, view, layoutCode, tag);
                case 2:
                    return createLayoutBindingsBatchThree(bindingComponent, view, layoutCode, tag);
                // Block 3 covers codes 151 to 200. Only 151 to 173 have cases in that factory, and
                // the rest would reach its default and return null.
                case 3:
                    return createLayoutBindingsBatchFour(bindingComponent, view, layoutCode, tag);
            }
        } else {
            // A mapped layout whose root view has no tag fails here with a RuntimeException. An
            // unmapped layout returns null instead.
            throw new RuntimeException("view must have a tag");
        }
        // Reached only for a block index of 4 or more, that is, a code of 201 or higher. With
        // codes ending at 173, no put in the static block produces one.
        return null;
    }

    /**
     * Overload for layouts built from several root views. It never returns a binding: the result
     * is null, or a RuntimeException when the layout is mapped here and the first view has no tag.
     * No layout in this table can be bound through it.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int i) {
        // The conditions short-circuit in order, so views[0] is read only after the length check
        // has ruled out an empty array. An unmapped id returns null before any view is touched,
        // and only the first view's tag is inspected.
        if (views.length == 0 || layoutIdToCode.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Thrown only when the layout id is mapped, at least one view is given, and the first
        // view's tag is null.
        throw new RuntimeException("view must have a tag");
    }
}
