/*
 * Shows the screen after an order is placed: a background thread moves a round progress bar in
 * steps of 8 up to 360, and after the last step it posts message 1 to show the success text. The
 * find button sends request 317 with the waybill's code, and a successful reply opens
 * SendDetailActivity with the returned waybill and finishes this screen.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.common.ui.RoundProgressBar;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

/**
 * 下单成功页面
 */
public class SendSuccessActivity extends BaseActivity implements View.OnClickListener {
	RoundProgressBar progressBar;
	ImageView sendImage;
	Handler handler;
	int progress = 0;
	TextView messageText;
	private Button findButton;
	private Waybill waybill;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_send_success);
		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
		sendImage = (ImageView) findViewById(R.id.send_img);
		messageText = (TextView) findViewById(R.id.message_txt);
		findButton = (Button) findViewById(R.id.findBtn);
		findButton.setOnClickListener(this);
		// Message 0 hides the send image and sets the progress from arg1; any other message shows
		// the success text.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					sendImage.setVisibility(View.GONE);
					progressBar.setProgress(msg.arg1);
				} else {
					messageText.setText("寄件成功");
				}
			}
		};
		if (getIntent() != null) {
			// The waybill from the intent supplies the code that request 317 looks up.
			waybill = (Waybill) getIntent().getSerializableExtra("waybill");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					// Trace: progress runs 8, 16, … 360, giving 45 updates about 10 ms apart; the
					// next step, 368, resets it to 0, sends message 1 and ends the loop.
					progress += 8;
					if (progress <= 360) {
						handler.obtainMessage(0, progress, 0).sendToTarget();
					} else {
						progress = 0;
						handler.sendEmptyMessage(1);
						break;
					}
					try {
						Thread.sleep(10);
					} catch (Exception e) {
						
					}
				}
			}
		}).start();
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {
		RequestParams rq = new RequestParams("utf-8");
		rq.addQueryStringParameter("platform", "Android");
		switch (requestCode) {
        case 317:
            rq.addQueryStringParameter("requestCode", "EXPRESS_SELECTBYCODE");
            // The code is inserted without quotes, e.g. code 123 gives {"waybillCode":123}.
            rq.addQueryStringParameter("params", "{\"waybillCode\":" + waybill.getWaybillCode() + "}");
            requestServer("https://ms.courier.example/express_new/remote_ExpressBusiness.action", requestCode, true, true, rq);
            break;

        default:
            break;
		}
	}

	@Override
	public void requestCallBack(boolean success, int requestCode, MsMessage msMessage, String response) {
		switch (requestCode) {
        case 317:
            if (success) {
                String result = msMessage.getData().toString();
                // The reply replaces the waybill from the intent, and only a non-null result opens
                // the detail screen.
                waybill = new Gson().fromJson(result, Waybill.class);
                if (waybill != null) {
                    Intent intent = new Intent(this, SendDetailActivity.class);
                    intent.putExtra("waybill", waybill);
                    startActivity(intent);
                    finish();
                }
            }
            break;
            
        default:
            break;
	    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findBtn:
			doRequest(317);
			break;

		default:
			break;
		}

	}
}
