/*
 * Maps the app's layouts to their binding classes and back. getDataBinder looks up an R.layout
 * value in layoutIdByResource to get a local number from 1 to 54 and checks that the root view has
 * a tag. It then picks a group of up to 50 numbers, and the group method compares the tag string
 * before constructing the matching binding from the uc package. getLayoutId works the other way,
 * from a tag string through InnerLayoutIdLookup to the R.layout value. convertBrIdToString turns a
 * small integer into a property name through InnerBrLookup. The three tables are filled in static
 * initializers, and no method here changes them afterwards.
 */
package ir.mimelin.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uc.ActivityAddIdBinding;
import uc.FragmentCarValueBinding;
import uc.FragmentReasonOfRefundBinding;
import uc.ViewTabedActivityBinding;
import uc.DialogPostUpdateMessageBinding;
import uc.FragmentDamageCountBinding;
import uc.FragmentSelectFromChipsBinding;
import uc.ViewTabedFragmentBinding;
import uc.ActivityBimeBazaarBinding;
import uc.DialogSelectShebaBinding;
import uc.FragmentDeliveryTimeBinding;
import uc.FragmentSelectFromListBinding;
import uc.ActivityCarServicesBinding;
import uc.DialogUpdateBinding;
import uc.FragmentDevliveryOptionBinding;
import uc.FragmentWithdrawalBinding;
import uc.ActivityContactResultBinding;
import uc.FragmentAddCreditBinding;
import uc.FragmentHadInsuranceBinding;
import uc.ItemArrowButtonBinding;
import uc.ActivityEditUserInfoBinding;
import uc.FragmentBimeBazaarFilterBinding;
import uc.FragmentInsuranceUserInfoBinding;
import uc.ItemBankCoverBinding;
import uc.ActivityEsterdadBinding;
import uc.FragmentBimeBazaarFinalizeBinding;
import uc.FragmentMoneyTransferFinalizeBinding;
import uc.ItemCarAccidentsVeneshBinding;
import uc.ActivityFullScreenVideoBinding;
import uc.FragmentBimeBazaarStartBinding;
import uc.FragmentMoneyTransferInitiateBinding;
import uc.ItemCarBodyOfferBinding;
import uc.ActivityMoneyTransferBinding;
import uc.FragmentBimeBazaarUserDocumentsBinding;
import uc.FragmentMyCardsBinding;
import uc.ItemCarInsuranceOfferBinding;
import uc.ActivityShopBinding;
import uc.FragmentCarAccessoriesValueBinding;
import uc.FragmentMyIdsBinding;
import uc.ItemUploadFileBinding;
import uc.ActivitySubcategoriesBinding;
import uc.FragmentCarAccidentsResultBinding;
import uc.FragmentOrderReviewBinding;
import uc.MainToolbarBinding;
import uc.ActivityUserIncomeInfoBinding;
import uc.FragmentCarBodyOffersBinding;
import uc.FragmentPreRegisterBinding;
import uc.RgOperatorListBinding;
import uc.DialogChangeUserRoleBinding;
import uc.FragmentCarBodyReviewBinding;
import uc.FragmentProfileBinding;
import uc.RowDebitcardBinding;
import uc.DialogChooseImageAppBinding;
import uc.DialogNoInternetConnectionBinding;

