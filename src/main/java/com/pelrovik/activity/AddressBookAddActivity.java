/*
 * Shows a form for one contact address, checks it, and either sends it to a remote address service
 * or hands it straight back to the screen that opened it. initParmers reads the mode (editType)
 * and any address to edit from the launching Intent. initViews then builds the form, sets the
 * title by mode and fills in the fields when editing. The text watchers keep the save button
 * enabled only while the required fields hold text. A save click checks the input and copies the
 * form into a UserAddress; modes 0, 1 and 4 then call doRequest, whose reply in requestCallBack
 * writes the local DbUtils store and returns the address via setResult, while modes 2 and 3 return
 * it at once.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.design.internal.HintAndJumpUtils;

import com.common.model.CityListItem;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.common.ui.Topbar;
import com.common.utils.CommonUtils;
import com.common.utils.DialogUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lgq.swipeback.SwipeBackLayout;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * Acts as its own TextWatcher for all five form fields and its own click listener for most
 * controls, so onTextChanged and onClick serve every view registered in initViews.
 */
public class AddressBookAddActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private final static String TAG = AddressBookAddActivity.class.getSimpleName();
    /**
     * mobilePhoneEdit maps to the address's Telphone property and telephoneEdit to its Phone
     * property, both when filling the form and when copying it back on save.
     */
    private EditText addressNameEdit, mobilePhoneEdit, telephoneEdit;
    TextView regionText;
    private EditText addressDetailEdit;
    private TextView haveAccountText;
    private CheckBox defaultCheckBox;
    private RelativeLayout contactLayout;
    private ImageView contactsIcon;
    /**
     * Follows the default check box but changes only on taps on the tv_add_setDefault label; it
     * starts false in every mode, including when fillFormFromAddress checks the box.
     */
    private boolean defaultSelected = false;
    /**
     * Mode from the Intent extra editType, default 0: 0 adds the user's own address, 1 edits
     * editAddress, 2 builds a new address returned without a request, 3 edits sendExpressAddress
     * and returns it without a request, 4 adds through the server like 0 but returns with
     * RESULT_OK.
     */
    private int editType;
    /**
     * editAddress and sendExpressAddress come from the Intent and are changed in place; newAddress
     * and receiverAddress are created anew on each valid save in modes 0/4 and 2. requestCallBack
     * reads newAddress or editAddress, so they must stay the same object between doRequest and its
     * reply.
     */
    private UserAddress editAddress, newAddress, receiverAddress, sendExpressAddress;
    private User user;
    /**
     * Read on save only when all three are non-null; if any is null the address keeps whatever
     * region fields it already had, which for a new address means none.
     */
    CityListItem province, city, district;

    private LinearLayout telephoneLayout, mobileLayout;

    /**
     * Needs initParmers to have run first, because the title branch and fillFormFromAddress read
     * editType and the Intent addresses. The watchers are attached before the form is filled, so
     * the setText calls in fillFormFromAddress fire onTextChanged and can already enable the save
     * button.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_addressbook_add);
        setDragEdge(SwipeBackLayout.SwipeEdge.ALL);
        Topbar topBar = getTopbar();
        topBar.setOnLeftClickListener(new TopbarLeftListener(this));
        topBar.setOnRightClickListener(new TopbarRightListener(this));
        addressNameEdit = (EditText) this.findViewById(R.id.et_addressBook);
        mobilePhoneEdit = (EditText) this.findViewById(R.id.et_mobilephone);
        telephoneEdit = (EditText) this.findViewById(R.id.et_telephone);
        regionText = (TextView) this.findViewById(R.id.tv_region);
        regionText.setOnClickListener(AddressBookAddActivity.this);
        haveAccountText = (TextView) findViewById(R.id.have_account_txt);
        haveAccountText.setOnClickListener(AddressBookAddActivity.this);
        addressDetailEdit = (EditText) this.findViewById(R.id.et_location);
        defaultCheckBox = (CheckBox) this.findViewById(R.id.cb_setDefaultAddress);
        contactLayout = (RelativeLayout) this.findViewById(R.id.rl_contact);

        contactsIcon = (ImageView) this.findViewById(R.id.iv_contacts);
        telephoneLayout = (LinearLayout) findViewById(R.id.ll_addressbook_add_guhua);
        mobileLayout = (LinearLayout) findViewById(R.id.ll_addressbook_add_phone);
        // Save starts with no listener; only onTextChanged attaches this activity to it once the
        // required fields hold text.
        setOnClickListener(R.id.btn_addressBookAdd_save, null);
        setOnClickListener(R.id.tv_add_setDefault, AddressBookAddActivity.this);
        setOnClickListener(R.id.tv_addressbook_add_guhua, AddressBookAddActivity.this);
        setOnClickListener(R.id.tv_addressbook_add_phone, AddressBookAddActivity.this);
        contactLayout.setOnClickListener(this);
        contactsIcon.setOnClickListener(this);
        addressDetailEdit.addTextChangedListener(this);
        mobilePhoneEdit.addTextChangedListener(this);
        addressNameEdit.addTextChangedListener(this);
        telephoneEdit.addTextChangedListener(this);
        regionText.addTextChangedListener(this);
        if (CommonUtils.isLoggedIn(AddressBookAddActivity.this)) {
            haveAccountText.setVisibility(View.GONE);
        } else {
            haveAccountText.setVisibility(View.VISIBLE);
        }
        // A mode outside 0 to 4 gets no title and no filled-in fields, though save still runs its
        // checks.
        if (editType == 0) {
            topBar.setTitle("新添地址");
        } else if (editType == 1) {
            topBar.setTitle("编辑地址");
            fillFormFromAddress();
        } else if (editType == 2 || editType == 4) {
            topBar.setTitle("新添收寄人地址");
            // Modes 2, 3 and 4 hide the default row, so the box stays unchecked there and any
            // address built from it is saved with isDefault 2.
            setVisibility(R.id.rl_add_setDefaultLayout, View.GONE);
            setText(R.id.btn_addressBookAdd_save, "添加");
        } else if (editType == 3) {
            topBar.setTitle("编辑收寄人地址");
            fillFormFromAddress();
            setVisibility(R.id.rl_add_setDefaultLayout, View.GONE);
        }
    }

    /**
     * Uses editAddress in mode 1 and sendExpressAddress in every other mode, so call it only in
     * modes 1 and 3, where that address came from the Intent. The region names are joined with no
     * separator, and Java string concatenation writes a null piece as the text null.
     */
    private void fillFormFromAddress() {
        if (editType == 1) {
            addressNameEdit.setText(editAddress.getAddressName());
            mobilePhoneEdit.setText(editAddress.getTelphone());
            telephoneEdit.setText(editAddress.getPhone());
            addressDetailEdit.setText(editAddress.getAddressContent());
            regionText.setText(editAddress.getProvinceName() + editAddress.getCityName()
                    + editAddress.getDistrictName());
            // isDefault 1 marks the default address; any other value leaves the box unchecked.
            defaultCheckBox.setChecked(editAddress.getIsDefault() == 1 ? true : false);
            setText(R.id.btn_addressBookAdd_save, "修改保存");
        } else {
            addressNameEdit.setText(sendExpressAddress.getAddressName());
            mobilePhoneEdit.setText(sendExpressAddress.getTelphone());
            telephoneEdit.setText(sendExpressAddress.getPhone());
            addressDetailEdit.setText(sendExpressAddress.getAddressContent());
            regionText.setText(sendExpressAddress.getProvinceName() + sendExpressAddress.getCityName()
                    + sendExpressAddress.getDistrictName());
            setText(R.id.btn_addressBookAdd_save, "修改");
        }

    }

    @Override
    public void initValues() {

    }

    /**
     * If the Intent has no extras, editType stays 0 and both addresses stay null, which suits only
     * the add modes.
     */
    @Override
    public void initParmers() {
        user = UserUtils.getUser(AddressBookAddActivity.this);
        if (getIntent() != null) {
            editType = getIntent().getIntExtra("editType", 0);
            editAddress = (UserAddress) getIntent().getSerializableExtra("userAddress");
            sendExpressAddress = (UserAddress) getIntent().getSerializableExtra("userAddressSendExpress");
        }
        try {
            DbUtils db = DbUtils.create(AddressBookAddActivity.this);
            db.findAll(UserAddress.class);
        } catch (DbException e) {
            // A database failure here is only printed and does not stop the screen from opening.
            e.printStackTrace();
        }
    }

    @Override
    public void initTheme() {

    }

    /**
     * Sends the whole address as Gson JSON in the params field: code 200 posts newAddress as
     * ADDRESS_ADD, 201 posts editAddress as ADDRESS_EDIT. The same code comes back in
     * requestCallBack to pick the handler; any other code sends nothing.
     */
    @Override
    public void doRequest(int requestCode) {
        switch (requestCode) {
            case 200:// add
                RequestParams params1 = new RequestParams();
                params1.addQueryStringParameter("platform", "Android");
                params1.addQueryStringParameter("requestCode", "ADDRESS_ADD");
                params1.addQueryStringParameter("params", new Gson().toJson(newAddress));
                requestServer("https://ms.courier.example/address_new/remote_AddressBusiness.action", requestCode,
                        true, true, params1);
                break;
            case 201:// edit
                RequestParams params2 = new RequestParams();
                params2.addQueryStringParameter("platform", "Android");
                params2.addQueryStringParameter("requestCode", "ADDRESS_EDIT");
                params2.addQueryStringParameter("params", new Gson().toJson(editAddress));
                requestServer("https://ms.courier.example/address_new/remote_AddressBusiness.action", requestCode,
                        true, true, params2);
                break;

            default:
                break;
        }

    }

    @Override
    public void requestCallBack(boolean success, int requestCode, MsMessage resultObj, String error) {
        switch (requestCode) {
            case 200:// newAdd
                if (success && resultObj != null) {
                    // The server data becomes the new address id; its text must parse as a long,
                    // or Long.valueOf throws NumberFormatException before anything is stored.
                    newAddress.setAddressId(Long.valueOf(resultObj.getData().toString()));
                    DbUtils db = DbUtils.create(AddressBookAddActivity.this);
                    try {
                        List<UserAddress> userAddressList = db.findAll(UserAddress.class);
                        if (userAddressList != null) {
                            for (UserAddress userAddress : userAddressList) {
                                // When the new address is checked as default, every other stored
                                // address with isDefault 1 is rewritten as 2, so one default
                                // remains. Example: stored ids 5 (default) and 7, new id 9
                                // checked: id 5 becomes 2, id 7 is untouched, then 9 is saved with
                                // 1.
                                if (userAddress.getIsDefault() == 1 && defaultCheckBox.isChecked()
                                        && userAddress.getAddressId().longValue() != newAddress.getAddressId()
                                                .longValue()) {
                                    userAddress.setIsDefault(2);
                                    db.update(userAddress);
                                }
                            }
                        }
                        db.save(newAddress);
                        // Only modes 0 and 4 send code 200. Mode 0 returns result code 100 under
                        // the UserAddress simple-name key, while mode 4 returns RESULT_OK under
                        // userAddress, so each caller must read the key for its own mode.
                        switch (editType) {
                            case 0:
                                Intent intent = new Intent();
                                intent.putExtra(UserAddress.class.getSimpleName(), newAddress);
                                setResult(100, intent);
                                HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "添加联系人成功!");
                                finish();
                                break;
                            case 4:
                                setResult(RESULT_OK, new Intent().putExtra("userAddress", newAddress));
                                finish();
                                break;
                            default:
                                break;
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 201:// edit
                if (success && resultObj != null) {
                    DbUtils db = DbUtils.create(AddressBookAddActivity.this);
                    try {
                        List<UserAddress> userAddressList = db.findAll(UserAddress.class);
                        if (userAddressList != null) {
                            for (UserAddress userAddress : userAddressList) {
                                // Same demotion as for adds, compared against the edited address's
                                // id so that address does not demote itself.
                                if (userAddress.getIsDefault() == 1 && defaultCheckBox.isChecked()
                                        && userAddress.getAddressId().longValue() != editAddress.getAddressId()
                                                .longValue()) {
                                    userAddress.setIsDefault(2);
                                    db.update(userAddress);
                                }
                            }
                        }
                        db.update(editAddress);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The result is set and the screen closed even if the local update threw,
                    // since this runs after the try block.
                    Intent intent = new Intent();
                    intent.putExtra(UserAddress.class.getSimpleName(), editAddress);
                    setResult(101, intent);
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "编辑联系人成功!");
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View control) {
        switch (control.getId()) {
            case R.id.have_account_txt:
                final View confirmView = DialogUtils.showConfirmDialog(AddressBookAddActivity.this, "需要登陆同步地址簿，现在登陆吗？");
                confirmView.findViewById(R.id.ok_btn).setOnClickListener(new OkClickListener(AddressBookAddActivity.this));
                confirmView.findViewById(R.id.diss_btn).setOnClickListener(new DissClickListener(AddressBookAddActivity.this));
                break;
            case R.id.tv_addressbook_add_guhua:
                telephoneLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_addressbook_add_phone:
                telephoneLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_region:
                DialogUtils.showRegionDialog(AddressBookAddActivity.this, new RegionClickListener(AddressBookAddActivity.this));
                break;
            case R.id.tv_add_setDefault:
                // The next state comes from defaultSelected, not from whether the box is checked
                // right now.
                if (defaultSelected) {
                    defaultCheckBox.setChecked(false);
                    defaultSelected = false;
                } else {
                    defaultCheckBox.setChecked(true);
                    defaultSelected = true;
                }
                break;
            case R.id.btn_addressBookAdd_save:
                // The checks run in order and only the first failure is shown. With only one
                // number given, only that one is checked. Example: mobile empty and landline
                // 12345: not both empty, the mobile check is skipped, then the landline fails
                // because 5 is less than 7.
                boolean inputValid = false;
                // when both numbers are filled in, both have to be valid
                if (TextUtils.isEmpty(addressNameEdit.getText().toString().trim())) {
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "请填写姓名");
                } else if (!TextUtils.isEmpty(mobilePhoneEdit.getText()) && !TextUtils.isEmpty(telephoneEdit.getText())
                        && !CommonUtils.isMobileNumber(mobilePhoneEdit.getText().toString())) {
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "请输入正确的手机号码");
                } else if (!TextUtils.isEmpty(mobilePhoneEdit.getText()) && !TextUtils.isEmpty(telephoneEdit.getText())
                        && telephoneEdit.length() < 7) {
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "请输入正确的固话");
                } else if (TextUtils.isEmpty(telephoneEdit.getText().toString().trim())
                        && TextUtils.isEmpty(mobilePhoneEdit.getText().toString().trim())) {
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "请填写手机号");
                } else if (TextUtils.isEmpty(telephoneEdit.getText().toString().trim())
                        && !CommonUtils.isMobileNumber(mobilePhoneEdit.getText().toString())) {
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "请输入正确的手机号码");
                } else if (!TextUtils.isEmpty(telephoneEdit.getText().toString().trim())
                        && telephoneEdit.length() < 7) {
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "请输入正确的固话");
                } else if (TextUtils.isEmpty(regionText.getText().toString().trim())) {
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "请选择所在地区");
                } else if (TextUtils.isEmpty(addressDetailEdit.getText().toString().trim())) {
                    HintAndJumpUtils.showShortToast(AddressBookAddActivity.this, "请填写详细地址");
                } else {
                    inputValid = true;
                }
                if (inputValid) {

                    // Every branch copies the same form fields; mode 2 leaves userId unset, and
                    // mode 3 leaves userId and isDefault as they were on sendExpressAddress.
                    if (editType == 0 || editType == 4) {
                        newAddress = new UserAddress();
                        newAddress.setAddressName(addressNameEdit.getText().toString());
                        newAddress.setAddressType(1);
                        newAddress.setAddressStatus(1);
                        // isShown needs this layout and all its ancestors to be visible, so only
                        // the number on the tab last chosen with the guhua/phone labels is copied.
                        // The hidden number keeps its old value on edited addresses and stays
                        // unset on new ones.
                        if (telephoneLayout.isShown()) {
                            newAddress.setPhone(telephoneEdit.getText().toString());
                        }
                        if (mobileLayout.isShown()) {
                            newAddress.setTelphone(mobilePhoneEdit.getText().toString());
                        }
                        if (province != null && city != null && district != null) {
                            newAddress.setProvinceName(province.getName());
                            newAddress.setProvinceId(province.getPcode());
                            newAddress.setCityId(city.getPcode());
                            newAddress.setCityName(city.getName());
                            newAddress.setDistrictId(district.getPcode());
                            newAddress.setDistrictName(district.getName());
                        }
                        newAddress.setAddressContent(addressDetailEdit.getText().toString());
                        newAddress.setCreateTime(System.currentTimeMillis());
                        newAddress.setUpdateTime(System.currentTimeMillis());
                        newAddress.setUserId(user.getUserId());
                        // 1 for default and 2 otherwise, the same values requestCallBack compares
                        // when demoting other addresses.
                        newAddress.setIsDefault(defaultCheckBox.isChecked() ? 1 : 2);
                    } else if (editType == 1) {
                        editAddress.setAddressName(addressNameEdit.getText().toString());
                        editAddress.setAddressType(1);
                        editAddress.setAddressStatus(1);
                        if (telephoneLayout.isShown()) {
                            editAddress.setPhone(telephoneEdit.getText().toString());
                        }
                        if (mobileLayout.isShown()) {
                            editAddress.setTelphone(mobilePhoneEdit.getText().toString());
                        }
                        if (province != null && city != null && district != null) {
                            editAddress.setProvinceName(province.getName());
                            editAddress.setProvinceId(province.getPcode());
                            editAddress.setCityId(city.getPcode());
                            editAddress.setCityName(city.getName());
                            editAddress.setDistrictId(district.getPcode());
                            editAddress.setDistrictName(district.getName());
                        }
                        editAddress.setAddressContent(addressDetailEdit.getText().toString());
                        editAddress.setCreateTime(System.currentTimeMillis());
                        editAddress.setUpdateTime(System.currentTimeMillis());
                        editAddress.setUserId(user.getUserId());
                        editAddress.setIsDefault(defaultCheckBox.isChecked() ? 1 : 2);
                    } else if (editType == 2) {
                        receiverAddress = new UserAddress();
                        receiverAddress.setAddressName(addressNameEdit.getText().toString());
                        receiverAddress.setAddressType(1);
                        receiverAddress.setAddressStatus(1);
                        if (telephoneLayout.isShown()) {
                            receiverAddress.setPhone(telephoneEdit.getText().toString());
                        }
                        if (mobileLayout.isShown()) {
                            receiverAddress.setTelphone(mobilePhoneEdit.getText().toString());
                        }
                        if (province != null && city != null && district != null) {
                            receiverAddress.setProvinceName(province.getName());
                            receiverAddress.setProvinceId(province.getPcode());
                            receiverAddress.setCityId(city.getPcode());
                            receiverAddress.setCityName(city.getName());
                            receiverAddress.setDistrictId(district.getPcode());
                            receiverAddress.setDistrictName(district.getName());
                        }
                        receiverAddress.setAddressContent(addressDetailEdit.getText().toString());
                        receiverAddress.setCreateTime(System.currentTimeMillis());
                        receiverAddress.setUpdateTime(System.currentTimeMillis());
                        receiverAddress.setIsDefault(defaultCheckBox.isChecked() ? 1 : 2);

                    } else if (editType == 3) {
                        sendExpressAddress.setAddressName(addressNameEdit.getText().toString());
                        sendExpressAddress.setAddressType(1);
                        sendExpressAddress.setAddressStatus(1);
                        if (telephoneLayout.isShown()) {
                            sendExpressAddress.setPhone(telephoneEdit.getText().toString());
                        }
                        if (mobileLayout.isShown()) {
                            sendExpressAddress.setTelphone(mobilePhoneEdit.getText().toString());
                        }
                        if (province != null && city != null && district != null) {
                            sendExpressAddress.setProvinceName(province.getName());
                            sendExpressAddress.setProvinceId(province.getPcode());
                            sendExpressAddress.setCityId(city.getPcode());
                            sendExpressAddress.setCityName(city.getName());
                            sendExpressAddress.setDistrictId(district.getPcode());
                            sendExpressAddress.setDistrictName(district.getName());
                        }
                        sendExpressAddress.setAddressContent(addressDetailEdit.getText().toString());
                        sendExpressAddress.setCreateTime(System.currentTimeMillis());
                        sendExpressAddress.setUpdateTime(System.currentTimeMillis());
                    }
                    // Modes 0 and 4 post an add and mode 1 posts an edit, and these close only in
                    // requestCallBack; modes 2 and 3 close here with the address.
                    if (editType == 0) {
                        doRequest(200);
                    } else if (editType == 1) {
                        doRequest(201);
                    } else if (editType == 2) {
                        setResult(RESULT_OK, new Intent().putExtra("userAddress", receiverAddress));
                        finish();
                    } else if (editType == 4) {
                        doRequest(200);
                    } else if (editType == 3) {
                        setResult(RESULT_OK, new Intent().putExtra("userAddress", sendExpressAddress));
                        finish();
                    }

                }
                break;
            default:
                break;
        }
        // Runs after the switch for any click on the contact row or its icon; request code 100 is
        // handled in onActivityResult.
        if (control == contactLayout || control == contactsIcon) {
            startActivityForResult(new Intent(AddressBookAddActivity.this, ContactsActivity.class), 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (data != null) {
                    UserAddress ua = (UserAddress) data.getSerializableExtra(UserAddress.class.getSimpleName());
                    if (ua != null) {
                        addressNameEdit.setText(ua.getAddressName());
                        mobilePhoneEdit.setText(CommonUtils.formatPhoneNumber(ua.getTelphone()));
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(mobilePhoneEdit.getText())) {
            if (TextUtils.isEmpty(addressDetailEdit.getText()) || TextUtils.isEmpty(regionText.getText())
                    || TextUtils.isEmpty(mobilePhoneEdit.getText()) || TextUtils.isEmpty(addressNameEdit.getText())) {
                setBackgroundResource(R.id.btn_addressBookAdd_save, R.drawable.btn_public_prohibit);
                setOnClickListener(R.id.btn_addressBookAdd_save, null);
            } else {
                setBackgroundResource(R.id.btn_addressBookAdd_save, R.drawable.public_search_express);
                setOnClickListener(R.id.btn_addressBookAdd_save, AddressBookAddActivity.this);
            }
        } else {
            if (TextUtils.isEmpty(addressDetailEdit.getText()) || TextUtils.isEmpty(regionText.getText())
                    || TextUtils.isEmpty(telephoneEdit.getText()) || TextUtils.isEmpty(addressNameEdit.getText())) {
                setBackgroundResource(R.id.btn_addressBookAdd_save, R.drawable.btn_public_prohibit);
                setOnClickListener(R.id.btn_addressBookAdd_save, null);
            } else {
                setBackgroundResource(R.id.btn_addressBookAdd_save, R.drawable.public_search_express);
                setOnClickListener(R.id.btn_addressBookAdd_save, AddressBookAddActivity.this);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Edit modes 1 and 3 close without asking. The other modes ask first when detail, region, name
     * or landline has text; text in the mobile field alone does not bring up the prompt.
     */
    final void confirmExit() {
        // 收件地址和收寄人地址编辑的时候不显示提示框
        if (editType == 1 || editType == 3) {
            finish();
        } else if (!TextUtils.isEmpty(addressDetailEdit.getText()) || !TextUtils.isEmpty(regionText.getText())
                || !TextUtils.isEmpty(addressNameEdit.getText()) || !TextUtils.isEmpty(telephoneEdit.getText())) {
            DialogUtils.showTipDialog(this, "温馨提示","放弃", "取消", getString(R.string.whether_to_give_up_this_operation),
                    new GiveUpClickListener(this), true);
        } else {
            finish();
        }
    }
}
