/*
 * Shows a waybill passed in the launching intent as a filled-in document layout and saves that
 * layout as a PNG image when the save button is tapped. initViews binds the layout and the button.
 * initValues reads the "waybill" extra and fills the text fields. onClick draws the layout into a
 * bitmap and names the file after the waybill's tracking code, so the waybill has to be loaded
 * before anything is saved.
 */
package com.pelrovik.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.pelrovik.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 单据显示
 */
public class SendDocumentActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout documentLayout;
	private Button saveButton;

	private Bitmap documentBitmap;
	private Waybill waybill;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_send_document_layout);
		documentLayout = (LinearLayout) findViewById(R.id.document_layout);

		saveButton = (Button) findViewById(R.id.save_document_btn);
		documentLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
	}

	@Override
	public void initParmers() {
		
	}

	@Override
	public void initValues() {
		if(getIntent()!=null){
			// Expects a Waybill under the "waybill" extra; every field below, and the saved file
			// name, read from it.
			waybill = (Waybill)getIntent().getExtras().get("waybill");

			setText(R.id.express_txt_value, waybill.getCarrierName());
			setText(R.id.tracking_number_value, waybill.getCarrierCode());
			setText(R.id.sender_name_value, waybill.getSenderName());
			setText(R.id.sender_address_value, waybill.getSenderAddress());
			setText(R.id.addressee_name_value, waybill.getReceiverName());
			setText(R.id.addressee_address_value, waybill.getReceiverAddress());
			
			// The weight is shown with a "KG" suffix joined to its string form, e.g. a weight of 3
			// shows as "3KG".
			setText(R.id.weight_value, waybill.getWeight()+"KG");
			setText(R.id.remark_value, waybill.getRemark());
			
		}
		
	}

	@Override
	public void initTheme() {
		
	}

	@Override
	public void doRequest(int requestCode) {
		
	}

	@Override
	public void requestCallBack(boolean success, int requestCode,
			MsMessage msMessage, String response) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.save_document_btn:
          // The bitmap takes the layout's current on-screen size, and drawing the view onto a
          // canvas backed by it copies exactly what is displayed.
          Bitmap bitmap = Bitmap.createBitmap(documentLayout.getWidth(), documentLayout.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(bitmap);
          documentLayout.draw(canvas);
                      
          documentBitmap = bitmap;
          
          // The name is "document" plus the tracking code plus ".png" in a "namecard" folder, e.g.
          // code 123 gives document123.png; mkdirs creates the folder when it is absent.
          File imgFile = new File(      
                  Environment.getExternalStorageDirectory() + "/namecard/", "document"+waybill.getCarrierCode()+".png");
          imgFile.getParentFile().mkdirs();
          
          // An earlier image for the same tracking code is deleted first, so the new one replaces
          // it.
          if(imgFile.exists()){      
              imgFile.delete();      
          }      
          FileOutputStream out;
			try {
				out = new FileOutputStream(imgFile);
				// PNG is lossless, so the quality value 90 does not change the output.
				documentBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);      
	            out.flush();      
	            out.close(); 
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ToastUtils.show(this, "保存失败");
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtils.show(this, "保存失败");
			}      
         
            
          break;

		default:
			break;
		}
		
	}
}
