/*
 * Fills the screen's widget fields after its layout is inflated, and clears them again on
 * teardown. bind asks the finder to look up each required view by id inside source, casts it to
 * the field's declared type and assigns it straight into the target activity. unbind sets those
 * same fields to null. The two methods must list the same fields, so any bound widget added to or
 * removed from the activity needs a matching change in both.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

/**
 * Typed to T so the same binder serves ManageMerchantActivity or any subclass of it. The fields it
 * writes are assigned directly, so they cannot be private in the activity.
 */
public class ManageMerchantActivity$$ViewBinder<T extends ManageMerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each pair of lines finds a view and then
    // assigns it, so both ids in a pair must match.
    View view;
    // findRequiredView throws if source has no view with this id, and uses the quoted text to name
    // the field in its message. Every id here must therefore exist in the layout the activity
    // inflates.
    view = finder.findRequiredView(source, R.id.tv_type_one, "field 'tvTypeOne'");
    // castView converts the view to the field's declared type, TextView here. A widget of another
    // type in the layout makes it throw rather than store a wrong reference.
    target.tvTypeOne = finder.castView(view, R.id.tv_type_one, "field 'tvTypeOne'");
    view = finder.findRequiredView(source, R.id.tv_type_two, "field 'tvTypeTwo'");
    target.tvTypeTwo = finder.castView(view, R.id.tv_type_two, "field 'tvTypeTwo'");
    view = finder.findRequiredView(source, R.id.tv_type_three, "field 'tvTypeThree'");
    target.tvTypeThree = finder.castView(view, R.id.tv_type_three, "field 'tvTypeThree'");
    // Containers are bound along with the widgets inside them. The activity changes visibility and
    // click handling on the containers and reads or writes text on the widgets.
    view = finder.findRequiredView(source, R.id.ll_repair_container, "field 'llRepairContainer'");
    target.llRepairContainer = finder.castView(view, R.id.ll_repair_container, "field 'llRepairContainer'");
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity'");
    target.tvCurrentCity = finder.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.fl_city_container, "field 'flCityContainer'");
    target.flCityContainer = finder.castView(view, R.id.fl_city_container, "field 'flCityContainer'");
    view = finder.findRequiredView(source, R.id.ll_city_root_container, "field 'llCityRootContainer'");
    target.llCityRootContainer = finder.castView(view, R.id.ll_city_root_container, "field 'llCityRootContainer'");
    view = finder.findRequiredView(source, R.id.tv_current_city_merchant, "field 'tvCurrentCityMerchant'");
    target.tvCurrentCityMerchant = finder.castView(view, R.id.tv_current_city_merchant, "field 'tvCurrentCityMerchant'");
    view = finder.findRequiredView(source, R.id.tv_city_merchant, "field 'tvCityMerchant'");
    target.tvCityMerchant = finder.castView(view, R.id.tv_city_merchant, "field 'tvCityMerchant'");
    view = finder.findRequiredView(source, R.id.fl_city_merchant_container, "field 'flCityMerchantContainer'");
    target.flCityMerchantContainer = finder.castView(view, R.id.fl_city_merchant_container, "field 'flCityMerchantContainer'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    // The four telephone inputs are bound at scattered points rather than together. The activity
    // only groups them into an ordered array after binding.
    view = finder.findRequiredView(source, R.id.et_telephone_1, "field 'etTelephone1'");
    target.etTelephone1 = finder.castView(view, R.id.et_telephone_1, "field 'etTelephone1'");
    view = finder.findRequiredView(source, R.id.tv_scopes, "field 'tvScopes'");
    target.tvScopes = finder.castView(view, R.id.tv_scopes, "field 'tvScopes'");
    view = finder.findRequiredView(source, R.id.ll_scopes_container, "field 'llScopesContainer'");
    target.llScopesContainer = finder.castView(view, R.id.ll_scopes_container, "field 'llScopesContainer'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_qq, "field 'etQq'");
    target.etQq = finder.castView(view, R.id.et_qq, "field 'etQq'");
    view = finder.findRequiredView(source, R.id.et_wechat, "field 'etWechat'");
    target.etWechat = finder.castView(view, R.id.et_wechat, "field 'etWechat'");
    view = finder.findRequiredView(source, R.id.et_telephone_2, "field 'etTelephone2'");
    target.etTelephone2 = finder.castView(view, R.id.et_telephone_2, "field 'etTelephone2'");
    view = finder.findRequiredView(source, R.id.et_telephone_3, "field 'etTelephone3'");
    target.etTelephone3 = finder.castView(view, R.id.et_telephone_3, "field 'etTelephone3'");
    view = finder.findRequiredView(source, R.id.et_telephone_4, "field 'etTelephone4'");
    target.etTelephone4 = finder.castView(view, R.id.et_telephone_4, "field 'etTelephone4'");
    view = finder.findRequiredView(source, R.id.iv_shop_capture, "field 'ivShopCapture'");
    target.ivShopCapture = finder.castView(view, R.id.iv_shop_capture, "field 'ivShopCapture'");
    view = finder.findRequiredView(source, R.id.tv_menmian, "field 'tvMenmian'");
    target.tvMenmian = finder.castView(view, R.id.tv_menmian, "field 'tvMenmian'");
    view = finder.findRequiredView(source, R.id.ll_shop_capture_container, "field 'llShopCaptureContainer'");
    target.llShopCaptureContainer = finder.castView(view, R.id.ll_shop_capture_container, "field 'llShopCaptureContainer'");
    view = finder.findRequiredView(source, R.id.iv_business_license_positive, "field 'ivBusinessLicensePositive'");
    target.ivBusinessLicensePositive = finder.castView(view, R.id.iv_business_license_positive, "field 'ivBusinessLicensePositive'");
    view = finder.findRequiredView(source, R.id.tv_yingyezhizhao, "field 'tvYingyezhizhao'");
    target.tvYingyezhizhao = finder.castView(view, R.id.tv_yingyezhizhao, "field 'tvYingyezhizhao'");
    view = finder.findRequiredView(source, R.id.ll_business_licence_container, "field 'llBusinessLicenceContainer'");
    target.llBusinessLicenceContainer = finder.castView(view, R.id.ll_business_licence_container, "field 'llBusinessLicenceContainer'");
    view = finder.findRequiredView(source, R.id.et_summary, "field 'etSummary'");
    target.etSummary = finder.castView(view, R.id.et_summary, "field 'etSummary'");
    view = finder.findRequiredView(source, R.id.et_staff_no, "field 'etStaffNo'");
    target.etStaffNo = finder.castView(view, R.id.et_staff_no, "field 'etStaffNo'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // tvLocation and llLocationContainer are bound last. Any new bound field in the activity needs
    // a line here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ll_location_container, "field 'llLocationContainer'");
    target.llLocationContainer = finder.castView(view, R.id.ll_location_container, "field 'llLocationContainer'");
  }

  /**
   * Drops every view reference that bind stored, so the activity no longer holds them once its
   * layout is gone. No listeners are detached here.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they are bound, so a missing entry is easy to spot by
    // comparing the two methods.
    target.tvTypeOne = null;
    target.tvTypeTwo = null;
    target.tvTypeThree = null;
    target.llRepairContainer = null;
    target.tvCurrentCity = null;
    target.tvCity = null;
    target.flCityContainer = null;
    target.llCityRootContainer = null;
    target.tvCurrentCityMerchant = null;
    target.tvCityMerchant = null;
    target.flCityMerchantContainer = null;
    target.etName = null;
    target.etTelephone1 = null;
    target.tvScopes = null;
    target.llScopesContainer = null;
    target.etAddress = null;
    target.etQq = null;
    target.etWechat = null;
    target.etTelephone2 = null;
    target.etTelephone3 = null;
    target.etTelephone4 = null;
    target.ivShopCapture = null;
    target.tvMenmian = null;
    target.llShopCaptureContainer = null;
    target.ivBusinessLicensePositive = null;
    target.tvYingyezhizhao = null;
    target.llBusinessLicenceContainer = null;
    target.etSummary = null;
    target.etStaffNo = null;
    target.btnSubmit = null;
    target.tvLocation = null;
    target.llLocationContainer = null;
  }
}
