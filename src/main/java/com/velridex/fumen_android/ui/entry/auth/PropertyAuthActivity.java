/*
 * Drives a property-authentication form where the user picks a relationship to the property, a
 * region from an address dialog and a house by drilling down one level at a time in a house
 * dialog; a scanned house QR code can fill the address and the top house level instead. Clicks and
 * dialog callbacks call PropertyAuthPresenter, and its network results come back through the View
 * callbacks here, which update the text fields and the dialogs. The chosen relationship, address,
 * leaf house and expiry time sit in static fields. The confirm button checks them in order and
 * then hands them to IdentityAuthActivity. initData also starts OCR access-token setup.
 */
package com.velridex.fumen_android.ui.entry.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.datepicker.date.DatePickerDialog;
import com.alooa.widget.chipslayout.ChipsLayoutManager;
import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.alooa.zxing.CaptureActivity;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.QrHouseResp;
import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.ui.base.BaseLoginActivity;
import com.velridex.fumen_android.ui.other.ScanResultActivity;
import com.velridex.fumen_android.widget.adapter.RelationshipAdapter;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;
import com.velridex.fumen_android.widget.bean.Relationship;
import com.velridex.fumen_android.widget.dialog.HouseSelectDialog;
import com.velridex.library.util.L;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.addr.bean.AddressItem;
import com.velridex.widget.addr.dialog.AddressSelectDialog;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the contract view for presenter results, as the date-picker callback for the expiry date
 * and as the click callback for the relationship chips.
 */
