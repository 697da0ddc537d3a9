/*
 * Shows one waybill's sender, receiver, weight, appointment time, remark and photo, and opens
 * follow-up screens. initParmers reads the Waybill passed under the "waybill" extra and sets up a
 * BitmapUtils loader. initViews inflates the layout and wires the send-document link. initValues
 * then fills the views from the waybill, so it depends on initParmers having run first. A click
 * either forwards the same waybill to SendDocumentActivity or passes the photo address to
 * PhotoBrowseActivity as a one-element array.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.common.utils.AppConstants;
import com.lidroid.xutils.BitmapUtils;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {


    private Waybill waybill;
    private ImageView pictureView;
    private TextView sendDocumentView;
    private BitmapUtils bitmapUtils;


    @Override
    public void initViews() {
        setContentView(R.layout.activity_order_details_layout);
        pictureView=(ImageView) findViewById(R.id.iv_picture);
        sendDocumentView=(TextView) findViewById(R.id.send_document_txt);
        sendDocumentView.setOnClickListener(this);

    }

    @Override
    public void initValues() {

        // Reads waybill and bitmapUtils, both set in initParmers; the weight gets a KG suffix, so
        // a weight of 2 displays as 2KG.
        setText(R.id.addressess_name_send,waybill.getSenderName());
        setText(R.id.addressess_phone_send,waybill.getSenderTelphone());
        setText(R.id.addressess_address_send,waybill.getSenderAddress());
        setText(R.id.tv_weight,waybill.getWeight()+"KG");
        setText(R.id.tv_time,waybill.getAppointmentTime());
        setText(R.id.tv_leavemessage_txt,waybill.getRemark());
        // The receiver block and the centre image are hidden when either the receiver address or
        // the receiver name is null or empty, even if a receiver phone is present.
        if(TextUtils.isEmpty(waybill.getReceiverAddress())||TextUtils.isEmpty(waybill.getReceiverName())){
            setVisibility(R.id.addressee_receiver, View.GONE);
            setVisibility(R.id.iv_center,View.GONE);
        }else{
            setText(R.id.addressess_name_receiver,waybill.getReceiverName());
            setText(R.id.addressess_phone_receiver,waybill.getReceiverTelphone());
            setText(R.id.addressess_address_receiver,waybill.getReceiverAddress());
        }
        // The picture is loaded and made clickable only here, when a picture name exists; without
        // one, both the camera and picture sections are hidden.
        if(!TextUtils.isEmpty(waybill.getWaybillPicName())){
            bitmapUtils.display(pictureView, "https://api.parcel.example/waybills/"+waybill.getWaybillPicName());
            setOnClickListener(R.id.iv_picture,this);
        }else{
            setVisibility(R.id.camera_layout, View.GONE);
            setVisibility(R.id.picture_layout, View.GONE);
        }

    }

    @Override
    public void initParmers() {
        waybill= (Waybill) getIntent().getSerializableExtra("waybill");
        // The loader caches under AppConstants.CACHE_DIR and shows bg_head both while loading and
        // when loading fails; auto-rotation and original-size display are turned on.
        bitmapUtils=new BitmapUtils(this, AppConstants.CACHE_DIR);
        bitmapUtils.configDefaultLoadingImage(R.drawable.bg_head);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_head);
        bitmapUtils.configDefaultAutoRotation(true);
        bitmapUtils.configDefaultShowOriginal(true);

    }

    @Override
    public void initTheme() {

    }

    @Override
    public void doRequest(int operType) {

    }

    @Override
    public void requestCallBack(boolean success, int operType, MsMessage data, String errerMsg) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.send_document_txt:
                Intent intent = new Intent(this, SendDocumentActivity.class);
                intent.putExtra("waybill",waybill);
                startActivity(intent);
                break;
            // Fills the extras that PhotoBrowseActivity reads back under the same keys: a
            // single-path array, with position 0 selecting its only image.
            case R.id.iv_picture:
                Intent startIntent = new Intent(this, PhotoBrowseActivity.class);
                String[] paths = new String[1];

                //获得大图的个数,查看方式为滑动形式
                for (int i = 0; i <= 0; i++) {
                    paths[0] = "https://api.parcel.example/waybills/"+waybill.getWaybillPicName();

                }
                startIntent.putExtra("keyPhotoPaths", paths);
                startIntent.putExtra("keyPhotoPosition", 0);
                startActivity(startIntent);
                break;
            default:
                break;
        }

    }
}
