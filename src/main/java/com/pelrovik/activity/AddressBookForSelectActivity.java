/*
 * Shows the user's stored address cards as a list sorted by the pinyin of each name, with a letter
 * side bar and a text filter, and returns the card the user picks or creates to the calling
 * screen. Each logged-in onResume reloads the cards from AddressDao, then initView wraps them in
 * ScoreItems, sorts them with CarrierComparator and hands them to AddressAdapter; filterByKeyword
 * later narrows that same sorted list. A bottom menu offers four ways to add a card, and each can
 * end in EditPeopletActivity started with request code 3, whose result this activity passes back
 * before finishing.
 */
package com.pelrovik.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.catcry.softview.CarrierComparator;
import com.catcry.softview.ClearEditText;
import com.catcry.softview.PinyinHelper;
import com.catcry.softview.ScoreItem;
import com.pelrovik.adapter.AddressAdapter;
import com.pelrovik.db.AddressDao;
import com.pelrovik.model.UserAddress;
import com.pelrovik.utils.AppUtils;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;
import com.xiaanming.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p/>
 * 名片选择窗口
 */
public class AddressBookForSelectActivity extends BaseActivity implements OnClickListener{
    /**
     * 用于显示通讯录的ListView控件
     */
    ListView addressListView;

    /**
     * Rebuilt by showMenuDialog on each call; its four buttons report clicks to onClick, which
     * cancels it before starting the next screen.
     */
    private Dialog menuDialog;
    private Button handwriteButton, albumButton, scannerButton, importButton;
    /**
     * When non-null it is passed as the gallery crop output and read first when the gallery result
     * arrives, before the URI in the returned Intent.
     */
    private Uri photoUri;

    // **********搜索 **************
    private SideBar sideBar;
    private TextView letterHint;
    private ClearEditText filterEdit;// APP根据输入的首字母快速定位好友

    /**
     * 待输入汉字转换为拼音辅助类
     */
    private PinyinHelper pinyinConverter;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private CarrierComparator pinyinComparator;
    /**
     * Full sorted list of the loaded cards, rebuilt by initView on each logged-in resume;
     * filterByKeyword reads it but never replaces it.
     */
    private List<ScoreItem> sortItems;

