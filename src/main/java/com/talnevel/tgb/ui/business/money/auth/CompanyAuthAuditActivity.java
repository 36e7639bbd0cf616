/*
 * Screen that shows a company's submitted authentication data and its audit state. initViews
 * creates a CompanyAuthPresenter and, if the cached user info has an org id, asks it for the auth
 * detail. The presenter calls back showAuthDetail, which stores the detail, sets the status banner
 * and fills the text fields and certificate images. The stored detail is handed to
 * CompanyAuthActivity when the commit button is tapped. A RESULT_OK from that screen under request
 * code 100 closes this one as well.
 */
package com.talnevel.tgb.ui.business.money.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.user.PowerAttorneyActivity;
import com.talnevel.tgb.util.view.ActivityUtilsKt;
import com.talnevel.tgb.util.view.ImageViewExtKt;
import com.talnevel.tgb.util.view.ViewUtilsKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.Map;

public final class CompanyAuthAuditActivity extends UenBaseActivity implements View.OnClickListener, AuthContract.AuthView {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Set in initViews and null before that.
     */
    private AuthContract.AuthPresenter authPresenter ;
    /**
     * Last non-null detail passed to showAuthDetail; it is still null if commit is tapped before
     * the load returns.
     */
    private ServiceProviderAuthDetail authDetail ;


    @Override
    public void initViews() {
        TextView textView = (TextView)findViewById(R.id.tvCenter) ;
        if (textView != null){
            // tvCenter may be missing from the layout, hence the null check before the title is
            // cleared.
            textView.setText("");
        }
        authPresenter = new CompanyAuthPresenter(this,this) ;
        // The org id comes from the cached login response. If the cache, its result or the org id
        // is missing, no request is sent and the screen keeps its layout defaults.
        CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo() ;
        UserInfo userInfo = response != null ? response.getResult() : null ;
        String orgId = userInfo != null ? userInfo.getOrgId() : null ;
        if (orgId != null){
            AuthContract.AuthPresenter _presenter = authPresenter ;
            if (_presenter != null){
                _presenter.loadAuthDetail(orgId);
            }
        }
    }