public class PropertyAuthActivity extends BaseLoginActivity<PropertyAuthPresenter> implements PropertyAuthContract.View
        , DatePickerDialog.OnDateSetListener, RelationshipAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private AppCompatTextView mTvExpiryDate;
    private AppCompatTextView mTvAddress;
    private AppCompatTextView mTvHouse;
    private AppCompatTextView mTvHouseHint;
    private AppCompatButton mBtnEnsure;
    private RelationshipAdapter mRelationshipTagAdapter;
    /**
     * Created lazily on the first click of the expiry field, then reused for every later click.
     */
    private DatePickerDialog mDatePickerDialog;
    private LinearLayoutCompat mLayoutExpiryDate;

    /**
     * Set to the current moment in initData; onDateSet writes the picked day into it, and the
     * picker takes its starting date from it when first built.
     */
    private Calendar mCalendar;
    private AddressSelectDialog mAddressDialog;
    private HouseSelectDialog mHouseDialog;
    /**
     * Holds epoch milliseconds as text, filled by onDateSet, and is empty until a date is picked;
     * being static, it is shared by every instance of this activity and is not reset when a new
     * one is created.
     */
    private static String mExpiryTime = "";
    /**
     * True right after a fresh top house level is loaded, and cleared by the next drill-down
     * response, so only the first drill-down after a new root is sent with the modify flag forced
     * on.
     */
    private boolean isAddressChanged = false;// 地址是否发生了改变

    //选中的地址
    private static AddressItem mAddressItem;
    //选中的最后一层的小区和户号
    private static HouseSelectItem mLastHouseItem;

    /**
     * Set on each chip click and only ever replaced, never cleared, in this class.
     */
    private static Relationship mSelectedRelationship;

    /**
     * Request code used to recognise the scanner's result in onActivityResult.
     */
    private static final int ZXING_SCANNIN_GREQUEST_CODE = 0xa001;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_signin_property_auth;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_property_auth);
        // The house QR code is scanned from the title bar; its result is read in onActivityResult.
        mTitleBar.setRightText(getString(R.string.title_bar_scan)).setRightVisible(true);
        // The scanner starts only if camera permission is granted; on denial nothing happens. The
        // subscription is tracked by mRxManager.
        mTitleBar.setOnRightTextClickListener(v -> mRxManager.add(mRxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(this, CaptureActivity.class), ZXING_SCANNIN_GREQUEST_CODE);
                    }
                })));
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.rv_relationship);
        mRelationshipTagAdapter = new RelationshipAdapter(this);
        mRelationshipTagAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mRelationshipTagAdapter);

        mTvExpiryDate = findViewById(R.id.tv_expiry_date);
        mTvAddress = findViewById(R.id.tv_address);
        mTvHouse = findViewById(R.id.tv_house);
        mTvHouseHint = findViewById(R.id.tv_house_hint);
        // The house hint is shown only after a QR code is resolved, and the expiry row only for
        // the relationship matched in onItemClick.
        mTvHouseHint.setVisibility(View.GONE);
        mBtnEnsure = findViewById(R.id.btn_ensure);
        mLayoutExpiryDate = findViewById(R.id.layout_expiry_date);
        mLayoutExpiryDate.setVisibility(View.GONE);

        // Lays the relationship chips out with orientation 1 and an 8dp gap both ways.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mContext)
                .setOrientation(1)
                .build();
        mRecyclerView.setLayoutManager(chipsLayoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.layout_margin_8dp)
                , getResources().getDimensionPixelOffset(R.dimen.layout_margin_8dp)));
    }

    @Override
    protected void initData() {
        super.initData();
        mCalendar = Calendar.getInstance();
        // The presenter must exist before the two requests below; their results arrive in
        // showRelationship and setAddressDialogData.
        mPresenter = new PropertyAuthPresenter(((App) getApplication()), this);

        mPresenter.selectRelationship();
        mPresenter.selectAddress();

        mTvExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with mCalendar's date only when first built; later clicks
                // reopen the same dialog.
                if (mDatePickerDialog == null) {
                    mDatePickerDialog = DatePickerDialog.newInstance(PropertyAuthActivity.this, mCalendar.get(Calendar.YEAR),
                            mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    mDatePickerDialog.setAccentColor(ContextCompat.getColor(PropertyAuthActivity.this, R.color.colorAccent));
                }
                mDatePickerDialog.show(getFragmentManager(), "EXPIRY_DATE");
            }
        });

        // 地址选择
        mAddressDialog = new AddressSelectDialog(this);
        mAddressDialog.setOnAddressSelectedListener(new AddressSelectDialog.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(List<AddressItem> addressItem) {
                StringBuffer buffer = new StringBuffer();
                for (AddressItem item : addressItem) {
                    buffer.append(item.text);
                }
                // The last item is the deepest chosen level and is the parent for the house query;
                // an empty list would throw here.
                AddressItem last = addressItem.get(addressItem.size() - 1);
                mTvAddress.setText(buffer.toString());
                // The old house text belongs to the previous address. An empty id asks the server
                // for the top house level, which returns in setHouseDialogData.
                mTvHouse.setText("");
                mPresenter.selectHouse(last, "");
            }
        });

        mTvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressDialog.setCancelable(true);
                mAddressDialog.setCanceledOnTouchOutside(true);
                mAddressDialog.show();
            }
        });

        // 户号选择
        mHouseDialog = new HouseSelectDialog(this);
        mHouseDialog.setOnHouseSelectListener(new HouseSelectDialog.OnHouseSelectListener() {
            @Override
            public void onHouseSelected(List<HouseSelectItem> selectItems, HouseSelectItem last, int depth, boolean isModify) {
                // mAddressItem is set by setHouseDialogData or onQrHouseSuccess, and the house
                // field's click check keeps this dialog closed until it is selected.
                mPresenter.selectHouseNext(selectItems, mAddressItem.id, last, depth, isAddressChanged || isModify);
            }
        });

        mTvHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddressItem != null && mAddressItem.isSelected) {
                    mHouseDialog.setCancelable(true);
                    mHouseDialog.setCanceledOnTouchOutside(true);
                    mHouseDialog.show();
                } else {
                    showErrMsg(getString(R.string.form_hint_please_select_city));
                }
            }
        });

        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order relationship, address, house; the first failure shows
                // its message and stops.
                if (mSelectedRelationship == null || !mSelectedRelationship.isSelected) {
                    // 请选择房屋类型
                    showErrMsg("请选择房屋类型");
                    return;
                }

                if (mAddressItem == null || !mAddressItem.isSelected) {
                    showErrMsg(getString(R.string.form_hint_please_select_city));
                    return;
                }

                if (mLastHouseItem == null || !mLastHouseItem.isSelected) {
                    showErrMsg(getString(R.string.form_hint_please_select_exact_address));
                    return;
                }

                // The leaf id is expected to look like "type:id", for example "2:1034" gives type
                // "2" and id "1034". An id without a colon would throw on typeAndId[1].
                String[] typeAndId = mLastHouseItem.id.split(":");
                Bundle bundle = new Bundle();
                bundle.putString("amAddressType", typeAndId[0]);
                bundle.putString("amAddressId", typeAndId[1]);
                bundle.putString("relationship", mSelectedRelationship.id);
                // Empty when no date was picked, for example when the expiry row stayed hidden.
                bundle.putString("expiryTime", mExpiryTime);
                readyGo(IdentityAuthActivity.class, bundle);
            }
        });

        initBaiduToken();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears all stored preferences, then writes isFirst as false before finishing; true
        // is returned for every key, so none reaches the default handling.
        if (event.KEYCODE_BACK == keyCode) {
            SPUtils.$().clear();
            SPUtils.$().put("isFirst", false);
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showRelationship(List<Relationship> list) {
        mRelationshipTagAdapter.setData(list);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAddressDialogData(List<AddressItem> list) {
        List<AddressItem> testList = new ArrayList<>();
        for(AddressItem addressItem : list) {
            if("上海市".equals(addressItem.text)) {
                testList.add(addressItem);
            }
        }
        mAddressDialog.setData(testList);
    }

    @Override
    public void setHouseDialogData(List<HouseSelectItem> list, AddressItem item) {
        // A new top level invalidates any earlier leaf, so confirm requires picking a house again.
        mAddressItem = item;
        mLastHouseItem = null;
        mHouseDialog.setData(list);
        isAddressChanged = true;
        mTvHouseHint.setVisibility(View.GONE);
        mHouseDialog.setTitleVisibility(View.GONE);
    }

    @Override
    public void setHouseDialogNextData(List<HouseSelectItem> selectItems, List<HouseSelectItem> list, HouseSelectItem last, int depth, boolean isModify) {
        isAddressChanged = false;
        // An empty child list ends the branch, and it is accepted only when the parent is marked
        // as a leaf.
        if (list == null || list.isEmpty()) {
            if (!last.isLeaf) {
                showErrMsg(getString(R.string.msg_house_is_leaf));
                return;
            }

            mLastHouseItem = last;
            StringBuilder builder = new StringBuilder();
            for (HouseSelectItem item : selectItems) {
                builder.append(item.text);
            }
            mTvHouse.setText(builder.toString());
            // The dialog closes 100 ms after the house text is set.
            mTvHouse.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHouseDialog.dismiss();
                }
            }, 100);
        } else {
            // More levels remain, so any selection and text are cleared until a leaf is reached.
            mLastHouseItem = null;
            mTvHouse.setText("");
            mHouseDialog.setNextData(list, depth, isModify);
        }
    }

    @Override
    public void onQrHouseSuccess(QrHouseResp resp) {
        mTvAddress.setText(resp.getName());
        mTvHouse.setText("");
        // The hint is the complex name followed directly by the building name.
        mTvHouseHint.setText(resp.getAmComplexName() + resp.getAmBuildingName());
        mTvHouseHint.setVisibility(View.VISIBLE);

        // Built already selected, so the house-field and confirm checks pass without using the
        // address dialog.
        mAddressItem = new AddressItem(resp.getId(), resp.getName(), true, true);
        mLastHouseItem = null;
        isAddressChanged = true;

        List<HouseSelectItem> items = new ArrayList<>();
        if (resp.getHouseTree() != null && !resp.getHouseTree().isEmpty()) {
            for (Tree tree : resp.getHouseTree()) {
                HouseSelectItem item = new HouseSelectItem(tree.getId(), tree.getText(), tree.isLeaf());
                items.add(item);
            }
        }

        mHouseDialog.setData(items);
        mHouseDialog.setTitle(getString(R.string.title_please_select_house));
        // The action button reloads the top house level for the same address through selectHouse,
        // whose result goes through setHouseDialogData and hides the title again.
        mHouseDialog.setOnHouseSelectActionListener(getString(R.string.btn_modify), new HouseSelectDialog.OnHouseSelectActionListener() {
            @Override
            public void onHouseActionClick(View view) {
                if (mAddressItem != null && mAddressItem.isSelected) {
                    mPresenter.selectHouse(mAddressItem, "");
                } else {
                    showErrMsg(getString(R.string.form_hint_please_select_city));
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.set with year, month and day leaves the time-of-day fields as they were.
        mCalendar.set(year, monthOfYear, dayOfMonth);
        // Calendar months start at zero, so monthOfYear 0 with dayOfMonth 5 shows as year-01-05.
        mTvExpiryDate.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
        mExpiryTime = String.valueOf(mCalendar.getTime().getTime());

    }

    @Override
    public void onItemClick(View itemView, Relationship item, int position) {
        mSelectedRelationship = item;
        // Either the id or the text matching shows the row; hiding it does not clear an earlier
        // mExpiryTime.
        if (item.id.equals("300") || item.text.equals("租户")) {
            mLayoutExpiryDate.setVisibility(View.VISIBLE);
        } else {
            mLayoutExpiryDate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case ZXING_SCANNIN_GREQUEST_CODE:
                    Bundle bundle = data.getExtras();
                    // The empty default keeps startsWith from running on null.
                    String scanResult = bundle.getString("ZXING_SCAN_RESULT", "");
                    // Codes with either of the two fixed prefixes are treated as house codes; any
                    // other content is forwarded to ScanResultActivity.
                    if(scanResult.startsWith("https://www.qr-one.example/qr") || scanResult.startsWith("https://iot.qr-two.example/qr")) {
                        Uri uri = Uri.parse(scanResult);
                        String type = uri.getQueryParameter("type");
                        String amHouseId = uri.getQueryParameter("id");
                        // Both query parameters are required before the request is made.
                        if(StringUtils.isBlank(type) || StringUtils.isBlank(amHouseId)) {
                            showErrMsg(getString(R.string.msg_err_property_auth_qr));
                            return;
                        }

                        mPresenter.qrHouse(type, amHouseId);

                    } else {
                        readyGo(ScanResultActivity.class, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On success only a masked placeholder is logged; on failure the error code goes to both the
     * local log and the crash-report log.
     */
    private void initBaiduToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 不在日志中输出令牌内容
                L.i("百度AccessToken：%s", "******");
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                L.e("百度OCR:%s",error.getErrorCode());
                BuglyLog.e("百度OCR","授权失败:" + error.getErrorCode());
            }
        }, getApplicationContext());
    }

}