    /**
     * Keeps cards whose name contains the keyword anywhere, or whose pinyin starts with it, then
     * re-sorts and pushes the result to the adapter. For a name whose pinyin is zhangsan, zh
     * matches through the prefix test, but san does not, because the pinyin test only checks the
     * start.
     */
    void filterByKeyword(String keyword) {
        List<ScoreItem> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword shows everything by reusing sortItems itself rather than a copy, so
            // the sort below reorders the shared list in place.
            filterDateList = sortItems;
        } else {
            filterDateList.clear();
            for (ScoreItem sortModel : sortItems) {
                String name = sortModel.getAddress().getAddressName();
                if (name.indexOf(keyword.toString()) != -1 || //汉字匹配
                        pinyinConverter.getPinyin(name).startsWith(keyword.toString())
                        ) {//拼音匹配
                    filterDateList.add(sortModel);
                    //搜索出来的可能有多个
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // adapter must already exist, so this works only after initView has run.
        adapter.updateListView(filterDateList);
    }

    /**
     * Rebuilds the screen state from addresses, so addresses must be loaded first; onResume calls
     * it after each query, creating a new comparator, listeners, item list and adapter each time.
     */
    private void initView() {
        updateEmptyView();

        // 实例化汉字转拼音类
        pinyinConverter = PinyinHelper.getInstance();
        pinyinComparator = new CarrierComparator();

        sideBar = (SideBar)findViewById(R.id.sidrbar);
        letterHint = (TextView)findViewById(R.id.dialog);
        sideBar.setTextView(letterHint);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new AddressSelectLetterListener(this));

        addressListView = (ListView)findViewById(R.id.country_lvcountry);
        addressListView.setSelector(getResources().getDrawable(R.drawable.listview_selector));

        addressListView.setOnItemClickListener(new AddressSelectItemClickListener(this));

        // buildSortList uses pinyinConverter, so it must be set above before this call.
        sortItems = buildSortList(addresses);
        // 根据a-z进行排序源数据
        Collections.sort(sortItems, pinyinComparator);
        // The adapter starts from the same list object as sortItems.
        adapter = new AddressAdapter(this, sortItems);

        addressListView.setAdapter(adapter);

        filterEdit = (ClearEditText)findViewById(R.id.filter_edit);
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Asks the input method to hide the keyboard for the filter field's window.
        imm.hideSoftInputFromWindow(filterEdit.getApplicationWindowToken(), 0);

        filterEdit.addTextChangedListener(new AddressSelectFilterWatcher(this));
    }

    /**
     * 填充数据集
     *
     * @param list
     */
    @SuppressLint("DefaultLocale")
    private List<ScoreItem> buildSortList(List<UserAddress> list) {
        // Tags each card with the upper-cased first character of its name's pinyin, keeping it
        // only when it is a single A-Z letter and using # otherwise. A pinyin starting with w
        // gives W, while one starting with a digit such as 8 gives #.
        List<ScoreItem> sortList = new ArrayList<ScoreItem>();
        for (int i = 0; i < list.size(); i++) {
            ScoreItem sortModel = new ScoreItem();
            sortModel.setAddress(list.get(i));

            String letter = pinyinConverter.getPinyin(list.get(i).getAddressName()).substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                sortModel.setSortLetters(letter.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortList.add(sortModel);
        }
        return sortList;

    }

    /**
     * Reads the current addresses field, so it reflects whatever the last onResume query loaded;
     * nofriend and context are shown opposite to each other.
     */
    void updateEmptyView() {
        if (addresses.size() > 0) {
            findViewById(R.id.nofriend).setVisibility(View.GONE);
            findViewById(R.id.context).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.nofriend).setVisibility(View.VISIBLE);
            findViewById(R.id.context).setVisibility(View.GONE);

        }
    }

    /**
     * 添加名片菜单
     */
    public void showMenuDialog() {
        menuDialog = new Dialog(this, R.style.MenuDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.common_menu_dialog_4btn_layout, null);
        handwriteButton = (Button)view.findViewById(R.id.btn_handwrite);
        albumButton = (Button)view.findViewById(R.id.btn_xiangce);
        scannerButton = (Button)view.findViewById(R.id.btn_scanner);
        importButton = (Button)view.findViewById(R.id.btn_importFromUserBook);

        handwriteButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        scannerButton.setOnClickListener(this);
        importButton.setOnClickListener(this);

        menuDialog.setContentView(view);
        menuDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = menuDialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();

        // Sets the width to the first value from AppUtils.getScreenSize, and the gravity below
        // anchors the sheet to the bottom edge.
        lp.width = AppUtils.getScreenSize(this)[0];
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);
        menuDialog.show();
    }
    /**
     * Sent with every EditPeopletActivity launch from this screen and given to the bitmap parser;
     * the scanner path parses with a literal 1 instead.
     */
    public int addressType = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code alone and ignores resultCode: 0 is the scanner, 1 the gallery, 2
        // ContactsActivity and 3 EditPeopletActivity. The first three turn their input into a
        // UserAddress and open the editor with request code 3 and editType 2, 1 or 3 respectively.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (data != null) {
                try {
                    // CaptureActivity stores the scanned text under context; a null parse result
                    // or a JsonSyntaxException stops here with a toast and no editor.
                    String result = data.getStringExtra("context");
                    UserAddress address = AppUtils.parseAddress(result, 1);
                    if (address == null) {
                        ToastUtils.showToast(this, "请使用本软件生成的二维码名片");
                        return;
                    }
                    Intent mIntent = new Intent(this, EditPeopletActivity.class);
                    mIntent.putExtra("address", address);
                    mIntent.putExtra("addressType", addressType);
                    mIntent.putExtra("editType", 2);
                    mIntent.putExtra("mode", 1);
                    startActivityForResult(mIntent, 3);
                } catch (com.google.gson.JsonSyntaxException e) {
                    ToastUtils.showToast(this, "名片解析出错");
                    return;
                }

            }
        } else if (requestCode == 1) {
            if (data != null) {
                Bitmap bitmap = null;
                // Tries the crop output URI first, then the returned data URI; if neither decodes,
                // bitmap stays null and is still handed to the parser.
                if (photoUri != null) {
                    bitmap = AppUtils.decodeUriAsBitmap(this, photoUri);
                }
                if (bitmap == null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        bitmap = AppUtils.decodeUriAsBitmap(this, uri);
                    }
                }
                UserAddress address = AppUtils.parseAddressFromBitmap(bitmap, addressType);
                if (address == null) {
                    ToastUtils.showToast(this, "请使用本软件生成的二维码名片");
                    return;
                }

                Intent mIntent = new Intent(this, EditPeopletActivity.class);
                mIntent.putExtra("address", address);
                mIntent.putExtra("addressType", addressType);
                mIntent.putExtra("editType", 1);
                mIntent.putExtra("mode", 1);
                startActivityForResult(mIntent, 3);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                // The address picked in ContactsActivity goes to the editor as it is, without
                // parsing.
                UserAddress address = (UserAddress)data.getSerializableExtra("address");
                Intent mIntent = new Intent(this, EditPeopletActivity.class);
                mIntent.putExtra("address", address);
                mIntent.putExtra("addressType", addressType);
                mIntent.putExtra("editType", 3);
                mIntent.putExtra("mode", 1);
                startActivityForResult(mIntent, 3);
            }
        } else if (requestCode == 3) {

            if (data != null) {
                // Hands the edited address to this screen's caller with result code 1 and closes;
                // with no data, result code 1 is still sent, just without an address.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("address", data.getSerializableExtra("address"));

                setResult(1, resultIntent);
                finish();

            } else {
                setResult(1);
                finish();
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Serves both the title bar buttons and the menu dialog buttons, since this activity is
        // registered as the click listener for each.
        switch (v.getId()) {
            case R.id.iv_topbarRight1:
                showMenuDialog();
                break;
            case R.id.ll_topbarBackLayout:
                finish();
                overridePendingTransition(0, R.anim.exit_alpha);
                break;
            case R.id.btn_handwrite:
                menuDialog.cancel();
                // Manual entry opens the editor directly with isAdd set and no address.
                Intent handwriteIntent = new Intent(this, EditPeopletActivity.class);
                handwriteIntent.putExtra("addressType", addressType);
                handwriteIntent.putExtra("mode", 1);
                handwriteIntent.putExtra("isAdd", true);

                startActivityForResult(handwriteIntent, 3);
                overridePendingTransition(R.anim.enterin, R.anim.exitin);
                break;
            case R.id.btn_scanner:
                menuDialog.cancel();
                Intent intent = new Intent(this, CaptureActivity.class);
                // With type 0, CaptureActivity answers with result code 1.
                intent.putExtra("type",0);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_xiangce:
                menuDialog.cancel();
                // Asks a gallery app for one image with square 300x300 crop extras, writing the
                // output to photoUri.
                Intent xcintent = new Intent(Intent.ACTION_GET_CONTENT, null);
                xcintent.setType("image/*");
                xcintent.putExtra("crop", "true");
                xcintent.putExtra("aspectX", 1);
                xcintent.putExtra("aspectY", 1);
                xcintent.putExtra("outputX", 300);
                xcintent.putExtra("outputY", 300);
                xcintent.putExtra("scale", true);
                xcintent.putExtra("scaleUpIfNeeded", true);
                xcintent.putExtra("return-data", false);
                xcintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                xcintent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                xcintent.putExtra("noFaceDetection", false);
                startActivityForResult(xcintent, 1);
                overridePendingTransition(R.anim.enterin, R.anim.exitin);
                break;
            case R.id.btn_importFromUserBook:
                //界面选确认要合并的地址
                menuDialog.cancel();
                startActivityForResult(new Intent(this, ContactsActivity.class), 2);
                overridePendingTransition(R.anim.enterin, R.anim.exitin);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressbookforselect_content);
        TitleBarUtils.initTitleBar(this, "选择", this, this, null, R.drawable.btn_topbar_add, 0);
        // The try-add-friend button gets a listener only when the user is logged in at creation.
        if (AppUtils.isLogin(this)) {
            findViewById(R.id.tryaddfriend_btn).setOnClickListener(new AddressSelectTryAddFriendListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the fade-out exit animation and still passes the key on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(
                    0,
                    R.anim.exit_alpha);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stays empty until the first logged-in onResume replaces it with a query result.
     */
    private List<UserAddress> addresses = new ArrayList<>();

    AddressAdapter adapter;

    @Override
    public void onResume() {

        super.onResume();
        // When logged out, the login screen opens and initView is skipped, so the list views stay
        // unset until a later resume finds the user logged in.
        if (!AppUtils.isLogin(this)) {
            ToastUtils.showToast(this, "宝，你要先登录哦！");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Reloading on every resume also picks up cards added in the editor; the condition
            // leaves out cards whose addressType is 2.
            addresses = AddressDao.getInstance(this).queryByCondition("and addressType !=2");
            initView();
            filterEdit.setText("");
        }
    }
}