    @Override
    public void initListeners() {
        // Only the commit button and the power-of-attorney link get this activity as their
        // listener; onClick tells them apart.
        Button btnCommit = (Button)findViewById(R.id.btnCommit) ;
        if (btnCommit != null){
            btnCommit.setOnClickListener(this);
        }
        TextView tvPowerAttorney = (TextView)findViewById(R.id.tvPowerAttorney) ;
        if (tvPowerAttorney != null){
            tvPowerAttorney.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against findViewById, so each branch fires only for the
        // exact view registered in initListeners.
        if (v == findViewById(R.id.tvPowerAttorney)){
            AnkoInternals.internalStartActivity(this,PowerAttorneyActivity.class,new Pair[0]) ;
        }else if (v == findViewById(R.id.btnCommit)){
            // Request code 100 is checked in onActivityResult; the detail travels under the extra
            // key "key" for CompanyAuthActivity to read.
            AnkoInternals.internalStartActivityForResult(this,CompanyAuthActivity.class,100,new Pair[]{TuplesKt.to("key", authDetail)}) ;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when the CompanyAuthActivity launched under request 100 returns RESULT_OK; a
        // cancel leaves this screen open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_company_auth_audit ;
    }

    @Override
    public void readIntentExtras() {

    }

    //展示认证信息
    @Override
    public void showAuthDetail(ServiceProviderAuthDetail result) {
        if (result != null){
            authDetail = result ;
            String status = result.getAuditStatus() ;
            //00：已通过  01:审核中 02:失败
            if (status != null){
                // A null or unknown status leaves the banner as laid out, but the fields below are
                // still filled.
                switch (status){
                    // In review: a fixed message with the in-review colour and icon, and the cause
                    // text and its frame hidden.
                    case "01" :
                        showAuditStatus("审核中，请耐心等待，我们将尽快审核",ActivityUtilsKt.getColor(this,R.color.auth_audit_middle),ContextCompat.getDrawable(this,R.drawable.auth_audit), View.GONE);
                        break;
                    case "02" :
                        // Failed: empty headline, cause text and frame shown, with reasonReview as
                        // the cause text.
                        showAuditStatus("",ActivityUtilsKt.getColor(this,R.color.auth_audit_failure),ContextCompat.getDrawable(this,R.drawable.auth_audit_failure), View.VISIBLE);
                        TextView tvAuditCause = (TextView)findViewById(R.id.tvAuditCause);
                        if (tvAuditCause != null){
                            tvAuditCause.setText(result.getReasonReview());
                        }
                        break;
                    case "00" :
                        // Approved: cause and frame hidden, and the power-of-attorney link is
                        // shown; tapping it opens PowerAttorneyActivity.
                        showAuditStatus("",ActivityUtilsKt.getColor(this,R.color.auth_audit_success),ContextCompat.getDrawable(this,R.drawable.auth_audit_success), View.GONE);
                        TextView tvPowerAttorney = (TextView)findViewById(R.id.tvPowerAttorney);
                        if (tvPowerAttorney != null){
                            ViewUtilsKt.show(tvPowerAttorney);
                        }

                        break;
                    default:
                        break;
                }
            }
            // Each field below is filled for any non-null detail, whatever the status.
            TextView tvCompanyName = (TextView)findViewById(R.id.tvCompanyName);
            if (tvCompanyName != null){
                tvCompanyName.setText(result.getCompanyName());
            }
            TextView tvBusinessLicense = (TextView)findViewById(R.id.tvBusinessLicense);
            if (tvBusinessLicense != null){
                tvBusinessLicense.setText(result.getBusLicNum());
            }
            TextView tvBusinessAddress = (TextView)findViewById(R.id.tvBusinessAddress);
            if (tvBusinessAddress != null){
                tvBusinessAddress.setText(result.getBusinessAddress());
            }
            TextView tvBankCardNumber = (TextView)findViewById(R.id.tvBankCardNumber);
            if (tvBankCardNumber != null){
                tvBankCardNumber.setText(result.getCardNo());
            }
            TextView tvOpeningBank = (TextView)findViewById(R.id.tvOpeningBank);
            if (tvOpeningBank != null){
                tvOpeningBank.setText(result.getAccountBank());
            }
            TextView tvAccountOpeningBranch = (TextView)findViewById(R.id.tvAccountOpeningBranch);
            if (tvAccountOpeningBranch != null){
                tvAccountOpeningBranch.setText(result.getBankBranch());
            }
            TextView tvAccountOpeningName = (TextView)findViewById(R.id.tvAccountOpeningName);
            if (tvAccountOpeningName != null){
                tvAccountOpeningName.setText(result.getAccountName());
            }
            TextView tvAccountOpeningAddress = (TextView)findViewById(R.id.tvAccountOpeningAddress);
            if (tvAccountOpeningAddress != null){
                // Java string concatenation turns null parts into the text "null"; for example,
                // province "A" with a null city and county shows "A,null,null".
                tvAccountOpeningAddress.setText(result.getProvince()+","+result.getCity()+","+result.getCounty());
            }
            TextView tvBusinessArea = (TextView)findViewById(R.id.tvBusinessArea);
            if (tvBusinessArea != null){
                String str = "" ;
                CharSequence bussinessProvince = result.getBussinessProvince();
                // An empty or missing province blanks the area. Otherwise province, city, county
                // and town are joined with no separator, and only a null town becomes empty text;
                // for example, "P","C","D",null gives "PCD".
                if (bussinessProvince == null || bussinessProvince.length() == 0){
                    tvBusinessArea.setText("");
                }else {
                    String bussinessTown = result.getBussinessTown();
                    tvBusinessArea.setText(str + result.getBussinessProvince() + "" + result.getBussinessCity() + "" + result.getBussinessCounty() + "" + (bussinessTown == null ? "" : bussinessTown));
                }
            }
            TextView tvOwnerPhone = (TextView)findViewById(R.id.tvOwnerPhone);
            if (tvOwnerPhone != null){
                tvOwnerPhone.setText(result.getLegalPhone());
            }
            TextView tvCompanyEmail = (TextView)findViewById(R.id.tvCompanyEmail);
            if (tvCompanyEmail != null){
                tvCompanyEmail.setText(result.getCompanyMailbox());
            }

            // Certificate images are keyed by string type codes, each code feeding one ImageView.
            // A missing map or entry loads an empty URL into that slot.
            Map<String, String> idCardFrontImages = result.getCertificationImages();
            String idCardFront = idCardFrontImages != null ? idCardFrontImages.get("4") : null;
            loadImage(idCardFront != null ? idCardFront : "",(ImageView)findViewById(R.id.ivIdCardFront));
            Map<String, String> idCardBackImages = result.getCertificationImages();
            String idCardBack = idCardBackImages != null ? idCardBackImages.get("5") : null;
            loadImage(idCardBack != null ? idCardBack : "",(ImageView)findViewById(R.id.ivIdCardBack));
            Map<String, String> busLicImages = result.getCertificationImages();
            String busLic = busLicImages != null ? busLicImages.get("0") : null;
            loadImage(busLic != null ? busLic : "",(ImageView)findViewById(R.id.ivBusLic));
            Map<String, String> licOpenImages = result.getCertificationImages();
            String licOpen = licOpenImages != null ? licOpenImages.get("3") : null;
            loadImage(licOpen != null ? licOpen : "",(ImageView)findViewById(R.id.ivLicOpen));
            Map<String, String> busAddress1Images = result.getCertificationImages();
            String busAddress1 = busAddress1Images != null ? busAddress1Images.get("8") : null;
            loadImage(busAddress1 != null ? busAddress1 : "",(ImageView)findViewById(R.id.ivBusAddress1));
            Map<String, String> busAddress2Images = result.getCertificationImages();
            String busAddress2 = busAddress2Images != null ? busAddress2Images.get("9") : null;
            loadImage(busAddress2 != null ? busAddress2 : "",(ImageView)findViewById(R.id.ivBusAddress2));
            Map<String, String> doorHeadImages = result.getCertificationImages();
            String doorHead = doorHeadImages != null ? doorHeadImages.get("10") : null;
            loadImage(doorHead != null ? doorHead : "",(ImageView)findViewById(R.id.ivDoorHead));

        }
    }

    /**
     * Skips views that are absent. Every image is loaded with the same tag, this class's name.
     */
    private void loadImage(String url, ImageView image){
        if (image != null){
            ImageViewExtKt.loadImageTagged(image, "CompanyAuthAuditActivity", url);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    //展示审核状态
    private void showAuditStatus(String content, int contentColor, Drawable drawable, int visibility){
        TextView tvAudit = (TextView)findViewById(R.id.tvAudit);
        if (tvAudit != null){
            tvAudit.setText(content);
        }
        tvAudit = (TextView)findViewById(R.id.tvAudit);
        if (tvAudit != null){
            tvAudit.setTextColor(contentColor);
        }
        tvAudit = (TextView)findViewById(R.id.tvAudit);
        if (tvAudit != null){
            tvAudit.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
        TextView tvAuditCause = (TextView)findViewById(R.id.tvAuditCause);
        if (tvAuditCause != null){
            tvAuditCause.setVisibility(visibility);
        }

        FrameLayout fl = (FrameLayout)findViewById(R.id.fl);
        if (fl != null){
            fl.setVisibility(visibility);
        }
    }


    @Override
    public void showToast(String toast) {
        // A null message is dropped, which covers the null text the presenter sends for a null
        // exception.
        if (toast != null){
            Toast.makeText(this,toast,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty holder for the Kotlin companion object; the marker constructor lets COMPANION be built
     * with null.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