/**
 * The lookup tables and both group methods must stay in step. A layout needs a local number in
 * layoutIdByResource, a case with its tag string in a group method, and a tag entry in
 * InnerLayoutIdLookup. Without all three, getDataBinder returns null or getLayoutId returns 0 for
 * it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout values and values are local numbers 1 to 54, assigned in alphabetical
     * order of layout name. A key that was never put reads back as 0 from SparseIntArray.get,
     * which getDataBinder treats as unknown. The capacity of 54 matches the number of entries put
     * below.
     */
    public static final SparseIntArray layoutIdByResource = new SparseIntArray(54);
    static {
        // Numbering starts at 1 so that 0 stays free to mean not found. These numbers are also the
        // case labels in getDataBinderGroup0 and getDataBinderGroup1, so renumbering an entry here
        // means renumbering its case too.
        layoutIdByResource.put(R.layout.activity_add_id, 1);
        layoutIdByResource.put(R.layout.activity_bime_bazaar, 2);
        layoutIdByResource.put(R.layout.activity_car_services, 3);
        layoutIdByResource.put(R.layout.activity_contact_result, 4);
        layoutIdByResource.put(R.layout.activity_edit_user_info, 5);
        layoutIdByResource.put(R.layout.activity_esterdad, 6);
        layoutIdByResource.put(R.layout.activity_full_screen_video, 7);
        layoutIdByResource.put(R.layout.activity_money_transfer, 8);
        layoutIdByResource.put(R.layout.activity_shop, 9);
        layoutIdByResource.put(R.layout.activity_subcategories, 10);
        layoutIdByResource.put(R.layout.activity_user_income_info, 11);
        // Layouts prefixed activity_ take 1 to 11 and those prefixed dialog_ take 12 to 17.
        layoutIdByResource.put(R.layout.dialog_change_user_role, 12);
        layoutIdByResource.put(R.layout.dialog_choose_image_app, 13);
        layoutIdByResource.put(R.layout.dialog_no_internet_connection, 14);
        layoutIdByResource.put(R.layout.dialog_post_update_message, 15);
        layoutIdByResource.put(R.layout.dialog_select_sheba, 16);
        layoutIdByResource.put(R.layout.dialog_update, 17);
        layoutIdByResource.put(R.layout.fragment_add_credit, 18);
        layoutIdByResource.put(R.layout.fragment_bime_bazaar_filter, 19);
        layoutIdByResource.put(R.layout.fragment_bime_bazaar_finalize, 20);
        layoutIdByResource.put(R.layout.fragment_bime_bazaar_start, 21);
        layoutIdByResource.put(R.layout.fragment_bime_bazaar_user_documents, 22);
        layoutIdByResource.put(R.layout.fragment_car_accessories_value, 23);
        layoutIdByResource.put(R.layout.fragment_car_accidents_result, 24);
        layoutIdByResource.put(R.layout.fragment_car_body_offers, 25);
        layoutIdByResource.put(R.layout.fragment_car_body_review, 26);
        layoutIdByResource.put(R.layout.fragment_car_value, 27);
        layoutIdByResource.put(R.layout.fragment_damage_count, 28);
        layoutIdByResource.put(R.layout.fragment_delivery_time, 29);
        layoutIdByResource.put(R.layout.fragment_devlivery_option, 30);
        layoutIdByResource.put(R.layout.fragment_had_insurance, 31);
        layoutIdByResource.put(R.layout.fragment_insurance_user_info, 32);
        layoutIdByResource.put(R.layout.fragment_money_transfer_finalize, 33);
        layoutIdByResource.put(R.layout.fragment_money_transfer_initiate, 34);
        layoutIdByResource.put(R.layout.fragment_my_cards, 35);
        layoutIdByResource.put(R.layout.fragment_my_ids, 36);
        layoutIdByResource.put(R.layout.fragment_order_review, 37);
        layoutIdByResource.put(R.layout.fragment_pre_register, 38);
        layoutIdByResource.put(R.layout.fragment_profile, 39);
        layoutIdByResource.put(R.layout.fragment_reason_of_refund, 40);
        layoutIdByResource.put(R.layout.fragment_select_from_chips, 41);
        layoutIdByResource.put(R.layout.fragment_select_from_list, 42);
        layoutIdByResource.put(R.layout.fragment_withdrawal, 43);
        layoutIdByResource.put(R.layout.item_arrow_button, 44);
        layoutIdByResource.put(R.layout.item_bank_cover, 45);
        layoutIdByResource.put(R.layout.item_car_accidents_venesh, 46);
        layoutIdByResource.put(R.layout.item_car_body_offer, 47);
        layoutIdByResource.put(R.layout.item_car_insurance_offer, 48);
        layoutIdByResource.put(R.layout.item_upload_file, 49);
        layoutIdByResource.put(R.layout.main_toolbar, 50);
        layoutIdByResource.put(R.layout.rg_operator_list, 51);
        layoutIdByResource.put(R.layout.row_debitcard, 52);
        layoutIdByResource.put(R.layout.view_tabed_activity, 53);
        // 54 is the highest number, which places this layout in group 1, since (54 - 1) / 50 = 1.
        layoutIdByResource.put(R.layout.view_tabed_fragment, 54);
    }

    /**
     * Hands the caller one further mapper, from androidx.databinding.library.baseAdapters, to
     * consult in addition to this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added. The list is new on each call, so a caller
        // can change it without affecting later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns an R.layout value and its inflated root view into a binding object. An unknown layout
     * returns null without touching the view. A known layout with an untagged root throws
     * RuntimeException, and a known layout with the wrong tag makes the group method throw
     * IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get gives 0 for a key that was never put, so a layout missing from the
        // table falls through to the final return null.
        int localizedLayoutId = layoutIdByResource.get(layoutId);
        // The table holds only 1 to 54, so this positive check is the membership test.
        if(localizedLayoutId > 0) {
            // Precondition: for a known layout the view must not be null, because getTag is called
            // on it directly.
            final Object tag = view.getTag();
            // A missing tag is reported with a plain RuntimeException, unlike a wrong tag, which
            // the group method reports with IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Bindings are handled in groups of 50 layouts
            int group = (localizedLayoutId - 1) / 50;
            // Numbers 1 to 50 give group 0 and 51 to 54 give group 1. For example, 50 gives 49 /
            // 50 = 0 and 51 gives 50 / 50 = 1. Integer division rounds toward zero, and
            // subtracting one keeps 50 in the first group.
            if (group == 0) {
                // The tag is passed along already read, so the view's tag is fetched once per
                // call.
                return getDataBinderGroup0(component, view, localizedLayoutId, tag);
            }
            // No group above 1 is handled, which would cover numbers up to 100; the highest number
            // in use is 54.
            if (group == 1) {
                return getDataBinderGroup1(component, view, localizedLayoutId, tag);
            }
        }
        // Reached for unknown layouts and for any group other than 0 or 1.
        return null;
    }

    /**
     * Handles local numbers 1 to 50, and every case has the same shape: compare the tag with the
     * expected string, build the binding on a match, otherwise throw. The tag comes in as a
     * parameter, so the view is not read again here.
     */
    public final ViewDataBinding getDataBinderGroup0(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            case  1: {
                // The literal is the receiver of equals. A tag that is not a String, or that
                // belongs to another layout, fails the comparison instead of throwing
                // ClassCastException. A null tag was already rejected by getDataBinder.
                if ("layout/activity_add_id_0".equals(tag)) {
                    return new ActivityAddIdBinding(component, view);
                }
                // The message includes the received tag through string concatenation, so a tag
                // from another layout's root shows up in the exception text.
                throw new IllegalArgumentException("The tag for activity_add_id is invalid. Received: " + tag);
            }
            case  2: {
                // Expected tags follow one pattern: layout/ plus the layout name plus _0. For
                // example, activity_bime_bazaar expects layout/activity_bime_bazaar_0. The same
                // strings are the keys of InnerLayoutIdLookup.
                if ("layout/activity_bime_bazaar_0".equals(tag)) {
                    return new ActivityBimeBazaarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bime_bazaar is invalid. Received: " + tag);
            }
            case  3: {
                if ("layout/activity_car_services_0".equals(tag)) {
                    return new ActivityCarServicesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_car_services is invalid. Received: " + tag);
            }
            case  4: {
                if ("layout/activity_contact_result_0".equals(tag)) {
                    return new ActivityContactResultBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contact_result is invalid. Received: " + tag);
            }
            case  5: {
                if ("layout/activity_edit_user_info_0".equals(tag)) {
                    return new ActivityEditUserInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_user_info is invalid. Received: " + tag);
            }
            case  6: {
                if ("layout/activity_esterdad_0".equals(tag)) {
                    return new ActivityEsterdadBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_esterdad is invalid. Received: " + tag);
            }
            case  7: {
                if ("layout/activity_full_screen_video_0".equals(tag)) {
                    return new ActivityFullScreenVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_full_screen_video is invalid. Received: " + tag);
            }
            case  8: {
                if ("layout/activity_money_transfer_0".equals(tag)) {
                    return new ActivityMoneyTransferBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_money_transfer is invalid. Received: " + tag);
            }
            case  9: {
                if ("layout/activity_shop_0".equals(tag)) {
                    return new ActivityShopBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
            }
            case  10: {
                if ("layout/activity_subcategories_0".equals(tag)) {
                    return new ActivitySubcategoriesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_subcategories is invalid. Received: " + tag);
            }
            case  11: {
                if ("layout/activity_user_income_info_0".equals(tag)) {
                    return new ActivityUserIncomeInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_income_info is invalid. Received: " + tag);
            }
            case  12: {
                if ("layout/dialog_change_user_role_0".equals(tag)) {
                    return new DialogChangeUserRoleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_change_user_role is invalid. Received: " + tag);
            }
            case  13: {
                if ("layout/dialog_choose_image_app_0".equals(tag)) {
                    return new DialogChooseImageAppBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_choose_image_app is invalid. Received: " + tag);
            }
            case  14: {
                if ("layout/dialog_no_internet_connection_0".equals(tag)) {
                    return new DialogNoInternetConnectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_no_internet_connection is invalid. Received: " + tag);
            }
            case  15: {
                if ("layout/dialog_post_update_message_0".equals(tag)) {
                    return new DialogPostUpdateMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_post_update_message is invalid. Received: " + tag);
            }
            case  16: {
                if ("layout/dialog_select_sheba_0".equals(tag)) {
                    return new DialogSelectShebaBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_sheba is invalid. Received: " + tag);
            }
            case  17: {
                if ("layout/dialog_update_0".equals(tag)) {
                    return new DialogUpdateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
            }
            // Layouts prefixed fragment_ start here at 18 and run to 43.
            case  18: {
                if ("layout/fragment_add_credit_0".equals(tag)) {
                    return new FragmentAddCreditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_credit is invalid. Received: " + tag);
            }
            case  19: {
                if ("layout/fragment_bime_bazaar_filter_0".equals(tag)) {
                    return new FragmentBimeBazaarFilterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bime_bazaar_filter is invalid. Received: " + tag);
            }
            case  20: {
                if ("layout/fragment_bime_bazaar_finalize_0".equals(tag)) {
                    return new FragmentBimeBazaarFinalizeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bime_bazaar_finalize is invalid. Received: " + tag);
            }
            case  21: {
                if ("layout/fragment_bime_bazaar_start_0".equals(tag)) {
                    return new FragmentBimeBazaarStartBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bime_bazaar_start is invalid. Received: " + tag);
            }
            case  22: {
                if ("layout/fragment_bime_bazaar_user_documents_0".equals(tag)) {
                    return new FragmentBimeBazaarUserDocumentsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bime_bazaar_user_documents is invalid. Received: " + tag);
            }
            case  23: {
                if ("layout/fragment_car_accessories_value_0".equals(tag)) {
                    return new FragmentCarAccessoriesValueBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_accessories_value is invalid. Received: " + tag);
            }
            case  24: {
                if ("layout/fragment_car_accidents_result_0".equals(tag)) {
                    return new FragmentCarAccidentsResultBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_accidents_result is invalid. Received: " + tag);
            }
            case  25: {
                if ("layout/fragment_car_body_offers_0".equals(tag)) {
                    return new FragmentCarBodyOffersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_body_offers is invalid. Received: " + tag);
            }
            case  26: {
                if ("layout/fragment_car_body_review_0".equals(tag)) {
                    return new FragmentCarBodyReviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_body_review is invalid. Received: " + tag);
            }
            case  27: {
                if ("layout/fragment_car_value_0".equals(tag)) {
                    return new FragmentCarValueBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_car_value is invalid. Received: " + tag);
            }
            case  28: {
                if ("layout/fragment_damage_count_0".equals(tag)) {
                    return new FragmentDamageCountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_damage_count is invalid. Received: " + tag);
            }
            case  29: {
                if ("layout/fragment_delivery_time_0".equals(tag)) {
                    return new FragmentDeliveryTimeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_delivery_time is invalid. Received: " + tag);
            }
            // The tag string, the layout name and the binding class all use the spelling
            // devlivery. Changing one without the others breaks the match.
            case  30: {
                if ("layout/fragment_devlivery_option_0".equals(tag)) {
                    return new FragmentDevliveryOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_devlivery_option is invalid. Received: " + tag);
            }
            case  31: {
                if ("layout/fragment_had_insurance_0".equals(tag)) {
                    return new FragmentHadInsuranceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_had_insurance is invalid. Received: " + tag);
            }
            case  32: {
                if ("layout/fragment_insurance_user_info_0".equals(tag)) {
                    return new FragmentInsuranceUserInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_insurance_user_info is invalid. Received: " + tag);
            }
            case  33: {
                if ("layout/fragment_money_transfer_finalize_0".equals(tag)) {
                    return new FragmentMoneyTransferFinalizeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_money_transfer_finalize is invalid. Received: " + tag);
            }
            case  34: {
                if ("layout/fragment_money_transfer_initiate_0".equals(tag)) {
                    return new FragmentMoneyTransferInitiateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_money_transfer_initiate is invalid. Received: " + tag);
            }
            case  35: {
                if ("layout/fragment_my_cards_0".equals(tag)) {
                    return new FragmentMyCardsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_cards is invalid. Received: " + tag);
            }
            case  36: {
                if ("layout/fragment_my_ids_0".equals(tag)) {
                    return new FragmentMyIdsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_ids is invalid. Received: " + tag);
            }
            case  37: {
                if ("layout/fragment_order_review_0".equals(tag)) {
                    return new FragmentOrderReviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_review is invalid. Received: " + tag);
            }
            case  38: {
                if ("layout/fragment_pre_register_0".equals(tag)) {
                    return new FragmentPreRegisterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_pre_register is invalid. Received: " + tag);
            }
            case  39: {
                if ("layout/fragment_profile_0".equals(tag)) {
                    return new FragmentProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
            }
            case  40: {
                if ("layout/fragment_reason_of_refund_0".equals(tag)) {
                    return new FragmentReasonOfRefundBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_reason_of_refund is invalid. Received: " + tag);
            }
            case  41: {
                if ("layout/fragment_select_from_chips_0".equals(tag)) {
                    return new FragmentSelectFromChipsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_from_chips is invalid. Received: " + tag);
            }
            case  42: {
                if ("layout/fragment_select_from_list_0".equals(tag)) {
                    return new FragmentSelectFromListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_from_list is invalid. Received: " + tag);
            }
            case  43: {
                if ("layout/fragment_withdrawal_0".equals(tag)) {
                    return new FragmentWithdrawalBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_withdrawal is invalid. Received: " + tag);
            }
            // Layouts prefixed item_ take 44 to 49, followed by main_toolbar at 50.
            case  44: {
                if ("layout/item_arrow_button_0".equals(tag)) {
                    return new ItemArrowButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_arrow_button is invalid. Received: " + tag);
            }
            case  45: {
                if ("layout/item_bank_cover_0".equals(tag)) {
                    return new ItemBankCoverBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_bank_cover is invalid. Received: " + tag);
            }
            case  46: {
                if ("layout/item_car_accidents_venesh_0".equals(tag)) {
                    return new ItemCarAccidentsVeneshBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_car_accidents_venesh is invalid. Received: " + tag);
            }
            case  47: {
                if ("layout/item_car_body_offer_0".equals(tag)) {
                    return new ItemCarBodyOfferBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_car_body_offer is invalid. Received: " + tag);
            }
            case  48: {
                if ("layout/item_car_insurance_offer_0".equals(tag)) {
                    return new ItemCarInsuranceOfferBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_car_insurance_offer is invalid. Received: " + tag);
            }
            case  49: {
                if ("layout/item_upload_file_0".equals(tag)) {
                    return new ItemUploadFileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_upload_file is invalid. Received: " + tag);
            }
            // 50 is the last number in group 0; the next layout, rg_operator_list with number 51,
            // is handled by getDataBinderGroup1.
            case  50: {
                if ("layout/main_toolbar_0".equals(tag)) {
                    return new MainToolbarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for main_toolbar is invalid. Received: " + tag);
            }
        }
        // Reached only for a number outside 1 to 50. getDataBinder never passes such a number
        // here, but a direct caller gets null rather than an exception.
        return null;
    }

    /**
     * Handles local numbers 51 to 54 with the same tag check as group 0. A layout numbered 55 to
     * 100 would need its case here, while 101 and above would need another group method and a
     * branch in getDataBinder.
     */
    public final ViewDataBinding getDataBinderGroup1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // rg_operator_list, row_debitcard and the two view_tabed_ layouts are the four numbers
            // above 50.
            case  51: {
                if ("layout/rg_operator_list_0".equals(tag)) {
                    return new RgOperatorListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rg_operator_list is invalid. Received: " + tag);
            }
            case  52: {
                if ("layout/row_debitcard_0".equals(tag)) {
                    return new RowDebitcardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for row_debitcard is invalid. Received: " + tag);
            }
            case  53: {
                if ("layout/view_tabed_activity_0".equals(tag)) {
                    return new ViewTabedActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_tabed_activity is invalid. Received: " + tag);
            }
            case  54: {
                if ("layout/view_tabed_fragment_0".equals(tag)) {
                    return new ViewTabedFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_tabed_fragment is invalid. Received: " + tag);
            }
        }
        // Returns null for any number outside 51 to 54.
        return null;
    }

    /**
     * Form for a layout whose root is several views; only the first view's tag is read. Every path
     * that does not throw ends in null, for known and unknown layouts alike, so this form produces
     * no binding from this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table lookup, so views[0] below is always
        // in range.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view form: a result of 0 means the layout is not in the table.
        int localizedLayoutId = layoutIdByResource.get(layoutId);
        if(localizedLayoutId > 0) {
            // As in the single-view form, a null tag on a known layout throws, while an unknown
            // layout skips the check.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps a tag string such as layout/main_toolbar_0 to the R.layout value for main_toolbar,
     * which getDataBinder then accepts. Unknown or null tags give 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 directly, the same value an unknown tag gives.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for a tag that was never put.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The conditional turns a missing entry into 0 rather than unboxing null, which would
        // throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a small integer to a property name through InnerBrLookup; for example, 4 gives media.
     * Any number outside 0 to 8 returns null, because SparseArray.get returns null for keys never
     * put.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Nine names keyed 0 to 8: 0 is _all, and the rest follow in alphabetical order.
     */
    public static class InnerBrLookup {
        /**
         * The capacity of 9 equals the number of names put below.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(9);
        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "data");
            sKeys.put(2, "invoiceData");
            sKeys.put(3, "isSelected");
            sKeys.put(4, "media");
            sKeys.put(5, "onClickHandler");
            sKeys.put(6, "request");
            sKeys.put(7, "response");
            sKeys.put(8, "title");
        }
    }

    /**
     * Keyed by the same tag strings the group methods compare against. The values are the R.layout
     * values that layoutIdByResource uses as keys, so a tag passed through getLayoutId yields a
     * value getDataBinder recognises.
     */
    public static class InnerLayoutIdLookup {
        /**
         * A HashMap is used because the keys are strings. 54 is the initial capacity, the same as
         * the number of tags.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);
        static {
            // Values are written with the fully qualified ir.mimelin.android.R, the same class the
            // unqualified R above refers to, because this file is in that package.
            sKeys.put("layout/activity_add_id_0", ir.mimelin.android.R.layout.activity_add_id);
            sKeys.put("layout/activity_bime_bazaar_0", ir.mimelin.android.R.layout.activity_bime_bazaar);
            sKeys.put("layout/activity_car_services_0", ir.mimelin.android.R.layout.activity_car_services);
            sKeys.put("layout/activity_contact_result_0", ir.mimelin.android.R.layout.activity_contact_result);
            sKeys.put("layout/activity_edit_user_info_0", ir.mimelin.android.R.layout.activity_edit_user_info);
            sKeys.put("layout/activity_esterdad_0", ir.mimelin.android.R.layout.activity_esterdad);
            sKeys.put("layout/activity_full_screen_video_0", ir.mimelin.android.R.layout.activity_full_screen_video);
            sKeys.put("layout/activity_money_transfer_0", ir.mimelin.android.R.layout.activity_money_transfer);
            sKeys.put("layout/activity_shop_0", ir.mimelin.android.R.layout.activity_shop);
            sKeys.put("layout/activity_subcategories_0", ir.mimelin.android.R.layout.activity_subcategories);
            sKeys.put("layout/activity_user_income_info_0", ir.mimelin.android.R.layout.activity_user_income_info);
            sKeys.put("layout/dialog_change_user_role_0", ir.mimelin.android.R.layout.dialog_change_user_role);
            sKeys.put("layout/dialog_choose_image_app_0", ir.mimelin.android.R.layout.dialog_choose_image_app);
            sKeys.put("layout/dialog_no_internet_connection_0", ir.mimelin.android.R.layout.dialog_no_internet_connection);
            sKeys.put("layout/dialog_post_update_message_0", ir.mimelin.android.R.layout.dialog_post_update_message);
            sKeys.put("layout/dialog_select_sheba_0", ir.mimelin.android.R.layout.dialog_select_sheba);
            sKeys.put("layout/dialog_update_0", ir.mimelin.android.R.layout.dialog_update);
            sKeys.put("layout/fragment_add_credit_0", ir.mimelin.android.R.layout.fragment_add_credit);
            sKeys.put("layout/fragment_bime_bazaar_filter_0", ir.mimelin.android.R.layout.fragment_bime_bazaar_filter);
            sKeys.put("layout/fragment_bime_bazaar_finalize_0", ir.mimelin.android.R.layout.fragment_bime_bazaar_finalize);
            sKeys.put("layout/fragment_bime_bazaar_start_0", ir.mimelin.android.R.layout.fragment_bime_bazaar_start);
            sKeys.put("layout/fragment_bime_bazaar_user_documents_0", ir.mimelin.android.R.layout.fragment_bime_bazaar_user_documents);
            sKeys.put("layout/fragment_car_accessories_value_0", ir.mimelin.android.R.layout.fragment_car_accessories_value);
            sKeys.put("layout/fragment_car_accidents_result_0", ir.mimelin.android.R.layout.fragment_car_accidents_result);
            sKeys.put("layout/fragment_car_body_offers_0", ir.mimelin.android.R.layout.fragment_car_body_offers);
            sKeys.put("layout/fragment_car_body_review_0", ir.mimelin.android.R.layout.fragment_car_body_review);
            sKeys.put("layout/fragment_car_value_0", ir.mimelin.android.R.layout.fragment_car_value);
            sKeys.put("layout/fragment_damage_count_0", ir.mimelin.android.R.layout.fragment_damage_count);
            sKeys.put("layout/fragment_delivery_time_0", ir.mimelin.android.R.layout.fragment_delivery_time);
            sKeys.put("layout/fragment_devlivery_option_0", ir.mimelin.android.R.layout.fragment_devlivery_option);
            sKeys.put("layout/fragment_had_insurance_0", ir.mimelin.android.R.layout.fragment_had_insurance);
            sKeys.put("layout/fragment_insurance_user_info_0", ir.mimelin.android.R.layout.fragment_insurance_user_info);
            sKeys.put("layout/fragment_money_transfer_finalize_0", ir.mimelin.android.R.layout.fragment_money_transfer_finalize);
            sKeys.put("layout/fragment_money_transfer_initiate_0", ir.mimelin.android.R.layout.fragment_money_transfer_initiate);
            sKeys.put("layout/fragment_my_cards_0", ir.mimelin.android.R.layout.fragment_my_cards);
            sKeys.put("layout/fragment_my_ids_0", ir.mimelin.android.R.layout.fragment_my_ids);
            sKeys.put("layout/fragment_order_review_0", ir.mimelin.android.R.layout.fragment_order_review);
            sKeys.put("layout/fragment_pre_register_0", ir.mimelin.android.R.layout.fragment_pre_register);
            sKeys.put("layout/fragment_profile_0", ir.mimelin.android.R.layout.fragment_profile);
            sKeys.put("layout/fragment_reason_of_refund_0", ir.mimelin.android.R.layout.fragment_reason_of_refund);
            sKeys.put("layout/fragment_select_from_chips_0", ir.mimelin.android.R.layout.fragment_select_from_chips);
            sKeys.put("layout/fragment_select_from_list_0", ir.mimelin.android.R.layout.fragment_select_from_list);
            sKeys.put("layout/fragment_withdrawal_0", ir.mimelin.android.R.layout.fragment_withdrawal);
            sKeys.put("layout/item_arrow_button_0", ir.mimelin.android.R.layout.item_arrow_button);
            sKeys.put("layout/item_bank_cover_0", ir.mimelin.android.R.layout.item_bank_cover);
            sKeys.put("layout/item_car_accidents_venesh_0", ir.mimelin.android.R.layout.item_car_accidents_venesh);
            sKeys.put("layout/item_car_body_offer_0", ir.mimelin.android.R.layout.item_car_body_offer);
            sKeys.put("layout/item_car_insurance_offer_0", ir.mimelin.android.R.layout.item_car_insurance_offer);
            sKeys.put("layout/item_upload_file_0", ir.mimelin.android.R.layout.item_upload_file);
            sKeys.put("layout/main_toolbar_0", ir.mimelin.android.R.layout.main_toolbar);
            sKeys.put("layout/rg_operator_list_0", ir.mimelin.android.R.layout.rg_operator_list);
            sKeys.put("layout/row_debitcard_0", ir.mimelin.android.R.layout.row_debitcard);
            sKeys.put("layout/view_tabed_activity_0", ir.mimelin.android.R.layout.view_tabed_activity);
            // The last of the 54 entries, matching case 54 in getDataBinderGroup1. If an entry
            // were removed here, getLayoutId would return 0 for that tag while getDataBinder could
            // still bind the layout.
            sKeys.put("layout/view_tabed_fragment_0", ir.mimelin.android.R.layout.view_tabed_fragment);
        }
    }
}
